/*
 * Keeps a history of entered lines that can be recalled with the arrow keys. Pressing Enter or
 * Alt+S with non-empty text stores the text, dropping the oldest entry after 1000, and points the
 * index just past the newest entry. Up steps back through the history. Down steps forward, and
 * past the newest entry it clears the field.
 */
package board.ui;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JTextField;

/**
 * Text field that can store a history of typed phrases.
 */
public final class HistoryTextField extends JTextField implements KeyListener {
	/**
	 * Ranges from 0 to history.size(). Equal to size means the field sits past the newest entry.
	 */
	private int historyIndex;
	private Vector
		history = new Vector();

	private HistoryTextField(int columns) {
		super(10);
		historyIndex = 0;
		addKeyListener(this);

		setBackground(Color.white);
	}

	/**
	 * Constructor
	 */
	public HistoryTextField() {
		this(10);
	}

	/**
	 * Handles event dispatch and updating of history.
	 */
	public final void keyPressed(KeyEvent e) {
		int keyCode;

		if ((keyCode = e.getKeyCode()) == KeyEvent.VK_S && !getText().equals("") && e.isAltDown()) {
			history.addElement(getText());
			if (history.size() > 1000) {
				history.removeElementAt(0);
			}
			historyIndex = history.size();
		} else if (keyCode == KeyEvent.VK_UP) {
			// At index 0, Up leaves the text as it is.
			if (historyIndex > 0) {
				historyIndex--;
				setText((String)history.elementAt(historyIndex));
			}
			requestFocus();
			setCaretPosition(getText().length());
		} else if (keyCode == KeyEvent.VK_DOWN) { 
			// Example: size 3 and index 2. Down gives 3, which is not below 3, so the text is
			// cleared and the index stays at 3.
			historyIndex++;
			if (historyIndex < history.size()) {
				setText((String)history.elementAt(historyIndex));
			} else {
				setText("");
				historyIndex = history.size();
			}
			requestFocus();
			setCaretPosition(getText().length());
		} else if (keyCode == KeyEvent.VK_ENTER && !getText().equals("")) {
			history.addElement(getText());
			if (history.size() > 1000) {
				history.removeElementAt(0);
			}
			historyIndex = history.size();
		}
	}

	public final void keyReleased(KeyEvent e) { }

	public final void keyTyped(KeyEvent e) { }
}
