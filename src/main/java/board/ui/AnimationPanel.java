/*
 * Animates queued Projectile entries over a board panel and applies each entry's effect to the
 * panel's shared state as it starts and ends. play() appends a batch, shifting it past batches
 * already queued, and starts a 10 ms Swing timer. On every tick, actionPerformed advances each
 * entry by wall-clock time since startTime, writes die fields and values slots on the BoardPanel,
 * repaints the area that moved and drops entries whose end time has passed. When the queue
 * empties, the tick stops the timer and rebuilds values from the game. finish() applies every
 * effect not yet applied at once, while reset() discards them.
 */
package board.ui;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.Timer;

public final class AnimationPanel extends JComponent implements ActionListener, MouseMotionListener {
    private Timer timer;
    /**
     * Projectile entries in the order play() added them; the tick removes each one once its end
     * time passes, and reset() and finish() remove them all at once.
     */
    private Vector pending;
    private BoardPanel board;
    /**
     * Total duration of batches queued since the timer last started, added to each new projectile
     * so it runs after those already waiting; zeroed whenever the timer stops.
     */
    private double offset = 0;
    /**
     * Wall-clock millisecond at which the current run began; each tick measures elapsed time from
     * it, so it is set only when the timer starts from idle.
     */
    private long startTime = 0;

    public AnimationPanel(BoardPanel board) {
        super();
        // Starts with room for 16 entries and grows by one slot at a time.
        this.pending = new Vector(16, 1);
        this.board = board;
        // Transparent so the board drawn beneath shows around the projectile images.
        this.setOpaque(false);
        // Fires actionPerformed about every 10 ms; coalescing merges ticks that pile up while the
        // event thread is busy, which loses nothing because each tick works from absolute elapsed
        // time.
        this.timer = new Timer(10, this);
        this.timer.setCoalesce(true);
        this.addMouseMotionListener(this);
        this.setDoubleBuffered(true);
    }

    public final boolean hasPending() {
        return this.pending.size() != 0;
    }

    @Override
    public final void paintComponent(Graphics g) {
        // Skips SET_DURATION and GAME_INFO entries and any still WAITING; the image offsets go
        // into the width and height slots of drawImage, so each image is scaled to them.
        for (int i = 0; i < this.pending.size(); i++) {
            if (((Projectile) this.pending.get(i)).getType() != Projectile.SET_DURATION && ((Projectile) this.pending.get(i)).getType() != Projectile.GAME_INFO && ((Projectile) this.pending.get(i)).getPhase() != Projectile.WAITING) {
                g.drawImage(((Projectile) this.pending.get(i)).getImage(), ((Projectile) this.pending.get(i)).getX(), ((Projectile) this.pending.get(i)).getY(), ((Projectile) this.pending.get(i)).getImageOffsetX(), ((Projectile) this.pending.get(i)).getImageOffsetY(), this);
            }
        }

    }

    /**
     * Drops every queued projectile without applying its remaining effect, so board state stays as
     * the last tick left it.
     */
    public final void reset() {
        this.timer.stop();
        this.startTime = 0L;
        this.offset = 0;
        this.pending.removeAllElements();
        this.repaint();
    }

