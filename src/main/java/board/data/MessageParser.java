/*
 * Turns each server line into exactly one ServerListener call. The first space-separated token is
 * a numeric code; the switch then reads the remaining tokens in a fixed order for that code, using
 * small helpers to build player, table, record, invitation, move and dice values. The code and t
 * fields hold the line being parsed and are reset on every call. A missing or non-numeric argument
 * after a valid code throws out of parse to the caller, where ConnectionThread ends the
 * connection. isPlayable is a separate static check on a board and game state.
 */
package board.data;

import board.PointPair;
import board.backgammon.Board;
import board.backgammon.GameState;
import board.d.rules.MoveRules;
import board.d.rules.Pattern;

import java.util.Date;
import java.util.StringTokenizer;

public class MessageParser {
  private ServerListener listener;
  private int code;
  private StringTokenizer t;

  public MessageParser(ServerListener listener) {
    this.code = 0;
    this.listener = listener;
  }

  public final void parse(String message) {
    // Null and empty lines are ignored without any listener call.
    if (message == null || message.length() <= 0)
      return;

    this.code = 0;
    // Helpers and cases read from this same tokenizer, so each token is consumed exactly once in
    // the order the cases expect.
    this.t = new StringTokenizer(message, " ", false);

    try {
      // A first token that is not a number gets the sentinel below, which no case matches, so the
      // line falls to the default warning; for example "hello world" produces "Parse failed: hello
      // world".
      int pos = Integer.parseInt(this.t.nextToken());
      this.code = pos;
    } catch (NumberFormatException e) {
      // unknown code, ends in the default branch
      this.code = 100000000;
    }
    switch (this.code) {

    case 0:
      listener.addPlayer(parsePlayer(t)); 
      break;
      
    case 1:
      listener.updatePlayer(parsePlayer(t));
      break;
    
    case 2:
      t.nextToken(); // the field before the name is not used
      listener.showDice(t.nextToken(), parseDice(t));
      break;

    case 3:
      t.nextToken();
      // Same layout as code 2: an unused field, the player name, then one number per die.
      listener.showDice(t.nextToken(), parseDice(t));
      break;
      
    case 4:
      t.nextToken();
      // Codes 4 and 5 differ only in the playable flag. Example: "4 x alice 1-3 bar-5" calls
      // showMove("alice", [(1,3),(0,5)], true).
      listener.showMove(t.nextToken(), parseMoves(t), true);
      break;
     
    case 5:
      t.nextToken();
      listener.showMove(t.nextToken(), parseMoves(t), false);
      break;
      
    case 6:
      // Arguments are table id, player name and points; code 6 passes own as true and code 7 as
      // false.
      listener.onResignOffer(Integer.parseInt(t.nextToken()), t.nextToken(), Integer.parseInt(t.nextToken()), true);
     break;
     
    case 7:
      listener.onResignOffer(Integer.parseInt(t.nextToken()), t.nextToken(), Integer.parseInt(t.nextToken()), false);
     break;
     
    case 8:
      listener.onPlayerEnters(parsePlayer(t));
     break;
     
    case 9:
      listener.onPlayerLeaves(t.nextToken());
     break;
     
    case 10:
      listener.addTable(parseTable(t));
     break;
     
    case 11:
      listener.removeTable(Integer.parseInt(t.nextToken()));
     break;
     
    case 12:
      listener.updateTable(parseTable(t));
     break;
    
    case 13:
      // nextToken("") switches to no delimiters, so it returns the whole rest of the line as one
      // token, keeping the leading space; cases that call trim drop it, the others pass it on.
      // With nothing left it throws NoSuchElementException.
      listener.onTellSent(t.nextToken(), t.nextToken(""));
     break;
     
    case 14:
      listener.onTell(t.nextToken(), t.nextToken(""));
     break;

    case 15:
      // Code 15 reads two numbers and gives an empty name with echo true; code 16 reads one number
      // and a name, with num 0 and echo false.
      listener.onKibitz(Integer.parseInt(t.nextToken()), Integer.parseInt(t.nextToken()), "", t.nextToken(""), true);
     break;
     
    case 16:
      listener.onKibitz(Integer.parseInt(t.nextToken()), 0, t.nextToken(), t.nextToken(""), false);
     break;
     
    case 17:
      t.nextToken();
      // Code 17 skips one token before the numeric id; code 18 skips one before the name and
      // passes id 0.
      listener.onShout(Integer.parseInt(t.nextToken()), "", t.nextToken(""), true);
     break;
      
    case 18:
      t.nextToken();
      listener.onShout(0, t.nextToken(), t.nextToken(""), false);
     break;
      
    case 19:
      listener.onWhisper(Integer.parseInt(t.nextToken()), Integer.parseInt(t.nextToken()), "", t.nextToken(""), true);
     break;
     
    case 20:
      listener.onWhisper(Integer.parseInt(t.nextToken()), 0, t.nextToken(), t.nextToken(""), false);
     break;
     
    case 21: {
      // Unlike code 17, code 21 reads the id first and skips the token after it.
      int id = Integer.parseInt(t.nextToken());
      t.nextToken();
      listener.onAct(id, "", t.nextToken(""), true);
     break;
    }
     
    case 22:
      listener.onAct(Integer.parseInt(t.nextToken()), t.nextToken(), t.nextToken(""), false);
     break;
     
    case 23:
      listener.onMessageDelivered(t.nextToken(), t.nextToken("").trim());
     break;

    case 24:
      listener.onMessageSaved(t.nextToken(), t.nextToken("").trim());
     break;
     
    case 25:
      listener.onMessageFrom(t.nextToken(), t.nextToken("").trim());
     break;
     
    case 26:
      // The second token is a time in milliseconds since the epoch, turned into a Date.
      listener.showTimedMessage(t.nextToken(), new Date(Long.parseLong(t.nextToken())), t.nextToken("").trim());
     break;
     
    case 30:
      listener.showWarning(t.nextToken("").trim());
     break;
     
    case 31:
      listener.showInfoLine(t.nextToken("").trim());
     break;
     
    case 32:
      listener.showPrompt(t.nextToken("").trim());
     break;
     
    case 33:
      if (this.t.hasMoreTokens())
        listener.showMessage(t.nextToken("").trim());
     break;
     
    case 34:
      listener.showReply(t.nextToken("").trim());
     break;
     
    case 40:
      listener.showInfoLine("Gagged " + t.nextToken(""));
     break;
     
    case 41:
      listener.showInfoLine("Blinded " + t.nextToken(""));
     break;
     
    case 42:
      listener.addPair(parsePair(t));
     break;
     
    case 43:
      listener.removePair(t.nextToken(), t.nextToken());
     break;
     
    case 44:
      listener.addInvitation(parseInvitation(t));
     break;
    
    case 45:
      listener.withdrawInvitation(t.nextToken("").trim());
     break;
     
    case 46:
      // Example: "46 room lobby" shows "You entered the room [lobby].".
      listener.showInfoLine("You entered the " + t.nextToken() + " [" + t.nextToken() + "].");
     break;
     
    case 47:
      listener.showInfoLine("You left the " + t.nextToken() + ".");
     break;
     
    case 50:
      listener.onTurnState(t.nextToken(), t.nextToken());
     break;
     
    case 51:
      listener.setPlayerFlag(t.nextToken("").trim(), true);
     break;
     
    case 52:
      listener.setPlayerFlag(t.nextToken("").trim(), false);
     break;
     
    case 60:
      // Codes 60 and 61 are read the same way, as are each pair from 62/63 up to 72/73; the
      // listener cannot tell the two codes of a pair apart.
      listener.onGameWon(Integer.parseInt(t.nextToken()), t.nextToken(), Integer.parseInt(t.nextToken()), Integer.parseInt(t.nextToken()), Integer.parseInt(t.nextToken()));
     break;
     
    case 61:
      listener.onGameWon(Integer.parseInt(t.nextToken()), t.nextToken(), Integer.parseInt(t.nextToken()), Integer.parseInt(t.nextToken()), Integer.parseInt(t.nextToken()));
     break;
     
    case 62:
      listener.onMatchWon(Integer.parseInt(t.nextToken()), t.nextToken());
     break;
    
    case 63:
      listener.onMatchWon(Integer.parseInt(t.nextToken()), t.nextToken());
     break;
     
    case 64:
      listener.onResignDeclined(Integer.parseInt(t.nextToken()), t.nextToken());
     break;
     
    case 65:
      listener.onResignDeclined(Integer.parseInt(t.nextToken()), t.nextToken());
     break;
     
    case 66:
      listener.onResignAccepted(Integer.parseInt(t.nextToken()), t.nextToken());
     break;
     
    case 67:
      listener.onResignAccepted(Integer.parseInt(t.nextToken()), t.nextToken());
     break;
     
    case 68:
      listener.onDouble(Integer.parseInt(t.nextToken()), t.nextToken());
     break;
     
    case 69:
      listener.onDouble(Integer.parseInt(t.nextToken()), t.nextToken());
     break;
     
    case 70:
      listener.onReject(Integer.parseInt(t.nextToken()), t.nextToken());
     break;
     
    case 71:
      listener.onReject(Integer.parseInt(t.nextToken()), t.nextToken());
     break;
     
    case 72:
      listener.onTake(Integer.parseInt(t.nextToken()), t.nextToken(), Integer.parseInt(t.nextToken()));
     break;
     
    case 73:
      listener.onTake(Integer.parseInt(t.nextToken()), t.nextToken(), Integer.parseInt(t.nextToken()));
     break;
     
    case 80:
      // Switching the delimiter to "|" makes the name everything up to the first '|', trimmed; the
      // rest of the line, starting at that '|', goes to parseProfile.
      listener.showPlayerInfo(t.nextToken("|").trim(), parseProfile(t.nextToken("")));
     break;
     
    case 90:
      listener.showOwnRecord(parsePlayer(t));
     break;
    
    case 100:
      // The only place the listener is told it is ready; ConnectionThread.disconnect sets it back
      // to false.
      listener.setReady(true);
     break;
     
    case 101:
      listener.showLogin();
      break;

    case 102:
      listener.showEnd();
     break;
     
    default:
      listener.showWarning("Parse failed: " + message);
    }
  }
  
