/*
 * Keeps the program's images as public static ImageIcon fields and fills them from one of two
 * sources before the board window is built. loadImages resolves each relative path against an
 * applet's code base, while loadResourceImages looks up the same paths on the classpath through
 * the system class loader. Both entry points, main for a desktop launch and init for an applet
 * launch, run a loader first and only then construct a BoardWindow, so the fields are assigned
 * before that constructor runs. Until a loader has run, each icon field is null. The two loaders
 * must be kept in step: a field assigned in only one of them stays null under the other launch
 * mode.
 */
package board;

import board.ui.BoardWindow;

import javax.swing.ImageIcon;
import javax.swing.JApplet;

/**
 * Extends JApplet so this class can itself be the applet entry, in which case init is called. The
 * fields and loaders are static, so BoardGui calls them directly and every caller sees the same
 * icons.
 */
public class Main extends JApplet {

    /**
     * Icons read from the board/gui/icon directory. Each field is null until a loader assigns it,
     * and running a loader again replaces it with a new ImageIcon. Being public and non-final, any
     * code can also reassign these fields.
     */
    public static ImageIcon cancelIcon;
    public static ImageIcon cthulhuIcon;
    public static ImageIcon connectIcon;
    public static ImageIcon disconnectIcon;
    public static ImageIcon createBoardIcon;
    public static ImageIcon openInvitationIcon;
    public static ImageIcon ghostIcon;
    public static ImageIcon ghostHideIcon;
    public static ImageIcon undoIcon;
    public static ImageIcon rollIcon;
    public static ImageIcon pickupIcon;
    public static ImageIcon doubleCubeIcon;
    public static ImageIcon resignIcon;
    public static ImageIcon standIcon;
    public static ImageIcon aboutIcon;
    public static ImageIcon preferencesIcon;
    public static ImageIcon startBoardIcon;
    public static ImageIcon autoRollIcon;
    public static ImageIcon smallLockIcon;
    public static ImageIcon smallLockOpenIcon;
    public static ImageIcon eyeGreenIcon;
    public static ImageIcon eyeRedIcon;
    public static ImageIcon friendIcon;
    public static ImageIcon ignoreIcon;
    public static ImageIcon speechBubbleIcon;
    public static ImageIcon joystickIcon;

    /**
     * Also read from board/gui/icon; invitationIcon shares its file, invitation.png, with
     * invitationAltIcon below.
     */
    public static ImageIcon invitationIcon;
    public static ImageIcon invitationRedIcon;
    public static ImageIcon messageIcon;

    /**
     * The Alt-named fields reuse the files of their plain counterparts (invitation, eyegreen,
     * eyered, joystick, friend, ignore), but each loader builds a separate ImageIcon for them, so
     * replacing one of those files changes both fields at once.
     */
    public static ImageIcon invitationAltIcon;
    public static ImageIcon goldStarIcon;
    public static ImageIcon silverStarIcon;
    public static ImageIcon friendAltIcon;
    public static ImageIcon ignoreAltIcon;
    public static ImageIcon emptyTableIcon;
    public static ImageIcon boardBackgroundIcon;
    public static ImageIcon backgammonBackgroundIcon;
    public static ImageIcon variantBackgroundIcon;
    public static ImageIcon sitDownIcon;
    public static ImageIcon watchTableIcon;
    public static ImageIcon tableInfoIcon;
    public static ImageIcon eyeGreenAltIcon;
    public static ImageIcon eyeRedAltIcon;
    public static ImageIcon joystickAltIcon;
    public static ImageIcon invisibleIcon;
    public static ImageIcon awayIcon;
    public static ImageIcon acceptingIcon;
    public static ImageIcon unacceptingIcon;

    /**
     * Read from board/gui/icon, although it is declared apart from the other icon fields.
     */
    public static ImageIcon scorePanelIcon;

    /**
     * Piece and background images from board/gui/marble. The first five are GIF files and
     * goldCheckerIcon is a PNG, so a replacement file must keep the extension that both loaders
     * name.
     */
    public static ImageIcon marbleBackgroundIcon;
    public static ImageIcon playerPieceIcon;
    public static ImageIcon opponentPieceIcon;
    public static ImageIcon playerPieceHomeIcon;
    public static ImageIcon opponentPieceHomeIcon;
    public static ImageIcon goldCheckerIcon;

