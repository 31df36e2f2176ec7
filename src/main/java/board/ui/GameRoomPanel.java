package board.ui;

import java.awt.AWTEventMulticaster;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import board.data.CommandEvent;
import board.data.GameRecord;
import board.data.LayoutUtil;
import board.data.MatchInfo;

/**
 * UI panel to manage existing matches and pairs in a game room.
 */
public final class GameRoomPanel
extends JComponent
implements ActionListener {
	/**
	 * tableEntries holds MatchPanel and pairEntries holds MatchPanel2; the casts below rely on
	 * this.
	 */
	private Vector
		tableEntries,
		pairEntries;
	private JScrollPane scrollPane;
	private JPanel listPanel;

	private ActionListener actionListener = null;

	/**
	 * Constructor.  Initializes components and layout.
	 */
	public GameRoomPanel() {
		tableEntries = new Vector(50);
		pairEntries = new Vector(5);

		listPanel = new JPanel(new GridBagLayout());
		scrollPane = new JScrollPane(listPanel);

		BannerLabel title = new BannerLabel("Game Room");

		setLayout(new GridBagLayout());
		LayoutUtil.addToGrid(this, title, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
		LayoutUtil.addToGrid(this, scrollPane, 0, 1, 1, 1, GridBagConstraints.BOTH,
			GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);
	}

	/**
	 * Adds an ActionListener to this component.
	 * @param l the ActionListener
	 */
	public final void addActionListener(ActionListener l) {
		// The multicaster chains listeners, so several can be added; starting from null is
		// allowed.
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	/**
	 * Updates an existing table entry in the list.
	 * @param table the existing table entry to be updated
	 */
	public final void updateTable(MatchInfo table) {
		// Every entry with a matching id is updated, not just the first.
		for (int i = 0; i < tableEntries.size(); i++) {
			if (
				((MatchPanel)(tableEntries.elementAt(i)))
				.getMatch().getId() 
				== table.getId())

				((MatchPanel)(tableEntries.elementAt(i)))
				.updateMatch(table);
		}
		repaint();
	}

	/**
	 * Adds a table to the list.
	 * @param table a new table entry
	 */
	public final void addTable(MatchInfo table) {
		// remove the pair entry of the same two users, if any
		removePair(table.getWhiteName(), table.getBlackName());
		MatchPanel panel = new MatchPanel(table);
		panel.addActionListener(this);
		tableEntries.add(panel);
		rebuildLayout();
		repaint();
	}

	/**
	 * Removes an existing table entry in the list.
	 * @param id the id of the existing table entry to be removed
	 */
	public final void removeTable(int id) {
		for (int i = 0; i < tableEntries.size(); i++) {
			if (
				((MatchPanel)(tableEntries.elementAt(i)))
				.getMatch().getId() 
				== id)

				tableEntries.remove(i);
		}
		rebuildLayout();
		repaint();
	}

	/**
	 * Gets the table with the given id.
	 * @param id the id of the existing table entry to be retrieved
	 */
	public final MatchInfo getTable(int id) {
		for (int i = 0; i < tableEntries.size(); i++) {
			if (
				((MatchPanel)(tableEntries.elementAt(i)))
				.getMatch().getId() 
				== id)
				return ((MatchPanel)(tableEntries.elementAt(i))).getMatch();
		}
		// Null when no table has the id.
		return null;
	}

	/**
	 * Adds a pair to the list.
	 * @param pair a new pair entry
	 */
	public final void addPair(GameRecord pair) {
		// remove the entry if it already exists
		removePair(pair.getPlayer(), pair.getOpponent());
		MatchPanel2 panel = new MatchPanel2(pair);
		panel.addActionListener(this);
		pairEntries.add(panel);
		rebuildLayout();
		repaint();
	}

	/**
	 * Removes an existing entry in the list.
	 * @param playerOne the first username of the pair
	 * @param playerTwo the second username of the pair
	 */
	public final void removePair(String playerOne, String playerTwo) {
		// Names match in either order. Only the first matching pair is removed.
		for (int i = 0; i < pairEntries.size(); i++) {
			if ((
			    
			((MatchPanel2)(pairEntries.elementAt(i))).getPair().getPlayer()
				.equals(playerOne)

				&& ((MatchPanel2)(pairEntries.elementAt(i)))
				.getPair().getOpponent()
				.equals(playerTwo))

				|| 
	
				((MatchPanel2)(pairEntries.elementAt(i)))
				.getPair().getPlayer()
				.equals(playerTwo)

				&& 
	
				((MatchPanel2)(pairEntries.elementAt(i)))
				.getPair().getOpponent()
				.equals(playerOne)) {
				pairEntries.removeElementAt(i);
				break;
			}
		}
		rebuildLayout();
	}

	/**
	 * Pairs are laid out first, then tables, three per row. Example: 4 pairs and 2 tables put
	 * pairs at (0,0) (1,0) (2,0) (0,1) and tables at (1,1) (2,1).
	 */
	private void rebuildLayout() {
		// Clearing first keeps re-added panels from being duplicated.
		listPanel.removeAll();
		listPanel.validate();

		int i, j; 
		for (i = 0; i < pairEntries.size(); i++)
			LayoutUtil.addToGrid(listPanel, 
				((MatchPanel2)(pairEntries.elementAt(i))), 
				i%3, i/3, 1, 1, GridBagConstraints.NONE, 
				GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0);

		for (j = 0; j < tableEntries.size(); j++)
			LayoutUtil.addToGrid(listPanel, 
				((MatchPanel)(tableEntries.elementAt(j))), 
				(i+j)%3, (i+j)/3, 1, 1, GridBagConstraints.NONE, 
				GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0);

		// After the loops i and j equal the list sizes. The weighted glue takes spare space so
		// entries stay packed at the top left.
		LayoutUtil.addToGrid(listPanel, Box.createGlue(), 
			4, (i+j)/3, 1, 1, GridBagConstraints.BOTH, 
			GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);

		// Revalidate is required after children change, or the new grid is not laid out.
		listPanel.revalidate();
		listPanel.repaint();
	}

	/**
	 * Clears the table and pair entry lists.
	 */
	public final void clear() {
		tableEntries.clear();
		pairEntries.clear();
		rebuildLayout();
	}

	public final void actionPerformed(ActionEvent e) {
		// Children are expected to fire CommandEvent; any other ActionEvent fails this cast. The
		// event is forwarded unchanged.
		CommandEvent commandEvent = (CommandEvent)e;
		if (actionListener != null) 
			actionListener.actionPerformed(commandEvent);
	}
}
