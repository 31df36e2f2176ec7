/*
 * Swing panel that draws a backgammon-style board, keeps it in step with a BoardSearch game model
 * and turns mouse input into moves and text commands. Turn-level calls (startTurn, queueMove,
 * applyDice, applyMoves, replayMoves) load state into the model, copy the model's feature vector
 * into values and queue Projectile steps on the AnimationPanel. The three layers are built with a
 * reference to this panel. Presses, drags and releases on the animation layer pick up checkers,
 * extend the model's move path and may let it auto-complete, while the control spots send roll,
 * double, take, reject and move commands as ActionEvents to registered listeners. While a checker
 * is dragged its count in values is lowered by one, and a left- or right-button release either
 * puts it back or reloads values from the model.
 */
package board.ui;

import board.PointPair;
import board.backgammon.BoardSearch;
import board.data.CommandEvent;
import board.data.LayoutUtil;
import board.data.MatchInfo;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Listens to its own animation layer for mouse input, so every event point is in that layer's
 * coordinates, which are the same coordinates the BoardMetrics hit rectangles are tested against.
 */
public final class BoardPanel extends JPanel implements MouseListener, MouseMotionListener {
    /**
     * Game model that the handlers below query for legal lines, paths and move lists; setGameState
     * replaces it with a new instance.
     */
    BoardSearch game;
    private String tableId = "0";
    BoardMetrics layout;
    /**
     * Board as drawn, taken from game.toFeatureVector(). The code reads index 0 as the side
     * compared with currentPlayer, 53 and 54 as the two dice, 1-24 and 25-48 as per-point counts
     * for side 1 and the other side, 49 and 50 as their bar counts, and 56 for the cube controls.
     */
    int[] values = new int[60];
    /**
     * Snapshot that animateMoves refreshes after each recorded move, so the hit test for the next
     * move sees the board as it is after the previous one.
     */
    private int[] previousValues = new int[60];
    /**
     * Targets returned by forwardLine for the point under the mouse; mouseReleased accepts a drop
     * only on one of these, and a non-empty array on press lets a drag start.
     */
    int[] highlightedFrom = new int[0];
    /**
     * Result of backwardLine for the same point; when non-empty a press on that point is treated
     * as choosing a destination through movesTo.
     */
    int[] highlightedTo = new int[0];
    private String firstPlayerName = "olle";
    private String secondPlayerName = "kalle";
    /**
     * Set from the cube argument in startTurn, raised by nextSubmove and zeroed by resetTurnCount
     * and undoLastMove; its parity and the zero test gate the take, reject and double controls in
     * mousePressed.
     */
    int turnCount;
    private boolean autoRoll;
    private boolean autoMoveOwn;
    private boolean autoFinish;
    /**
     * When set, mouseDragged also repaints any target rectangle the dragged checker enters or
     * leaves.
     */
    boolean highlightMode;
    private boolean autoMoveOpp;
    private boolean forceReject;
    private JLayeredPane layers;
    private BoardBackground boardView;
    private AnimationPanel animator;
    private BoardPanel2 highlightLayer;
    private ActionListener actionListener = null;
    /**
     * Side the local user plays; -1 counts as no player set, which changes the board layout and
     * the flag passed to setStats.
     */
    int currentPlayer;
    private boolean playerSet;
    /**
     * Direction flag given to movesTo, movesFrom and extendPath; left-button actions pass it as
     * is, right-button actions pass its inverse, and a click on control 31 with dice shown toggles
     * it.
     */
    boolean reversed;
    /**
     * Zeroed in startTurn together with the three fields below.
     */
    int firstSideDie1 = 0;
    int firstSideDie2 = 0;
    int secondSideDie1 = 0;
    int secondSideDie2 = 0;
    private boolean turnOver;
    /**
     * Stored by refreshBoard and repainted; it starts as true.
     */
    boolean idle = true;
    private ScoreLabel infoPanel;
    private JLabel statusLabel;
    /**
     * Time stamps of the last left press and of the last middle press; mouseReleased and
     * mouseDragged compare the left and right ones against 250 ms and 80 ms thresholds.
     */
    private long leftPressTime = 0;
    private long clickTime = 0;
    private long rightPressTime = 0;
    /**
     * Position the dragged checker was lifted from, or -1 when no drag is active; it stays set
     * after release, and only a press that does not start a drag or cancelMove clears it.
     */
    private int dragFrom = -1;
    /**
     * Last position seen by mouseMoved, so highlights are recomputed only when the mouse crosses
     * into a different position.
     */
    private int hoverPoint = -1;
    /**
     * Current screen spot of the dragged checker; it starts at the lifted checker's centre and
     * follows each accepted drag event.
     */
    Point dragPoint = new Point(0, 0);
    boolean dragging = false;

