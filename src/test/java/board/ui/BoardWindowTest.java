/*
 * Drives the whole client through a ClientHarness. The test plays the server by sending lines with
 * send, works the Swing components on the event thread with edt and onEdt, looks up components and
 * fields by name with get and find, and waits with expect for the commands the client writes back.
 * Each test gets a new harness in connect and closes it in close. Most tests first send a player
 * line, ME or ADMIN, so the client knows which player it is. The game tests then seat that player
 * with sitDown and read the board through the same feature vector that MoveRulesTest uses.
 */
package board.ui;

import static board.Positions.backgammonStart;
import static board.Positions.line50;
import static board.ui.ClientHarness.button;
import static board.ui.ClientHarness.edt;
import static board.ui.ClientHarness.find;
import static board.ui.ClientHarness.get;
import static board.ui.ClientHarness.onEdt;
import static board.ui.ClientHarness.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import board.Main;
import board.data.PlayerInfo2;

import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.plaf.basic.BasicRadioButtonUI;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The client's jobs, each through a BoardWindow that talks to a server played
 * by the test.
 */
class BoardWindowTest {
    /**
     * Player lines for alice. ADMIN is the same as ME except that its seventh number is 0, and the
     * tests that kick or vanish send ADMIN.
     */
    static final String ME = "90 alice 1500.0 12 SE - 5 hi 1 0 0 0 0";
    static final String ADMIN = "90 alice 1500.0 12 SE - 0 hi 1 0 0 0 0";
    /**
     * In player lines the last two numbers are a state and a table. BOB ends in 0 3, so watching
     * him sends "watch 3". SIT's 2 1 seats alice at table 1, and 1 1 later makes her a watcher
     * there.
     */
    static final String BOB = "0 bob 1620.5 40 NO - 5 hello 1 0 0 0 3";
    static final String SIT = "1 alice 1500.0 12 SE - 5 hi 1 0 0 2 1";
    /**
     * Table 1 between alice and bob, the table that SIT seats alice at.
     */
    static final String TABLE = "10 1 alice bob 1 0 5 0 0 1 1 1 0 1 0 1 0 0 0 0 1";

    ClientHarness client;

    @BeforeEach
    void connect() throws Exception {
        client = new ClientHarness();
    }

    @AfterEach
    void close() throws Exception {
        client.close();
    }

    @Test
    void startsWithItsImagesAndConnects() throws Exception {
        // Before any game line the lobby is shown: the game room fills the left side of the split,
        // and the background image has finished loading.
        assertEquals("SweBoard", client.frame.getTitle());
        assertTrue(onEdt(client.frame::isShowing));
        assertEquals(MediaTracker.COMPLETE, Main.marbleBackgroundIcon.getImageLoadStatus());
        JSplitPane split = client.get("mainSplit");
        assertSame(client.get("gameRoomPanel"), split.getLeftComponent());
    }

    @Test
    void theConnectToggleDisconnects() throws Exception {
        // The server's 100 connects the client, which selects the toggle.
        client.send("100");
        AbstractButton toggle = client.get("connectToggle");
        waitFor(toggle::isSelected, "connected");

        // The click ends in the disconnect warning. dismissWarning answers it after the client has
        // sent exit and closed the connection.
        client.clickLater(toggle);

        client.expect("exit");
        client.expect(ClientHarness.CLOSED);
        dismissWarning();
        assertFalse(toggle.isSelected());
    }

    @Test
    void aLostConnectionShowsTheWarning() throws Exception {
        client.send("100");
        // A close from the server's end brings the same warning and also leaves a note in the
        // chat.
        client.closeServerSide();

        dismissWarning();
        assertTrue(client.chat().contains("You are disconnected."));
    }

    @Test
    void anUnreadableLineClosesTheConnection() throws Exception {
        // A line with x where a number belongs closes the connection. An unknown code, such as 999
        // below, is only logged as a parse failure.
        client.send("100", "7 x bob 1");

        client.expect(ClientHarness.CLOSED);
        dismissWarning();
    }

    private void dismissWarning() throws Exception {
        // Setting the option pane's value on the event thread closes the dialog that shows it.
        JOptionPane pane = find(JOptionPane.class, p -> "You have been disconnected from the server.".equals(p.getMessage()));
        edt(() -> pane.setValue(JOptionPane.OK_OPTION));
    }