  /**
   * The first token is the name and every remaining token goes into values in order; with no
   * tokens left this returns null.
   */
  private static PlayerInfo2 parsePlayer(StringTokenizer s)
  {
    PlayerInfo2 pi2 = null;
    if (s.hasMoreTokens()){
      String t = s.nextToken();
      String[] values = new String[s.countTokens()];
      for (int i = 0; s.hasMoreTokens(); i++)
        values[i] = s.nextToken();
      pi2 = new PlayerInfo2(t, values);
    } // if
    return pi2;
  }
  
  /*
   * Fields are separated by '|'; the tenth field is skipped.
   */
private static PlayerInfo parseProfile(String s) {
    PlayerInfo pi = null;
    StringTokenizer t2 = null;
    try {
      pi = new PlayerInfo();
      t2 = new StringTokenizer(s, "|", false);
      pi.setRating(new Float(t2.nextToken()));
      pi.setExperience(new Integer(t2.nextToken()));
      char gender = t2.nextToken().charAt(0);
      pi.setGender(gender);
      String country = t2.nextToken();
      pi.setCountry(country);
      int rank = Integer.parseInt(t2.nextToken());
      pi.setRank(rank);
      String title = t2.nextToken();
      pi.setTitle(title);
      long lastLogin = Long.parseLong(t2.nextToken());
      pi.setLastLogin(lastLogin);
      String firstName = t2.nextToken();
      pi.setFirstName(firstName);
      String lastName = t2.nextToken();
      pi.setLastName(lastName);
      t2.nextToken();
      String email = t2.nextToken();
      pi.setEmail(email);
      String homepage = t2.nextToken();
      pi.setHomepage(homepage);
      String age = t2.nextToken();
      pi.setAge(age);
      String saved = t2.nextToken();
      pi.setSaved(saved);
      String ip = t2.nextToken();
      pi.setIp(ip);
    } catch (Exception exception) {
      exception.printStackTrace();

      return pi;
    }
    return pi;
  }
  
/**
 * The first token must be an integer table id; a bad number prints a trace and returns null, as
 * does an empty tokenizer.
 */
private static MatchInfo parseTable(StringTokenizer s) {
    MatchInfo ml = null;
    try {
      if (s.hasMoreTokens()){
        int t = Integer.parseInt(s.nextToken());
        String[] values = new String[s.countTokens()];
        for (int i = 0; s.hasMoreTokens(); i++)
          values[i] = s.nextToken();
        ml = new MatchInfo(t, values);
      } // if
    } // try
    catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return ml;
  }
  