    /**
     * Builds the model with fixed arguments, stacks the animation, highlight and background layers
     * in one layered pane sized to the background, and lays out the pane, a grey status label and
     * vertical glue in one column.
     */
    public BoardPanel(ScoreLabel scoreLabel) {
        this.infoPanel = scoreLabel;
        this.statusLabel = new JLabel("", SwingConstants.LEFT);
        this.statusLabel.setForeground(Color.gray);
        this.game = new BoardSearch(3, 0, new int[0]);
        this.layout = new BoardMetrics();
        this.layout.setScale(2.0);
        this.layers = new JLayeredPane();
        this.boardView = new BoardBackground(this);
        this.animator = new AnimationPanel(this);
        this.animator.setPreferredSize(this.boardView.getPreferredSize());
        this.animator.setMinimumSize(this.boardView.getMinimumSize());
        this.animator.setSize(this.boardView.getSize());
        this.highlightLayer = new BoardPanel2(this);
        this.highlightLayer.setPreferredSize(this.boardView.getPreferredSize());
        this.highlightLayer.setMinimumSize(this.boardView.getMinimumSize());
        this.highlightLayer.setSize(this.boardView.getSize());
        this.layers.setPreferredSize(this.boardView.getPreferredSize());
        this.layers.setMinimumSize(this.boardView.getMinimumSize());
        this.layers.setSize(this.boardView.getSize());
        // All three layers share the background's preferred, minimum and current size, so their
        // coordinates line up.
        this.layers.add(this.animator, 3);
        this.layers.add(this.highlightLayer, 2);
        this.layers.add(this.boardView, 10);
        this.setLayout(new GridBagLayout());
        LayoutUtil.addToGrid(this, this.layers, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addToGrid(this, this.statusLabel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addToGrid(this, Box.createVerticalGlue(), 0, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);
        // The panel's own size is taken from the background only, so the status label below it is
        // not counted.
        this.setPreferredSize(new Dimension(this.boardView.getWidth(), this.boardView.getHeight()));
        this.setMinimumSize(new Dimension(this.boardView.getWidth(), this.boardView.getHeight()));

        for(int i = 0; i < 60; ++i) {
            this.values[i] = 0;
        }

        // Replaces the zeroed array with the model's vector for the initial game built above.
        this.values = this.game.toFeatureVector();
        // Mouse listeners go on the animation layer.
        this.animator.addMouseListener(this);
        this.animator.addMouseMotionListener(this);
        this.setCursor(new Cursor(Cursor.HAND_CURSOR));
    }

    /**
     * AWTEventMulticaster chains listeners, so adding several keeps all of them and each receives
     * every command.
     */
    public final void addActionListener(ActionListener listener) {
        this.actionListener = AWTEventMulticaster.add(this.actionListener, listener);
    }

    /**
     * Wraps the text in a CommandEvent with id 3000; with no listener registered the command is
     * dropped.
     */
    private void fireCommand(String command) {
        CommandEvent event = new CommandEvent(this, 3000, command);
        if(this.actionListener != null) {
            this.actionListener.actionPerformed(event);
        }

    }

    /**
     * With no animation pending the turn starts at once; otherwise a 2000 pause step and then a
     * step holding the turn data go into the animator queue, so the new turn is applied only after
     * what is already playing.
     */
    public final void queueMove(String tableId, String firstName, String secondName, int player, int[] state, int doubles, int cube) {
        if(!this.animator.hasPending()) {
            this.startTurn(tableId, firstName, secondName, player, state, cube, true);
        } else {
            Projectile[] steps;
            (steps = new Projectile[1])[0] = new Projectile(2000.0);
            this.animator.play(steps);
            steps[0] = new Projectile(tableId, firstName, secondName, player, state, doubles, cube);
            this.animator.play(steps);
        }
    }

    /**
     * Loads a server state into the model and redraws. The resetAnimation flag lets a queued turn
     * start without clearing the animator queue it is played from.
     */
    public final void startTurn(String tableId, String firstName, String secondName, int player, int[] state, int cube, boolean resetAnimation) {
        if(resetAnimation) {
            this.animator.reset();
        }

        this.currentPlayer = player;
        this.game.loadState(state);
        this.values = this.game.toFeatureVector();
        this.firstPlayerName = firstName;
        this.secondPlayerName = secondName;
        this.turnCount = cube;
        // A non-zero die in the loaded vector means dice are already rolled, so the move tree is
        // rebuilt for them.
        if(this.values[53] != 0 || this.values[54] != 0) {
            this.game.resetTree();
        }

        // Layout depends on currentPlayer, so it is set above before the board is re-laid out.
        this.updateForType(this.game.getGameType());
        this.reversed = true;
        this.secondSideDie1 = this.secondSideDie2 = this.firstSideDie2 = this.firstSideDie1 = 0;
        this.infoPanel.setStats(this.game.evaluateBoard(), player != -1);
        this.repaint();
        this.tableId = tableId;
        // Both auto options may fire in turn; each animates a path from the model under the
        // current player's name.
        if(this.autoMoveOwn && this.game.bestPath().length > 0) {
            this.animateMoves(player == 1?this.firstPlayerName:this.secondPlayerName, this.game.bestPath());
        }

        if(this.autoMoveOpp && this.game.findCompletePath().length > 0) {
            this.animateMoves(player == 1?this.firstPlayerName:this.secondPlayerName, this.game.findCompletePath());
        }

        this.boardView.repaint();
        this.animator.repaint();
        this.highlightLayer.repaint();
    }

    /**
     * Re-lays out the board for the game type. Types 0, 6 and 7 pass 1 as the last argument and
     * types 1-5 and 8 pass 0; the first argument is 0 with a player set, else 3 or 2. Any other
     * type skips layoutBoard but still re-renders the background buffer.
     */
    private void updateForType(int type) {
        this.playerSet = this.currentPlayer != -1;
        this.layout.setFlipped(this.currentPlayer);
        switch(type) {
            case 0:
            case 6:
            case 7:
                this.layout.layoutBoard(this.currentPlayer != -1?0:3, type, 1);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 8:
                this.layout.layoutBoard(this.currentPlayer != -1?0:2, type, 0);
        }

        this.boardView.renderBuffer();
    }

    /**
     * Stores the idle flag and repaints without touching the model.
     */
    public final void refreshBoard(boolean idle) {
        this.idle = idle;
        this.repaint();
    }

    public final void setAutoRoll(boolean autoRoll) {
        this.autoRoll = autoRoll;
    }

    public final void setAutoMoveOwn(boolean autoMoveOwn) {
        this.autoMoveOwn = autoMoveOwn;
    }

    public final void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    public final void setAutoMoveOpp(boolean autoMoveOpp) {
        this.autoMoveOpp = autoMoveOpp;
    }

    public final void setForceReject(boolean forceReject) {
        this.forceReject = forceReject;
    }

    public final void setHighlightMode(boolean highlightMode) {
        this.highlightMode = highlightMode;
    }

    /**
     * Sets the rolled dice in the model, rebuilds the move tree, clears the status text and queues
     * the die animation followed by a 600 pause, then decides whether the turn is over or can be
     * played automatically.
     */
    public final void applyDice(int[] dice) {
        this.reversed = true;
        this.turnOver = false;
        this.game.setDice(dice);
        this.game.resetTree();
        this.repaint();
        this.statusLabel.setText("");
        // The same dice array is passed for both die arguments, and the true flag is the one that
        // differs from the false used by applyMoves and replayMoves.
        Projectile[] dieSteps = this.layout.buildDieMoves(dice, dice, this.game.toFeatureVector(), this.currentPlayer, true);
        this.animator.play(dieSteps);
        Projectile[] pause = new Projectile[]{new Projectile(600.0)};
        this.animator.play(pause);
        // Path length is read once here so the autoFinish check below compares maxMoveCost with
        // the length before any moves were animated.
        int bestLength = this.game.bestPath().length;
        // A zero maxMoveCost ends the turn at once and skips both auto options.
        if(this.game.maxMoveCost() == 0) {
            this.turnOver = true;
        } else if(this.autoMoveOpp && this.game.findCompletePath().length > 0) {
            // Animation runs only when the side in the model's vector is the local player;
            // forceReject below can still send the move otherwise.
            if(this.currentPlayer == this.game.toFeatureVector()[0]) {
                this.animateMoves(this.currentPlayer == 1?this.firstPlayerName:this.secondPlayerName, this.game.findCompletePath());
            }

            if(this.forceReject && this.game.findCompletePath().length > 0) {
                this.turnOver = true;
                this.sendMoveMessage();
            }
        } else if(this.autoMoveOwn && bestLength > 0) {
            if(this.currentPlayer == this.game.toFeatureVector()[0]) {
                this.animateMoves(this.currentPlayer == 1?this.firstPlayerName:this.secondPlayerName, this.game.bestPath());
            }

            // Example: with bestLength 2, isReady true and maxMoveCost 2 the turn ends and the
            // move is sent; if maxMoveCost were 4 the user finishes the turn.
            if(this.autoFinish && this.game.isReady() && this.game.maxMoveCost() == bestLength) {
                this.turnOver = true;
                this.sendMoveMessage();
            }
        }

    }

    /**
     * Builds "move <tableId>" followed by each move in the model's list in its string form,
     * separated by spaces; with an empty list the command is just "move" and the table id.
     */
    private void sendMoveMessage() {
        StringBuilder builder = new StringBuilder("move ");
        String message = builder.append(this.tableId).toString();
        PointPair[] moves = this.game.getMoveList();

        for(int i = 0; i < moves.length; ++i) {
            message = (new StringBuilder(String.valueOf(message))).append(" ").append(moves[i]).toString();
        }

        this.fireCommand(message);
    }

    /**
     * The first call only raises turnCount from 0 to 1; later calls also reset the model to its
     * root and reload values.
     */
    public final void nextSubmove() {
        if(this.turnCount > 0) {
            this.game.resetToRoot();
            this.values = this.game.toFeatureVector();
        }

        ++this.turnCount;
        this.repaint();
    }

    public final void resetTurnCount() {
        this.turnCount = 0;
        this.repaint();
    }

    /**
     * Drops any partial move by returning the model to its root and zeroes turnCount.
     */
    public final void undoLastMove() {
        this.game.resetToRoot();
        this.values = this.game.toFeatureVector();
        this.turnCount = 0;
        this.repaint();
    }

    public final String getTableId() {
        return this.tableId;
    }

    public final void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public final int getGameType() {
        return this.game.getGameType();
    }

    /**
     * Passes the index straight to the model's moveCost.
     */
    public final int getCount(int index) {
        return this.game.moveCost(index);
    }

    /**
     * Replaces the model with a new one built from the match settings; the table id becomes the
     * match id in decimal.
     */
    public final void setGameState(MatchInfo info) {
        this.game = new BoardSearch(info.getMatchLength(), info.getGameType(), info.getOptions());
        this.values = this.game.toFeatureVector();
        this.tableId = String.valueOf(info.getId());
        this.repaint();
    }

    /**
     * Plays a remote side's moves. Local moves still in progress are cancelled first unless the
     * turn is over. Dice are read from slots 53 and 54 before the moves change the model, and the
     * checker steps are queued before the die steps.
     */
    public final void applyMoves(String player, PointPair[] moves) {
        if(this.game.getMoveList().length != 0 && !this.turnOver) {
            this.cancelMove();
        }

        this.repaint();
        int[] dice = new int[]{this.game.toFeatureVector()[53], this.game.toFeatureVector()[54]};
        Projectile[] dieSteps = this.layout.buildDieMoves(dice, dice, this.game.toFeatureVector(), this.currentPlayer, false);
        this.animateMoves(player, moves);
        this.animator.play(dieSteps);
        // Committing after the animation calls means recordMove inside animateMoves has already
        // applied every move.
        this.game.commitMove();
        this.infoPanel.setStats(this.game.evaluateBoard(), this.currentPlayer != -1);
        // Auto roll sends "roll <tableId>" only when the model can advance for this player and the
        // vector's side equals currentPlayer.
        if(this.game.canAdvance(this.currentPlayer == 1) && this.game.toFeatureVector()[0] == this.currentPlayer && this.autoRoll) {
            StringBuilder builder = new StringBuilder("roll ");
            this.fireCommand(builder.append(this.tableId).toString());
        }

    }

    /**
     * Replays a move list from the turn's root, then commits and animates the dice; when the turn
     * is over or the list is empty the model's current path is committed as it stands.
     */
    public final void replayMoves(PointPair[] moves) {
        if(!this.turnOver && moves.length != 0) {
            this.animator.reset();
            this.game.resetToRoot();

            for(int i = 0; i < moves.length; ++i) {
                this.game.recordMove(moves[i]);
            }
        }

        int firstDie = this.game.toFeatureVector()[53];
        int secondDie = this.game.toFeatureVector()[54];
        int[] dice = new int[]{firstDie, secondDie};
        Projectile[] dieSteps = this.layout.buildDieMoves(dice, dice, this.game.toFeatureVector(), this.currentPlayer, false);
        this.animator.play(dieSteps);
        this.game.commitMove();
        this.infoPanel.setStats(this.game.evaluateBoard(), this.currentPlayer != -1);
        // values is left alone when the turn is over.
        if(!this.turnOver) {
            this.values = this.game.toFeatureVector();
        }

        this.repaint();
    }

    /**
     * Queues the animation for each move in order and records it in the model, so the model and
     * score panel move step by step with the queued animation; status text is appended at the end.
     */
    private void animateMoves(String player, PointPair[] moves) {
        this.previousValues = this.game.toFeatureVector();

        Projectile[] steps;
        for(int i = 0; i < moves.length; ++i) {
            // a move that lands on an occupied opponent point is animated as a hit
            if(moves[i].getSecond() != 25 && (player.equals(this.firstPlayerName) && this.previousValues[moves[i].getSecond() + 24] > 0 || player.equals(this.secondPlayerName) && this.previousValues[moves[i].getSecond()] > 0)) {
                // Hit style by game type: 5 uses 3, 6 uses 0, 7 uses 2, and every other type uses
                // 1.
                switch(this.game.getGameType()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 8:
                        steps = this.layout.buildMoves(moves[i], this.previousValues, 1);
                        break;
                    case 5:
                        steps = this.layout.buildMoves(moves[i], this.previousValues, 3);
                        break;
                    case 6:
                        steps = this.layout.buildMoves(moves[i], this.previousValues, 0);
                        break;
                    case 7:
                        steps = this.layout.buildMoves(moves[i], this.previousValues, 2);
                        break;
                    default:
                        steps = this.layout.buildMoves(moves[i], this.previousValues, 1);
                }
            } else {
                steps = this.layout.buildMoves(moves[i], this.previousValues, 0);
            }

            this.animator.play(steps);
            this.game.recordMove(moves[i]);
            this.infoPanel.setStats(this.game.evaluateBoard(), this.currentPlayer != -1);
            // Refreshes the snapshot after recording so the next move in the loop is tested
            // against the updated board.
            this.previousValues = this.game.toFeatureVector();
        }

        this.updateStatusText(moves);
    }

    /**
     * Returns the model to its root, clears status text and animations, reloads values and stats,
     * and ends any drag.
     */
    public final void cancelMove() {
        this.game.resetToRoot();
        this.statusLabel.setText("");
        this.animator.reset();
        this.values = this.game.toFeatureVector();
        this.infoPanel.setStats(this.game.evaluateBoard(), this.currentPlayer != -1);
        this.repaint();
        this.dragFrom = -1;
    }

    public final PointPair[] getMoves() {
        return this.game.getMoveList();
    }

    /**
     * Appends one " from-to" token per move to the existing label text, writing 0 as bar and 25 as
     * home. Example: moves (0,20) and (6,25) add " bar-20 6-home".
     */
    private void updateStatusText(PointPair[] moves) {
        for(int i = 0; i < moves.length; ++i) {
            this.statusLabel.setText((new StringBuilder(String.valueOf(this.statusLabel.getText()))).append(" ")
                    .append(moves[i].getFirst() == 0?"bar":String.valueOf(moves[i].getFirst())).append("-")
                    .append(moves[i].getSecond() == 25?"home":String.valueOf(moves[i].getSecond())).toString());
        }

    }

    // 1-24 are points, 0 the bar, 25 home, 31-36 the dice and cube controls, -1 nothing
    private int pointToPosition(Point point) {
        // Points are tested first, so a spot inside a point rectangle wins over any control
        // rectangle.
        for(int i = 1; i < 25; ++i) {
            if(this.layout.hitRect(i).contains(point)) {
                return i;
            }
        }

        // Rectangles 25 and 26 both map to the bar position 0, and 27 and 28 both map to home 25.
        if(!this.layout.hitRect(25).contains(point) && !this.layout.hitRect(26).contains(point)) {
            if(!this.layout.hitRect(27).contains(point) && !this.layout.hitRect(28).contains(point)) {
                // Rectangle 30 maps to control 31 while 32-36 keep their own numbers; they are
                // tested in the order 30, 35, 36, 34, 33, 32.
                return this.layout.hitRect(30).contains(point)?31:(this.layout.hitRect(35).contains(point)?35:(this.layout.hitRect(36).contains(point)?36:(this.layout.hitRect(34).contains(point)?34:(this.layout.hitRect(33).contains(point)?33:(this.layout.hitRect(32).contains(point)?32:-1)))));
            } else {
                return 25;
            }
        } else {
            return 0;
        }
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
    }

    @Override
    public final void mousePressed(MouseEvent event) {
        // Any press first completes pending animations and reloads values, so the press acts on
        // the model's final state.
        if(this.animator.hasPending()) {
            this.animator.finish();
            this.values = this.game.toFeatureVector();
            this.repaint();
        }

        // middle button
        if((event.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
            this.highlightedFrom = this.game.forwardLine(this.pointToPosition(event.getPoint()));
            this.highlightedTo = this.game.backwardLine(this.pointToPosition(event.getPoint()));
            this.clickTime = event.getWhen();
            this.cancelMove();
            if(this.autoMoveOwn && this.game.bestPath().length > 0) {
                this.animateMoves(this.currentPlayer == 1?this.firstPlayerName:this.secondPlayerName, this.game.bestPath());
                return;
            }

            if(this.autoMoveOpp && this.game.findCompletePath().length > 0 && this.currentPlayer == this.game.toFeatureVector()[0]) {
                this.animateMoves(this.currentPlayer == 1?this.firstPlayerName:this.secondPlayerName, this.game.findCompletePath());
                return;
            }
        } else {
            int position = this.pointToPosition(event.getPoint());
            // Cube control 35 needs slot 56 equal to 0 and control 36 needs it equal to
            // currentPlayer; either also needs turnCount 0 and no first die shown.
            if((35 == position && this.values[56] == 0 || 36 == position && this.values[56] == this.currentPlayer) && this.turnCount == 0 && this.values[53] == 0) {
                // A double click by the side in the vector that equals currentPlayer sends the
                // double command.
                if(this.values[0] == this.currentPlayer && event.getClickCount() == 2) {
                    StringBuilder builder = new StringBuilder("double ");
                    this.fireCommand(builder.append(this.tableId).toString());
                    return;
                }
            } else if(34 == position && this.turnCount > 0) {
                // When turnCount is even and the vector's side is the local player one press is
                // enough; when it is odd and the side is the other player a double click is
                // required.
                if(this.turnCount % 2 == 0 && this.values[0] == this.currentPlayer || this.turnCount % 2 != 0 && this.values[0] != this.currentPlayer && event.getClickCount() == 2) {
                    StringBuilder builder = new StringBuilder("reject ");
                    this.fireCommand(builder.append(this.tableId).toString());
                    return;
                }
            } else if(33 == position && this.turnCount > 0) {
                if(this.turnCount % 2 == 0 && this.values[0] == this.currentPlayer || this.turnCount % 2 != 0 && this.values[0] != this.currentPlayer && event.getClickCount() == 2) {
                    StringBuilder builder = new StringBuilder("take ");
                    this.fireCommand(builder.append(this.tableId).toString());
                    return;
                }
            } else if(32 == position && this.turnCount > 0 && this.turnCount < this.game.getActiveSide()) {
                if(this.turnCount % 2 == 0 && this.values[0] == this.currentPlayer || this.turnCount % 2 != 0 && this.values[0] != this.currentPlayer && event.getClickCount() == 2) {
                    StringBuilder builder = new StringBuilder("double ");
                    this.fireCommand(builder.append(this.tableId).toString());
                    return;
                }
            } else {
                if(31 == position) {
                    // With both dice zero the control sends roll; with dice shown and a ready path
                    // it sends the move; otherwise it flips the direction flag. Roll and move need
                    // currentPlayer equal to the vector's side and not 0.
                    if(this.values[53] == 0 && this.values[54] == 0) {
                        if(this.currentPlayer == this.values[0] && this.currentPlayer != 0) {
                            StringBuilder builder = new StringBuilder("roll ");
                            this.fireCommand(builder.append(this.tableId).toString());
                        }
                    } else if(this.game.isReady()) {
                        if(this.currentPlayer == this.values[0] && this.currentPlayer != 0) {
                            this.sendMoveMessage();
                        }
                    } else {
                        this.reversed = !this.reversed;
                        this.repaint();
                    }

                    this.dragFrom = -1;
                    return;
                }

                // Lines are computed for the pressed spot here so both button branches see them.
                this.highlightedFrom = this.game.forwardLine(position);
                this.highlightedTo = this.game.backwardLine(position);
                // left button
                if((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                    this.leftPressTime = event.getWhen();
                    if(this.highlightedFrom.length != 0) {
                        // pick up a checker to drag
                        this.dragFrom = position;
                        this.dragging = true;
                        if(position == 0) {
                            this.dragPoint.setLocation(this.layout.getSpacing() / 2 + this.layout.pointAt(this.values[0] == 1, position, this.values[this.values[0] == 1?49:50]).x, this.layout.getSpacing() / 2 + this.layout.pointAt(this.values[0] == 1, position, this.values[this.values[0] == 1?49:50]).y);
                            --this.values[this.values[0] == 1?49:50];
                        } else {
                            this.dragPoint.setLocation(this.layout.getSpacing() / 2 + this.layout.pointAt(this.values[0] == 1, position, this.values[(this.values[0] == 1?0:24) + position]).x, this.layout.getSpacing() / 2 + this.layout.pointAt(this.values[0] == 1, position, this.values[(this.values[0] == 1?0:24) + position]).y);
                            --this.values[(this.values[0] == 1?0:24) + position];
                        }

                        this.repaint();
                        return;
                    }

                    // A press on a reachable destination asks the model for moves ending there and
                    // animates them.
                    if(this.highlightedTo.length != 0) {
                        this.repaint();
                        PointPair[] moves;
                        if((moves = this.game.movesTo(position, this.reversed)).length != 0) {
                            this.animateMoves(this.values[0] == 1?this.firstPlayerName:this.secondPlayerName, moves);
                        }

                        if(this.autoMoveOwn && this.game.bestPath().length != 0) {
                            this.animateMoves(this.currentPlayer == 1?this.firstPlayerName:this.secondPlayerName, this.game.bestPath());
                        }

                        // Highlights are cleared after a destination move so stale targets are not
                        // drawn.
                        this.highlightedFrom = new int[0];
                        this.highlightedTo = new int[0];
                    }
                } else {
                    // right button
                    if((event.getModifiers() & InputEvent.BUTTON3_MASK) == 0) {
                        return;
                    }

                    // Same flow as the left button, but movesTo receives the inverse direction
                    // flag.
                    this.rightPressTime = event.getWhen();
                    if(this.highlightedFrom.length != 0) {
                        // pick up a checker to drag
                        this.dragFrom = position;
                        this.dragging = true;
                        if(position == 0) {
                            this.dragPoint.setLocation(this.layout.getSpacing() / 2 + this.layout.pointAt(this.values[0] == 1, position, this.values[this.values[0] == 1?49:50]).x, this.layout.getSpacing() / 2 + this.layout.pointAt(this.values[0] == 1, position, this.values[this.values[0] == 1?49:50]).y);
                            --this.values[this.values[0] == 1?49:50];
                        } else {
                            this.dragPoint.setLocation(this.layout.getSpacing() / 2 + this.layout.pointAt(this.values[0] == 1, position, this.values[(this.values[0] == 1?0:24) + position]).x, this.layout.getSpacing() / 2 + this.layout.pointAt(this.values[0] == 1, position, this.values[(this.values[0] == 1?0:24) + position]).y);
                            --this.values[(this.values[0] == 1?0:24) + position];
                        }

                        this.repaint();
                        return;
                    }

                    if(this.highlightedTo.length != 0) {
                        this.repaint();
                        PointPair[] moves;
                        if((moves = this.game.movesTo(position, !this.reversed)).length != 0) {
                            this.animateMoves(this.values[0] == 1?this.firstPlayerName:this.secondPlayerName, moves);
                        }

                        if(this.autoMoveOwn && this.game.bestPath().length != 0) {
                            this.animateMoves(this.currentPlayer == 1?this.firstPlayerName:this.secondPlayerName, this.game.bestPath());
                        }

                        this.highlightedFrom = new int[0];
                        this.highlightedTo = new int[0];
                    }
                }

                // Reached when no drag started, so the drag origin is cleared.
                this.dragFrom = -1;
            }
        }
    }

    @Override
    public final void mouseReleased(MouseEvent event) {
        long when = event.getWhen();
        this.dragging = false;
        if(this.dragFrom != -1) {
            // left button
            if((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                // Example: press at 1000 ms and release at 1180 ms gives 180, below 250, so it
                // counts as a click.
                if(when - this.leftPressTime >= 250L) {
                    for(int i = 0; i < this.highlightedFrom.length; ++i) {
                        if(this.highlightedFrom[i] == this.pointToPosition(event.getPoint())) {
                            // Status text is rebuilt from the full move list, which is why the
                            // label is cleared first.
                            this.game.extendPath(this.dragFrom, this.pointToPosition(event.getPoint()), this.reversed);
                            this.statusLabel.setText("");
                            this.updateStatusText(this.game.getMoveList());
                            this.infoPanel.setStats(this.game.evaluateBoard(), this.currentPlayer != -1);
                            this.values = this.game.toFeatureVector();
                            this.repaint();
                            if(this.autoMoveOwn && this.game.bestPath().length > 0) {
                                this.animateMoves(this.currentPlayer == 1?this.firstPlayerName:this.secondPlayerName, this.game.bestPath());
                            }

                            return;
                        }
                    }

                    // put the dragged checker back
                    if(this.dragFrom == 0) {
                        ++this.values[this.values[0] == 1?49:50];
                    } else {
                        ++this.values[(this.values[0] == 1?0:24) + this.dragFrom];
                    }

                    this.highlightedFrom = this.game.forwardLine(this.pointToPosition(event.getPoint()));
                    this.highlightedTo = this.game.backwardLine(this.pointToPosition(event.getPoint()));
                    this.repaint();
                } else {
                    if(this.dragFrom == 0) {
                        ++this.values[this.values[0] == 1?49:50];
                    } else {
                        ++this.values[(this.values[0] == 1?0:24) + this.dragFrom];
                    }

                    this.repaint();
                    PointPair[] moves;
                    // Moves for a click are chosen by the model from the drag origin with the
                    // current direction flag.
                    if((moves = this.game.movesFrom(this.dragFrom, this.reversed)).length != 0) {
                        this.animateMoves(this.values[0] == 1?this.firstPlayerName:this.secondPlayerName, moves);
                    }

                    if(this.autoMoveOwn && this.game.bestPath().length > 0) {
                        this.animateMoves(this.currentPlayer == 1?this.firstPlayerName:this.secondPlayerName, this.game.bestPath());
                    }

                    this.highlightedFrom = new int[0];
                    this.highlightedTo = new int[0];
                }

                this.leftPressTime = 0L;
            } else if((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
                // right button
                if(when - this.rightPressTime >= 250L) {
                    for(int i = 0; i < this.highlightedFrom.length; ++i) {
                        if(this.highlightedFrom[i] == this.pointToPosition(event.getPoint())) {
                            this.game.extendPath(this.dragFrom, this.pointToPosition(event.getPoint()), !this.reversed);
                            this.statusLabel.setText("");
                            this.updateStatusText(this.game.getMoveList());
                            this.infoPanel.setStats(this.game.evaluateBoard(), this.currentPlayer != -1);
                            this.values = this.game.toFeatureVector();
                            this.repaint();
                            if(this.autoMoveOwn && this.game.bestPath().length > 0) {
                                this.animateMoves(this.currentPlayer == 1?this.firstPlayerName:this.secondPlayerName, this.game.bestPath());
                            }

                            return;
                        }
                    }

                    // put the dragged checker back
                    if(this.dragFrom == 0) {
                        ++this.values[this.values[0] == 1?49:50];
                    } else {
                        ++this.values[(this.values[0] == 1?0:24) + this.dragFrom];
                    }

                    this.highlightedFrom = this.game.forwardLine(this.pointToPosition(event.getPoint()));
                    this.highlightedTo = this.game.backwardLine(this.pointToPosition(event.getPoint()));
                    this.repaint();
                } else {
                    if(this.dragFrom == 0) {
                        ++this.values[this.values[0] == 1?49:50];
                    } else {
                        ++this.values[(this.values[0] == 1?0:24) + this.dragFrom];
                    }

                    PointPair[] moves;
                    if((moves = this.game.movesFrom(this.dragFrom, !this.reversed)).length != 0) {
                        this.animateMoves(this.values[0] == 1?this.firstPlayerName:this.secondPlayerName, moves);
                    }

                    if(this.autoMoveOwn && this.game.bestPath().length > 0) {
                        this.animateMoves(this.currentPlayer == 1?this.firstPlayerName:this.secondPlayerName, this.game.bestPath());
                    }

                    this.highlightedFrom = new int[0];
                    this.highlightedTo = new int[0];
                    this.repaint();
                }

                this.rightPressTime = 0L;
            }

        }
    }

    @Override
    public final void mouseMoved(MouseEvent event) {
        // Hover updates wait until no animation is pending and run only when the mouse enters a
        // different position.
        if(!this.animator.hasPending()) {
            int position;
            if((position = this.pointToPosition(event.getPoint())) != this.hoverPoint) {
                this.highlightedFrom = this.game.forwardLine(position);
                this.highlightedTo = this.game.backwardLine(position);
                this.repaint();
                this.hoverPoint = position;
            }
        }
    }

    @Override
    public final void mouseDragged(MouseEvent event) {
        if(this.dragFrom != -1) {
            // left button
            if((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                if(System.currentTimeMillis() - this.leftPressTime >= 80L) {
                    // Destination highlights are dropped while dragging; forward targets stay for
                    // the drop test.
                    if(this.highlightedTo.length != 0) {
                        this.highlightedTo = new int[0];
                    }

                    this.repaint(Math.min(this.dragPoint.x, event.getX()) - this.layout.getSpacing() / 2, Math.min(this.dragPoint.y, event.getY()) - this.layout.getSpacing() / 2, Math.abs(this.dragPoint.x - event.getX()) + this.layout.getSpacing(), Math.abs(this.dragPoint.y - event.getY()) + this.layout.getSpacing());
                    if(this.highlightMode) {
                        for(int i = 0; i < this.highlightedFrom.length; ++i) {
                            // Home as a target is drawn with rectangle 27 for side 1 and 28 for
                            // the other side; each target is repainted with a 2-pixel margin when
                            // the old or new spot lies inside it.
                            if(this.highlightedFrom[i] == 25) {
                                if(this.values[0] == 1) {
                                    if(this.layout.hitRect(27).contains(this.dragPoint) || this.layout.hitRect(27).contains(event.getPoint())) {
                                        this.repaint(this.layout.hitRect(27).x - 2, this.layout.hitRect(27).y - 2, this.layout.hitRect(27).width + 4, this.layout.hitRect(27).height + 4);
                                    }
                                } else if(this.layout.hitRect(28).contains(this.dragPoint) || this.layout.hitRect(28).contains(event.getPoint())) {
                                    this.repaint(this.layout.hitRect(28).x - 2, this.layout.hitRect(28).y - 2, this.layout.hitRect(28).width + 4, this.layout.hitRect(28).height + 4);
                                }
                            } else if(this.layout.hitRect(this.highlightedFrom[i]).contains(this.dragPoint) || this.layout.hitRect(this.highlightedFrom[i]).contains(event.getPoint())) {
                                this.repaint(this.layout.hitRect(this.highlightedFrom[i]).x - 2, this.layout.hitRect(this.highlightedFrom[i]).y - 2, this.layout.hitRect(this.highlightedFrom[i]).width + 4, this.layout.hitRect(this.highlightedFrom[i]).height + 4);
                            }
                        }
                    }

                    // Updated after the repaints so the next event's repaint spans from this spot.
                    this.dragPoint.setLocation(event.getX(), event.getY());
                }
            } else if((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0 && System.currentTimeMillis() - this.rightPressTime >= 80L) {
                // right button
                if(this.highlightedTo.length != 0) {
                    this.highlightedTo = new int[0];
                }

                this.repaint(Math.min(this.dragPoint.x, event.getX()) - this.layout.getSpacing() / 2, Math.min(this.dragPoint.y, event.getY()) - this.layout.getSpacing() / 2, Math.abs(this.dragPoint.x - event.getX()) + this.layout.getSpacing(), Math.abs(this.dragPoint.y - event.getY()) + this.layout.getSpacing());
                if(this.highlightMode) {
                    for(int i = 0; i < this.highlightedFrom.length; ++i) {
                        if(this.highlightedFrom[i] == 25) {
                            if(this.values[0] == 1) {
                                if(this.layout.hitRect(27).contains(this.dragPoint) || this.layout.hitRect(27).contains(event.getPoint())) {
                                    this.repaint(this.layout.hitRect(27).x - 2, this.layout.hitRect(27).y - 2, this.layout.hitRect(27).width + 4, this.layout.hitRect(27).height + 4);
                                }
                            } else if(this.layout.hitRect(28).contains(this.dragPoint) || this.layout.hitRect(28).contains(event.getPoint())) {
                                this.repaint(this.layout.hitRect(28).x - 2, this.layout.hitRect(28).y - 2, this.layout.hitRect(28).width + 4, this.layout.hitRect(28).height + 4);
                            }
                        } else if(this.layout.hitRect(this.highlightedFrom[i]).contains(this.dragPoint) || this.layout.hitRect(this.highlightedFrom[i]).contains(event.getPoint())) {
                            this.repaint(this.layout.hitRect(this.highlightedFrom[i]).x - 2, this.layout.hitRect(this.highlightedFrom[i]).y - 2, this.layout.hitRect(this.highlightedFrom[i]).width + 4, this.layout.hitRect(this.highlightedFrom[i]).height + 4);
                        }
                    }
                }

                this.dragPoint.setLocation(event.getX(), event.getY());
            }
        }

    }

    @Override
    public final void mouseEntered(MouseEvent event) {
    }

    @Override
    public final void mouseExited(MouseEvent event) {
    }
}