    @Test
    void logsInCreatesAnAccountOrDisconnects() throws Exception {
        // Each 101 shows the login dialog again, so three answers are tried in turn: a login, a
        // new account, and Cancel, which closes the connection.
        client.send("101");
        LoginDialog login = client.get("loginDialog");
        waitFor(login::isVisible, "the login dialog");
        edt(() -> {
            text(login, "usernameField").setText("alice");
            text(login, "passwordField").setText("secret");
        });
        edt(((AbstractButton) button("Login"))::doClick);
        client.expect("login alice secret");

        client.send("101");
        edt(button("New User...")::doClick);
        CreateAccountFrame create = client.get("createAccountFrame");
        waitFor(create::isVisible, "the account dialog");
        edt(() -> {
            text(create, "usernameField").setText("carol");
            text(create, "passwordField").setText("pw");
            text(create, "confirmField").setText("pw");
        });
        edt(((AbstractButton) get(create, "createButton"))::doClick);
        client.expect("create carol pw");

        client.send("101");
        client.clickLater(button("Cancel"));
        client.expect(ClientHarness.CLOSED);
        dismissWarning();
    }

    /**
     * Turns the checked exception of get into an AssertionError so that the helper can be called
     * inside the lambdas passed to edt.
     */
    private static JTextField text(Object owner, String field) {
        try {
            return get(owner, field);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    void thePlayerListFollowsTheServer() throws Exception {
        PlayerTable table = client.get("playerTable");
        // Column 4 holds the player object. bob, rated 1620.5, is the highest of the three
        // players.
        client.send(ME, BOB, "8 carol 1400.0 3 DK - 5 x 1 0 0 0 0");
        waitFor(() -> table.getRowCount() == 3, "three players");
        assertEquals("bob", ((PlayerInfo2) table.getModel().getValueAt(0, 4)).getName(), "sorted by rating");

        // bob becomes a watcher of table 3, carol leaves, and 51 blocks bob; 52 below lifts the
        // block.
        client.send("1 bob 1620.5 40 NO - 5 hello 1 0 0 1 3", "9 carol", "51 bob");
        waitFor(() -> table.getRowCount() == 2, "carol gone");
        assertTrue(table.findPlayer("bob").isWatching());
        assertTrue(table.isBlocked("bob"));
        client.send("52 bob");
        assertFalse(table.isBlocked("bob"));
    }

    @Test
    void thePlayerPopupSendsItsCommands() throws Exception {
        client.send(ADMIN, BOB);
        PlayerTable table = client.get("playerTable");
        // The popup items act on the selected player. Each sends its command, except friend, which
        // only marks bob in the table.
        popupOn(table, "bob");

        item("infoItem");
        client.expect("finger bob");
        item("watchItem");
        client.expect("watch 3");
        item("ignoreItem");
        client.expect("ignore bob");
        // Once the server confirms the ignore with 51, the same item sends unignore instead.
        client.send("51 bob");
        item("ignoreItem");
        client.expect("unignore bob");
        item("friendItem");
        assertTrue(table.isFriend("bob"));
        item("muteItem");
        client.expect("mute bob");
        item("kickItem");
        client.expect("ban bob 1");
    }

    /**
     * Waits until the player has a row, then selects it and presses in the middle of its first
     * cell, so that the menu items act on that player.
     */
    private void popupOn(PlayerTable table, String name) throws Exception {
        waitFor(() -> table.findPlayer(name) != null, name);
        edt(() -> {
            for (int row = 0; row < table.getRowCount(); row++)
                if (((PlayerInfo2) table.getModel().getValueAt(row, 4)).getName().equals(name)) {
                    Rectangle cell = table.getCellRect(row, 0, true);
                    table.setRowSelectionInterval(row, row);
                    table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
                        cell.x + 5, cell.y + cell.height / 2, 1, false));
                }
        });
    }

    private void item(String field) throws Exception {
        // Menu items are looked up by field name and clicked on the event thread.
        JMenuItem item = client.get(field);
        edt(item::doClick);
    }

    @Test
    void typedChatGoesToTheLoungeTheTableOrAsACommand() throws Exception {
        client.send(ME);
        // Outside a table, typed text is shouted to the Lounge and text after a slash goes out as
        // a command. Once seated at a table, the text is kibitzed there.
        type("hello all");
        client.expect("shout Lounge hello all");
        type("/who");
        client.expect("who");

        client.send(SIT, TABLE);
        type("good luck");
        client.expect("kibitz 1 good luck");
    }

