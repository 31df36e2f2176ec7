package board.data;

import board.PointPair;
import board.d.rules.Pattern;

import java.util.Date;

public abstract class ServerListener {
  
  private ConnectionThread connection;
  private MessageParser parser;
  
  public ServerListener() {
    parser = new MessageParser(this);
    connection = new ConnectionThread(this, parser);
  }

  protected void send(String message) { connection.sendLine(message); }
  
  /*
   * Starts the connection thread. The given port is not used,
   * port 55555 always is.
   */
  protected final void connect(String host, int port) { connection.connect(host, 55555); }
  
  protected final void disconnect() { connection.disconnect(); }
  
  public abstract void setReady(boolean ready);
  
  public abstract void setPlayerFlag(String name, boolean active);
  public abstract void showWhoList(GameRecord who);
  public abstract void showPair(String first, String second);
  public abstract void showNamedList(PlayerInfo2 info);
  public abstract void showBoardInfo(PlayerInfo2 info);
  public abstract void showRollInfo(PlayerInfo2 info);
  public abstract void showStatusInfo(PlayerInfo2 info);
  public abstract void showNotice(String text);
  public abstract void showRatingList(MatchInfo stats);
  public abstract void showStatistics(MatchInfo stats);
  public abstract void setBoardSize(int size);
  public abstract void showSnapshot(Pattern position);
  public abstract void showText(String text);
  
  public abstract void onPlayerJoined(int id, String name);
  public abstract void onRatingChanged(int id, String name, int rating);
  public abstract void onPlayerLeft(int id, String name);
  
  public abstract void onMatchOffered(int id, String name, int points, boolean incoming); // 6 7
  
  public abstract void onWatchStarted(int id, String name); // 66 67
  public abstract void onWatchEnded(int id, String name); // 64 65
  
  public abstract void onBoardUpdate(int id, String name, int first, int second, int third);
  
  public abstract void onInvite(int number, String name); // 62 63
  
  public abstract void onChallenge(int id, int num, String name, String text, boolean back);
  public abstract void onChallengeWithdrawn(int id, int num, String name, String text, boolean back);
  
  public abstract void onMessageFrom(int id, String name, String text, boolean echo);
  public abstract void onMessageTo(int id, String name, String text, boolean echo);
  
  public abstract void onTalk(String name, String text);
  public abstract void onShout(String name, String text);
  public abstract void onWhisper(String name, String text);
  public abstract void onKibitz(String name, String text);
  
  public abstract void showTimedMessage(String from, Date date, String body);
  
  public abstract void onSay(String name, String text);
  public abstract void onAnnounce(String date, String text);
  
  public abstract void showHelp();
  public abstract void showEnd();
  public abstract void showInfoLine(String text);
  public abstract void showWarning(String text);
  public abstract void showPrompt(String text);
  public abstract void showMessage(String text);
  public abstract void showReply(String title);
  public abstract void showPlayerInfo(String handle, PlayerInfo sheet);
  
  public abstract void showDice(String name, int[] dice);
  public abstract void showMove(String name, PointPair[] move, boolean playable);
  
}
