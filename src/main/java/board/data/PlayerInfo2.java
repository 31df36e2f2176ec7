/*
 * Holds one player's profile, parsed from a name plus eleven tokens: rating, experience, country,
 * gender, rank, comment, three flags, a status and a table. A flag token of "0" means false and
 * any other text means true. Status 1 reads as watching and 2 as playing. The no-argument
 * constructor leaves the name and comment empty and the boxed numbers null.
 */
package board.data;

public class PlayerInfo2
{
  private String name = "";
  protected Integer experience;
  protected Float rating;
  protected String country;
  protected char gender;
  protected int rank;
  protected String comment = "";
  private boolean accepting;
  private boolean admin;
  private boolean invisible;
  private int status;
  private int table;

  public PlayerInfo2()
  {
  }
  
  /**
   * tokens needs eleven entries. tokens[3] must be non-empty for charAt(0), and the numeric tokens
   * must parse, or this throws.
   */
  public PlayerInfo2(String player, String[] tokens) {
    name = player;
    rating = new Float(tokens[0]);
    experience = new Integer(tokens[1]);
    country = tokens[2];
    gender = tokens[3].charAt(0);
    rank = Integer.parseInt(tokens[4]);
    comment = tokens[5];
    accepting = !tokens[6].equals("0");
    admin = !tokens[7].equals("0");
    invisible = !tokens[8].equals("0");
    status = Integer.parseInt(tokens[9]);
    table = Integer.parseInt(tokens[10]);
  }

  public final String getName()
  {
    return name;
  }
  
  public final Integer getExperience() {
    return experience;
  }
  
  public final Float getRating() {
    return rating;
  }
  
  public final String getComment() {
    return comment;
  }
  
  /**
   * The stored country code is passed through LayoutUtil.localize on every call, not cached.
   */
  public final String getCountryName() {
    return LayoutUtil.localize(country);
  }
  
  public final char getGender() {
    return gender;
  }
  
  public final int getRank() {
    return rank;
  }
  
  public final boolean isAdmin() {
    return admin;
  }
  
  public final boolean isInvisible() {
    return invisible;
  }
  
  public final boolean isAccepting() {
    return accepting;
  }
  
  /**
   * Any status other than 1 or 2 makes both isPlaying and isWatching false.
   */
  public final boolean isPlaying() {
    return status == 2;
  }
  
  public final int getTable() {
    return table;
  }

  public final boolean isWatching() {
    return status == 1;
  }
}