    private void type(String text) throws Exception {
        HistoryTextField input = client.get("chatInput");
        edt(() -> {
            input.setText(text);
            // The field sends its text when it gets this Enter key press.
            input.dispatchEvent(new KeyEvent(input, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
        });
    }

    @Test
    void incomingLinesOfEachKindReachTheChatLog() throws Exception {
        client.send(ME);
        // Each pair is a server line and the text it must leave in the chat. The chat is read
        // once, after all the lines are sent, and each text is looked for anywhere in it.
        String[][] lines = {
            {"13 bob hi", "alice tell bob:  hi"},
            {"14 bob hey", "bob:  hey"},
            {"15 2 3 table talk", "2 alice [3]:  table talk"},
            {"16 2 bob kibitzing", "2 bob:  kibitzing"},
            {"17 x 4 my shout", "alice [4]:  my shout"},
            {"18 x bob Hello everyone", "bob:  Hello everyone"},
            {"19 2 3 whisper out", "2 alice [3]:  whisper out"},
            {"20 2 bob whisper in", "bob:  whisper in"},
            {"21 2 x acts", "2 alice acts"},
            {"22 2 bob waves", "2: bob waves"},
            {"23 bob delivered", "Message delivered to bob: delivered"},
            {"24 bob saved", "Message saved for bob: saved"},
            {"25 bob said", "Message from bob: said"},
            {"26 bob 0 timed", "timed"},
            {"30 beware", "beware"},
            {"31 for your information", "for your information"},
            {"32 a prompt", "a prompt"},
            {"33 a message", "a message"},
            {"34 a reply", "a reply"},
            {"40 bob", "Gagged  bob"},
            {"41 bob", "Blinded  bob"},
            {"46 room Lounge", "You entered the room [Lounge]."},
            {"47 room", "You left the room."},
            {"999 what", "Parse failed: 999 what"},
        };
        for (String[] line : lines)
            client.send(line[0]);
        String chat = client.chat();
        for (String[] line : lines)
            assertTrue(chat.contains(line[1]), line[0] + " shows " + line[1]);
    }

    @Test
    void aLineWithoutItsTextIsPassedOver() throws Exception {
        // A 33 with no text adds nothing, so the chat holds only the text of the line after it.
        client.send("33", "31 still here");
        assertEquals("still here", client.chat().trim());
    }

    @Test
    void aPrivateChatWindowTellsAndShowsReplies() throws Exception {
        client.send(ME, BOB);
        popupOn(client.get("playerTable"), "bob");
        item("chatItem");
        // The chat item opens a dialog titled after the player. Its input sends tell, and a 14
        // from that player then shows in the dialog's log.
        JDialog dialog = find(JDialog.class, d -> d.getTitle().equals("Chat with bob"));
        HistoryTextField input = get(dialog, "input");
        edt(() -> {
            input.setText("hi bob");
            input.dispatchEvent(new KeyEvent(input, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
        });
        client.expect("tell bob hi bob");

        client.send("14 bob hello alice");
        ChatLogPane log = get(dialog, "log");
        waitFor(() -> ((javax.swing.JTextPane) log.getViewport().getView()).getText().contains("hello alice"), "the reply");
    }

    @Test
    void profilesOpenTheEditorForOneselfAndTheViewerForOthers() throws Exception {
        client.send(ME);
        // A profile line for oneself opens the editor, and OK sends the edited fields back. A
        // profile line for another player opens the viewer and hides the editor.
        client.send("80 alice|1500.0|12|M|SE|5|Title|1700000000000|Stockholm|Client|x|handle|RealName|a@b.se|SE|host.example");
        ProfileEditor editor = client.get("profileEditor");
        waitFor(editor::isVisible, "the profile editor");
        assertEquals("12", ((JLabel) get(editor, "experienceValue")).getText());
        edt(((AbstractButton) get(editor, "okButton"))::doClick);
        client.expect("profile |M|SE|Stockholm|Client| |handle|RealName|1| |");

        client.send("80 bob|1620.5|40|M|NO|5|Title|1700000000000|Oslo|Client|x|handle|RealName|b@c.no|NO|host.example");
        ProfileViewer viewer = client.get("profileViewer");
        waitFor(viewer::isVisible, "the profile viewer");
        assertEquals("40", ((JLabel) get(viewer, "experienceValue")).getText());
        assertFalse(editor.isVisible());
    }

    @Test
    void newMatchesAreSoughtOrInvited() throws Exception {
        client.send(ME, BOB);
        MatchCreationDialog dialog = client.get("matchCreationDialog");
        client.click("createBoardButton");
        waitFor(dialog::isVisible, "the match dialog");
        JTextField length = get(get(dialog, "matchLengthSpinner"), "numberField");
        edt(() -> {
            // Emptying the length and releasing Backspace puts 1 back into the field, and the seek
            // then carries that 1.
            length.setText("");
            length.dispatchEvent(new KeyEvent(length, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_BACK_SPACE, '\b'));
        });
        assertEquals("1", length.getText());
        edt(((AbstractButton) get(dialog, "okButton"))::doClick);
        client.expect("seek 1 boardgame ");

        popupOn(client.get("playerTable"), "bob");
        // Invite reuses the same dialog, and its OK then sends invite instead of seek.
        item("inviteItem");
        waitFor(dialog::isVisible, "the invitation dialog");
        edt(((AbstractButton) get(dialog, "okButton"))::doClick);
        client.expect("invite bob ");
    }

    @Test
    void invitationsAreJoinedDeclinedOrWithdrawn() throws Exception {
        // An invitation from bob writes a line to the chat and enables the open button. Joining
        // answers the invitation and disables the button again.
        client.send(ME, BOB, "44 bob 5 1 1 0 1 0 0 0 0 1 0");
        assertTrue(client.chat().contains("bob wants to play a rated 5-point  match of (default) Backgammon with you."));
        AbstractButton open = client.get("openInvitationButton");
        assertTrue(open.isEnabled());

        InvitationDialog dialog = client.get("invitationDialog");
        edt(open::doClick);
        waitFor(dialog::isVisible, "the invitation");
        edt(((AbstractButton) get(dialog, "joinButton"))::doClick);
        client.expect("join bob");
        assertFalse(open.isEnabled());

        // A second invitation is opened from the player popup and declined, which the client sends
        // as refuse.
        client.send("44 bob 3 1 0 0 1 0 0 0 0 1 0");
        popupOn(client.get("playerTable"), "bob");
        item("openInvitationItem");
        waitFor(dialog::isVisible, "the invitation");
        edt(((AbstractButton) get(dialog, "declineButton"))::doClick);
        client.expect("refuse bob");

        // 45 takes the invitation back; the client notes this in the chat and disables the button.
        client.send("44 bob 3 1 0 0 1 0 0 0 0 1 0", "45 bob");
        assertTrue(client.chat().contains("bob has taken back the invitation."));
        assertFalse(open.isEnabled());
    }

    @Test
    void theGameRoomShowsTablesAndPairs() throws Exception {
        // A 10 adds table 2 to the room, 12 replaces its players and 11 removes it. Later, 42 and
        // 43 add and remove a pair, here alice and dave.
        client.send(ME, "10 2 carol dave 1 0 7 1 2 3 1 1 0 1 0 1 0 0 0 0 1");
        GameRoomPanel room = client.get("gameRoomPanel");
        assertEquals("dave", room.getTable(2).getBlackName());
        // Table 2 is the only table in the room, so any MatchPanel found is its panel.
        MatchPanel table = find(MatchPanel.class, p -> true);
        edt(((AbstractButton) get(table, "altJoinButton"))::doClick);
        client.expect("sit 2");
        edt(((AbstractButton) get(table, "watchButton"))::doClick);
        client.expect("watch 2");
        edt(((AbstractButton) get(table, "infoButton"))::doClick);
        GameInfoDialog info = client.get("gameInfoDialog");
        waitFor(info::isVisible, "the game information");

        client.send("12 2 carol erin 1 0 7 1 2 3 1 1 0 1 0 1 0 0 0 0 1");
        assertEquals("erin", room.getTable(2).getBlackName());
        client.send("11 2");
        assertNull(room.getTable(2));

        client.send("42 alice dave 1 2 3 alice dave");
        MatchPanel2 pair = find(MatchPanel2.class, p -> true);
        edt(((AbstractButton) get(pair, "resumeButton"))::doClick);
        client.expect("resume dave");
        edt(((AbstractButton) get(pair, "cancelToggle"))::doClick);
        client.expect("cancel dave");
        client.send("43 alice dave");
        waitFor(() -> !pair.isShowing(), "the pair removed");
    }

    /** Sits alice down at table 1 with the turn state of a backgammon start. */
    private BoardPanel sitDown(int turn) throws Exception {
        // The 50 line comes from Positions with both sides at the backgammon start. A turn of 1
        // gives alice the move and -1 gives it to bob.
        client.send(ME, BOB, SIT, TABLE, line50(1, turn, backgammonStart(true), backgammonStart(false)));
        JSplitPane split = client.get("mainSplit");
        // Sitting down swaps the game room on the left of the split for the play panel.
        assertSame(client.get("playPanel"), split.getLeftComponent());
        return client.get("boardPanel");
    }

    @Test
    void aTurnIsRolledMovedUndoneAndPickedUp() throws Exception {
        BoardPanel board = sitDown(1);
        // At the start there are two of alice's checkers on point 1 and five of bob's on his point
        // 6, at index 24+6.
        int[] start = board.game.toFeatureVector();
        assertEquals(1, start[0]);
        assertEquals(2, start[1]);
        assertEquals(5, start[24 + 6]);

        client.click("rollButton");
        client.expect("roll 1");
        client.send("2 x alice 3 1");
        // The server's dice line gives 3-1, and index 53 carries the 3.
        assertEquals(3, board.game.toFeatureVector()[53]);

        // A short click on point 1 plays the 3 to point 4, and a drag from 4 to 5 then plays the
        // 1.
        clickPoint(board, 1, 50);
        dragPoint(board, 4, 5);
        assertEquals("[1-4, 4-5]", Arrays.toString(board.game.getMoveList()));

        client.click("undoButton");
        client.expect("board 1");
        assertEquals(0, board.game.getMoveList().length);

        // Clicks alone play the same two moves, 1 to 4 with the 3 and then 4 to 5 with the 1, and
        // pick up sends them in that order.
        clickPoint(board, 1, 50);
        clickPoint(board, 4, 50);
        client.click("pickupButton");
        client.expect("move 1 1-4 4-5");

        // The server's echo of the move turns the side to move to -1 and leaves one checker on
        // each of points 1 and 5.
        client.send("4 x alice 1-4 4-5");
        int[] moved = board.game.toFeatureVector();
        assertEquals(-1, moved[0], "the opponent's turn");
        assertEquals(1, moved[1]);
        assertEquals(1, moved[5]);
    }

    @Test
    void theOpponentsMoveIsReplayedAndTheNextRollIsAutomatic() throws Exception {
        BoardPanel board = sitDown(-1);
        // With auto roll on, once bob's dice and move arrive the client sends roll for alice by
        // itself.
        client.click("autoRollToggle");

        client.send("3 x bob 6 5", "5 x bob 24-18 18-13");
        client.expect("roll 1");
        int[] values = board.game.toFeatureVector();
        assertEquals(1, values[0]);
        assertEquals(1, values[24 + 24]);
        assertEquals(6, values[24 + 13]);

        ScoreLabel score = client.get("scoreLabel");
        // Both sides start at 167 pips. bob's 6 and 5 bring his count down to 167 - 11 = 156,
        // while the other stays at 167.
        assertEquals("167", get(score, "leftStat"));
        assertEquals("156", get(score, "rightStat"));
    }

    @Test
    void theCubeIsDoubledTakenAndRejected() throws Exception {
        BoardPanel board = sitDown(-1);
        client.click("doubleButton");
        client.expect("double 1");

        client.send("68 1 bob");
        assertTrue(client.chat().contains("bob doubles the cube at table 1."));
        // A double click on area 33 takes the cube and one on area 34 rejects it, as the commands
        // sent show.
        clickArea(board, 33, 2);
        client.expect("take 1");
        client.send("72 1 alice 2");
        assertTrue(client.chat().contains("alice takes the cube at 2 at table 1."));

        client.send("68 1 bob");
        clickArea(board, 34, 2);
        client.expect("reject 1");
        client.send("70 1 alice");
        assertTrue(client.chat().contains("alice rejects the cube at table 1."));
    }

    @Test
    void resignationsAreOfferedAcceptedAndTheGameEnds() throws Exception {
        sitDown(1);
        // Resign asks which kind of resignation is meant, and choosing Gammon sends kind 2.
        client.clickLater(client.get("resignButton"));
        edt(button("Gammon")::doClick);
        client.expect("resign 1 2");

        // bob's offer to resign a gammon is answered Yes, which sends accept. The three lines
        // after it end the game and then the match.
        client.send("7 1 bob 2");
        edt(button("Yes")::doClick);
        client.expect("accept 1");
        client.send("66 1 alice", "60 1 alice 2 13 0", "62 1 alice");
        String chat = client.chat();
        assertTrue(chat.contains("bob wants to resign gammon at table 1."));
        assertTrue(chat.contains("alice accepts the resignation at table 1."));
        assertTrue(chat.contains("alice wins the game at table 1 and gets 2 points (Gammon)."));
        assertTrue(chat.contains("alice wins the match at table 1."));
    }

    @Test
    void aBradeTableWithItsFiveOptionsSetsUpTheBoard() throws Exception {
        // This table line differs from TABLE in its game fields and makes the table a Bräde table,
        // which the title shows.
        client.send(ME, BOB, SIT, "10 1 alice bob 1 0 5 0 0 1 0 1 0 1 0 1 1 0 0 0");
        JLabel title = get(client.get("gameStatusBar"), "titleLabel");
        assertEquals("Bräde: 5-point, rated", title.getText());
    }

    @Test
    void theTableIsStartedLockedAndLeft() throws Exception {
        sitDown(1);
        // With the updated table line, alice's buttons send play, lock and unlock. Once she is
        // only a watcher, stand sends unwatch instead of stand.
        client.send("12 1 alice bob 1 0 5 0 0 1 1 1 0 0 0 1 0 0 0 0 1");
        client.click("startButton");
        client.expect("play 1");
        client.click("watchAllowToggle");
        client.expect("lock 1");
        client.click("watchAllowToggle");
        client.expect("unlock 1");
        client.click("matchInfoButton");
        GameInfoDialog info = client.get("gameInfoDialog");
        waitFor(info::isVisible, "the game information");
        client.click("standButton");
        client.expect("stand 1");

        client.send("1 alice 1500.0 12 SE - 5 hi 1 0 0 1 1");
        client.click("standButton");
        client.expect("unwatch 1");
    }

    private static Point center(BoardPanel board, int area) {
        // Gives the middle of the hit rectangle that the board layout holds for a point or other
        // area.
        Rectangle r = board.layout.hitRect(area);
        return new Point(r.x + r.width / 2, r.y + r.height / 2);
    }

    @SuppressWarnings("deprecation")
    private void mouse(BoardPanel board, int id, Point at, long when, int clicks) throws Exception {
        // Mouse events are dispatched to the board's animator component, which turns the presses
        // and drags into moves.
        JComponent animator = get(board, "animator");
        edt(() -> animator.dispatchEvent(new MouseEvent(animator, id, when, InputEvent.BUTTON1_MASK, at.x, at.y, clicks, false, MouseEvent.BUTTON1)));
    }

    private void clickPoint(BoardPanel board, int point, long held) throws Exception {
        long now = System.currentTimeMillis();
        // The release is dated the given number of milliseconds after the press.
        mouse(board, MouseEvent.MOUSE_PRESSED, center(board, point), now, 1);
        mouse(board, MouseEvent.MOUSE_RELEASED, center(board, point), now + held, 1);
    }

    private void dragPoint(BoardPanel board, int from, int to) throws Exception {
        long now = System.currentTimeMillis();
        // The press is dated a second before the drag and the release, unlike the 50 ms between
        // the press and release of a click.
        mouse(board, MouseEvent.MOUSE_PRESSED, center(board, from), now - 1000, 1);
        mouse(board, MouseEvent.MOUSE_DRAGGED, center(board, to), now, 1);
        mouse(board, MouseEvent.MOUSE_RELEASED, center(board, to), now, 1);
    }

    private void clickArea(BoardPanel board, int area, int clicks) throws Exception {
        // Sends one press event that carries a click count, which is 2 for the double clicks on
        // the cube areas.
        mouse(board, MouseEvent.MOUSE_PRESSED, center(board, area), System.currentTimeMillis(), clicks);
    }

    @Test
    void thePreferencesReachTheBoard() throws Exception {
        PreferencesDialog dialog = client.get("preferencesDialog");
        edt(dialog::display);
        // One click flips each box. After OK the board has movement help off and the four
        // automatic options on.
        for (String box : new String[] {"movementHelpBox", "forcedMovesBox", "pickupForcedBox", "greedyBox", "pickupGreedyBox"}) {
            AbstractButton check = get(dialog, box);
            edt(check::doClick);
        }
        edt(((AbstractButton) get(dialog, "okButton"))::doClick);

        BoardPanel board = client.get("boardPanel");
        assertFalse((Boolean) get(board, "highlightMode"));
        assertTrue((Boolean) get(board, "autoMoveOwn"));
        assertTrue((Boolean) get(board, "autoFinish"));
        assertTrue((Boolean) get(board, "autoMoveOpp"));
        assertTrue((Boolean) get(board, "forceReject"));
    }

    @Test
    void checkedBoxesAndRadioButtonsAreDrawnUnlikeUncheckedOnes() throws Exception {
        AbstractButton box = get(client.get("preferencesDialog"), "movementHelpBox");
        MatchCreationDialog dialog = client.get("matchCreationDialog");
        // For a check box and a radio button, the default icon painted selected must differ in at
        // least one pixel from the same icon painted unselected.
        for (AbstractButton button : new AbstractButton[] {box, get(dialog, "plakotoButton")}) {
            int[] unchecked = onEdt(() -> paintIcon(button, false));
            assertFalse(Arrays.equals(unchecked, onEdt(() -> paintIcon(button, true))), button.getText());
        }
    }

    private static int[] paintIcon(AbstractButton button, boolean selected) {
        button.setSelected(selected);
        // The image is 13 by 13 pixels with the icon painted from the top left; getRGB reads the
        // pixels row by row.
        BufferedImage image = new BufferedImage(13, 13, BufferedImage.TYPE_INT_RGB);
        ((BasicRadioButtonUI) button.getUI()).getDefaultIcon().paintIcon(button, image.getGraphics(), 0, 0);
        return image.getRGB(0, 0, 13, 13, null, 0, 13);
    }

    @Test
    void theToolbarTogglesAndTheAwayTimer() throws Exception {
        client.send(ADMIN);
        // Each toggle sends its command at once; two clicks on accept send unready and then ready.
        client.click("invisibleToggle");
        client.expect("vanish");
        client.click("acceptToggle");
        client.expect("unready");
        client.click("acceptToggle");
        client.expect("ready");

        // With notify on, arrivals and departures appear in the chat. With public chat off, shouts
        // no longer do.
        client.click("notifyToggle");
        client.send("8 carol 1400.0 3 DK - 5 x 1 0 0 0 0", "9 carol");
        assertTrue(client.chat().contains("carol enters."));
        assertTrue(client.chat().contains("carol leaves."));

        client.click("publicChatToggle");
        client.send("18 x bob not heard");
        assertFalse(client.chat().contains("not heard"));

        Timer away = client.get("awayTimer");
        assertTrue(away.isRunning());
        // The away timer's action is run directly rather than waited for, and it sends away.
        edt(() -> away.getActionListeners()[0].actionPerformed(new java.awt.event.ActionEvent(away, 0, null)));
        client.expect("away");
    }

    @Test
    void theClientStartsTheAppletWay() throws Exception {
        // the applet host of the README's example, run in this JVM
        javax.tools.JavaCompiler compiler = javax.tools.ToolProvider.getSystemJavaCompiler();
        java.nio.file.Path out = java.nio.file.Files.createTempDirectory("applet");
        String classes = Main.class.getProtectionDomain().getCodeSource().getLocation().getPath();
        // Compiles the example against the client's classes into a temporary folder; a result of 0
        // means it compiled.
        assertEquals(0, compiler.run(null, null, null, "-nowarn", "-cp", classes, "-d", out.toString(), "examples/AppletHost.java"));
        client.close();
        try (java.net.ServerSocket server = new java.net.ServerSocket(55555, 5, java.net.InetAddress.getByName("127.0.0.1"))) {
            server.setSoTimeout(15000);
            // Cleared so that the loaded icon checked below can only have come from the applet's
            // own init.
            Main.cancelIcon = null;
            // The loader's parent is the test's class loader, so AppletHost shares the test's Main
            // and BoardGui classes and their static fields.
            Class<?> host = new java.net.URLClassLoader(new java.net.URL[] {out.toUri().toURL()}, getClass().getClassLoader()).loadClass("AppletHost");
            host.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
            assertNotNull(Main.cancelIcon);
            assertEquals(MediaTracker.COMPLETE, Main.cancelIcon.getImageLoadStatus());
            // Returns once the applet's client connects.
            java.net.Socket connection = server.accept();
            client.close();
            connection.close();
        }
    }
}
