/*
 * Builds and drives the main client window for an online board-game lobby: a player list, a chat
 * log, a list of game rooms and a board view, with dialogs shown as internal frames above the
 * frame's content. As a ServerListener subclass it receives server callbacks about players,
 * tables, invitations, dice, moves, cube actions, results and chat, and turns them into table
 * rows, styled chat log lines and button states. Its own listener methods do the reverse, turning
 * clicks, keystrokes and closed dialogs into text commands passed to send. The shared playerInfo
 * record of the logged-in player decides which table's events reach the board, whether the left
 * pane shows the room list or the play panel, and which game buttons are enabled. Each command
 * sent through the overridden send restarts a five-minute timer that reports the player away when
 * it expires.
 */
package board.ui;

import board.Main;
import board.PointPair;
import board.data.GameRecord;
import board.data.LayoutUtil;
import board.data.MatchInfo;
import board.data.PlayerInfo;
import board.data.PlayerInfo2;
import board.data.ServerListener;
import board.d.rules.Pattern;
import board.icons.ThemeLookAndFeel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public final class BoardWindow extends ServerListener implements ActionListener, KeyListener, MouseListener, WindowListener, InternalFrameListener {
	/**
	 * One-shot idle timer. 300000 ms is five minutes. The constructor turns repeats off and send
	 * restarts it on each command. When it fires, actionPerformed sends "away" through super.send,
	 * so the away notice does not restart the countdown itself.
	 */
	private Timer awayTimer = new Timer(300000, this);
	private JFrame frame;
	private JPanel rootPanel;
	/**
	 * The two toolbars take turns in the frame's North slot. The lobby shows mainToolBar,
	 * updatePlayer swaps in gameToolBar once the own player plays or watches, and setReady(false)
	 * or leaving the game swaps mainToolBar back.
	 */
	private JToolBar mainToolBar, gameToolBar;
	/**
	 * The left side of mainSplit holds either gameRoomPanel or playPanel. The instanceof checks in
	 * setReady and updatePlayer read the current left component to tell which view is showing.
	 * rightSplit stacks the player list above the chat panel.
	 */
	private JSplitPane rightSplit, mainSplit;
	private PlayerTable playerTable;
	private JTable opponentTable, watcherTable;
	private GameRoomPanel gameRoomPanel;
	private ImageIcon invitationAltIcon, speechBubbleIcon, joystickIcon, messageIcon;
	/**
	 * Invitations received from other players, in arrival order. addInvitation first drops any
	 * earlier entry with the same sender name, so each sender has one entry here.
	 * openInvitationButton is enabled only while this vector is non-empty.
	 */
	private Vector pendingInvitations;
	private JMenuItem inviteItem, infoItem, watchItem, ignoreItem, friendItem, openInvitationItem, joinItem, declineItem, muteItem, kickItem, chatItem;
	private JMenu invitationMenu;
	/**
	 * Record of the logged-in player. It starts as a fresh PlayerInfo2, is replaced by
	 * showOwnRecord and by updates that carry the own name, and is reset on disconnect. Its table
	 * number and its playing and watching flags gate which server events touch the board and which
	 * game buttons are enabled.
	 */
	private PlayerInfo2 playerInfo;
	private JPopupMenu playerPopup;
	private ProfileViewer profileViewer;
	private ProfileEditor profileEditor;
	private MatchCreationDialog matchCreationDialog;
	private InvitationDialog invitationDialog;
	private GameInfoDialog gameInfoDialog;
	private LoginDialog loginDialog;
	private CreateAccountFrame createAccountFrame;
	private PreferencesDialog preferencesDialog;
	private JPanel playPanel, chatPanel, playersPanel;
	private StatusToolBar chatStatusBar, gameStatusBar, playersStatusBar;
	private JToggleButton chatToggle, publicChatToggle, notifyToggle, watchAllowToggle, connectToggle, invisibleToggle, autoRollToggle, acceptToggle;
	private JButton undoButton, rollButton, pickupButton, doubleButton, resignButton, constructionButton, standButton, matchInfoButton, openInvitationButton, startButton, preferencesButton, createBoardButton;
	private ScoreLabel scoreLabel;
	private ChatLogPane chatLog;
	private HistoryTextField chatInput;
	private BoardPanel boardPanel;
	/**
	 * Open private ChatDialog windows, at most one per opponent, because openChat checks before
	 * adding. Tells and enter or leave events are routed to the dialog whose getOpponent matches
	 * the player name. windowClosing removes a dialog when it is closed.
	 */
	private Vector chatDialogs;
	/**
	 * Scratch reference used only while the constructor defines the chat styles. Each addStyle
	 * result is configured through it and then replaced by the next one.
	 */
	private Style style;

	public BoardWindow() {
		// Without this the timer would fire "away" every five minutes instead of once per idle
		// period.
		this.awayTimer.setRepeats(false);
		this.chatDialogs = new Vector();
		this.pendingInvitations = new Vector();
		this.invitationAltIcon = Main.invitationAltIcon;
		this.speechBubbleIcon = Main.speechBubbleIcon;
		this.joystickIcon = Main.joystickIcon;
		this.messageIcon = Main.messageIcon;
		// The look and feel is installed before any component is built, so every component below
		// picks up the theme. A failure is only printed, and the default look stays in place.
		try {
			UIManager.setLookAndFeel(new ThemeLookAndFeel());
		} catch (UnsupportedLookAndFeelException ex) {
			ex.printStackTrace();
		}
		this.frame = new JFrame("SweBoard");
		this.frame.setSize(1200, 900);
		this.rootPanel = new JPanel();
		this.rootPanel.setSize(1200, 900);
		// Items of the player popup menu. setRequestFocusEnabled(false) stops a mouse click from
		// taking focus, which keeps keyboard focus in the chat input.
		this.inviteItem = new JMenuItem("Invite");
		this.inviteItem.setRequestFocusEnabled(false);
		this.infoItem = new JMenuItem("Info");
		this.infoItem.setRequestFocusEnabled(false);
		this.watchItem = new JMenuItem("Watch");
		this.watchItem.setRequestFocusEnabled(false);
		this.openInvitationItem = new JMenuItem("Open Invitation");
		this.openInvitationItem.setRequestFocusEnabled(false);
		this.joinItem = new JMenuItem("Join");
		this.joinItem.setRequestFocusEnabled(false);
		this.declineItem = new JMenuItem("Decline");
		this.declineItem.setRequestFocusEnabled(false);
		this.ignoreItem = new JMenuItem("Ignore");
		this.ignoreItem.setRequestFocusEnabled(false);
		this.friendItem = new JMenuItem("Friend");
		this.friendItem.setRequestFocusEnabled(false);
		this.muteItem = new JMenuItem("Mute");
		this.muteItem.setRequestFocusEnabled(false);
		this.kickItem = new JMenuItem("Kick");
		this.kickItem.setRequestFocusEnabled(false);
		this.chatItem = new JMenuItem("Chat");
		this.chatItem.setRequestFocusEnabled(false);
		// Every item reports to this window's actionPerformed, which tells the items apart by the
		// event source.
		this.inviteItem.addActionListener(this);
		this.infoItem.addActionListener(this);
		this.watchItem.addActionListener(this);
		this.openInvitationItem.addActionListener(this);
		this.joinItem.addActionListener(this);
		this.declineItem.addActionListener(this);
		this.friendItem.addActionListener(this);
		this.ignoreItem.addActionListener(this);
		this.muteItem.addActionListener(this);
		this.kickItem.addActionListener(this);
		this.chatItem.addActionListener(this);
		// Open, Join and Decline form a submenu. mousePressed enables it only when the selected
		// player has a pending invitation to us.
		this.invitationMenu = new JMenu("Invitation");
		this.invitationMenu.add(this.openInvitationItem);
		this.invitationMenu.add(this.joinItem);
		this.invitationMenu.add(this.declineItem);
		this.playerPopup = new JPopupMenu();
		this.playerPopup.setLightWeightPopupEnabled(true);
		this.playerPopup.add(this.inviteItem);
		this.playerPopup.add(this.infoItem);
		this.playerPopup.add(this.watchItem);
		this.playerPopup.addSeparator();
		this.playerPopup.add(this.chatItem);
		this.playerPopup.addSeparator();
		this.playerPopup.add(this.invitationMenu);
		this.playerPopup.addSeparator();
		this.playerPopup.add(this.friendItem);
		this.playerPopup.add(this.ignoreItem);
		// Dialogs are internal frames placed on the layered pane's modal layer, so they float
		// above the content pane. Most of them register this window as an InternalFrameListener,
		// so internalFrameClosed can read their result after they close.
		this.profileViewer = new ProfileViewer((JComponent) this.frame.getContentPane());
		this.frame.getLayeredPane().add(this.profileViewer, JLayeredPane.MODAL_LAYER);
		this.profileEditor = new ProfileEditor((JComponent) this.frame.getContentPane());
		this.frame.getLayeredPane().add(this.profileEditor, JLayeredPane.MODAL_LAYER);
		// actionPerformed sends the action command of any event whose source is a ProfileEditor.
		this.profileEditor.addProfileListener(this);
		this.matchCreationDialog = new MatchCreationDialog(this.frame.getLayeredPane());
		this.matchCreationDialog.addInternalFrameListener(this);
		this.frame.getLayeredPane().add(this.matchCreationDialog, JLayeredPane.MODAL_LAYER);
		this.invitationDialog = new InvitationDialog((JComponent) this.frame.getContentPane());
		this.invitationDialog.addInternalFrameListener(this);
		this.frame.getLayeredPane().add(this.invitationDialog, JLayeredPane.MODAL_LAYER);
		this.gameInfoDialog = new GameInfoDialog((JComponent) this.frame.getContentPane());
		this.gameInfoDialog.addInternalFrameListener(this);
		this.frame.getLayeredPane().add(this.gameInfoDialog, JLayeredPane.MODAL_LAYER);
		this.loginDialog = new LoginDialog((JComponent) this.frame.getContentPane());
		this.loginDialog.addInternalFrameListener(this);
		this.frame.getLayeredPane().add(this.loginDialog, JLayeredPane.MODAL_LAYER);
		this.createAccountFrame = new CreateAccountFrame((JComponent) this.frame.getContentPane());
		this.createAccountFrame.addInternalFrameListener(this);
		this.frame.getLayeredPane().add(this.createAccountFrame, JLayeredPane.MODAL_LAYER);
		this.preferencesDialog = new PreferencesDialog((JComponent) this.frame.getContentPane());
		this.preferencesDialog.addInternalFrameListener(this);
		this.frame.getLayeredPane().add(this.preferencesDialog, JLayeredPane.MODAL_LAYER);
		// mousePressed reacts only to presses on playerTable, so presses on the chat log run no
		// action even though this listener is registered.
		this.chatLog = new ChatLogPane();
		this.chatLog.addMouseListener(this);
		Color green = new Color(0, 150, 0);
		Color shout = Color.black;
		Color whisper = Color.darkGray;
		Color tell = Color.blue;
		Color act = Color.black;
		Color message = new Color(200, 50, 50);
		Color system = Color.black;
		Color error = Color.red;
		Color myself = Color.darkGray;
		// Centered styles carrying an icon mark the kind of a line. Each chat handler first
		// appends a single space in one of them (invitation, chatpublic, chatmatch or server) and
		// then the text in a colour style.
		this.style = this.chatLog.addStyle("invitation", StyleContext.getDefaultStyleContext().getStyle("default"));
		StyleConstants.setAlignment(this.style, StyleConstants.ALIGN_CENTER);
		StyleConstants.setIcon(this.style, this.invitationAltIcon);
		this.style = this.chatLog.addStyle("chatpublic", StyleContext.getDefaultStyleContext().getStyle("default"));
		StyleConstants.setAlignment(this.style, StyleConstants.ALIGN_CENTER);
		StyleConstants.setIcon(this.style, this.speechBubbleIcon);
		this.style = this.chatLog.addStyle("chatmatch", StyleContext.getDefaultStyleContext().getStyle("default"));
		StyleConstants.setAlignment(this.style, StyleConstants.ALIGN_CENTER);
		StyleConstants.setIcon(this.style, this.joystickIcon);
		// Colour styles for lines from other players. Each one has an "f"-prefixed bold twin
		// below, which the chat handlers choose when playerTable.isFriend reports the sender as a
		// friend.
		this.style = this.chatLog.addStyle("kibitz", StyleContext.getDefaultStyleContext().getStyle("default"));
		StyleConstants.setForeground(this.style, green);
		this.style = this.chatLog.addStyle("shout", StyleContext.getDefaultStyleContext().getStyle("default"));
		StyleConstants.setForeground(this.style, shout);
		this.style = this.chatLog.addStyle("whisper", StyleContext.getDefaultStyleContext().getStyle("default"));
		StyleConstants.setForeground(this.style, whisper);
		StyleConstants.setItalic(this.style, true);
		this.style = this.chatLog.addStyle("tell", StyleContext.getDefaultStyleContext().getStyle("default"));
		StyleConstants.setForeground(this.style, tell);
		this.style = this.chatLog.addStyle("act", StyleContext.getDefaultStyleContext().getStyle("default"));
		StyleConstants.setForeground(this.style, act);
		this.style = this.chatLog.addStyle("message", StyleContext.getDefaultStyleContext().getStyle("default"));
		StyleConstants.setForeground(this.style, message);
		// system (italic) is used by showInfoLine, error (bold red) by showWarning, and admin
		// (bold) by showPrompt, showMessage and showReply.
		this.style = this.chatLog.addStyle("system", StyleContext.getDefaultStyleContext().getStyle("default"));
		StyleConstants.setForeground(this.style, system);
		StyleConstants.setItalic(this.style, true);
		this.style = this.chatLog.addStyle("error", StyleContext.getDefaultStyleContext().getStyle("default"));
		StyleConstants.setForeground(this.style, error);
		StyleConstants.setBold(this.style, true);
		this.style = this.chatLog.addStyle("admin", StyleContext.getDefaultStyleContext().getStyle("default"));
		StyleConstants.setBold(this.style, true);
		this.style = this.chatLog.addStyle("server", StyleContext.getDefaultStyleContext().getStyle("default"));
		StyleConstants.setAlignment(this.style, StyleConstants.ALIGN_CENTER);
		StyleConstants.setIcon(this.style, this.messageIcon);
		// myself colours the echoes of the player's own chat, tells and delivered or saved
		// messages.
		this.style = this.chatLog.addStyle("myself", StyleContext.getDefaultStyleContext().getStyle("default"));
		StyleConstants.setForeground(this.style, myself);
		this.style = this.chatLog.addStyle("fkibitz", StyleContext.getDefaultStyleContext().getStyle("default"));
		StyleConstants.setForeground(this.style, green);
		StyleConstants.setBold(this.style, true);
		this.style = this.chatLog.addStyle("fshout", StyleContext.getDefaultStyleContext().getStyle("default"));
		StyleConstants.setForeground(this.style, shout);
		StyleConstants.setBold(this.style, true);
		this.style = this.chatLog.addStyle("fwhisper", StyleContext.getDefaultStyleContext().getStyle("default"));
		StyleConstants.setForeground(this.style, whisper);
		StyleConstants.setItalic(this.style, true);
		StyleConstants.setBold(this.style, true);
		this.style = this.chatLog.addStyle("ftell", StyleContext.getDefaultStyleContext().getStyle("default"));
		StyleConstants.setForeground(this.style, tell);
		StyleConstants.setBold(this.style, true);
		this.style = this.chatLog.addStyle("fact", StyleContext.getDefaultStyleContext().getStyle("default"));
		StyleConstants.setForeground(this.style, act);
		StyleConstants.setBold(this.style, true);
		// keyPressed sends this field's text on Enter or Alt+S and then clears it.
		this.chatInput = new HistoryTextField();
		this.chatInput.addKeyListener(this);
		this.chatInput.requestFocus();
		// The game buttons all follow one pattern: icon only, no filled content area, no focus
		// painting, and no focus taken on click, so typing stays in the chat input.
		this.undoButton = new JButton(Main.undoIcon);
		this.undoButton.setRolloverIcon(Main.undoIcon);
		this.undoButton.setRolloverEnabled(true);
		this.undoButton.setMargin(new Insets(0, 0, 0, 0));
		this.undoButton.setContentAreaFilled(false);
		this.undoButton.setFocusPainted(false);
		this.undoButton.setFocusPainted(false);
		this.undoButton.addActionListener(this);
		this.undoButton.setRequestFocusEnabled(false);
		this.undoButton.setToolTipText("Undo moves.");
		this.rollButton = new JButton(Main.rollIcon);
		this.rollButton.setRolloverIcon(Main.rollIcon);
		this.rollButton.setRolloverEnabled(true);
		this.rollButton.setMargin(new Insets(0, 0, 0, 0));
		this.rollButton.setContentAreaFilled(false);
		this.rollButton.setFocusPainted(false);
		this.rollButton.addActionListener(this);
		this.rollButton.setRequestFocusEnabled(false);
		this.rollButton.setToolTipText("Roll dice.");
		this.pickupButton = new JButton(Main.pickupIcon);
		this.pickupButton.setRolloverIcon(Main.pickupIcon);
		this.pickupButton.setRolloverEnabled(true);
		this.pickupButton.setMargin(new Insets(0, 0, 0, 0));
		this.pickupButton.setContentAreaFilled(false);
		this.pickupButton.setFocusPainted(false);
		this.pickupButton.addActionListener(this);
		this.pickupButton.setRequestFocusEnabled(false);
		this.pickupButton.setToolTipText("Finish move and pickup dice.");
		this.doubleButton = new JButton(Main.doubleCubeIcon);
		this.doubleButton.setRolloverIcon(Main.doubleCubeIcon);
		this.doubleButton.setRolloverEnabled(true);
		this.doubleButton.setMargin(new Insets(0, 0, 0, 0));
		this.doubleButton.setContentAreaFilled(false);
		this.doubleButton.setFocusPainted(false);
		this.doubleButton.addActionListener(this);
		this.doubleButton.setRequestFocusEnabled(false);
		this.doubleButton.setToolTipText("Double the cube.");
		this.resignButton = new JButton(Main.resignIcon);
		this.resignButton.setRolloverIcon(Main.resignIcon);
		this.resignButton.setRolloverEnabled(true);
		this.resignButton.setMargin(new Insets(0, 0, 0, 0));
		this.resignButton.setContentAreaFilled(false);
		this.resignButton.setFocusPainted(false);
		this.resignButton.addActionListener(this);
		this.resignButton.setRequestFocusEnabled(false);
		this.resignButton.setToolTipText("Resign this game.");
		this.standButton = new JButton(Main.standIcon);
		this.standButton.setRolloverIcon(Main.standIcon);
		this.standButton.setRolloverEnabled(true);
		this.standButton.setMargin(new Insets(0, 0, 0, 0));
		this.standButton.setContentAreaFilled(false);
		this.standButton.setFocusPainted(false);
		this.standButton.addActionListener(this);
		this.standButton.setRequestFocusEnabled(false);
		this.standButton.setToolTipText("Leave this table.");
		this.matchInfoButton = new JButton(Main.tableInfoIcon);
		this.matchInfoButton.setRolloverIcon(Main.tableInfoIcon);
		this.matchInfoButton.setRolloverEnabled(true);
		this.matchInfoButton.setMargin(new Insets(0, 0, 0, 0));
		this.matchInfoButton.setContentAreaFilled(false);
		this.matchInfoButton.setFocusPainted(false);
		this.matchInfoButton.addActionListener(this);
		this.matchInfoButton.setRequestFocusEnabled(false);
		this.matchInfoButton.setToolTipText("Match information.");
		this.startButton = new JButton(Main.startBoardIcon);
		this.startButton.setRolloverIcon(Main.startBoardIcon);
		this.startButton.setRolloverEnabled(true);
		this.startButton.setMargin(new Insets(0, 0, 0, 0));
		this.startButton.setContentAreaFilled(false);
		this.startButton.setFocusPainted(false);
		this.startButton.addActionListener(this);
		this.startButton.setRequestFocusEnabled(false);
		this.startButton.setToolTipText("Start the match.");
		// Auto-roll starts off. onGameWon clears both this toggle and the board's auto-roll after
		// each game won at the shown table.
		this.autoRollToggle = new JToggleButton(Main.autoRollIcon, false);
		this.autoRollToggle.setMargin(new Insets(1, 1, 1, 1));
		this.autoRollToggle.setContentAreaFilled(false);
		this.autoRollToggle.setFocusPainted(false);
		this.autoRollToggle.addActionListener(this);
		this.autoRollToggle.setRequestFocusEnabled(false);
		this.autoRollToggle.setToolTipText("Automatically roll dice.");
		this.preferencesButton = new JButton(Main.preferencesIcon);
		this.preferencesButton.setMargin(new Insets(0, 0, 0, 0));
		this.preferencesButton.setContentAreaFilled(false);
		this.preferencesButton.setFocusPainted(false);
		this.preferencesButton.addActionListener(this);
		this.preferencesButton.setRequestFocusEnabled(false);
		this.preferencesButton.setToolTipText("Preferences for the board.");
		this.preferencesButton.setEnabled(true);
		// Selected means connected. actionPerformed connects when the toggle becomes selected, and
		// sends "exit" then disconnects when it is cleared. setReady writes the server's
		// connection state back onto it.
		this.connectToggle = new JToggleButton(Main.connectIcon, false);
		this.connectToggle.setSelectedIcon(Main.disconnectIcon);
		this.connectToggle.setMargin(new Insets(1, 1, 1, 1));
		this.connectToggle.setContentAreaFilled(false);
		this.connectToggle.setFocusPainted(false);
		this.connectToggle.addActionListener(this);
		this.connectToggle.setRequestFocusEnabled(false);
		this.connectToggle.setToolTipText("Connect or disconnect from server.");
		// Disabled until showOwnRecord enables it after login. setReady(false) disables it again.
		this.createBoardButton = new JButton(Main.createBoardIcon);
		this.createBoardButton.setRolloverIcon(Main.createBoardIcon);
		this.createBoardButton.setRolloverEnabled(true);
		this.createBoardButton.setMargin(new Insets(0, 0, 0, 0));
		this.createBoardButton.setContentAreaFilled(false);
		this.createBoardButton.setFocusPainted(false);
		this.createBoardButton.addActionListener(this);
		this.createBoardButton.setRequestFocusEnabled(false);
		this.createBoardButton.setToolTipText("Create new match.");
		this.createBoardButton.setEnabled(false);
		// Created here but added to mainToolBar only in showOwnRecord, and only for rank 0. A
		// click sends "appear" or "vanish" according to the current player record, not according
		// to the toggle's own state.
		this.invisibleToggle = new JToggleButton(Main.ghostIcon, false);
		this.invisibleToggle.setSelectedIcon(Main.ghostHideIcon);
		this.invisibleToggle.setRolloverIcon(Main.ghostHideIcon);
		this.invisibleToggle.setRolloverSelectedIcon(Main.ghostIcon);
		this.invisibleToggle.setRolloverEnabled(true);
		this.invisibleToggle.setMargin(new Insets(0, 0, 0, 0));
		this.invisibleToggle.setContentAreaFilled(false);
		this.invisibleToggle.setFocusPainted(false);
		this.invisibleToggle.addActionListener(this);
		this.invisibleToggle.setRequestFocusEnabled(false);
		this.invisibleToggle.setToolTipText("Become (in)visible.");
		// Disabled until addInvitation puts something into pendingInvitations.
		this.openInvitationButton = new JButton(Main.openInvitationIcon);
		this.openInvitationButton.setRolloverIcon(Main.openInvitationIcon);
		this.openInvitationButton.setRolloverEnabled(true);
		this.openInvitationButton.setMargin(new Insets(0, 0, 0, 0));
		this.openInvitationButton.setContentAreaFilled(false);
		this.openInvitationButton.setFocusPainted(false);
		this.openInvitationButton.addActionListener(this);
		this.openInvitationButton.setEnabled(false);
		this.openInvitationButton.setRequestFocusEnabled(false);
		this.openInvitationButton.setToolTipText("Open first invitation.");
		this.chatStatusBar = new StatusToolBar("Chat");
		// Chooses where plain chat goes (see toCommand). Selected sends "shout Lounge" and not
		// selected sends a kibitz to the own table. actionPerformed forces it back on whenever the
		// player neither plays nor watches.
		this.chatToggle = new JToggleButton(Main.joystickIcon, false);
		this.chatToggle.setSelectedIcon(Main.speechBubbleIcon);
		this.chatToggle.setRolloverEnabled(false);
		this.chatToggle.setBorderPainted(false);
		this.chatToggle.setMargin(new Insets(0, 0, 0, 0));
		this.chatToggle.setContentAreaFilled(false);
		this.chatToggle.setFocusPainted(false);
		this.chatToggle.addActionListener(this);
		this.chatToggle.setRequestFocusEnabled(false);
		this.chatToggle.setToolTipText("Switch room to chat in.");
		// When selected, onShout drops shouts from others. Echoing an own shout clears it again.
		this.publicChatToggle = new JToggleButton(Main.smallLockIcon, false);
		this.publicChatToggle.setSelectedIcon(Main.smallLockOpenIcon);
		this.publicChatToggle.setRolloverEnabled(false);
		this.publicChatToggle.setBorderPainted(false);
		this.publicChatToggle.setMargin(new Insets(0, 0, 0, 0));
		this.publicChatToggle.setContentAreaFilled(false);
		this.publicChatToggle.setFocusPainted(false);
		this.publicChatToggle.addActionListener(this);
		this.publicChatToggle.setRequestFocusEnabled(false);
		this.publicChatToggle.setToolTipText("Switch listening to public chat.");
		// When selected, onPlayerEnters and onPlayerLeaves write an enter or leave line to the
		// chat log.
		this.notifyToggle = new JToggleButton(Main.ignoreIcon, false);
		this.notifyToggle.setSelectedIcon(Main.friendIcon);
		this.notifyToggle.setRolloverEnabled(false);
		this.notifyToggle.setBorderPainted(false);
		this.notifyToggle.setMargin(new Insets(0, 0, 0, 0));
		this.notifyToggle.setContentAreaFilled(false);
		this.notifyToggle.setFocusPainted(false);
		this.notifyToggle.addActionListener(this);
		this.notifyToggle.setRequestFocusEnabled(false);
		this.notifyToggle.setToolTipText("Switch notifying when people enter and leave.");
		this.chatStatusBar.add(this.notifyToggle);
		this.chatStatusBar.add(this.chatToggle);
		this.chatStatusBar.add(this.publicChatToggle);
		this.playersStatusBar = new StatusToolBar("Players");
		// Starts selected. A click sends "ready" or "unready". showOwnRecord, updatePlayer and
		// onPlayerEnters reset it from the record's isAccepting.
		this.acceptToggle = new JToggleButton(Main.invitationRedIcon, true);
		this.acceptToggle.setSelectedIcon(Main.invitationIcon);
		this.acceptToggle.setRolloverEnabled(false);
		this.acceptToggle.setBorderPainted(false);
		this.acceptToggle.setMargin(new Insets(0, 0, 0, 0));
		this.acceptToggle.setContentAreaFilled(false);
		this.acceptToggle.setFocusPainted(false);
		this.acceptToggle.addActionListener(this);
		this.acceptToggle.setRequestFocusEnabled(false);
		this.acceptToggle.setToolTipText("Switch acceptance of invitations.");
		this.playersStatusBar.add(this.acceptToggle);
		// Grid layout: status bar in row 0, log in row 1 taking all extra space (weights 1.0 and
		// 1.0), and input in row 2. Rows 0 and 1 span two columns, while the input fills only
		// column 0.
		this.chatPanel = new JPanel(new GridBagLayout());
		LayoutUtil.addToGrid(this.chatPanel, this.chatStatusBar, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0D, 0.0D, 0, 0, 0, 0);
		LayoutUtil.addToGrid(this.chatPanel, this.chatLog, 0, 1, 2, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0D, 1.0D, 0, 0, 0, 0);
		LayoutUtil.addToGrid(this.chatPanel, this.chatInput, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0D, 0.0D, 0, 0, 0, 0);
		this.scoreLabel = new ScoreLabel();
		this.scoreLabel.setOpaque(true);
		// The board is given the shared scoreLabel that playPanel also shows above it.
		this.boardPanel = new BoardPanel(this.scoreLabel);
		this.boardPanel.addActionListener(this);
		this.boardPanel.setRequestFocusEnabled(false);
		// The five board options are read from preferencesDialog here and read again in
		// internalFrameClosed when that dialog closes with result 1. This is why preferencesDialog
		// has to be constructed before this point.
		this.boardPanel.setHighlightMode(this.preferencesDialog.isShowMovementHelp());
		this.boardPanel.setAutoMoveOwn(this.preferencesDialog.isForcedMoves());
		this.boardPanel.setAutoFinish(this.preferencesDialog.isPickupAfterForced());
		this.boardPanel.setAutoMoveOpp(this.preferencesDialog.isGreedyBearoff());
		this.boardPanel.setForceReject(this.preferencesDialog.isPickupAfterGreedy());
		this.gameStatusBar = new StatusToolBar("Game");
		// updateTable mirrors game.isLocked onto this toggle. A click sends lock or unlock only
		// while the player is playing.
		this.watchAllowToggle = new JToggleButton(Main.eyeGreenIcon, false);
		this.watchAllowToggle.setSelectedIcon(Main.eyeRedIcon);
		this.watchAllowToggle.setRolloverEnabled(false);
		this.watchAllowToggle.setBorderPainted(false);
		this.watchAllowToggle.setMargin(new Insets(0, 0, 0, 0));
		this.watchAllowToggle.setContentAreaFilled(false);
		this.watchAllowToggle.setFocusPainted(false);
		this.watchAllowToggle.addActionListener(this);
		this.watchAllowToggle.setRequestFocusEnabled(false);
		this.watchAllowToggle.setToolTipText("Switch allowance for watchers.");
		this.constructionButton = new JButton(Main.cthulhuIcon);
		this.constructionButton.setBorderPainted(false);
		this.constructionButton.setMargin(new Insets(0, 0, 0, 0));
		this.constructionButton.setContentAreaFilled(false);
		this.constructionButton.setFocusPainted(false);
		this.constructionButton.addActionListener(this);
		this.constructionButton.setRequestFocusEnabled(false);
		this.constructionButton.setToolTipText("This icon is under construction...");
		this.gameStatusBar.add(this.watchAllowToggle);
		// Play view layout: game status bar at the top, then the score label at natural size with
		// 3 px side insets, then the board filling the rest.
		this.playPanel = new JPanel(new GridBagLayout());
		this.playPanel.setOpaque(true);
		LayoutUtil.addToGrid(this.playPanel, this.gameStatusBar, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0D, 0.0D, 0, 0, 0, 0);
		LayoutUtil.addToGrid(this.playPanel, this.scoreLabel, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0D, 0.0D, 0, 3, 0, 3);
		LayoutUtil.addToGrid(this.playPanel, this.boardPanel, 0, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0D, 1.0D, 0, 3, 0, 3);
		JPanel watchersPanel = new JPanel(new GridBagLayout());
		this.watcherTable = new JTable();
		this.watcherTable.setModel(new RankedTableModel(new Object[]{"Watcher"}));
		this.opponentTable = new JTable();
		this.opponentTable.setModel(new RankedTableModel(new Object[]{"Opponent", "Score", "Turn"}));
		// The mouse listener lets mousePressed open the player popup over this table.
		this.playerTable = new PlayerTable();
		this.playerTable.addMouseListener(this);
		JScrollPane scrollPane;
		(scrollPane = new JScrollPane(this.playerTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER)).setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		this.playersPanel = new JPanel(new GridBagLayout());
		LayoutUtil.addToGrid(this.playersPanel, this.playersStatusBar, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0D, 0.0D, 0, 0, 0, 0);
		LayoutUtil.addToGrid(this.playersPanel, scrollPane, 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0D, 1.0D, 0, 0, 0, 0);
		// Player list on top, chat below. The divider is 6 px wide and starts 250 px from the top.
		// With continuous layout off, the panes are laid out only when a divider drag ends.
		this.rightSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, false, this.playersPanel, this.chatPanel);
		this.rightSplit.setDividerSize(6);
		this.rightSplit.setDividerLocation(250);
		this.mainToolBar = new JToolBar("Main");
		this.mainToolBar.setFloatable(false);
		this.gameToolBar = new JToolBar("Game");
		this.gameToolBar.setFloatable(false);
		this.mainToolBar.add(this.connectToggle);
		this.mainToolBar.add(Box.createHorizontalStrut(5));
		this.mainToolBar.add(this.createBoardButton);
		this.mainToolBar.add(this.openInvitationButton);
		this.mainToolBar.add(Box.createHorizontalStrut(5));
		this.gameToolBar.add(this.undoButton);
		this.gameToolBar.add(this.rollButton);
		this.gameToolBar.add(this.pickupButton);
		this.gameToolBar.add(this.doubleButton);
		this.gameToolBar.add(this.resignButton);
		this.gameToolBar.add(Box.createHorizontalStrut(5));
		this.gameToolBar.add(this.autoRollToggle);
		this.gameToolBar.add(Box.createHorizontalStrut(5));
		this.gameToolBar.add(this.startButton);
		this.gameToolBar.add(this.standButton);
		this.gameToolBar.add(this.matchInfoButton);
		this.gameToolBar.add(this.preferencesButton);
		// A preferred and minimum width of 470 matches the main divider location set just below.
		this.gameRoomPanel = new GameRoomPanel();
		this.gameRoomPanel.addActionListener(this);
		this.gameRoomPanel.setPreferredSize(new Dimension(470, 600));
		this.gameRoomPanel.setMinimumSize(new Dimension(470, 600));
		this.mainSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false, this.gameRoomPanel, this.rightSplit);
		this.mainSplit.setDividerSize(6);
		this.mainSplit.setDividerLocation(470);
		// The content pane uses a BorderLayout: the split pane goes in the center and mainToolBar
		// goes North until a game view replaces it.
		this.frame.getContentPane().add(this.mainSplit, "Center");
		this.frame.getContentPane().add(this.mainToolBar, "North");
		this.frame.setIconImage(Main.cthulhuIcon.getImage());
		// The window listener is registered before setVisible, so windowOpened fires for this
		// frame and starts the first connect.
		this.frame.addWindowListener(this);
		this.frame.setVisible(true);
		// Until showOwnRecord supplies the real record, handlers read this default record.
		this.playerInfo = new PlayerInfo2();
	}

	@Override
	public final void setReady(boolean ready) {
		this.connectToggle.setSelected(ready);
		this.chatToggle.setSelected(true);
		this.publicChatToggle.setSelected(false);
		this.undoButton.setEnabled(false);
		this.rollButton.setEnabled(false);
		this.pickupButton.setEnabled(false);
		this.doubleButton.setEnabled(false);
		this.resignButton.setEnabled(false);
		this.startButton.setEnabled(false);
		if (!ready) {
			this.playerInfo = new PlayerInfo2();
			// The left pane is swapped only if the play panel is currently showing, so an already
			// shown room list is not re-added.
			if (!(this.mainSplit.getLeftComponent() instanceof GameRoomPanel)) {
				this.mainSplit.setLeftComponent(this.gameRoomPanel);
			}
			// The toolbar swap changes a frame that is already displayed, so validate and repaint
			// are needed for the new layout to appear.
			this.frame.getContentPane().remove(this.gameToolBar);
			this.frame.getContentPane().add(this.mainToolBar, "North");
			this.frame.getContentPane().validate();
			this.frame.repaint();
			this.createBoardButton.setEnabled(false);
			this.showWarning("You are disconnected.");
			this.connectToggle.setEnabled(true);
			// The internal message dialog is skipped while the frame is hidden or disposed.
			if (this.frame.isVisible()) {
				JOptionPane.showInternalMessageDialog(this.frame.getContentPane(), "You have been disconnected from the server.", "Warning", JOptionPane.PLAIN_MESSAGE);
			}
			this.connectToggle.setEnabled(true);
		}
	}

	@Override
	public final void setPlayerFlag(String player, boolean blocked) {
		this.playerTable.setBlocked(player, blocked);
	}

	@Override
	public final void addPair(GameRecord pair) {
		this.gameRoomPanel.addPair(pair);
	}

	@Override
	public final void removePair(String player0, String player1) {
		this.gameRoomPanel.removePair(player0, player1);
	}

	@Override
	public final void showOwnRecord(PlayerInfo2 player) {
		this.playerInfo = player;
		this.acceptToggle.setSelected(this.playerInfo.isAccepting());
		if (this.playerInfo.getRank() <= 1) {
			this.playerPopup.add(this.muteItem);
			this.playerPopup.add(this.kickItem);
		}
		if (this.playerInfo.getRank() == 0) {
			this.mainToolBar.add(this.invisibleToggle);
			this.invisibleToggle.setSelected(this.playerInfo.isInvisible());
			this.mainToolBar.revalidate();
		}
		this.playerTable.clearRows();
		this.gameRoomPanel.clear();
		this.playerTable.addPlayer(player);
		this.createBoardButton.setEnabled(true);
		this.awayTimer.start();
	}

	@Override
	public final void addPlayer(PlayerInfo2 player) {
		this.playerTable.addPlayer(player);
	}

	@Override
	public final void updatePlayer(PlayerInfo2 player) {
		if (this.playerTable.findPlayer(player.getName()) != null) {
			if (player.getName().equals(this.playerInfo.getName())) {
				this.playerInfo = player;
				this.acceptToggle.setSelected(this.playerInfo.isAccepting());
				// Entering a game: the play panel replaces the room list and gameToolBar replaces
				// mainToolBar. The move buttons are enabled only when playing, so a watcher sees
				// them disabled.
				if ((this.playerInfo.isPlaying() || this.playerInfo.isWatching()) && this.mainSplit.getLeftComponent() instanceof GameRoomPanel) {
					this.chatToggle.setSelected(false);
					this.mainSplit.setLeftComponent(this.playPanel);
					this.frame.getContentPane().remove(this.mainToolBar);
					this.undoButton.setEnabled(this.playerInfo.isPlaying());
					this.rollButton.setEnabled(this.playerInfo.isPlaying());
					this.pickupButton.setEnabled(this.playerInfo.isPlaying());
					this.doubleButton.setEnabled(this.playerInfo.isPlaying());
					this.resignButton.setEnabled(this.playerInfo.isPlaying());
					this.startButton.setEnabled(this.playerInfo.isPlaying());
					this.frame.getContentPane().add(this.gameToolBar, "North");
					this.frame.getContentPane().validate();
					this.frame.repaint();
				} else if (!this.playerInfo.isPlaying() && !this.playerInfo.isWatching() && !(this.mainSplit.getLeftComponent() instanceof GameRoomPanel)) {
					this.chatToggle.setSelected(true);
					this.mainSplit.setLeftComponent(this.gameRoomPanel);
					this.frame.getContentPane().remove(this.gameToolBar);
					this.frame.getContentPane().add(this.mainToolBar, "North");
					this.frame.getContentPane().validate();
					this.frame.repaint();
				}
			} else if (this.playerTable.findPlayer(player.getName()).getTable() == this.playerInfo.getTable() && player.getTable() != this.playerInfo.getTable() && this.playerTable.findPlayer(player.getName()).isWatching()) {
				this.showInfoLine(player.getName() + " stops watching table " + this.playerInfo.getTable() + ".");
			} else if (this.playerTable.findPlayer(player.getName()).getTable() != this.playerInfo.getTable() && this.playerInfo.getTable() == player.getTable() && player.isWatching()) {
				this.showInfoLine(player.getName() + " starts watching table " + this.playerInfo.getTable() + ".");
			} else if (this.playerTable.findPlayer(player.getName()).getTable() == this.playerInfo.getTable() && player.getTable() != this.playerInfo.getTable() && this.playerTable.findPlayer(player.getName()).isPlaying()) {
				this.showInfoLine(player.getName() + " leaves table " + this.playerInfo.getTable() + ".");
			} else if (this.playerTable.findPlayer(player.getName()).getTable() != this.playerInfo.getTable() && this.playerInfo.getTable() == player.getTable() && player.isPlaying()) {
				// Someone sitting down at the own table also restores a minimized frame and brings
				// it to the front.
				this.showInfoLine(player.getName() + " sits down at table " + this.playerInfo.getTable() + ".");
				this.frame.setState(Frame.NORMAL);
				this.frame.toFront();
			}
			this.playerTable.updatePlayer(player);
		}
	}

	@Override
	public final void onPlayerEnters(PlayerInfo2 player) {
		if (player.getName().equals(this.playerInfo.getName())) {
			this.playerInfo = player;
			this.acceptToggle.setSelected(this.playerInfo.isAccepting());
		}
		this.playerTable.addPlayer(player);
		if (this.notifyToggle.isSelected()) {
			this.showInfoLine(player.getName() + " enters.");
		}
		// Re-enables the private chat window for this player if one is open.
		for (int i = 0; i < this.chatDialogs.size(); ++i) {
			if (((ChatDialog) this.chatDialogs.elementAt(i)).getOpponent().equals(player.getName())) {
				((ChatDialog) this.chatDialogs.elementAt(i)).setEnabled(true);
				break;
			}
		}
	}

	@Override
	public final void onPlayerLeaves(String player) {
		// Names not in the player list are ignored, so no leave line and no dialog change happen
		// for them.
		if (this.playerTable.findPlayer(player) != null) {
			this.playerTable.removePlayer(player);
			if (this.notifyToggle.isSelected()) {
				this.showInfoLine(player + " leaves.");
			}
			for (int i = 0; i < this.chatDialogs.size(); ++i) {
				if (((ChatDialog) this.chatDialogs.elementAt(i)).getOpponent().equals(player)) {
					((ChatDialog) this.chatDialogs.elementAt(i)).setEnabled(false);
					break;
				}
			}
		}
	}

	@Override
	public final void updateTable(MatchInfo game) {
		if (game.getId() == this.playerInfo.getTable()) {
			this.updateMatchView(game);
			this.watchAllowToggle.setSelected(game.isLocked());
			this.undoButton.setEnabled(game.isStarted() && this.playerInfo.isPlaying());
			this.rollButton.setEnabled(game.isStarted() && this.playerInfo.isPlaying());
			this.autoRollToggle.setEnabled(game.isStarted() && this.playerInfo.isPlaying());
			this.pickupButton.setEnabled(game.isStarted() && this.playerInfo.isPlaying());
			this.doubleButton.setEnabled(game.isStarted() && this.playerInfo.isPlaying());
			this.resignButton.setEnabled(game.isStarted() && this.playerInfo.isPlaying());
			this.startButton.setEnabled(!game.isStarted() && this.playerInfo.isPlaying());
		}
		this.gameRoomPanel.updateTable(game);
	}

	@Override
	public final void addTable(MatchInfo game) {
		// For the own table the full game state is loaded into the board first. Unlike
		// updateTable, the lock and auto-roll toggles are left unchanged here.
		if (game.getId() == this.playerInfo.getTable()) {
			this.boardPanel.setGameState(game);
			this.updateMatchView(game);
			this.undoButton.setEnabled(game.isStarted() && this.playerInfo.isPlaying());
			this.rollButton.setEnabled(game.isStarted() && this.playerInfo.isPlaying());
			this.pickupButton.setEnabled(game.isStarted() && this.playerInfo.isPlaying());
			this.doubleButton.setEnabled(game.isStarted() && this.playerInfo.isPlaying());
			this.resignButton.setEnabled(game.isStarted() && this.playerInfo.isPlaying());
			this.startButton.setEnabled(!game.isStarted() && this.playerInfo.isPlaying());
		}
		this.gameRoomPanel.addTable(game);
	}

	@Override
	public final void removeTable(int id) {
		// The board's table id is kept as a string and parsed here. Setting it to "0" detaches the
		// board from a table that no longer exists.
		if (id == Integer.parseInt(this.boardPanel.getTableId())) {
			this.boardPanel.setTableId("0");
		}
		this.gameRoomPanel.removeTable(id);
	}

	@Override
	public final void addInvitation(Pattern invitation) {
		// Removing first replaces any earlier invitation from the same sender instead of queuing a
		// duplicate.
		this.removeInvitation(invitation.getName());
		this.pendingInvitations.add(invitation);
		this.openInvitationButton.setEnabled(!this.pendingInvitations.isEmpty());
		this.chatLog.append(" ", this.chatLog.getStyle("invitation"));
		// Article and unit are built from the invitation. Example: rated, length 7, unit 0 gives
		// "a rated 7-point  match of (default) <game>". Only unit 1 gives "game", and unrated
		// gives "an unrated".
		this.chatLog.append(" " + invitation.getName() + " wants to play a" + (invitation.isRated() ? " rated " : "n unrated ") + invitation.getLength() + "-" + (invitation.getLengthUnit() == 0 || invitation.getLengthUnit() != 1 ? "point" : "game") + "  match of" + (LayoutUtil.isInitialPosition(invitation.getGameType(), invitation.getOptions()) ? " (default) " : " (custom) ") + LayoutUtil.getGameName(invitation.getGameType()) + " with you.\r\n", this.chatLog.getStyle("system"));
		this.playerTable.setInvited(invitation.getName(), true);
		this.openInvitationButton.setEnabled(!this.pendingInvitations.isEmpty());
	}

	@Override
	public final void withdrawInvitation(String name) {
		// Drops the pending entry and the invited mark in the player list, so the Invitation
		// submenu is disabled for this player again.
		this.removeInvitation(name);
		this.chatLog.append(name + " has taken back the invitation.\r\n", this.chatLog.getStyle(""));
		this.playerTable.setInvited(name, false);
	}

	@Override
	public final void showDice(String player, int[] values) {
		this.boardPanel.applyDice(values);
	}

	@Override
	public final void showMove(String player, PointPair[] moves, boolean replay) {
		// Replayed moves and live moves go to separate board methods. Only live moves pass the
		// player name.
		if (replay) {
			this.boardPanel.replayMoves(moves);
		} else {
			this.boardPanel.applyMoves(player, moves);
		}
	}

	@Override
	public final void onDouble(int board, String player) {
		// The log line is written for any table. The board reacts only if it shows that table, and
		// the ids are compared as strings.
		this.showInfoLine(player + " doubles the cube at table " + board + ".");
		if (this.boardPanel.getTableId().equals(String.valueOf(board))) {
			this.boardPanel.nextSubmove();
		}
	}

	@Override
	public final void onTake(int board, String player, int value) {
		this.showInfoLine(player + " takes the cube at " + value + " at table " + board + ".");
		if (this.boardPanel.getTableId().equals(String.valueOf(board))) {
			this.boardPanel.undoLastMove();
		}
	}

	@Override
	public final void onReject(int board, String player) {
		this.showInfoLine(player + " rejects the cube at table " + board + ".");
		if (this.boardPanel.getTableId().equals(String.valueOf(board))) {
			this.boardPanel.resetTurnCount();
		}
	}

	@Override
	public final void onResignOffer(int board, String player, int value, boolean own) {
		// Builds a label from the game type and the offered value. Type 0 gives "normal" for value
		// 1 and "jan" for anything else. Types 1, 2, 3 and 8 give normal, gammon or backgammon for
		// values 1 to 3 and "error" otherwise. Any other type keeps "normal".
		String text = "normal";
		switch (this.boardPanel.getGameType()) {
			case 0:
				switch (value) {
					case 1:
						text = "normal";
						break;
					default:
						text = "jan";
				}
				break;
			case 1:
			case 2:
			case 3:
			case 8:
				switch (value) {
					case 1:
						text = "normal";
						break;
					case 2:
						text = "gammon";
						break;
					case 3:
						text = "backgammon";
						break;
					default:
						text = "error";
				}
		}
		this.showInfoLine(player + " wants to resign " + text + " at table " + board + ".");
		// The prompt appears only when another player makes the offer at the table the user is
		// playing. Option 0 (Yes) sends accept. Any other result, including closing the dialog
		// (-1), sends decline.
		if (!own && this.playerInfo.isPlaying() && this.playerInfo.getTable() == board) {
			Object[] options = new String[]{"Yes", "No"};
			switch (JOptionPane.showOptionDialog(this.frame.getContentPane(), player + " wants to resign " + value + " point(s).\nDo you want to accept?", "Resign", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, "No")) {
				case 0:
					this.send("accept " + board);
					return;
				default:
					this.send("decline " + board);
					return;
			}
		}
	}

	@Override
	public final void onResignAccepted(int board, String player) {
		this.showInfoLine(player + " accepts the resignation at table " + board + ".");
	}

	@Override
	public final void onResignDeclined(int board, String player) {
		this.showInfoLine(player + " declines the resignation at table " + board + " and the game continues.");
	}

	@Override
	public final void onGameWon(int board, String player, int value, int result, int points) {
		// Results at tables other than the one on the board are not shown at all.
		if (board == Integer.parseInt(this.boardPanel.getTableId())) {
			String reason;
			// Maps the server's result code to a reason text, and any code outside 0 to 15 gives
			// "No victory". Example: value 2, result 13 gives "gets 2 points (Gammon)", and value
			// 1 gives "1 point".
			switch (result) {
				case 0:
					reason = "Resign";
					break;
				case 1:
					reason = "Home played";
					break;
				case 2:
					reason = "Single crown";
					break;
				case 3:
					reason = "Double crown";
					break;
				case 4:
					reason = "Staircase";
					break;
				case 5:
					reason = "Tower";
					break;
				case 6:
					reason = "Home played with monk";
					break;
				case 7:
					reason = "Single crown with monk";
					break;
				case 8:
					reason = "Double crown with monk";
					break;
				case 9:
					reason = "Stairs with monk";
					break;
				case 10:
					reason = "Stack with monk";
					break;
				case 11:
					reason = "Jan";
					break;
				case 12:
					reason = "Forced jan";
					break;
				case 13:
					reason = "Gammon";
					break;
				case 14:
					reason = "Backgammon";
					break;
				case 15:
					reason = "Tie";
					break;
				default:
					reason = "No victory";
			}
			this.showInfoLine(player + " wins the game at table " + board + " and gets " + value + " point" + (value == 1 ? "" : "s") + " (" + reason + ").");
			// Auto-roll is switched off after each game, so it has to be turned on again for the
			// next game.
			this.autoRollToggle.setSelected(false);
			this.boardPanel.setAutoRoll(false);
		}
	}

	@Override
	public final void onMatchWon(int board, String player) {
		if (board == Integer.parseInt(this.boardPanel.getTableId())) {
			this.showInfoLine(player + " wins the match at table " + board + ".");
		}
	}

	@Override
	public final void onKibitz(int room, int mode, String player, String text, boolean echo) {
		// Echoes of own kibitzes show the own name and the mode in brackets, in the myself style.
		// Other senders are coloured by friendship. Example line: icon, "4 alice: " and then the
		// text.
		if (echo) {
			this.chatLog.append(" ", this.chatLog.getStyle("chatmatch"));
			this.chatLog.append(room + " " + this.playerInfo.getName() + " [" + mode + "]: ", this.chatLog.getStyle("myself"));
			this.chatLog.append(text + "\n", this.chatLog.getStyle(""));
		} else {
			this.chatLog.append(" ", this.chatLog.getStyle("chatmatch"));
			this.chatLog.append(room + " " + player + ": ", this.playerTable.isFriend(player) ? this.chatLog.getStyle("fkibitz") : this.chatLog.getStyle("kibitz"));
			this.chatLog.append(text + "\n", this.chatLog.getStyle(""));
		}
	}

	@Override
	public final void onWhisper(int room, int mode, String player, String text, boolean echo) {
		if (echo) {
			this.chatLog.append(" ", this.chatLog.getStyle("chatmatch"));
			this.chatLog.append(room + " " + this.playerInfo.getName() + " [" + mode + "]: ", this.chatLog.getStyle("myself"));
			this.chatLog.append(text + "\n", this.chatLog.getStyle("whisper"));
		} else {
			this.chatLog.append(" ", this.chatLog.getStyle("chatmatch"));
			this.chatLog.append(room + " ", this.chatLog.getStyle(""));
			this.chatLog.append(player + ": " + text + "\n", this.playerTable.isFriend(player) ? this.chatLog.getStyle("fwhisper") : this.chatLog.getStyle("whisper"));
		}
	}

	@Override
	public final void onAct(int room, String player, String text, boolean echo) {
		if (echo) {
			this.chatLog.append(" ", this.chatLog.getStyle("chatmatch"));
			this.chatLog.append(room + " " + this.playerInfo.getName(), this.chatLog.getStyle("myself"));
			this.chatLog.append(text + "\n", this.chatLog.getStyle(""));
		} else {
			this.chatLog.append(" ", this.chatLog.getStyle("chatmatch"));
			this.chatLog.append(room + ": " + player, this.playerTable.isFriend(player) ? this.chatLog.getStyle("fact") : this.chatLog.getStyle("act"));
			this.chatLog.append(text + "\n", this.chatLog.getStyle(""));
		}
	}

	@Override
	public final void onShout(int room, String player, String text, boolean echo) {
		if (echo) {
			this.chatLog.append(" ", this.chatLog.getStyle("chatpublic"));
			this.chatLog.append(" " + this.playerInfo.getName() + " [" + room + "]: ", this.chatLog.getStyle("myself"));
			this.chatLog.append(text + "\n", this.chatLog.getStyle(""));
			if (this.publicChatToggle.isSelected()) {
				this.publicChatToggle.setSelected(false);
			}
		} else if (!this.publicChatToggle.isSelected()) {
			this.chatLog.append(" ", this.chatLog.getStyle("chatpublic"));
			this.chatLog.append(" " + player + ": ", this.playerTable.isFriend(player) ? this.chatLog.getStyle("fshout") : this.chatLog.getStyle("shout"));
			this.chatLog.append(text + "\n", this.chatLog.getStyle(""));
		}
	}

	@Override
	public final void onTellSent(String player, String text) {
		this.chatLog.append(this.playerInfo.getName() + " tell " + player + ": ", this.chatLog.getStyle("myself"));
		this.chatLog.append(text + "\n", this.chatLog.getStyle(""));
		for (int i = 0; i < this.chatDialogs.size(); ++i) {
			if (((ChatDialog) this.chatDialogs.elementAt(i)).getOpponent().equals(player)) {
				((ChatDialog) this.chatDialogs.elementAt(i)).appendMessage(this.playerInfo.getName(), text);
				break;
			}
		}
	}

	@Override
	public final void onTell(String player, String text) {
		this.chatLog.append(player + ": ", this.playerTable.isFriend(player) ? this.chatLog.getStyle("ftell") : this.chatLog.getStyle("tell"));
		this.chatLog.append(text + "\n", this.chatLog.getStyle(""));
		for (int i = 0; i < this.chatDialogs.size(); ++i) {
			if (((ChatDialog) this.chatDialogs.elementAt(i)).getOpponent().equals(player)) {
				((ChatDialog) this.chatDialogs.elementAt(i)).appendMessage(player, text);
				break;
			}
		}
	}

	@Override
	public final void onMessageDelivered(String player, String text) {
		this.chatLog.append("Message delivered to " + player + ": ", this.chatLog.getStyle("myself"));
		this.chatLog.append(text + "\n", this.chatLog.getStyle(""));
	}

	@Override
	public final void onMessageSaved(String player, String text) {
		this.chatLog.append("Message saved for " + player + ": ", this.chatLog.getStyle("myself"));
		this.chatLog.append(text + "\n", this.chatLog.getStyle(""));
	}

	@Override
	public final void showTimedMessage(String player, Date date, String text) {
		// The date is printed with Date.toString, in the JVM's default time zone.
		this.chatLog.append("Message from " + player + " [" + date.toString() + "]: ", this.chatLog.getStyle("message"));
		this.chatLog.append(text + "\n", this.chatLog.getStyle(""));
	}

	@Override
	public final void onMessageFrom(String player, String text) {
		this.chatLog.append("Message from " + player + ": ", this.chatLog.getStyle("message"));
		this.chatLog.append(text + "\n", this.chatLog.getStyle(""));
	}

	@Override
	public final void onTurnState(String id, String state) {
		StringTokenizer tokenizer = new StringTokenizer(state, "|", false);
		String white = tokenizer.nextToken();
		String black = tokenizer.nextToken();
		String blackStats = tokenizer.nextToken();
		String whiteStats = tokenizer.nextToken();
		String outcome = tokenizer.nextToken();
		int doubles = Integer.parseInt(tokenizer.nextToken());
		int cube = Integer.parseInt(tokenizer.nextToken());
		// countTokens here counts only the tokens left after the seven fields above, so the array
		// holds exactly the dice.
		int[] dice = new int[tokenizer.countTokens()];
		for (int i = 0; tokenizer.hasMoreTokens(); ++i) {
			dice[i] = Integer.parseInt(tokenizer.nextToken());
		}
		// turn is -1 when the user plays black, 1 when white, and 0 for a watcher.
		int turn = 0;
		if (this.playerInfo.getName().equals(black)) {
			turn = -1;
		} else if (this.playerInfo.getName().equals(white)) {
			turn = 1;
		}
		this.boardPanel.queueMove(id, white, black, turn, dice, doubles, cube);
		this.updateMatchView(this.gameRoomPanel.getTable(Integer.parseInt(id)));
		// The sign of doubles tells which side is meant. A negative value seen by white is treated
		// as black's resignation offer of -doubles points, and a positive value seen by black as
		// white's. It is routed through onResignOffer with own=false, which prompts only if the
		// user plays at that table.
		if (doubles != 0) {
			if (this.playerInfo.getName().equals(white) && doubles < 0) {
				this.onResignOffer(Integer.parseInt(id), black, -doubles, false);
			} else if (this.playerInfo.getName().equals(black) && doubles > 0) {
				this.onResignOffer(Integer.parseInt(id), white, doubles, false);
			}
		}
	}

	@Override
	public final void showLogin() {
		this.loginDialog.display();
	}

	@Override
	public final void showEnd() {
		this.send("0.03");
	}

	@Override
	public final void showInfoLine(String text) {
		this.chatLog.append(text + "\r\n", this.chatLog.getStyle("system"));
	}

	@Override
	public final void showWarning(String text) {
		this.chatLog.append(text + "\r\n", this.chatLog.getStyle("error"));
	}

	@Override
	public final void showPrompt(String text) {
		this.chatLog.append(text + "\r\n", this.chatLog.getStyle("admin"));
	}

	@Override
	public final void showMessage(String text) {
		this.chatLog.append(" ", this.chatLog.getStyle("server"));
		this.chatLog.append(" " + text + "\r\n", this.chatLog.getStyle("admin"));
	}

	@Override
	public final void showReply(String text) {
		this.chatLog.append(" ", this.chatLog.getStyle("server"));
		this.chatLog.append(" " + text + "\r\n", this.chatLog.getStyle("admin"));
	}

	@Override
	public final void showPlayerInfo(String playerName, PlayerInfo player) {
		// The name is compared case-insensitively, so the user's own profile opens in the editor.
		// Other profiles open in the viewer, with the flag true for rank 0 players.
		if (this.playerInfo.getName().equalsIgnoreCase(playerName)) {
			this.profileEditor.showProfile(playerName, player);
		} else if (this.playerInfo.getRank() == 0) {
			this.profileViewer.showProfile(playerName, player, true);
		} else {
			this.profileViewer.showProfile(playerName, player, false);
		}
	}

	@Override
	public final void send(String text) {
		// The command goes out first and then the idle countdown restarts. For admin records each
		// command is followed by an extra "back".
		super.send(text);
		this.awayTimer.restart();
		if (this.playerInfo.isAdmin()) {
			super.send("back");
		}
	}

	private String toCommand(String text) {
		// Turns chat input into a server command. A leading "/" sends the rest raw. Table 0 shouts
		// to the lounge. A positive table shouts or kibitzes according to chatToggle. A negative
		// table sends the text unchanged. Example: at table 4 with the toggle off, "hi" becomes
		// "kibitz 4 hi".
		String command;
		if (text.startsWith("/")) {
			command = text.substring(1);
		} else if (this.playerInfo.getTable() == 0) {
			command = "shout Lounge " + text;
		} else if (this.playerInfo.getTable() > 0) {
			if (this.chatToggle.isSelected()) {
				command = "shout Lounge " + text;
			} else {
				command = "kibitz " + this.playerInfo.getTable() + " " + text;
			}
		} else {
			command = text;
		}
		return command;
	}

	private Pattern findInvitation(String player) {
		// Returns the first pending invitation from this sender, or null when there is none.
		for (int i = 0; i < this.pendingInvitations.size(); ++i) {
			if (((Pattern) this.pendingInvitations.elementAt(i)).getName().equals(player)) {
				return (Pattern) this.pendingInvitations.elementAt(i);
			}
		}
		return null;
	}

	private void acceptInvitation(String player) {
		// Joining and refusing both need a visible player. Otherwise only a warning is logged and
		// the invitation stays pending.
		if (!this.playerInfo.isInvisible()) {
			this.send("join " + player);
			this.playerTable.setInvited(player, false);
			this.removeInvitation(player);
		} else {
			this.showWarning("You must be visible to play a game.");
		}
	}

	private void declineInvitation(String player) {
		if (!this.playerInfo.isInvisible()) {
			this.send("refuse " + player);
			this.playerTable.setInvited(player, false);
			this.removeInvitation(player);
		} else {
			this.showWarning("You must be visible to play a game.");
		}
	}

	private void removeInvitation(String player) {
		// Removes matching entries by sender name and then refreshes the open-invitation button
		// from what is left.
		for (int i = 0; i < this.pendingInvitations.size(); ++i) {
			if (((Pattern) this.pendingInvitations.elementAt(i)).getName().equals(player)) {
				this.pendingInvitations.removeElementAt(i);
			}
		}
		this.openInvitationButton.setEnabled(!this.pendingInvitations.isEmpty());
	}

	private void openChat(String player) {
		// Returns early if a dialog for this opponent exists. A new dialog is appended last, so
		// size()-1 addresses it for listener registration.
		for (int i = 0; i < this.chatDialogs.size(); ++i) {
			if (((ChatDialog) this.chatDialogs.elementAt(i)).getOpponent().equals(player)) {
				return;
			}
		}
		this.chatDialogs.addElement(new ChatDialog(this.frame, player));
		((ChatDialog) this.chatDialogs.elementAt(this.chatDialogs.size() - 1)).addActionListener(this);
		((ChatDialog) this.chatDialogs.elementAt(this.chatDialogs.size() - 1)).addWindowListener(this);
	}

	private void updateMatchView(MatchInfo game) {
		// A null game leaves the view as it is. The score label's flag is true unless the user is
		// black. Example title: "<game>: 5-point, rated". A match length of 0 gives "money game".
		if (game != null) {
			this.scoreLabel.setMatch(game, !this.playerInfo.getName().equals(game.getBlackName()));
			this.gameStatusBar.setTitle(LayoutUtil.getGameName(game.getGameType()) + ": " + (game.getMatchLength() != 0 ? game.getMatchLength() + "-" + (game.getLengthUnit() == 0 || game.getLengthUnit() != 1 ? "point, " : "game, ") + (game.isRated() ? "rated" : "unrated") : "money game"));
		}
	}

	@Override
	public final void mousePressed(MouseEvent event) {
		// Any press on the player list, not only a popup trigger, opens the menu. Watch needs the
		// selected player at a positive table, and Invite needs the player to accept invitations
		// and not be playing.
		if (event.getSource().equals(this.playerTable)) {
			this.watchItem.setEnabled(this.playerTable.getSelectedPlayer().getTable() > 0);
			this.invitationMenu.setEnabled(this.playerTable.isSelectedInvited());
			this.inviteItem.setEnabled(this.playerTable.getSelectedPlayer().isAccepting() && !this.playerTable.getSelectedPlayer().isPlaying());
			this.playerPopup.show(this.playerTable, event.getPoint().x, event.getPoint().y);
		}
	}

	@Override
	public final void mouseReleased(MouseEvent event) {
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
	}

	@Override
	public final void mouseEntered(MouseEvent event) {
	}

	@Override
	public final void mouseExited(MouseEvent event) {
	}

	@Override
	public final void keyPressed(KeyEvent event) {
		// Alt+S and Enter both send the non-empty input through toCommand and then clear it. Empty
		// input is ignored.
		if (event.getSource().equals(this.chatInput) && event.getKeyCode() == KeyEvent.VK_S && event.isAltDown() && !this.chatInput.getText().equals("")) {
			this.send(this.toCommand(this.chatInput.getText()));
			this.chatInput.setText("");
		} else if (event.getSource().equals(this.chatInput) && event.getKeyCode() == KeyEvent.VK_ENTER && !this.chatInput.getText().equals("")) {
			this.send(this.toCommand(this.chatInput.getText()));
			this.chatInput.setText("");
		}
	}

	@Override
	public final void keyReleased(KeyEvent event) {
	}

	@Override
	public final void keyTyped(KeyEvent event) {
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// The idle timer shares this listener, so it is checked first. super.send skips the timer
		// restart and the admin "back".
		if (event.getSource().equals(this.awayTimer)) {
			super.send("away");
		} else {
			if (event.getSource().equals(this.connectToggle)) {
				// The toggle's state has already flipped when this runs, so selected means the
				// user just asked to connect.
				if (this.connectToggle.isSelected()) {
					this.connect("game-server.example", 55555);
				} else {
					this.send("exit");
					this.disconnect();
				}
			} else if (event.getSource().equals(this.createBoardButton)) {
				this.matchCreationDialog.showNewMatch();
				this.matchCreationDialog.toFront();
			} else if (event.getSource().equals(this.openInvitationButton)) {
				if (!this.pendingInvitations.isEmpty()) {
					this.playerTable.findPlayer(((Pattern) this.pendingInvitations.firstElement()).getName());
					this.invitationDialog.showInvitation((Pattern) this.pendingInvitations.firstElement());
				}
			} else if (event.getSource().equals(this.invisibleToggle)) {
				// The command follows the stored record, not the toggle. showOwnRecord sets the
				// toggle from that record.
				this.send(this.playerInfo.isInvisible() ? "appear" : "vanish");
			} else if (event.getSource().equals(this.undoButton)) {
				// The partial local move is cancelled and the board state is requested again from
				// the server.
				this.boardPanel.cancelMove();
				this.send("board " + this.playerInfo.getTable());
			} else if (event.getSource().equals(this.rollButton)) {
				this.send("roll " + this.boardPanel.getTableId());
			} else if (event.getSource().equals(this.autoRollToggle)) {
				this.boardPanel.setAutoRoll(this.autoRollToggle.isSelected());
			} else if (event.getSource().equals(this.pickupButton)) {
				// Joins the board's pending moves into one command. Example: at table 5 with two
				// moves, the text is "move 5 <m1> <m2>", using each PointPair's toString.
				PointPair[] moves = this.boardPanel.getMoves();
				String command = "move " + this.playerInfo.getTable();
				for (int i = 0; i < moves.length; ++i) {
					command = command + " " + moves[i];
				}
				this.send(command);
			} else if (event.getSource().equals(this.doubleButton)) {
				this.send("double " + this.boardPanel.getTableId());
			} else if (event.getSource().equals(null)) {
				this.send("reject " + this.boardPanel.getTableId());
			} else if (event.getSource().equals(null)) {
				this.send("take " + this.boardPanel.getTableId());
			} else if (event.getSource().equals(this.resignButton)) {
				Object[] options;
				// Resign choices depend on the game type, and index 0 is always "None". Type 0
				// offers Jan, while types 1, 2, 3 and 8 offer Gammon and Backgammon.
				switch (this.boardPanel.getGameType()) {
					case 0:
						options = new Object[]{"None", "Normal", "Jan"};
						break;
					case 1:
					case 2:
					case 3:
					case 8:
						options = new Object[]{"None", "Normal", "Gammon", "Backgammon"};
						break;
					default:
						options = new Object[]{"None", "Normal"};
				}
				int i;
				// Only indexes above 0 send, which skips both "None" and closing the dialog (-1).
				// For type 0, choosing Jan (index 2) sends the board's getCount(11) in place of
				// the index. Otherwise the index is sent, for example 3 for Backgammon.
				if ((i = JOptionPane.showInternalOptionDialog(this.frame.getContentPane(), "How do you want to resign?", "Resign", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, "None")) > 0) {
					if (this.boardPanel.getGameType() == 0 && i == 2) {
						this.send("resign " + this.playerInfo.getTable() + " " + this.boardPanel.getCount(11));
					} else {
						this.send("resign " + this.playerInfo.getTable() + " " + i);
					}
				}
			} else if (event.getSource().equals(this.matchInfoButton)) {
				this.gameInfoDialog.showState(this.gameRoomPanel.getTable(this.playerInfo.getTable()));
				this.gameInfoDialog.toFront();
			} else if (event.getSource().equals(this.preferencesButton)) {
				this.preferencesDialog.display();
			} else if (event.getSource().equals(this.startButton)) {
				this.send("play " + this.playerInfo.getTable());
			} else if (event.getSource().equals(this.standButton)) {
				if (this.playerInfo.isPlaying()) {
					this.send("stand " + this.playerInfo.getTable());
				} else if (this.playerInfo.isWatching()) {
					this.send("unwatch " + this.playerInfo.getTable());
				}
			} else if (event.getSource().equals(this.watchAllowToggle)) {
				// Swing has already flipped the toggle on click. A non-player's click is reverted
				// so the toggle keeps showing the table's lock state.
				if (this.playerInfo.isPlaying()) {
					this.send((this.watchAllowToggle.isSelected() ? "lock " : "unlock ") + this.playerInfo.getTable());
				} else {
					this.watchAllowToggle.setSelected(!this.watchAllowToggle.isSelected());
				}
			} else if (event.getSource().equals(this.chatToggle)) {
				// The toggle can only be cleared while the user plays or watches. Outside a game
				// the click is undone and chat stays in the lounge.
				this.chatToggle.setSelected(this.chatToggle.isSelected() || !this.playerInfo.isPlaying() && !this.playerInfo.isWatching());
			} else if (event.getSource().equals(this.acceptToggle)) {
				this.send(this.acceptToggle.isSelected() ? "ready" : "unready");
			} else if (event.getSource().equals(this.inviteItem)) {
				this.matchCreationDialog.showInvite(this.playerTable.getSelectedPlayer());
				this.matchCreationDialog.toFront();
			} else if (event.getSource().equals(this.infoItem)) {
				this.send("finger " + this.playerTable.getSelectedPlayer().getName());
			} else if (event.getSource().equals(this.watchItem)) {
				this.send("watch " + this.playerTable.getSelectedPlayer().getTable());
			} else if (event.getSource().equals(this.openInvitationItem)) {
				this.playerTable.getSelectedPlayer();
				// Opens the dialog with the selected player's pending invitation, found by name
				// through findInvitation.
				this.invitationDialog.showInvitation(this.findInvitation(this.playerTable.getSelectedPlayer().getName()));
			} else if (event.getSource().equals(this.joinItem)) {
				this.acceptInvitation(this.playerTable.getSelectedPlayer().getName());
			} else if (event.getSource().equals(this.declineItem)) {
				this.declineInvitation(this.playerTable.getSelectedPlayer().getName());
			} else if (event.getSource().equals(this.friendItem)) {
				this.playerTable.toggleFriend(this.playerTable.getSelectedPlayer().getName());
			} else if (event.getSource().equals(this.ignoreItem)) {
				// The player list's blocked flag decides whether this click sends ignore or
				// unignore.
				if (this.playerTable.isBlocked(this.playerTable.getSelectedPlayer().getName())) {
					this.send("unignore " + this.playerTable.getSelectedPlayer().getName());
				} else {
					this.send("ignore " + this.playerTable.getSelectedPlayer().getName());
				}
			} else if (event.getSource().equals(this.muteItem)) {
				this.send("mute " + this.playerTable.getSelectedPlayer().getName());
			} else if (event.getSource().equals(this.kickItem)) {
				// The kick item sends a ban command with a fixed argument of 1.
				this.send("ban " + this.playerTable.getSelectedPlayer().getName() + " " + 1);
			} else if (event.getSource().equals(this.chatItem)) {
				this.openChat(this.playerTable.getSelectedPlayer().getName());
			} else if (event.getSource().equals(this.boardPanel)) {
				this.send(event.getActionCommand());
			} else if (event.getSource() instanceof MatchPanel) {
				// Event id 3003 opens the info dialog for the table whose id is in the action
				// command. Any other id sends the command.
				switch (event.getID()) {
					case 3003:
						this.gameInfoDialog.showState(this.gameRoomPanel.getTable(Integer.parseInt(event.getActionCommand())));
						break;
					default:
						this.send(event.getActionCommand());
						break;
				}
			} else if (event.getSource() instanceof MatchPanel2) {
				if (event.getID() == 3000) {
					this.send(event.getActionCommand());
				}
			} else {
				// Chat dialogs and the profile editor also hand over finished command text.
				if (event.getSource() instanceof ChatDialog) {
					this.send(event.getActionCommand());
					return;
				}
				if (event.getSource() instanceof ProfileEditor) {
					this.send(event.getActionCommand());
				}
			}
		}
	}

	@Override
	public final void internalFrameClosing(InternalFrameEvent event) {
	}

	@Override
	public final void internalFrameClosed(InternalFrameEvent frame) {
		if (frame.getSource().equals(this.matchCreationDialog)) {
			// Only result 1 sends anything. An empty invitee name sends an open "seek", and
			// otherwise an "invite" goes to the named player with the same match command.
			switch (this.matchCreationDialog.getResult()) {
				case 1:
					if (this.matchCreationDialog.getInviteeName().equals("")) {
						this.send("seek " + this.matchCreationDialog.getMatchCommand());
						break;
					}
					this.send("invite " + this.matchCreationDialog.getInviteeName() + " " + this.matchCreationDialog.getMatchCommand());
			}
			this.chatInput.requestFocus();
		} else if (frame.getSource().equals(this.invitationDialog)) {
			// choice 1 accepts and choice 2 declines the invitation from invitedBy. Any other
			// choice leaves it pending.
			switch (this.invitationDialog.choice) {
				case 1:
					this.acceptInvitation(this.invitationDialog.invitedBy);
					break;
				case 2:
					this.declineInvitation(this.invitationDialog.invitedBy);
			}
			this.chatInput.requestFocus();
		} else {
			if (frame.getSource().equals(this.loginDialog)) {
				// Result 0 disconnects and 2 opens account creation, and both return without
				// moving focus. Result 1 sends the login command. Any other result does nothing.
				switch (this.loginDialog.getResult()) {
					case 0:
						this.disconnect();
						return;
					case 1:
						this.send("login " + this.loginDialog.getUsername() + " " + this.loginDialog.getPassword());
						break;
					case 2:
						this.createAccountFrame.showDialog();
						return;
					default:
						return;
				}
			} else if (frame.getSource().equals(this.createAccountFrame)) {
				// Result 0 disconnects and 1 sends the create command. Unlike login, focus returns
				// to the chat input in every case.
				switch (this.createAccountFrame.getResult()) {
					case 0:
						this.disconnect();
						break;
					case 1:
						this.send("create " + this.createAccountFrame.getUsername() + " " + this.createAccountFrame.getPasswordText());
				}
			} else if (frame.getSource().equals(this.preferencesDialog)) {
				// Result 1 applies the dialog's five settings to the board, the same ones the
				// constructor applied at start.
				switch (this.preferencesDialog.getResult()) {
					case 1:
						this.boardPanel.setAutoMoveOwn(this.preferencesDialog.isForcedMoves());
						this.boardPanel.setHighlightMode(this.preferencesDialog.isShowMovementHelp());
						this.boardPanel.setAutoFinish(this.preferencesDialog.isPickupAfterForced());
						this.boardPanel.setAutoMoveOpp(this.preferencesDialog.isGreedyBearoff());
						this.boardPanel.setForceReject(this.preferencesDialog.isPickupAfterGreedy());
				}
			} else {
				// Closing any other internal frame, such as the game info or profile dialogs,
				// leaves focus unchanged.
				return;
			}
			this.chatInput.requestFocus();
		}
	}

	@Override
	public final void internalFrameIconified(InternalFrameEvent event) {
	}

	@Override
	public final void internalFrameDeiconified(InternalFrameEvent event) {
	}

	@Override
	public final void internalFrameActivated(InternalFrameEvent event) {
	}

	@Override
	public final void internalFrameDeactivated(InternalFrameEvent event) {
	}

	@Override
	public final void internalFrameOpened(InternalFrameEvent event) {
	}

	@Override
	public final void windowClosing(WindowEvent event) {
		// Closing the main window sends "exit" before disposing the frame.
		if (event.getSource().equals(this.frame)) {
			this.send("exit");
			this.frame.dispose();
		} else if (event.getSource() instanceof ChatDialog) {
			// A closed chat dialog is matched by component name, and its entry is dropped so
			// openChat can create a new dialog for that opponent later.
			for (int i = 0; i < this.chatDialogs.size(); ++i) {
				if (((ChatDialog) event.getSource()).getName().equals(((ChatDialog) this.chatDialogs.elementAt(i)).getName())) {
					this.chatDialogs.removeElementAt(i);
					break;
				}
			}
		}
	}

	@Override
	public final void windowClosed(WindowEvent event) {
	}

	@Override
	public final void windowActivated(WindowEvent event) {
	}

	@Override
	public final void windowDeactivated(WindowEvent event) {
	}

	@Override
	public final void windowIconified(WindowEvent event) {
	}

	@Override
	public final void windowDeiconified(WindowEvent event) {
	}

	@Override
	public final void windowOpened(WindowEvent event) {
		// Opening the main frame starts the first connection. The connect toggle is not changed
		// here, because setReady is what updates it.
		if (event.getSource().equals(this.frame)) {
			connect("game-server.example", 55555);
		}
	}
}
