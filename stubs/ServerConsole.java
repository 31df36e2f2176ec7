/*
 * Stand-in for the game server, which is not part of this project.
 * A console relay: it listens on 127.0.0.1:55555, takes one client at a time,
 * prints every line the client sends and sends each line typed on standard
 * input to the client. It answers nothing by itself: whoever runs it plays the
 * server, typing the protocol lines that board.data.MessageParser reads.
 *
 * Run: java stubs/ServerConsole.java
 */

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public final class ServerConsole {
  private static volatile Writer client;

  public static void main(String[] args) throws IOException {
    Thread typing = new Thread(ServerConsole::relayTyping);
    typing.setDaemon(true);
    typing.start();
    try (ServerSocket server = new ServerSocket(55555, 1, InetAddress.getByName("127.0.0.1"))) {
      System.out.println("Stand-in server on 127.0.0.1:55555; type server lines to send them.");
      while (true) {
        try (Socket socket = server.accept()) {
          System.out.println("* client connected");
          client = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
          BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
          for (String line; (line = in.readLine()) != null; )
            System.out.println("< " + line);
        } catch (IOException e) {
          System.out.println("* " + e.getMessage());
        }
        client = null;
        System.out.println("* client left");
      }
    }
  }

  private static void relayTyping() {
    BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    try {
      for (String line; (line = console.readLine()) != null; ) {
        Writer out = client;
        if (out == null) {
          System.out.println("* no client connected");
          continue;
        }
        try {
          out.write(line + "\r\n");
          out.flush();
        } catch (IOException e) {
          System.out.println("* " + e.getMessage());
        }
      }
    } catch (IOException e) {
      System.out.println("* " + e.getMessage());
    }
  }
}
