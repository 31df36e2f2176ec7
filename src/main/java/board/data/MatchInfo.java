package board.data;

public final class MatchInfo
{

  private int id;
  private String whiteName;
  private String blackName;
  private boolean whiteSeated;
  private boolean blackSeated;
  private int matchLength;
  private int whiteScore;
  private int blackScore;
  private int gameType;
  private boolean rated;
  private boolean locked;
  private boolean started;
  private int lengthUnit;
  private int gameNumber;
  private int[] options;

  /**
   * Constructor using information of a match as Strings.
   */
  public MatchInfo(int mId, String[] tokens) {
    id = mId;
    // A name of "-" is stored as an empty string, so the getters never return "-".
    whiteName = tokens[0].equals("-") ? "" : tokens[0];
    blackName = tokens[1].equals("-") ? "" : tokens[1];
    // A flag token is false only when it is exactly "0"; any other text counts as true.
    whiteSeated = !tokens[2].equals("0");
    blackSeated = !tokens[3].equals("0");
    matchLength = Integer.parseInt(tokens[4]);
    whiteScore = Integer.parseInt(tokens[5]);
    blackScore = Integer.parseInt(tokens[6]);
    // Token 7 is the game number and token 8 the game type, which differs from the order of the
    // fields.
    gameNumber = Integer.parseInt(tokens[7]);
    gameType = Integer.parseInt(tokens[8]);
    rated = !tokens[9].equals("0");
    locked = !tokens[10].equals("0");
    started = !tokens[11].equals("0");
    lengthUnit = Integer.parseInt(tokens[12]);

    // Every token after index 12 is an option; exactly 13 tokens give an empty array, and fewer
    // fail earlier with ArrayIndexOutOfBoundsException.
    options = new int[tokens.length-13];
    for (int i = 13; i < tokens.length; i++) {
      options[i-13] = Integer.parseInt(tokens[i]);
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
   * Gets the match length; 0 for a money game.
   */
  public final int getMatchLength() {
    return matchLength;
  }

  /**
   * Gets the number of the game being played.
   */
  public final int getGameNumber() {
    return gameNumber;
  }

  /**
   * Gets the white player's score.
   */
  public final int getWhiteScore() {
    return whiteScore;
  }

  /**
   * Gets the black player's score.
   */
  public final int getBlackScore() {
    return blackScore;
  }

  /**
   * Gets the game type (0 Bräde, 1 Backgammon, ...).
   */
  public final int getGameType() {
    return gameType;
  }

  /**
   * Gets the unit of the match length: 0 points, 1 games.
   */
  public final int getLengthUnit() {
    return lengthUnit;
  }

  /**
   * Gets the options of the game type.
   */
  public final int[] getOptions() {
    // Returns the internal array, so a caller writing to it changes this match.
    return options;
  }

  /**
   * Gets whether the match is rated.
   */
  public final boolean isRated() {
    return rated;
  }

  /**
   * Gets whether the table is locked.
   * @return Returns true, if the match cannot be watched.
   */
  public final boolean isLocked() {
    return locked;
  }

  /**
   * Gets whether the match has started.
   */
  public final boolean isStarted() {
    return started;
  }

  /**
   * Index 1 reports whether white is seated and index 2 whether black is; any other index gives
   * false. The options array is not consulted.
   */
  public final boolean isOptionSet(int index) {
    switch (index) {
      case 1:
        return whiteSeated;
      case 2:
        return blackSeated;
      default:
        return false;
    }
  }
}