    /**
     * One icon per die face, 1 through 6, for each side, plus one diceroll image per side,
     * fourteen fields in all, each a GIF from board/gui/marble.
     */
    public static ImageIcon playerDie1Icon;
    public static ImageIcon playerDie2Icon;
    public static ImageIcon playerDie3Icon;
    public static ImageIcon playerDie4Icon;
    public static ImageIcon playerDie5Icon;
    public static ImageIcon playerDie6Icon;
    public static ImageIcon playerDiceRollIcon;
    public static ImageIcon opponentDie1Icon;
    public static ImageIcon opponentDie2Icon;
    public static ImageIcon opponentDie3Icon;
    public static ImageIcon opponentDie4Icon;
    public static ImageIcon opponentDie5Icon;
    public static ImageIcon opponentDie6Icon;
    public static ImageIcon opponentDiceRollIcon;

    /**
     * Cube icons for the values 1, 2, 4, 8, 16, 32 and 64, each twice the one before. No field
     * exists for a value above 64.
     */
    public static ImageIcon cube1Icon;
    public static ImageIcon cube2Icon;
    public static ImageIcon cube4Icon;
    public static ImageIcon cube8Icon;
    public static ImageIcon cube16Icon;
    public static ImageIcon cube32Icon;
    public static ImageIcon cube64Icon;

    /**
     * Read as PNG files from board/gui/marble, unlike the GIF cube faces above.
     */
    public static ImageIcon rejectCubeIcon;
    public static ImageIcon acceptCubeIcon;

    /**
     * Four strips named for the ranges 1-12, 13-24, 24-13 and 12-1, giving each of the two halves
     * of points 1 to 24 in both directions.
     */
    public static ImageIcon pip1to12Icon;
    public static ImageIcon pip13to24Icon;
    public static ImageIcon pip24to13Icon;
    public static ImageIcon pip12to1Icon;

    /**
     * Desktop entry point: fills the icon fields from the classpath with loadResourceImages and
     * then opens the board window. Loading comes first so the fields are no longer null when the
     * BoardWindow constructor runs.
     */
    public static void main(String[] args) {
        // Load images
        loadResourceImages();

        // Create the main board window
        new BoardWindow();
    }