  /**
   * Every remaining token goes into values; with none left, or if a NumberFormatException is
   * thrown while building, this returns null.
   */
  private static GameRecord parsePair(StringTokenizer s) {
    GameRecord p = null;
    try {
      if (s.hasMoreTokens()){
        String[] values = new String[s.countTokens()];
        for (int i = 0; s.hasMoreTokens(); i++)
          values[i] = s.nextToken();
        p = new GameRecord(values);
      } // if
    } // try
    catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return p;
  } // parsePair
  
  /**
   * Needs more than five tokens: name, length, game type, a rated flag where only "0" means false,
   * length unit, then one or more integer options. Note the Pattern argument order differs from
   * the wire order. Example: "bob 7 1 1 0 3" gives Pattern("bob", 7, true, 1, 0, [3]). Too few
   * tokens or a bad number gives a placeholder Pattern with an empty name instead of null.
   */
  private static Pattern parseInvitation(StringTokenizer s) {
    Pattern p = null;
    try {
      if (s.countTokens() > 5){
        String name = s.nextToken();
        int length = Integer.parseInt(s.nextToken());
        int gameType = Integer.parseInt(s.nextToken());
        boolean rated = !s.nextToken().equals("0");
        int lengthUnit = Integer.parseInt(s.nextToken());
        int[] options = new int[s.countTokens()];
        for (int i = 0; s.hasMoreTokens(); i++)
          options[i] = Integer.parseInt(s.nextToken());
        p = new Pattern(name, length, rated, gameType, lengthUnit, options);
      } // if
    } // try
    catch (NumberFormatException e){
      e.printStackTrace();
    } // catch
    if (p == null)
      p = new Pattern("", 0, false, 0, 0, new int[0]); // dummy p
    return p;
  } // parseInvitation
  
