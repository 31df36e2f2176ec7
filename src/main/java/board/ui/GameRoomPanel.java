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
	private Vector
		playerEntries,
		pairEntries;
	private JScrollPane scrollPane;
	private JPanel listPanel;

	private ActionListener actionListener = null;

	/**
	 * Constructor.  Initializes components and layout.
	 */
	public GameRoomPanel() {
		playerEntries = new Vector(50);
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
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	/**
	 * Updates an existing player entry in the list.
	 * @param player the existing player entry to be updated
	 */
	public final void updatePlayer(MatchInfo player) {
		for (int i = 0; i < playerEntries.size(); i++) {
			if (
				((MatchPanel)(playerEntries.elementAt(i)))
				.getMatch().getId() 
				== player.getId())

				((MatchPanel)(playerEntries.elementAt(i)))
				.updateMatch(player);
		}
		repaint();
	}

	/**
	 * Adds a player to the list.
	 * @param player a new player entry
	 */
	public final void addPlayer(MatchInfo player) {
		// remove the pair entry of the same two users, if any
		removePair(player.getWhiteName(), player.getBlackName());
		MatchPanel panel = new MatchPanel(player);
		panel.addActionListener(this);
		playerEntries.add(panel);
		rebuildLayout();
		repaint();
	}

	/**
	 * Removes an existing player entry in the list.
	 * @param id the id of the existing player entry to be removed
	 */
	public final void removePlayer(int id) {
		for (int i = 0; i < playerEntries.size(); i++) {
			if (
				((MatchPanel)(playerEntries.elementAt(i)))
				.getMatch().getId() 
				== id)

				playerEntries.remove(i);
		}
		rebuildLayout();
		repaint();
	}

	/**
	 * Gets the player with the given id.
	 * @param id the id of the existing player entry to be retrieved
	 */
	public final MatchInfo getPlayer(int id) {
		for (int i = 0; i < playerEntries.size(); i++) {
			if (
				((MatchPanel)(playerEntries.elementAt(i)))
				.getMatch().getId() 
				== id)
				return ((MatchPanel)(playerEntries.elementAt(i))).getMatch();
		}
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

	private void rebuildLayout() {
		listPanel.removeAll();
		listPanel.validate();

		int i, j; 
		for (i = 0; i < pairEntries.size(); i++)
			LayoutUtil.addToGrid(listPanel, 
				((MatchPanel2)(pairEntries.elementAt(i))), 
				i%3, i/3, 1, 1, GridBagConstraints.NONE, 
				GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0);

		for (j = 0; j < playerEntries.size(); j++)
			LayoutUtil.addToGrid(listPanel, 
				((MatchPanel)(playerEntries.elementAt(j))), 
				(i+j)%3, (i+j)/3, 1, 1, GridBagConstraints.NONE, 
				GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0);

		LayoutUtil.addToGrid(listPanel, Box.createGlue(), 
			4, (i+j)/3, 1, 1, GridBagConstraints.BOTH, 
			GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);

		listPanel.revalidate();
		listPanel.repaint();
	}

	/**
	 * Clears the player entry list.
	 */
	public final void clear() {
		playerEntries.clear();
		pairEntries.clear();
		rebuildLayout();
	}

	public final void actionPerformed(ActionEvent e) {
		CommandEvent commandEvent = (CommandEvent)e;
		if (actionListener != null) 
			actionListener.actionPerformed(commandEvent);
	}
}
