package board.data;

public final class PlayerInfo extends PlayerInfo2 {

  private String handle;
  private String realName;
  private String location;
  private String client;
  private String email;
  private String comment2;
  private String country2;
  private long lastLogin;

  public PlayerInfo() {
    this.handle = "";
    this.realName = "";
    this.location = "";
    this.client = "";
    this.email = "";
    this.comment2 = "";
    this.country2 = "";
  }

  public final String getHandle() {
    return handle;
  }

  public final void setHandle(String handle) {
    this.handle = handle;
  }

  public final String getRealName() {
    return realName;
  }

  public final void setRealName(String realName) {
    this.realName = realName;
  }

  public final String getLocation() {
    return location;
  }

  public final void setLocation(String location) {
    this.location = location;
  }

  public final String getClient() {
    return client;
  }

  public final void setClient(String client) {
    this.client = client;
  }

  public final String getEmail() {
    return email;
  }

  public final void setEmail(String email) {
    this.email = email;
  }

  public final String getCountry() {
    return country2;
  }

  public final void setCountry(String country2) {
    this.country2 = country2;
  }

  public final void setComment(String comment2) {
    this.comment2 = comment2;
  }

  public final String getIp() {
    return comment2;
  }

  public final long getLastLogin() {
    return lastLogin;
  }

  public final void setLastLogin(long lastLogin) {
    this.lastLogin = lastLogin;
  }

  public final void setRating(Integer rating) {
    this.wins = rating;
  }

  public final void setBalance(Float balance) {
    this.rating = balance;
  }

  public final void setTitle(String title) {
    this.comment = title;
  }

  public final void setNote(String note) {
    this.country = note;
  }

  public final void setSymbol(char symbol) {
    this.symbol = symbol;
  }

  public final void setSeats(int seats) {
    this.age = seats;
  }

}
