package board.data;

public final class MatchInfo
{

  private int id;
  private String whiteName;
  private String blackName;
  private boolean rated;
  private boolean finished;
  private int minutes;
  private int increment;
  private int handicap;
  private int moveCount;
  private boolean flag1;
  private boolean flag2;
  private boolean flag3;
  private int level;
  private int boardSize;
  private int[] extraValues;

  /**
   * Constructor using information of a match as Strings.
   */
  public MatchInfo(int mId, String[] tokens) {
    id = mId;
    whiteName = tokens[0].equals("-") ? "" : tokens[0];
    blackName = tokens[1].equals("-") ? "" : tokens[1];
    rated = !tokens[2].equals("0");
    finished = !tokens[3].equals("0");
    minutes = Integer.parseInt(tokens[4]);
    increment = Integer.parseInt(tokens[5]);
    handicap = Integer.parseInt(tokens[6]);
    boardSize = Integer.parseInt(tokens[7]);
    moveCount = Integer.parseInt(tokens[8]);
    flag1 = !tokens[9].equals("0");
    flag2 = !tokens[10].equals("0");
    flag3 = !tokens[11].equals("0");
    level = Integer.parseInt(tokens[12]);

    extraValues = new int[tokens.length-13];
    for (int i = 13; i < tokens.length; i++) {
      extraValues[i-13] = Integer.parseInt(tokens[i]);
    }
  }

  /**
   * Gets the id of this match.
   */
  public final int getId() {
    return id;
  }

  /**
   * Gets the current white player.
   * @return Returns an empty string, if there is no current white player.
   */
  public final String getWhiteName() {
    return whiteName;
  }

  /**
   * Gets the current black player.
   * @return Returns an empty string, if there is no current black player.
   */
  public final String getBlackName() {
    return blackName;
  }

  /**
   * Gets the minutes.
   */
  public final int getMinutes() {
    return minutes;
  }

  /**
   * Gets the size of a board.
   */
  public final int getBoardSize() {
    return boardSize;
  }

  /**
   * Gets the increment.
   */
  public final int getIncrement() {
    return increment;
  }

  /**
   * Gets the handicap.
   */
  public final int getHandicap() {
    return handicap;
  }

  /**
   * Gets the number of moves.
   */
  public final int getMoveCount() {
    return moveCount;
  }

  /**
   * Gets the level.
   */
  public final int getLevel() {
    return level;
  }

  /**
   * Gets an array of additional values.
   */
  public final int[] getExtraValues() {
    return extraValues;
  }

  /**
   * Gets the value for the first status-flag.
   */
  public final boolean isFlag1() {
    return flag1;
  }

  /**
   * Gets the value for the second status-flag.
   * @return Returns true, if the match cannot be watched.
   */
  public final boolean isFlag2() {
    return flag2;
  }

  /**
   * Gets the value for the third status-flag.
   */
  public final boolean isFlag3() {
    return flag3;
  }

  public final boolean isOptionSet(int index) {
    switch (index) {
      case 1:
        return rated;
      case 2:
        return finished;
      default:
        return false;
    }
  }
}
