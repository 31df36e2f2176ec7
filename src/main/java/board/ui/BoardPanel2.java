/*
 * Paints a transparent overlay that shows the game state held by a BoardPanel: the stacks on the
 * 24 points, the off and bar areas, the rolled dice, the doubling cube, pending dice, move
 * highlights, and a piece that follows the mouse while dragging. Every count and flag comes from
 * the model's values array and its fields. Every position and size comes from model.layout through
 * pointAt, extraPoint and hitRect. Nothing is cached, so each paint redraws everything from what
 * the model holds at that moment. The drawing order sets what overlaps: stacks first, then dice
 * and cube, then outlines, with the dragged piece on top.
 */
package board.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.JComponent;

////////////////////////////////////////////////////////////////////////////////
final public class BoardPanel2 extends JComponent
////////////////////////////////////////////////////////////////////////////////
{
	/**
	 * Read on every paint and never written here, so a change to the model shows only once the
	 * component is painted again.
	 */
	private BoardPanel model;
	/**
	 * Default stroke. It is set back after every thick outline so that later outlines start at 1
	 * pixel.
	 */
	private Stroke thinStroke = new BasicStroke(1f);
	/**
	 * Used for the yellow outlines around the active dice, the double area and a from-area under
	 * the dragged piece.
	 */
	private Stroke thickStroke = new BasicStroke(3f);

	//----------------------------------------------------------------------------
	public BoardPanel2(BoardPanel model)
	//----------------------------------------------------------------------------
	{
		super();
		this.model = model;
		// Not opaque because paintComponent never fills its bounds; it draws only images and
		// outlines, so whatever lies beneath shows through the gaps.
		this.setOpaque(false);
		this.setDoubleBuffered(true);
	}

	//----------------------------------------------------------------------------
	@Override
	final public void paintComponent(Graphics g)
	//----------------------------------------------------------------------------
	{
		// points

		int i, j;

		// Points 1 to 24. values[i] and values[i + 24] give the two counts stacked on point i, and
		// the sign of values[i] decides which kind is drawn at the base of the stack.
		for (i = 1; i < 25; i++)
		{
			int o;

			// A negative entry gives a magnitude n of piece images, drawn from slot 1 upward with
			// pointAt(true, ...), and the caps continue from slot n + 1. For example, values[5] =
			// -2 with values[29] = 1 puts pieces in slots 1 and 2 and a cap in slot 3.
			if ((o = model.values[i + 0]) < 0)
			{
				int n = -o;
				final int[] values = model.values;

				for (j = 1; j <= n; j++) // values[i + 0] is negative
					g.drawImage(model.layout.getPieceImage(),
						model.layout.pointAt(true, i, j).x,
						model.layout.pointAt(true, i, j).y,
						model.layout.getPieceWidth(),
						model.layout.getPieceHeight(), this);

				// j is offset by n so the caps sit above the pieces instead of overwriting slots 1
				// to n; a zero or negative entry draws no caps.
				for (j = 1; j <= model.values[i + 24]; j++) // i + 24 is a dark checker
					g.drawImage(model.layout.getCapImage(),
						model.layout.pointAt(false, i, j + n).x,
						model.layout.pointAt(false, i, j + n).y,
						model.layout.getCapWidth(),
						model.layout.getCapHeight(), this);
			}
			else
			{
				final int[] values = model.values;
				// Here the caps form the base of the stack, and Math.abs makes a negative values[i
				// + 24] count by its magnitude.
				int n = Math.abs(model.values[i + 24]);

				for (j = 1; j <= n; j++)
					g.drawImage(model.layout.getCapImage(),
						model.layout.pointAt(false, i, j).x,
						model.layout.pointAt(false, i, j).y,
						model.layout.getCapWidth(),
						model.layout.getCapHeight(), this);

				// The pieces start at slot n + 1, and a zero entry draws none, so a point where
				// both entries are 0 stays blank.
				for (j = 1; j <= model.values[i + 0]; j++) // values[i + 0] counts light checkers
					g.drawImage(model.layout.getPieceImage(),
						model.layout.pointAt(true, i, j + n).x,
						model.layout.pointAt(true, i, j + n).y,
						model.layout.getPieceWidth(),
						model.layout.getPieceHeight(), this);
			}
		}

		// drawing pieces in off pos

		{
			// The off area is addressed as point 0: values[49] piece images on the true side and
			// values[50] cap images on the false side.
			final int n = model.values[49];

			for (i = 1; i <= n; i++)
				g.drawImage(model.layout.getPieceImage(),
					model.layout.pointAt(true, 0, i).x,
					model.layout.pointAt(true, 0, i).y,
					model.layout.getPieceWidth(),
					model.layout.getPieceHeight(), this);
		}

		{
			final int n = model.values[50];

			for (i = 1; i <= n; i++)
				g.drawImage(model.layout.getCapImage(),
					model.layout.pointAt(false, 0, i).x,
					model.layout.pointAt(false, 0, i).y,
					model.layout.getCapWidth(),
					model.layout.getCapHeight(), this);
		}

		// drawing pieces in bar

		{
			// The bar is addressed as point 25. The image for the values[51] stack depends on
			// layout.flipped, but its size always comes from the light-bar getters; the values[52]
			// stack below uses the other image with the dark-bar size.
			final int n = model.values[51];

			for (i = 1; i <= n; i++)
			{
				BoardMetrics m;

				g.drawImage((m = model.layout).flipped ? m.blackBarImage : m.whiteBarImage,
					model.layout.pointAt(true, 25, i).x,
					model.layout.pointAt(true, 25, i).y,
					model.layout.getLightBarWidth(),
					model.layout.getLightBarHeight(), this);
			}
		}

		{
			final int n = model.values[52];

			for (i = 1; i <= n; i++)
			{
				BoardMetrics m;

				g.drawImage((m = model.layout).flipped ? m.whiteBarImage : m.blackBarImage,
					model.layout.pointAt(false, 25, i).x,
					model.layout.pointAt(false, 25, i).y,
					model.layout.getDarkBarWidth(),
					model.layout.getDarkBarHeight(), this);
			}
		}

		// dice

		{
			int die_1, die_2;

			// Orders the dice so that die_1 holds the larger value; on a tie both branches give
			// the same result.
			if (model.values[53] > model.values[54])
			{
				die_1 = model.values[53];
				die_2 = model.values[54];
			}
			else
			{
				die_1 = model.values[54];
				die_2 = model.values[53];
			}

			if (die_1 != 0) // die_1 is the larger one, so if it is 0 there are no dice to show
			{
				// values[0] picks the dice set: 1 draws getDieFace images in extraPoint slots 6
				// and 7, -1 draws getDieFaceAlt images in slots 8 and 9, and any other value draws
				// no dice.
				if (model.values[0] == 1)
				{
					// reversed decides which slot gets the larger die. With a roll of 5 and 3 and
					// reversed false, slot 6 shows 3 and slot 7 shows 5; with reversed true they
					// swap.
					g.drawImage(model.layout.getDieFace(model.reversed ? die_1 : die_2),
						model.layout.extraPoint(6).x,
						model.layout.extraPoint(6).y,
						model.layout.getDieFaceWidth(model.reversed ? die_1 : die_2),
						model.layout.getDieFaceHeight(model.reversed ? die_1 : die_2), this);
					g.drawImage(model.layout.getDieFace(model.reversed ? die_2 : die_1),
						model.layout.extraPoint(7).x,
						model.layout.extraPoint(7).y,
						model.layout.getDieFaceWidth(model.reversed ? die_2 : die_1),
						model.layout.getDieFaceHeight(model.reversed ? die_2 : die_1), this);

					// highlight the dice while the game is active
					if (model.game.isReady() && model.idle)
					{
						// Each box starts 5 pixels up and left of its slot and takes face 0's size
						// plus 10, so it surrounds a face of that size with a 5-pixel margin.
						g.setColor(Color.yellow);
						((Graphics2D) g).setStroke(thickStroke);

						g.drawRect(
							model.layout.extraPoint(6).x - 5, model.layout.extraPoint(6).y - 5,
							model.layout.getDieFaceWidth(0) + 10, model.layout.getDieFaceHeight(0) + 10);

						g.drawRect(
							model.layout.extraPoint(7).x - 5, model.layout.extraPoint(7).y - 5,
							model.layout.getDieFaceWidth(0) + 10, model.layout.getDieFaceHeight(0) + 10);

						((Graphics2D) g).setStroke(thinStroke);
					}
				}
				else if (model.values[0] == -1)
				{
					// Same arrangement for the -1 side, using the alternate faces and slots 8 and
					// 9, with reversed swapping the dice in the same way.
					g.drawImage(model.layout.getDieFaceAlt(model.reversed ? die_1 : die_2),
						model.layout.extraPoint(8).x,
						model.layout.extraPoint(8).y,
						model.layout.getDieFaceAltWidth(model.reversed ? die_1 : die_2),
						model.layout.getDieFaceAltHeight(model.reversed ? die_1 : die_2), this);
					g.drawImage(model.layout.getDieFaceAlt(model.reversed ? die_2 : die_1),
						model.layout.extraPoint(9).x,
						model.layout.extraPoint(9).y,
						model.layout.getDieFaceAltWidth(model.reversed ? die_2 : die_1),
						model.layout.getDieFaceAltHeight(model.reversed ? die_2 : die_1), this);

					// highlight the dice while the game is active
					if (model.game.isReady() && model.idle)
					{
						g.setColor(Color.yellow);
						((Graphics2D) g).setStroke(thickStroke);

						g.drawRect(
							model.layout.extraPoint(8).x - 5, model.layout.extraPoint(8).y - 5,
							model.layout.getDieFaceAltWidth(0) + 10, model.layout.getDieFaceAltHeight(0) + 10);

						g.drawRect(
							model.layout.extraPoint(9).x - 5, model.layout.extraPoint(9).y - 5,
							model.layout.getDieFaceAltWidth(0) + 10, model.layout.getDieFaceAltHeight(0) + 10);

						((Graphics2D) g).setStroke(thinStroke);
					}
				}
			}
		}

		// doubling cube

		if (model.values[55] != 0)
		{
			if (model.turnCount > 0) // a double is offered, the cube shows the doubled value
			{
				// The offered value is values[55] shifted left once, so a cube at 2 shows the
				// image for 4 in extraPoint slot 3.
				g.drawImage(model.layout.getPipImage(model.values[55] << 1), model.layout.extraPoint(3).x, model.layout.extraPoint(3).y,
					model.layout.getPipWidth(model.values[55] << 1),
					model.layout.getPipHeight(model.values[55] << 1),
					this);

				// The parity of turnCount is checked against whether values[0] equals
				// currentPlayer. An even count with a match, or an odd count without one, also
				// shows barAltImage and barImage in slots 4 and 5; the other two cases show only
				// the doubled cube.
				if (model.turnCount % 2 == 0 && model.values[0] == model.currentPlayer ||
				    model.turnCount % 2 != 0 && model.values[0] != model.currentPlayer)
				{
					BoardMetrics m;

					g.drawImage((m = model.layout).barAltImage,
						model.layout.extraPoint(4).x, model.layout.extraPoint(4).y,
						model.layout.getBarAltWidth(),
						model.layout.getBarAltHeight(), this);

					g.drawImage((m = model.layout).barImage,
						model.layout.extraPoint(5).x, model.layout.extraPoint(5).y,
						model.layout.getBarWidth(),
						model.layout.getBarHeight(), this);
				}
			}
			else
			{
				if (model.values[56] == 0) // 0: the cube is owned by nobody
					g.drawImage(model.layout.getPipImage(model.values[55]), model.layout.extraPoint(0).x, model.layout.extraPoint(0).y,
						model.layout.getPipWidth(model.values[55]),
						model.layout.getPipHeight(model.values[55]),
						this);
				else if (model.values[56] == 1)
				{
					// For owner 1 or -1 the cube goes to slot 1 when the owner equals
					// currentPlayer and to slot 2 otherwise; any other owner value draws no cube.
					if (model.currentPlayer == 1)
						g.drawImage(model.layout.getPipImage(model.values[55]), model.layout.extraPoint(1).x, model.layout.extraPoint(1).y,
							model.layout.getPipWidth(model.values[55]),
							model.layout.getPipHeight(model.values[55]),
							this);
					else
						g.drawImage(model.layout.getPipImage(model.values[55]), model.layout.extraPoint(2).x, model.layout.extraPoint(2).y,
							model.layout.getPipWidth(model.values[55]),
							model.layout.getPipHeight(model.values[55]),
							this);
				}
				else if (model.values[56] == -1)
				{
					if (model.currentPlayer == -1)
						g.drawImage(model.layout.getPipImage(model.values[55]), model.layout.extraPoint(1).x, model.layout.extraPoint(1).y,
							model.layout.getPipWidth(model.values[55]),
							model.layout.getPipHeight(model.values[55]),
							this);
					else
						g.drawImage(model.layout.getPipImage(model.values[55]), model.layout.extraPoint(2).x, model.layout.extraPoint(2).y,
							model.layout.getPipWidth(model.values[55]),
							model.layout.getPipHeight(model.values[55]),
							this);
				}
			}
		}

		// dice pending

		// keep in mind that the following needs to change if the order of extra
		// graphics changes

		if (model.currentPlayer != -1)
		{
			// When currentPlayer is -1 the slot pairs trade places, so the first side's dice use
			// slots 12 and 13 and the second side's use 10 and 11. A die value of 0 is skipped.
			if (model.firstSideDie1 != 0)
				g.drawImage(model.layout.getDieFace(model.firstSideDie1),
					model.layout.extraPoint(10).x,
					model.layout.extraPoint(10).y,
					model.layout.getDieFaceWidth(model.firstSideDie1),
					model.layout.getDieFaceHeight(model.firstSideDie1), this);

			if (model.firstSideDie2 != 0)
				g.drawImage(model.layout.getDieFace(model.firstSideDie2),
					model.layout.extraPoint(11).x,
					model.layout.extraPoint(11).y,
					model.layout.getDieFaceWidth(model.firstSideDie2),
					model.layout.getDieFaceHeight(model.firstSideDie2), this);

			// The second side's dice always use the alternate faces, whichever slots they land in.
			if (model.secondSideDie1 != 0)
				g.drawImage(model.layout.getDieFaceAlt(model.secondSideDie1),
					model.layout.extraPoint(12).x,
					model.layout.extraPoint(12).y,
					model.layout.getDieFaceAltWidth(model.secondSideDie1),
					model.layout.getDieFaceAltHeight(model.secondSideDie1), this);

			if (model.secondSideDie2 != 0)
				g.drawImage(model.layout.getDieFaceAlt(model.secondSideDie2),
					model.layout.extraPoint(13).x,
					model.layout.extraPoint(13).y,
					model.layout.getDieFaceAltWidth(model.secondSideDie2),
					model.layout.getDieFaceAltHeight(model.secondSideDie2), this);
		}
		else
		{
			if (model.firstSideDie1 != 0)
				g.drawImage(model.layout.getDieFace(model.firstSideDie1),
					model.layout.extraPoint(12).x,
					model.layout.extraPoint(12).y,
					model.layout.getDieFaceWidth(model.firstSideDie1),
					model.layout.getDieFaceHeight(model.firstSideDie1), this);

			if (model.firstSideDie2 != 0)
				g.drawImage(model.layout.getDieFace(model.firstSideDie2),
					model.layout.extraPoint(13).x,
					model.layout.extraPoint(13).y,
					model.layout.getDieFaceWidth(model.firstSideDie2),
					model.layout.getDieFaceHeight(model.firstSideDie2), this);

			if (model.secondSideDie1 != 0)
				g.drawImage(model.layout.getDieFaceAlt(model.secondSideDie1),
					model.layout.extraPoint(10).x,
					model.layout.extraPoint(10).y,
					model.layout.getDieFaceAltWidth(model.secondSideDie1),
					model.layout.getDieFaceAltHeight(model.secondSideDie1), this);

			if (model.secondSideDie2 != 0)
				g.drawImage(model.layout.getDieFaceAlt(model.secondSideDie2),
					model.layout.extraPoint(11).x,
					model.layout.extraPoint(11).y,
					model.layout.getDieFaceAltWidth(model.secondSideDie2),
					model.layout.getDieFaceAltHeight(model.secondSideDie2), this);
		}

		// Highlighted moves

		if (model.highlightMode && model.idle)
		{
			// Each highlightedTo entry places cubeImage on a target: entry 0 means the off area
			// (point 0), chosen by values[0], and any other value is a point number.
			for (i = 0; i < model.highlightedTo.length; i++)
			{
				if (model.highlightedTo[i] == 0)
				{
					// The slot index is the count already in that off stack, values[49] or
					// values[50], used as it stands.
					if (model.values[0] == 1)
						g.drawImage(model.layout.cubeImage,
							model.layout.pointAt(true, 0, model.values[49]).x,
							model.layout.pointAt(true, 0, model.values[49]).y,
							model.layout.getCubeWidth(),
							model.layout.getCubeHeight(), this);
					else
						g.drawImage(model.layout.cubeImage,
							model.layout.pointAt(false, 0, model.values[50]).x,
							model.layout.pointAt(false, 0, model.values[50]).y,
							model.layout.getCubeWidth(),
							model.layout.getCubeHeight(), this);
				}
				else
				{
					int[] highlights;
					int[] values;

					// The slot index is the sum of both counts on the target point, |values[t]| +
					// |values[t + 24]|, and the true side is always used. For target 7 with
					// values[7] = -2 and values[31] = 1, the marker goes in slot 3.
					g.drawImage(model.layout.cubeImage,
						model.layout.pointAt(true, model.highlightedTo[i],
						Math.abs((values = model.values) [0 + (highlights = model.highlightedTo)[i]]) +
						Math.abs((values = model.values) [24 + (highlights = model.highlightedTo)[i]])).x,
						model.layout.pointAt(true, model.highlightedTo[i],
						Math.abs((values = model.values) [0 + (highlights = model.highlightedTo)[i]]) +
						Math.abs((values = model.values) [24 + (highlights = model.highlightedTo)[i]])).y,
							model.layout.getCubeWidth(),
							model.layout.getCubeHeight(), this);
				}
			}
		}

		// From areas

		if (model.highlightMode && model.idle)
		{
			// Each highlightedFrom entry outlines a hit rectangle. Entry 25 maps to hitRect 27
			// when values[0] is 1 and to hitRect 28 otherwise; any other entry is passed to
			// hitRect as it is.
			for (i = 0; i < model.highlightedFrom.length; i++)
			{
				if (model.highlightedFrom[i] == 25)
				{
					if (model.values[0] == 1)
					{
						// While dragging over the rectangle, the outline is yellow with the thick
						// stroke; otherwise it is green with the thin stroke. The stroke is set on
						// every pass, so one rectangle's thick stroke does not carry over to the
						// next.
						g.setColor((model.dragging && model.layout.hitRect(27).contains(model.dragPoint)) ? Color.yellow : Color.green);
						((Graphics2D) g).setStroke((model.dragging && model.layout.hitRect(27).contains(model.dragPoint)) ? thickStroke : thinStroke);

						g.drawRect(model.layout.hitRect(27).x,
							model.layout.hitRect(27).y,
							model.layout.hitRect(27).width,
							model.layout.hitRect(27).height);
					}
					else
					{
						g.setColor((model.dragging && model.layout.hitRect(28).contains(model.dragPoint)) ? Color.yellow : Color.green);
						((Graphics2D) g).setStroke((model.dragging && model.layout.hitRect(28).contains(model.dragPoint)) ? thickStroke : thinStroke);

						g.drawRect(model.layout.hitRect(28).x,
							model.layout.hitRect(28).y,
							model.layout.hitRect(28).width,
							model.layout.hitRect(28).height);
					}
				}
				else
				{
					g.setColor((model.dragging && model.layout.hitRect(model.highlightedFrom[i]).contains(model.dragPoint)) ? Color.yellow : Color.green);
					((Graphics2D) g).setStroke((model.dragging && model.layout.hitRect(model.highlightedFrom[i]).contains(model.dragPoint)) ? thickStroke : thinStroke);

					g.drawRect(model.layout.hitRect(model.highlightedFrom[i]).x,
						model.layout.hitRect(model.highlightedFrom[i]).y,
						model.layout.hitRect(model.highlightedFrom[i]).width,
						model.layout.hitRect(model.highlightedFrom[i]).height);
				}
			}
		}

		// drawing double area

		if ((model.values[0] == model.currentPlayer) && model.values[53] == 0 && model.values[54] == 0 && model.idle)
		{
			// Shown only when values[0] equals currentPlayer, both dice are 0 and the board is
			// idle. The stroke reset that follows runs whether or not this outline was drawn.
			g.setColor(Color.yellow);
			((Graphics2D) g).setStroke(thickStroke);

			g.drawRect(model.layout.hitRect(30).x,
				model.layout.hitRect(30).y,
				model.layout.hitRect(30).width,
				model.layout.hitRect(30).height);
		}

		((Graphics2D) g).setStroke(thinStroke);

		// dragging

		if (model.dragging)
		{
			// Drawn last so the dragged image stays above every stack and outline. It is a piece
			// for values[0] = 1 and a cap otherwise, shifted up and left of dragPoint by half of
			// getSpacing().
			if (model.values[0] == 1)
				g.drawImage(model.layout.getPieceImage(),
					model.dragPoint.x - model.layout.getSpacing() / 2,
					model.dragPoint.y - model.layout.getSpacing() / 2,
					model.layout.getPieceWidth(),
					model.layout.getPieceHeight(), this);
			else
				g.drawImage(model.layout.getCapImage(),
					model.dragPoint.x - model.layout.getSpacing() / 2,
					model.dragPoint.y - model.layout.getSpacing() / 2,
					model.layout.getCapWidth(),
					model.layout.getCapHeight(), this);
		}
	}
}
