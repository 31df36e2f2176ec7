/*
 * Holds one game record parsed from seven string tokens, and offers a static check on whether a
 * move's source point may be played. The name checks compare the stored player against the first
 * or second name. isLegalMove reads only the move's first point, the checker counts on the Board
 * and the lock flags and point helpers of the GameState, and returns on the first rule that
 * decides.
 */
package board.data;

import board.PointPair;
import board.backgammon.Board;
import board.backgammon.GameState;
import board.d.rules.MoveRules;

public class GameRecord {

  private String player;
  private String opponent;
  private int rank;
  private int score;
  private int count;
  private String firstName;
  private String secondName;

  /**
   * tokens needs at least seven entries, and entries 2 to 4 must parse as ints, or the constructor
   * throws.
   */
  public GameRecord(String[] tokens) {
    player = tokens[0];
    opponent = tokens[1];
    rank = Integer.parseInt(tokens[2]);
    score = Integer.parseInt(tokens[3]);
    count = Integer.parseInt(tokens[4]);
    firstName = tokens[5];
    secondName = tokens[6];
  }

  public final String getPlayer() {
    return player;
  }

  public final String getOpponent() {
    return opponent;
  }
  
  public final boolean isSecondName() {
    return secondName.equals(player);
  }
  
  public final boolean isFirstName() {
    return firstName.equals(player);
  }

  /**
   * Rules run in order: pending checkers on point 0, then point 25, then an empty source, then the
   * lock rule. A pair that passes all of them is legal.
   */
  public static boolean isLegalMove(PointPair p, Board board, GameState state) {
    // While point 0 holds any checkers, only a move starting from 0 is accepted.
    if (board.getCheckers(0) > 0) {
      if (p.getFirst() == 0) {
        return true;
      } else {
        return false;
      }
    }
    if (p.getFirst() == 25) {
      return false;
    }
    if (board.getCheckers(p.getFirst()) <= 0) {
      return false;
    }
      // The lock rule applies only when the source is the first point after 0 and holds one
      // checker fewer than a player's full count. It then scans from 12 points ahead; the first
      // occupied point ends the scan and allows the move.
      if (state.lockFlags[0]) {
        int first = MoveRules.nextPoint(0, board.isFirstPlayerTurn(), state);
        if (p.getFirst() == first &&
            MoveRules.checkersPerPlayer(state) - 1 == board.getCheckers(first)) {
          int next = MoveRules.advance(first, 12, board.isFirstPlayerTurn(), state);
          int last = MoveRules.previousPoint(25, board.isFirstPlayerTurn(), state);
          // the move is refused if only empty points remain up to the last point
          while (board.getCheckers(next) == 0) {
            if (next == last) {
              return false;
            }
            next = MoveRules.nextPoint(next, board.isFirstPlayerTurn(), state);
          }
        }
      }
    return true;
  }
}