    /**
     * Jumps every queued projectile to its end by applying the board changes the tick would still
     * have made, then empties the queue. A WAITING entry gets both its start and finish changes,
     * and a MOVING one gets only its finish changes, matching the STARTED_AND_FINISHED and
     * FINISHED branches of actionPerformed. For example, a plain move still WAITING decrements
     * values[anchorX] and increments values[anchorY]; if MOVING, the decrement already happened on
     * STARTED, so only the increment remains.
     */
    public final void finish() {
        this.timer.stop();
        this.startTime = 0L;
        this.offset = 0;

        for (int i = 0; i < this.pending.size(); i++) {
            if (((Projectile) this.pending.get(i)).getType() == 2.0D) {
                if (((Projectile) this.pending.get(i)).getPhase() == Projectile.WAITING) {
                    // A kind code other than -1 selects the first side's dice fields; -1 selects
                    // the second side's.
                    if (((Projectile) this.pending.get(i)).getKindCode() != -1) {
                        this.board.firstSideDie1 = 0;
                        this.board.firstSideDie2 = 0;
                    } else {
                        this.board.secondSideDie1 = 0;
                        this.board.secondSideDie2 = 0;
                    }

                    this.board.values[0] = ((Projectile) this.pending.get(i)).getKindCode();
                    this.board.values[53] = ((Projectile) this.pending.get(i)).getAnchorX();
                    this.board.values[54] = ((Projectile) this.pending.get(i)).getAnchorY();
                } else if (((Projectile) this.pending.get(i)).getPhase() == Projectile.MOVING) {
                    this.board.values[0] = ((Projectile) this.pending.get(i)).getKindCode();
                    this.board.values[53] = ((Projectile) this.pending.get(i)).getAnchorX();
                    this.board.values[54] = ((Projectile) this.pending.get(i)).getAnchorY();
                }
            } else if (((Projectile) this.pending.get(i)).getType() == 3.0D) {
                if (((Projectile) this.pending.get(i)).getPhase() == Projectile.WAITING) {
                    this.board.values[53] = 0;
                    this.board.values[54] = 0;
                    this.board.values[0] = 0;
                    if (((Projectile) this.pending.get(i)).getKindCode() != -1) {
                        this.board.firstSideDie1 = ((Projectile) this.pending.get(i)).getAnchorX();
                        this.board.firstSideDie2 = ((Projectile) this.pending.get(i)).getAnchorY();
                    } else {
                        this.board.secondSideDie1 = ((Projectile) this.pending.get(i)).getAnchorX();
                        this.board.secondSideDie2 = ((Projectile) this.pending.get(i)).getAnchorY();
                    }
                } else if (((Projectile) this.pending.get(i)).getPhase() == Projectile.MOVING) {
                    this.board.values[0] = 0;
                    if (((Projectile) this.pending.get(i)).getKindCode() != -1) {
                        this.board.firstSideDie1 = ((Projectile) this.pending.get(i)).getAnchorX();
                        this.board.firstSideDie2 = ((Projectile) this.pending.get(i)).getAnchorY();
                    } else {
                        this.board.secondSideDie1 = ((Projectile) this.pending.get(i)).getAnchorX();
                        this.board.secondSideDie2 = ((Projectile) this.pending.get(i)).getAnchorY();
                    }
                }
            } else if (((Projectile) this.pending.get(i)).getType() != Projectile.SET_DURATION) {
                // GAME_INFO starts the turn here unless its phase is already FINISHED.
                if (((Projectile) this.pending.get(i)).getType() == Projectile.GAME_INFO) {
                    if (((Projectile) this.pending.get(i)).getPhase() != Projectile.FINISHED) {
                        this.board.startTurn(((Projectile) this.pending.get(i)).getTableId(), ((Projectile) this.pending.get(i)).getWhiteName(), ((Projectile) this.pending.get(i)).getBlackName(), ((Projectile) this.pending.get(i)).getTurn(), ((Projectile) this.pending.get(i)).getState(),
                                ((Projectile) this.pending.get(i)).getCube(),
                                false);
                    }
                } else if (((Projectile) this.pending.get(i)).getType() == 6.0D) {
                    // Type 6 raises values[anchorX] once when it starts and once when it finishes,
                    // so a WAITING entry owes two increments and a MOVING one owes one.
                    if (((Projectile) this.pending.get(i)).getPhase() == Projectile.WAITING) {
                        BoardPanel target = this.board;
                        int[] values = target.values;
                        int index = ((Projectile) this.pending.get(i)).getAnchorX();
                        values[index] += 1;
                        target = this.board;
                        values = target.values;
                        index = ((Projectile) this.pending.get(i)).getAnchorX();
                        values[index] += 1;
                    } else if (((Projectile) this.pending.get(i)).getPhase() == Projectile.MOVING) {
                        BoardPanel target = this.board;
                        int[] values = target.values;
                        int index = ((Projectile) this.pending.get(i)).getAnchorX();
                        values[index] += 1;
                    }
                } else if (((Projectile) this.pending.get(i)).getType() == 5.0D) {
                    if (((Projectile) this.pending.get(i)).getPhase() == Projectile.WAITING) {
                        BoardPanel target = this.board;
                        int[] values = target.values;
                        int index = ((Projectile) this.pending.get(i)).getAnchorX();
                        values[index] -= 1;
                        target = this.board;
                        values = target.values;
                        index = ((Projectile) this.pending.get(i)).getAnchorX();
                        values[index] -= 1;
                    } else if (((Projectile) this.pending.get(i)).getPhase() == Projectile.MOVING) {
                        BoardPanel target = this.board;
                        int[] values = target.values;
                        int index = ((Projectile) this.pending.get(i)).getAnchorX();
                        values[index] -= 1;
                    }
                } else if (((Projectile) this.pending.get(i)).getPhase() == Projectile.WAITING) {
                    BoardPanel target = this.board;
                    int[] values = target.values;
                    int index = ((Projectile) this.pending.get(i)).getAnchorX();
                    values[index] -= 1;
                    target = this.board;
                    values = target.values;
                    index = ((Projectile) this.pending.get(i)).getAnchorY();
                    values[index] += 1;
                } else if (((Projectile) this.pending.get(i)).getPhase() == Projectile.MOVING) {
                    BoardPanel target = this.board;
                    int[] values = target.values;
                    int index = ((Projectile) this.pending.get(i)).getAnchorY();
                    values[index] += 1;
                }
            }
        }

        // The timer was stopped above, so the values written in the loop are what the board keeps;
        // no tick rebuilds them from the game until play() starts the timer again.
        this.pending.removeAllElements();
        this.repaint();
    }

