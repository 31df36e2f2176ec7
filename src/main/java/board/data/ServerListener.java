/*
 * Abstract base for the client side of the server protocol. The constructor creates one
 * MessageParser and one ConnectionThread, both holding this object, so each server line read on
 * the connection thread ends in one of the abstract callbacks below, run on that same thread.
 * Subclasses implement those callbacks and use send, connect and disconnect, which pass straight
 * to the connection. setReady is the connection-state callback: true on server code 100 and false
 * when a live connection closes.
 */
package board.data;

import board.PointPair;
import board.d.rules.Pattern;

import java.util.Date;

public abstract class ServerListener {
  
  private ConnectionThread connection;
  private MessageParser parser;
  
  /**
   * The parser is created first because the connection needs it to hand on each line it reads.
   */
  public ServerListener() {
    parser = new MessageParser(this);
    connection = new ConnectionThread(this, parser);
  }

  /**
   * Messages sent while not connected are dropped.
   */
  protected void send(String message) { connection.sendLine(message); }
  
  /*
   * Starts the connection thread. The given port is not used,
   * port 55555 always is.
   */
  protected final void connect(String host, int port) { connection.connect(host, 55555); }
  
  protected final void disconnect() { connection.disconnect(); }
  
  public abstract void setReady(boolean ready);
  
  /**
   * Code 51 passes true and code 52 false, with the trimmed rest of the line as the name.
   */
  public abstract void setPlayerFlag(String name, boolean blocked);
  /**
   * Codes 42 and 43; a record may be null when the line held no fields.
   */
  public abstract void addPair(GameRecord pair);
  public abstract void removePair(String first, String second);
  public abstract void showOwnRecord(PlayerInfo2 info);
  /**
   * Codes 0, 1, 8 and 90 pass a PlayerInfo2 that is null when the line had no fields after the
   * code.
   */
  public abstract void addPlayer(PlayerInfo2 info);
  public abstract void updatePlayer(PlayerInfo2 info);
  public abstract void onPlayerEnters(PlayerInfo2 info);
  public abstract void onPlayerLeaves(String name);
  public abstract void updateTable(MatchInfo table);
  /**
   * Codes 10, 11 and 12; a table is null when its id was not a number.
   */
  public abstract void addTable(MatchInfo table);
  public abstract void removeTable(int id);
  /**
   * Code 44 never passes null; a malformed invitation arrives with an empty name.
   */
  public abstract void addInvitation(Pattern invitation);
  public abstract void withdrawInvitation(String name);
  
  public abstract void onDouble(int id, String name);
  public abstract void onTake(int id, String name, int value);
  public abstract void onReject(int id, String name);
  
  public abstract void onResignOffer(int id, String name, int points, boolean own); // 6 7
  
  public abstract void onResignAccepted(int id, String name); // 66 67
  public abstract void onResignDeclined(int id, String name); // 64 65
  
  /**
   * Codes 60 and 61, with table id, name, then three numbers in line order.
   */
  public abstract void onGameWon(int id, String name, int value, int result, int points);
  
  public abstract void onMatchWon(int number, String name); // 62 63
  
  /**
   * Codes 15 and 19 pass echo true with an empty name; codes 16 and 20 pass echo false with num 0.
   */
  public abstract void onKibitz(int id, int num, String name, String text, boolean echo);
  public abstract void onWhisper(int id, int num, String name, String text, boolean echo);
  
  /**
   * For code 21 and echo on code 17, name is empty; for code 18 id is 0.
   */
  public abstract void onAct(int id, String name, String text, boolean echo);
  public abstract void onShout(int id, String name, String text, boolean echo);
  
  /**
   * Codes 13 and 14; text keeps its leading space.
   */
  public abstract void onTellSent(String name, String text);
  public abstract void onTell(String name, String text);
  /**
   * Codes 23 and 24, with the text trimmed.
   */
  public abstract void onMessageDelivered(String name, String text);
  public abstract void onMessageSaved(String name, String text);
  
  /**
   * Code 26, the date built from milliseconds since the epoch.
   */
  public abstract void showTimedMessage(String from, Date date, String body);
  
  public abstract void onMessageFrom(String name, String text);
  public abstract void onTurnState(String id, String state);
  
  public abstract void showLogin();
  public abstract void showEnd();
  public abstract void showInfoLine(String text);
  public abstract void showWarning(String text);
  public abstract void showPrompt(String text);
  public abstract void showMessage(String text);
  public abstract void showReply(String text);
  /**
   * Code 80; the profile is the partly filled object if a field failed to parse.
   */
  public abstract void showPlayerInfo(String name, PlayerInfo profile);
  
  /**
   * Codes 2 and 3, one entry per die value on the line.
   */
  public abstract void showDice(String name, int[] dice);
  /**
   * Code 4 passes playable as true and code 5 as false.
   */
  public abstract void showMove(String name, PointPair[] move, boolean playable);
  
}
