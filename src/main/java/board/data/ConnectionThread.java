/*
 * Keeps one line-based socket connection to a game server on a background thread. connect stores
 * the host and port and starts a new Thread over this object, whose run opens the socket with a
 * UTF-8 writer and reader, then reads lines until end of stream or an error, passing each one to
 * the MessageParser. sendLine writes CRLF-terminated lines. disconnect closes the streams and
 * socket and tells the ServerListener it is no longer ready. The connected flag, set by the
 * reading thread and cleared by disconnect, is what sendLine, disconnect and the read loop all
 * test.
 */
package board.data;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;

public final class ConnectionThread extends Thread implements Runnable {
  private Socket socket;
  private OutputStreamWriter writer;
  private BufferedReader reader;
  private String host;
  private int port;
  private Thread thread;
  private ServerListener listener;
  private boolean connected;
  private MessageParser parser;

  public ConnectionThread(ServerListener listener, MessageParser parser) {
    this.socket = null;
    this.listener = listener;
    this.parser = parser;
  }

  /**
   * Synchronized, so lines from several callers are written whole. While not connected, including
   * before run has opened the socket, the message is dropped without notice; a write failure
   * closes the whole connection.
   */
  public final synchronized void sendLine(String message) {
    try {
      if (!connected)
        return;
      writer.write(message + "\r\n");
      writer.flush();
    } catch (IOException ioexception) {
      disconnect();
    }
  }

  /**
   * Returns at once; the socket is opened later on the new thread, so connected may still be false
   * when this returns.
   */
  public final void connect(String host, int port) {
    System.out.println("Network connect: ");
    this.port = port;
    this.host = host;
    thread = new Thread(this);
    thread.start();
  }

  /**
   * Acts only while connected and clears the flag first, so a second call, or one made after a
   * failed connect, prints its log line and does nothing else.
   */
  public final void disconnect() {
    System.out.println("Network disconnect: ");
    if (connected) {
      connected = false;
      try {
        writer.close();
        reader.close();
        socket.close();
      } catch (IOException ioexception) {
        System.out.println("IOException: ");
        ioexception.printStackTrace();
      } catch (NullPointerException nullpointerexception) {
        System.out.println("NullPointerException: ");
        nullpointerexception.printStackTrace();
      }
      // Reached only when a live connection is being closed, so the listener is told not ready
      // once per connection.
      listener.setReady(false);
    }
  }

  @Override
  public final void run() {
    setPriority(Thread.MIN_PRIORITY);
    try {
      // If the host name cannot be resolved, the catch below reads a host name from a fixed URL
      // and tries that one on the same port.
      InetAddress address = InetAddress.getByName(host);
      socket = new Socket(address, port);
      writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
      reader = new BufferedReader(
          new InputStreamReader(new DataInputStream(socket.getInputStream()), "UTF-8"));
      connected = true;
    } catch (UnknownHostException unknownhostexception) {
      System.out.println("Network run, UnknownHostException: ");
      try {
        // look up the server address from a published text file
        URL url = new URL("http://boardgame.example/ip");
        BufferedReader lookup;
        // Only the first line of the response is used as the host name.
        String host = (lookup = new BufferedReader(new InputStreamReader(url.openStream())))
            .readLine();
        InetAddress address = InetAddress.getByName(host);
        socket = new Socket(address, port);
        writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
        reader = new BufferedReader(
            new InputStreamReader(new DataInputStream(socket.getInputStream())));
        connected = true;
      } catch (UnknownHostException unknownhostexception2) {
        System.out.println("Network run, UnknownHostException: " + unknownhostexception2);
        disconnect();
      } catch (IOException ioexception) {
        System.out.println("Network run, IOException: " + ioexception);
        disconnect();
      }
    } catch (IOException ioexception1) {
      System.out.println("Network run, IOException: " + ioexception1);
      disconnect();
    }
    // When every connection attempt failed, connected is still false and the loop is skipped, so
    // the thread ends here.
    try {
      setPriority(Thread.NORM_PRIORITY);
      while (connected) {
        String s1;
        // A null line means the server closed the stream; disconnect clears connected, which ends
        // the loop.
        if ((s1 = reader.readLine()) != null)
          parser.parse(s1);
        else
          disconnect();
      }
    } catch (IOException ioexception2) {
      System.out.println("IOException: ");
      disconnect();
    } catch (RuntimeException runtimeexception) {
      // a line the client cannot read
      disconnect();
    }
  }
}