  /*
   * Moves are "from-to" pairs; "bar" is point 0 and "home" is point 25.
   */
  private static PointPair[] parseMoves(StringTokenizer s) {
    // The array is sized by the space-separated tokens left, one per move; the delimiters then
    // change to " -" so each "from-to" token splits into its two points.
    PointPair[] pairs = new PointPair[s.countTokens()];
    int i = 0;
    while (s.hasMoreTokens()) {
      String from = s.nextToken(" -");
      String to   = s.nextToken(" -");
      pairs[i++] = new PointPair(from.equals("bar") ? 0 : Integer.parseInt(from), to.equals("home") ? 25 : Integer.parseInt(to));
    }
    return pairs;
  }
  
  private static int[] parseDice(StringTokenizer s) {
    // One integer per remaining space-separated token; for example "3 5" gives {3, 5}.
    int[] i = new int[s.countTokens()];
    int n = 0;
    while (s.hasMoreTokens()) 
      i[n++] = Integer.parseInt(s.nextToken(" "));
    return i;
  }
  
  /**
   * Returns true if any check enabled in state.mapFlags holds. MoveRules.evaluate writes result,
   * multiplier and score into state, so the first two checks save those three fields and restore
   * them on every return path, leaving the caller's state as it was. Flag 0 holds for a
   * HOME_PLAYED, GAMMON or BACKGAMMON result, flag 1 for any result other than NO_RESULT. p is
   * only used by flag 2.
   */
  public static boolean isPlayable(PointPair p, Board field, GameState state) {
    if (state.mapFlags[0]) {
      int j = state.result; /* save state */
      int k = state.multiplier;
      int l = state.score;
      MoveRules.evaluate(field, state);
      if (state.result == MoveRules.HOME_PLAYED) {
        state.result = j; /* restore state */
        state.multiplier = k;
        state.score = l;
        return true;
      }
      if (state.result == MoveRules.GAMMON) {
        state.result = j; /* restore state */
        state.multiplier = k;
        state.score = l;
        return true;
      }
      if (state.result == MoveRules.BACKGAMMON) {
        state.result = j; /* restore state */
        state.multiplier = k;
        state.score = l;
        return true;
      }
      state.result = j; /* restore state */
      state.multiplier = k;
      state.score = l;
    }
    if (state.mapFlags[1]) {
      int j = state.result; /* save state */
      int k = state.multiplier;
      int l = state.score;
      MoveRules.evaluate(field, state);
      if (state.result != MoveRules.NO_RESULT) {
        state.result = j; /* restore state */
        state.multiplier = k;
        state.score = l;
        return true;
      }
      state.result = j; /* restore state */
      state.multiplier = k;
      state.score = l;
    }
    // Only for move numbers 0 and 1: double sixes moving from MoveRules.nextPoint of 0 to the
    // point MoveRules.advance gives for 7 from 0, when the starting point holds exactly 14
    // checkers.
    if (state.mapFlags[2] && state.moveNumber < 2) {
      if (field.higherDie() == field.lowerDie()
          && field.higherDie() == 6
          && p.getFirst() == MoveRules.nextPoint(0, field.isFirstPlayerTurn(), state)
          && p.getSecond() == MoveRules.advance(0, 7, field.isFirstPlayerTurn(), state)
          && 14 == field.getCheckers(MoveRules.nextPoint(0, field.isFirstPlayerTurn(), state)))
        return true;
    }
    return false;
  }

}