    /**
     * Queues a batch and schedules it after anything already queued; the array must hold at least
     * one element because projectiles[0] supplies the batch duration. Example: a first batch of
     * duration 500 arriving while idle is shifted by 0 and sets offset to 500; a second batch of
     * duration 300 arriving while that runs is shifted by 500 and leaves offset at 800.
     */
    public final void play(Projectile[] projectiles) {
        for (int i = 0; i < projectiles.length; i++) {
            projectiles[i].setElapsed(projectiles[i].getElapsed() + this.offset);
            this.pending.add(projectiles[i]);
            this.repaint();
        }

        // Only a start from idle resets startTime; resetting it mid-run would shift the timing of
        // every entry already queued.
        if (!this.timer.isRunning()) {
            this.repaint();
            this.startTime = System.currentTimeMillis();
            this.offset = projectiles[0].getDuration();
            this.timer.start();
        } else {
            this.offset += projectiles[0].getDuration();
        }

    }

    @Override
    public final void mouseDragged(MouseEvent e) {
    }

    @Override
    public final void mouseMoved(MouseEvent e) {
    }

    /**
     * Each tick either ends the run when the queue is empty, or advances every entry to the time
     * elapsed since startTime and applies the board effect of the phase advance() reports.
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // With the queue empty the animation is over, so values is replaced from the game's
        // feature vector and the board matches the game rather than the accumulated per-projectile
        // edits.
        if (this.pending.size() == 0) {
            this.timer.stop();
            this.offset = 0;
            this.board.values = this.board.game.toFeatureVector();
            this.board.refreshBoard(true);
            this.repaint();
        } else {
            long elapsed = System.currentTimeMillis() - this.startTime;
            // bounding box of all moved projectiles, used to limit the repaint
            int minX = this.getWidth();
            int maxX = 0;
            int minY = this.getHeight();
            int maxY = 0;
            boolean hasMoved = false;

            for (int i = 0; i < this.pending.size(); i++) {
                // advance() takes absolute elapsed time, so a late or coalesced tick simply skips
                // ahead; the returned phase selects which board edits apply this tick.
                int phase = ((Projectile) this.pending.get(i)).advance((int) elapsed);

                // On STARTED, type 2 clears that side's dice and sets values[0] to the kind code
                // with slots 53 and 54 zeroed. On FINISHED it writes the anchors into slots 53 and
                // 54, and STARTED_AND_FINISHED does both in one tick.
                if (((Projectile) this.pending.get(i)).getType() == 2.0D) {
                    if (phase == Projectile.FINISHED) {
                        this.board.values[0] = ((Projectile) this.pending.get(i)).getKindCode();
                        this.board.values[53] = ((Projectile) this.pending.get(i)).getAnchorX();
                        this.board.values[54] = ((Projectile) this.pending.get(i)).getAnchorY();
                    } else if (phase == Projectile.STARTED_AND_FINISHED) {
                        if (((Projectile) this.pending.get(i)).getKindCode() != -1) {
                            this.board.firstSideDie1 = 0;
                            this.board.firstSideDie2 = 0;
                        } else {
                            this.board.secondSideDie1 = 0;
                            this.board.secondSideDie2 = 0;
                        }

                        this.board.values[0] = ((Projectile) this.pending.get(i)).getKindCode();
                        this.board.values[53] = ((Projectile) this.pending.get(i)).getAnchorX();
                        this.board.values[54] = ((Projectile) this.pending.get(i)).getAnchorY();
                    } else if (phase == Projectile.STARTED) {
                        if (((Projectile) this.pending.get(i)).getKindCode() != -1) {
                            this.board.firstSideDie1 = 0;
                            this.board.firstSideDie2 = 0;
                        } else {
                            this.board.secondSideDie1 = 0;
                            this.board.secondSideDie2 = 0;
                        }

                        this.board.values[0] = ((Projectile) this.pending.get(i)).getKindCode();
                        this.board.values[53] = 0;
                        this.board.values[54] = 0;
                    }
                } else if (((Projectile) this.pending.get(i)).getType() == 3.0D) {
                    if (phase == Projectile.FINISHED) {
                        this.board.values[0] = 0;
                        if (((Projectile) this.pending.get(i)).getKindCode() != -1) {
                            this.board.firstSideDie1 = ((Projectile) this.pending.get(i)).getAnchorX();
                            this.board.firstSideDie2 = ((Projectile) this.pending.get(i)).getAnchorY();
                        } else {
                            this.board.secondSideDie1 = ((Projectile) this.pending.get(i)).getAnchorX();
                            this.board.secondSideDie2 = ((Projectile) this.pending.get(i)).getAnchorY();
                        }
                    } else if (phase == Projectile.STARTED_AND_FINISHED) {
                        this.board.values[0] = 0;
                        this.board.values[53] = 0;
                        this.board.values[54] = 0;
                        if (((Projectile) this.pending.get(i)).getKindCode() != -1) {
                            this.board.firstSideDie1 = ((Projectile) this.pending.get(i)).getAnchorX();
                            this.board.firstSideDie2 = ((Projectile) this.pending.get(i)).getAnchorY();
                        } else {
                            this.board.secondSideDie1 = ((Projectile) this.pending.get(i)).getAnchorX();
                            this.board.secondSideDie2 = ((Projectile) this.pending.get(i)).getAnchorY();
                        }
                    } else if (phase == Projectile.STARTED) {
                        this.board.values[0] = 0;
                        this.board.values[53] = 0;
                        this.board.values[54] = 0;
                    }
                } else if (((Projectile) this.pending.get(i)).getType() != Projectile.SET_DURATION) {
                    if (((Projectile) this.pending.get(i)).getType() == Projectile.GAME_INFO) {
                        // GAME_INFO acts only on phase code 3, starting the turn with the details
                        // it carries.
                        switch (phase) {
                            case 0:
                            case 1:
                            case 2:
                            default:
                                break;
                            case 3:
                                this.board.startTurn(((Projectile) this.pending.get(i)).getTableId(), ((Projectile) this.pending.get(i)).getWhiteName(), ((Projectile) this.pending.get(i)).getBlackName(), ((Projectile) this.pending.get(i)).getTurn(), ((Projectile) this.pending.get(i)).getState(),
                                        ((Projectile) this.pending.get(i)).getCube(),
                                        false);
                                break;
                        }
                    } else if (((Projectile) this.pending.get(i)).getType() == 6.0D) {
                        // Same start and finish increments as in finish(): one per event, two when
                        // both land in the same tick.
                        if (phase == Projectile.FINISHED) {
                            BoardPanel target = this.board;
                            int[] values = target.values;
                            int index = ((Projectile) this.pending.get(i)).getAnchorX();
                            values[index] += 1;
                        } else if (phase == Projectile.STARTED_AND_FINISHED) {
                            BoardPanel target = this.board;
                            int[] values = target.values;
                            int index = ((Projectile) this.pending.get(i)).getAnchorX();
                            values[index] += 1;
                            target = this.board;
                            values = target.values;
                            index = ((Projectile) this.pending.get(i)).getAnchorX();
                            values[index] += 1;
                        } else if (phase == Projectile.STARTED) {
                            BoardPanel target = this.board;
                            int[] values = target.values;
                            int index = ((Projectile) this.pending.get(i)).getAnchorX();
                            values[index] += 1;
                        }
                    } else if (((Projectile) this.pending.get(i)).getType() == 5.0D) {
                        if (phase == Projectile.FINISHED) {
                            BoardPanel target = this.board;
                            int[] values = target.values;
                            int index = ((Projectile) this.pending.get(i)).getAnchorX();
                            values[index] -= 1;
                        } else if (phase == Projectile.STARTED_AND_FINISHED) {
                            BoardPanel target = this.board;
                            int[] values = target.values;
                            int index = ((Projectile) this.pending.get(i)).getAnchorX();
                            values[index] -= 1;
                            target = this.board;
                            values = target.values;
                            index = ((Projectile) this.pending.get(i)).getAnchorX();
                            values[index] -= 1;
                        } else if (phase == Projectile.STARTED) {
                            BoardPanel target = this.board;
                            int[] values = target.values;
                            int index = ((Projectile) this.pending.get(i)).getAnchorX();
                            values[index] -= 1;
                        }
                    } else if (phase == Projectile.FINISHED) {
                        BoardPanel target = this.board;
                        int[] values = target.values;
                        int index = ((Projectile) this.pending.get(i)).getAnchorY();
                        values[index] += 1;
                    } else if (phase == Projectile.STARTED_AND_FINISHED) {
                        BoardPanel target = this.board;
                        int[] values = target.values;
                        int index = ((Projectile) this.pending.get(i)).getAnchorX();
                        values[index] -= 1;
                        target = this.board;
                        values = target.values;
                        index = ((Projectile) this.pending.get(i)).getAnchorY();
                        values[index] += 1;
                    } else if (phase == Projectile.STARTED) {
                        BoardPanel target = this.board;
                        int[] values = target.values;
                        int index = ((Projectile) this.pending.get(i)).getAnchorX();
                        values[index] -= 1;
                    }
                }

                // Both the previous and current positions go into the box, so the repaint covers
                // the old spot as well as the new one.
                if (((Projectile) this.pending.get(i)).hasMoved()) {
                    hasMoved = true;
                    minX = Math.min(Math.min(((Projectile) this.pending.get(i)).getX(), minX), ((Projectile) this.pending.get(i)).getPrevX());
                    maxX = Math.max(Math.max(((Projectile) this.pending.get(i)).getX(), maxX), ((Projectile) this.pending.get(i)).getPrevX());
                    minY = Math.min(Math.min(((Projectile) this.pending.get(i)).getY(), minY), ((Projectile) this.pending.get(i)).getPrevY());
                    maxY = Math.max(Math.max(((Projectile) this.pending.get(i)).getY(), maxY), ((Projectile) this.pending.get(i)).getPrevY());
                }
            }

            if (hasMoved) {
                // Width and height are padded by the layout spacing so the area right of and below
                // the tracked corner points is covered. Example: one projectile moving from (100,
                // 40) to (110, 50) with spacing 30 repaints (100, 40, 40, 40).
                this.repaint(minX, minY, maxX - minX + this.board.layout.getSpacing(), maxY - minY + this.board.layout.getSpacing());
            }

            // Removing in place shifts later entries down, so i steps back to recheck the same
            // index. An entry leaves only once its end time is strictly before elapsed, after this
            // tick's advance() has already run for it.
            for (int i = 0; i < this.pending.size(); i++) {
                if (((Projectile) this.pending.get(i)).getEndTime() < elapsed) {
                    this.pending.remove(i);
                    i--;
                }
            }

        }
    }
}