    /**
     * Builds each icon from applet.getImage with the applet's code base URL plus a relative path
     * such as board/gui/icon/cancel.png, so images are fetched relative to where the applet was
     * served from. getImage returns at once, and the ImageIcon(Image) constructor then waits on a
     * MediaTracker until that image finishes or fails loading. A missing file therefore gives an
     * icon whose load status reports an error rather than an exception, and the method carries on
     * with the next path. The applet argument must not be null, or the first line throws a
     * NullPointerException.
     */
    public static void loadImages(JApplet applet) {

        // Icons
        cancelIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/cancel.png"));
        new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/splash.png"));
        // The same path list is repeated in loadResourceImages; a path or field changed here has
        // to be changed there too, or the applet and desktop launches show different images.
        scorePanelIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/scorepanel.png"));
        cthulhuIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/cthulhu.png"));
        connectIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/connect.png"));
        disconnectIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/disconnect.png"));
        createBoardIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/createboard.png"));
        openInvitationIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/openinvitation.png"));
        ghostHideIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/ghosthide.png"));
        ghostIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/ghost.png"));
        undoIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/undo.png"));
        rollIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/roll.png"));
        pickupIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/pickup.png"));
        doubleCubeIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/doublecube.png"));
        resignIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/resign.png"));
        standIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/stand.png"));
        aboutIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/about.png"));
        preferencesIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/preferences.png"));
        startBoardIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/startboard.png"));
        autoRollIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/autoroll.png"));
        new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/automove.png"));
        smallLockOpenIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/smalllockopen.png"));
        smallLockIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/smalllock.png"));
        eyeRedIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/eyered.png"));
        eyeGreenIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/eyegreen.png"));
        ignoreIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/ignore.png"));
        friendIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/friend.png"));
        joystickIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/joystick.png"));
        speechBubbleIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/speechbubble.png"));
        invitationRedIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/invitationred.png"));
        invitationIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/invitation.png"));
        // Reads the same invitation.png as the line above into a second, distinct ImageIcon
        // object.
        invitationAltIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/invitation.png"));
        messageIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/message.png"));
        // These three Alt fields load eyegreen.png, eyered.png and joystick.png again, files
        // already loaded into eyeGreenIcon, eyeRedIcon and joystickIcon above.
        eyeGreenAltIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/eyegreen.png"));
        eyeRedAltIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/eyered.png"));
        joystickAltIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/joystick.png"));
        invisibleIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/invisible.png"));
        acceptingIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/accepting.png"));
        unacceptingIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/unaccepting.png"));
        awayIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/away.png"));
        goldStarIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/goldstar.png"));
        silverStarIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/silverstar.png"));
        // friend.png and ignore.png are loaded a second time here, into fields separate from
        // friendIcon and ignoreIcon.
        friendAltIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/friend.png"));
        ignoreAltIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/ignore.png"));
        emptyTableIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/emptytableicon.png"));
        boardBackgroundIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/boardbackground.png"));
        backgammonBackgroundIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/backgammonbackground.png"));
        variantBackgroundIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/variantbackground.png"));
        sitDownIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/sitdown.png"));
        watchTableIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/watchtable.png"));
        tableInfoIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/tableinfo.png"));
        new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/icon/cancel.png"));

        // Marble
        marbleBackgroundIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/background.gif"));
        // Piece images for each side, with a separate home image for each; all four are GIF files
        // under board/gui/marble.
        playerPieceIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/playerpiece.gif"));
        opponentPieceIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/opponentpiece.gif"));
        playerPieceHomeIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/playerpiecehome.gif"));
        opponentPieceHomeIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/opponentpiecehome.gif"));
        // The one PNG among the piece images, so its extension differs from the GIF paths around
        // it.
        goldCheckerIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/goldchecker.png"));

        // Faces load in order 1 to 6, and face N comes from the file ending in dieN.gif; for
        // example opponentDie4Icon reads opponentdie4.gif.
        playerDie1Icon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/playerdie1.gif"));
        playerDie2Icon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/playerdie2.gif"));
        playerDie3Icon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/playerdie3.gif"));
        playerDie4Icon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/playerdie4.gif"));
        playerDie5Icon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/playerdie5.gif"));
        playerDie6Icon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/playerdie6.gif"));
        playerDiceRollIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/playerdiceroll.gif"));
        opponentDie1Icon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/opponentdie1.gif"));
        opponentDie2Icon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/opponentdie2.gif"));
        opponentDie3Icon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/opponentdie3.gif"));
        opponentDie4Icon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/opponentdie4.gif"));
        opponentDie5Icon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/opponentdie5.gif"));
        opponentDie6Icon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/opponentdie6.gif"));
        opponentDiceRollIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/opponentdiceroll.gif"));

        // Cube files are named by value as cubeN.gif, with N running 1, 2, 4, 8, 16, 32, 64,
        // doubling at each step.
        cube1Icon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/cube1.gif"));
        cube2Icon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/cube2.gif"));
        cube4Icon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/cube4.gif"));
        cube8Icon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/cube8.gif"));
        cube16Icon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/cube16.gif"));
        cube32Icon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/cube32.gif"));
        cube64Icon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/cube64.gif"));

        // Both are PNG files, while the cube faces just above are GIF.
        rejectCubeIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/rejectcube.png"));
        acceptCubeIcon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/acceptcube.png"));

        // The second pair reverses the ranges of the first, 24-13 against 13-24 and 12-1 against
        // 1-12, each from its own file.
        pip1to12Icon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/pip1to12.gif"));
        pip13to24Icon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/pip13to24.gif"));
        pip24to13Icon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/pip24to13.gif"));
        pip12to1Icon = new ImageIcon(applet.getImage(applet.getCodeBase(), "board/gui/marble/pip12to1.gif"));
    }

