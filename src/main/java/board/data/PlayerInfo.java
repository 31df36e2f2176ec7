/*
 * A PlayerInfo2 that adds the full profile fields read by MessageParser.parseProfile. Its string
 * fields start empty rather than null and lastLogin starts at 0; the setters for rating,
 * experience, gender, country, rank and title write fields declared in PlayerInfo2, so the
 * inherited getters return what the profile line gave.
 */
package board.data;

public final class PlayerInfo extends PlayerInfo2 {

  private String email;
  private String homepage;
  private String firstName;
  private String lastName;
  private String age;
  private String ip;
  private String saved;
  /**
   * Parsed as a long from the seventh profile field.
   */
  private long lastLogin;

  public PlayerInfo() {
    this.email = "";
    this.homepage = "";
    this.firstName = "";
    this.lastName = "";
    this.age = "";
    this.ip = "";
    this.saved = "";
  }

  public final String getEmail() {
    return email;
  }

  public final void setEmail(String email) {
    this.email = email;
  }

  public final String getHomepage() {
    return homepage;
  }

  public final void setHomepage(String homepage) {
    this.homepage = homepage;
  }

  public final String getFirstName() {
    return firstName;
  }

  public final void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public final String getLastName() {
    return lastName;
  }

  public final void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public final String getAge() {
    return age;
  }

  public final void setAge(String age) {
    this.age = age;
  }

  public final String getSaved() {
    return saved;
  }

  public final void setSaved(String saved) {
    this.saved = saved;
  }

  public final void setIp(String ip) {
    this.ip = ip;
  }

  public final String getIp() {
    return ip;
  }

  public final long getLastLogin() {
    return lastLogin;
  }

  public final void setLastLogin(long lastLogin) {
    this.lastLogin = lastLogin;
  }

  public final void setExperience(Integer experience) {
    this.experience = experience;
  }

  public final void setRating(Float rating) {
    this.rating = rating;
  }

  /**
   * The profile's title field is stored in the inherited comment field.
   */
  public final void setTitle(String title) {
    this.comment = title;
  }

  public final void setCountry(String country) {
    this.country = country;
  }

  public final void setGender(char gender) {
    this.gender = gender;
  }

  public final void setRank(int rank) {
    this.rank = rank;
  }

}
