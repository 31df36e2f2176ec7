/*
 * A preferences window with five checkboxes: movement help, automatic forced moves, greedy
 * bearoff, and two auto-pickup options, each tied to one of the previous two. The saved boolean
 * fields hold the last confirmed values, while the getters read the boxes directly. Ok copies the
 * boxes into the fields and sets result to 1; Cancel copies the fields back into the boxes and
 * sets result to 0. Either one hides the window and fires an internal-frame closed event. display
 * centres the window on its parent and shows it.
 */
package board.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameEvent;

import board.data.LayoutUtil;

//==============================================================================
final public class PreferencesDialog extends ParentBoundFrame
	implements ActionListener, ItemListener
//==============================================================================
{
	/**
	 * These are the last confirmed values. They also set each box's starting state, because field
	 * initializers run in declaration order before the checkboxes below are built.
	 */
	private boolean showMovementHelp = true,
	                greedyBearoff = false,
	                savedForcedMoves = false,
	                savedPickupForced = false,
	                savedPickupGreedy = false;

	// 1 after Ok, 0 after Cancel
	private int result;

	private JButton okButton = new JButton ("Ok"),
	                cancelButton = new JButton ("Cancel");

	private JCheckBox movementHelpBox = new JCheckBox ("Show movement help for checkers.", showMovementHelp),
	                  forcedMovesBox,
	                  pickupForcedBox,
	                  greedyBox = new JCheckBox ("Greedy bearoff.", greedyBearoff),
	                  pickupGreedyBox = new JCheckBox ("Automatically pick up dice after a greedy bearoff.", savedPickupGreedy);

	private JPanel buttonPanel,
	               optionsPanel,
	               mainPanel;

	//----------------------------------------------------------------------------
	public PreferencesDialog (JComponent parent)
	//----------------------------------------------------------------------------
	{
		super (parent, "Board Preferences");

		// Each pickup box starts disabled and is enabled only by itemStateChanged, when its parent
		// box becomes selected.
		pickupGreedyBox.setEnabled (false);

		forcedMovesBox = new JCheckBox ("Automatically move forced moves.", savedForcedMoves);
		pickupForcedBox = new JCheckBox ("Automatically pick up dice after a completely forced move.", savedPickupForced);
		pickupForcedBox.setEnabled (false);

		okButton.addActionListener (this);
		cancelButton.addActionListener (this);
		// Only the two parent boxes get item listeners, because they are the only ones that affect
		// another box.
		forcedMovesBox.addItemListener (this);
		greedyBox.addItemListener (this);

		buttonPanel = new JPanel (new GridLayout (1, 2, 5, 0));

		buttonPanel.add (okButton);
		buttonPanel.add (cancelButton);

		optionsPanel = new JPanel (new GridBagLayout ());
		optionsPanel.setBorder (BorderFactory.createEtchedBorder ());

		// The options fill rows 0 to 4 of a single column, each anchored to the west.
		LayoutUtil.addToGrid (optionsPanel, movementHelpBox, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
		           0.0, 0.0, 5, 5, 5, 5);
		LayoutUtil.addToGrid (optionsPanel, forcedMovesBox, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
		           0.0, 0.0, 0, 5, 0, 5);
		LayoutUtil.addToGrid (optionsPanel, pickupForcedBox, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
		           0.0, 0.0, 0, 25, 5, 5);
		LayoutUtil.addToGrid (optionsPanel, greedyBox, 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
		           0.0, 0.0, 0, 5, 0, 5);
		LayoutUtil.addToGrid (optionsPanel, pickupGreedyBox, 0, 4, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
		           0.0, 0.0, 0, 25, 5, 5);

		mainPanel = new JPanel (new GridBagLayout ());

		LayoutUtil.addToGrid (mainPanel, optionsPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
		           0.0, 0.0, 5, 5, 5, 5);
		LayoutUtil.addToGrid (mainPanel, buttonPanel, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER,
		           0.0, 0.0, 5, 5, 5, 5);

		getContentPane ().add (mainPanel);
		// Sizes the window to its preferred size, so it needs no fixed size.
		pack ();
	}

	//----------------------------------------------------------------------------
	public final boolean isShowMovementHelp ()
	//----------------------------------------------------------------------------
	{
		// The getters read the boxes, not the saved fields, so while the window is open they
		// return edits that have not been confirmed.
		return movementHelpBox.isSelected ();
	}

	//----------------------------------------------------------------------------
	public final boolean isGreedyBearoff ()
	//----------------------------------------------------------------------------
	{
		return greedyBox.isSelected ();
	}

	//----------------------------------------------------------------------------
	public final boolean isPickupAfterGreedy ()
	//----------------------------------------------------------------------------
	{
		return pickupGreedyBox.isSelected ();
	}

	//----------------------------------------------------------------------------
	public final boolean isForcedMoves ()
	//----------------------------------------------------------------------------
	{
		return forcedMovesBox.isSelected ();
	}

	//----------------------------------------------------------------------------
	public final boolean isPickupAfterForced ()
	//----------------------------------------------------------------------------
	{
		return pickupForcedBox.isSelected ();
	}

	//----------------------------------------------------------------------------
	public final int getResult ()
	//----------------------------------------------------------------------------
	{
		return result;
	}

	//----------------------------------------------------------------------------
	public final void display ()
	//----------------------------------------------------------------------------
	{
		centerOnParent ();
		this.setVisible (true);
	}

	//----------------------------------------------------------------------------
	@Override
	public final void actionPerformed (ActionEvent e)
	//----------------------------------------------------------------------------
	{
		if (e.getSource ().equals (okButton))
		{
			// Confirms the edits: the box states become the saved values that a later Cancel
			// restores.
			savedForcedMoves = forcedMovesBox.isSelected ();
			savedPickupForced = pickupForcedBox.isSelected ();
			showMovementHelp = movementHelpBox.isSelected ();
			greedyBearoff = greedyBox.isSelected ();
			savedPickupGreedy = pickupGreedyBox.isSelected ();

			result = 1;

			this.setVisible (false);
			fireInternalFrameEvent (InternalFrameEvent.INTERNAL_FRAME_CLOSED);
		}
		else
		{
			if (e.getSource ().equals (cancelButton))
			{
				// Each parent is restored before its pickup box. Restoring a parent can fire
				// itemStateChanged, which clears and disables the pickup box when the parent ends
				// up unchecked, so restoring the child afterwards stops its saved state from being
				// wiped.
				forcedMovesBox.setSelected (savedForcedMoves);
				pickupForcedBox.setSelected (savedPickupForced);
				greedyBox.setSelected (greedyBearoff);
				pickupGreedyBox.setSelected (savedPickupGreedy);
				movementHelpBox.setSelected (showMovementHelp);

				result = 0;

				this.setVisible (false);
				fireInternalFrameEvent (InternalFrameEvent.INTERNAL_FRAME_CLOSED);
			}
		}
	}

	//----------------------------------------------------------------------------
	@Override
	public final void itemStateChanged (ItemEvent e)
	//----------------------------------------------------------------------------
	{
		// Checking a parent only enables its pickup box; unchecking it also clears the pickup box,
		// so that option ends up off.
		if (e.getSource ().equals (forcedMovesBox))
		{
			if (forcedMovesBox.isSelected ())
				pickupForcedBox.setEnabled (true);
			else
			{
				pickupForcedBox.setEnabled (false);
				pickupForcedBox.setSelected (false);
			}
		}
		else
		{
			if (e.getSource ().equals (greedyBox))
			{
				if (greedyBox.isSelected ())
					pickupGreedyBox.setEnabled (true);
				else
				{
					pickupGreedyBox.setEnabled (false);
					pickupGreedyBox.setSelected (false);
				}
			}
		}
	}
}