    /**
     * Assigns the same fields from the same relative paths as loadImages, but resolves them with
     * ClassLoader.getSystemResource against the root of the application classpath, so the
     * board/gui folders must be packaged there. If a path is not found, getSystemResource returns
     * null and the ImageIcon(URL) constructor throws a NullPointerException, which ends the method
     * and leaves every field after that line unassigned. Each ImageIcon waits for its image to
     * finish loading before the next line runs, so this method blocks for the full set.
     */
    public static void loadResourceImages() {

        // Icons
        cancelIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/cancel.png"));
        new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/splash.png"));
        // Order matters only when a resource is missing: every field from the failing line onward
        // stays null, or keeps the icon from an earlier load.
        scorePanelIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/scorepanel.png"));
        cthulhuIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/cthulhu.png"));
        connectIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/connect.png"));
        disconnectIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/disconnect.png"));
        createBoardIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/createboard.png"));
        openInvitationIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/openinvitation.png"));
        ghostHideIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/ghosthide.png"));
        ghostIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/ghost.png"));
        undoIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/undo.png"));
        rollIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/roll.png"));
        pickupIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/pickup.png"));
        doubleCubeIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/doublecube.png"));
        resignIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/resign.png"));
        standIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/stand.png"));
        aboutIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/about.png"));
        preferencesIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/preferences.png"));
        startBoardIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/startboard.png"));
        autoRollIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/autoroll.png"));
        new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/automove.png"));
        smallLockOpenIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/smalllockopen.png"));
        smallLockIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/smalllock.png"));
        eyeRedIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/eyered.png"));
        eyeGreenIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/eyegreen.png"));
        ignoreIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/ignore.png"));
        friendIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/friend.png"));
        joystickIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/joystick.png"));
        speechBubbleIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/speechbubble.png"));
        invitationRedIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/invitationred.png"));
        invitationIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/invitation.png"));
        // Same invitation.png as the line above, read into a separate ImageIcon.
        invitationAltIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/invitation.png"));
        messageIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/message.png"));
        // Repeats eyegreen.png, eyered.png and joystick.png, already loaded into the plain-named
        // fields above.
        eyeGreenAltIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/eyegreen.png"));
        eyeRedAltIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/eyered.png"));
        joystickAltIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/joystick.png"));
        invisibleIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/invisible.png"));
        acceptingIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/accepting.png"));
        unacceptingIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/unaccepting.png"));
        awayIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/away.png"));
        goldStarIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/goldstar.png"));
        silverStarIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/silverstar.png"));
        // friend.png and ignore.png are read again into their Alt fields.
        friendAltIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/friend.png"));
        ignoreAltIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/ignore.png"));
        emptyTableIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/emptytableicon.png"));
        boardBackgroundIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/boardbackground.png"));
        backgammonBackgroundIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/backgammonbackground.png"));
        variantBackgroundIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/variantbackground.png"));
        sitDownIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/sitdown.png"));
        watchTableIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/watchtable.png"));
        tableInfoIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/tableinfo.png"));
        new ImageIcon(ClassLoader.getSystemResource("board/gui/icon/cancel.png"));

        // Marble
        marbleBackgroundIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/background.gif"));
        // Marble images come from board/gui/marble under the classpath root, the same relative
        // folder loadImages uses under the code base.
        playerPieceIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/playerpiece.gif"));
        opponentPieceIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/opponentpiece.gif"));
        playerPieceHomeIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/playerpiecehome.gif"));
        opponentPieceHomeIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/opponentpiecehome.gif"));
        goldCheckerIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/goldchecker.png"));

        // Die faces 1 to 6 per side, then the diceroll image; the file number in each name matches
        // the field's face number.
        playerDie1Icon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/playerdie1.gif"));
        playerDie2Icon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/playerdie2.gif"));
        playerDie3Icon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/playerdie3.gif"));
        playerDie4Icon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/playerdie4.gif"));
        playerDie5Icon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/playerdie5.gif"));
        playerDie6Icon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/playerdie6.gif"));
        playerDiceRollIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/playerdiceroll.gif"));
        opponentDie1Icon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/opponentdie1.gif"));
        opponentDie2Icon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/opponentdie2.gif"));
        opponentDie3Icon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/opponentdie3.gif"));
        opponentDie4Icon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/opponentdie4.gif"));
        opponentDie5Icon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/opponentdie5.gif"));
        opponentDie6Icon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/opponentdie6.gif"));
        opponentDiceRollIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/opponentdiceroll.gif"));

        // Seven cube files, cube1 through cube64, each value double the one before.
        cube1Icon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/cube1.gif"));
        cube2Icon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/cube2.gif"));
        cube4Icon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/cube4.gif"));
        cube8Icon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/cube8.gif"));
        cube16Icon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/cube16.gif"));
        cube32Icon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/cube32.gif"));
        cube64Icon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/cube64.gif"));

        // PNG files, unlike the GIF cube faces above them.
        rejectCubeIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/rejectcube.png"));
        acceptCubeIcon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/acceptcube.png"));

        // The four pip strips, in the same order and from the same file names as in loadImages.
        pip1to12Icon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/pip1to12.gif"));
        pip13to24Icon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/pip13to24.gif"));
        pip24to13Icon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/pip24to13.gif"));
        pip12to1Icon = new ImageIcon(ClassLoader.getSystemResource("board/gui/marble/pip12to1.gif"));
    }

    /**
     * Applet entry point when Main itself is the applet class. init runs after the applet has been
     * set up, so getCodeBase is available to loadImages here; the window is created only after the
     * images are assigned, matching BoardGui.init.
     */
    @Override
    public void init() {
        loadImages(this);

        // Create the main board window
        new BoardWindow();
    }
}
