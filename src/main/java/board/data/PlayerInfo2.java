package board.data;

public class PlayerInfo2
{
  private String name = "";
  protected Integer wins;
  protected Float rating;
  protected String country;
  protected char symbol;
  protected int age;
  protected String comment = "";
  private boolean online;
  private boolean admin;
  private boolean muted;
  private int status;
  private int level;

  public PlayerInfo2()
  {
  }
  
  public PlayerInfo2(String player, String[] tokens) {
    name = player;
    rating = new Float(tokens[0]);
    wins = new Integer(tokens[1]);
    country = tokens[2];
    symbol = tokens[3].charAt(0);
    age = Integer.parseInt(tokens[4]);
    comment = tokens[5];
    online = !tokens[6].equals("0");
    admin = !tokens[7].equals("0");
    muted = !tokens[8].equals("0");
    status = Integer.parseInt(tokens[9]);
    level = Integer.parseInt(tokens[10]);
  }

  public final String getName()
  {
    return name;
  }
  
  public final Integer getWins() {
    return wins;
  }
  
  public final Float getRating() {
    return rating;
  }
  
  public final String getComment() {
    return comment;
  }
  
  public final String getCountryName() {
    return LayoutUtil.localize(country);
  }
  
  public final char getSymbol() {
    return symbol;
  }
  
  public final int getAge() {
    return age;
  }
  
  public final boolean isAdmin() {
    return admin;
  }
  
  public final boolean isMuted() {
    return muted;
  }
  
  public final boolean isOnline() {
    return online;
  }
  
  public final boolean isStatusTwo() {
    boolean result = false;
    if (status == 2) {
      result = true;
    }
    return result;
  }
  
  public final int getLevel() {
    return level;
  }

  public final boolean isStatusOne() {
    boolean result = false;
    if (status == 1) {
      result = true;
    }
    return result;
  }
}
