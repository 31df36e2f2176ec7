package board.ui;

import java.awt.Adjustable;
import java.awt.Font;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;

/**
 * Chat room log - contains conversations
 */
public final class ChatLogPane
extends JScrollPane
implements AdjustmentListener, MouseListener, DocumentListener {
	private Document document;
	private int lastScrollValue = 0;
	private Adjustable adjustable;
	private boolean autoScroll = true;
	private boolean wasAutoScroll = true;

	private JTextPane textPane = new JTextPane();

	public ChatLogPane() {
		super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		textPane.setEditable(false);
		textPane.addMouseListener(this);
		textPane.setFont(new Font("SansSerif", Font.PLAIN, 12));

		document = textPane.getDocument();
		document.addDocumentListener(this);

		setViewportView(textPane);
		getVerticalScrollBar().addAdjustmentListener(this);
	}

	/**
	 * Adds a style to this chat log.
	 * @param name the name for the style
	 * @param parent the parent style to build from
	 */
	public final Style addStyle(String name, Style parent) {
		return textPane.addStyle(name, parent);
	}

	/**
	 * Finds the style with the given name.
	 * @param name the name for the style
	 */
	public final Style getStyle(String name) {
		return textPane.getStyle(name);
	}

	/**
	 * Appends a string to this chat log.
	 * @param s the string to append
	 * @param attributes the attributes to apply to the string
	 */
	public final void append(String s, AttributeSet attributes) {
 		try {
			document.insertString(document.getLength(), s, attributes);
		} catch (BadLocationException e) { }
	}

	/**
	 * Updates the autoscroll state from the scrollbar position.
	 */
	public final void adjustmentValueChanged(AdjustmentEvent e) {
		wasAutoScroll = autoScroll;
		adjustable = e.getAdjustable();
		// At the bottom (value + visible >= maximum) autoscroll turns on, and scrolling up turns
		// it off. Otherwise it is unchanged. Example: max 500, visible 100, value 400 counts as
		// bottom.
		autoScroll = (adjustable.getMaximum() <= adjustable.getValue()+adjustable.getVisibleAmount()) ? true : (adjustable.getValue() < lastScrollValue) ? false : autoScroll;
		if (autoScroll)
			textPane.setCaretPosition(document.getLength());
		else if (!autoScroll && wasAutoScroll)
			textPane.setCaretPosition(Math.max(document.getLength() - (lastScrollValue - adjustable.getValue()), 0));
		// Stored so the next event can tell an upward scroll by a smaller value.
		lastScrollValue = adjustable.getValue();
	}

	/**
	 * On a left mouse press, stops autoscrolling to the end of the log.
	 */
	public final void mousePressed(MouseEvent e) {
		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
			autoScroll = false;
			// At the very bottom, nudging up 5 makes the resulting adjustment event see a
			// decrease. Without it, the bottom test would turn autoscroll straight back on.
			if (getVerticalScrollBar().getValue() + getVerticalScrollBar().getVisibleAmount() == getVerticalScrollBar().getMaximum())
				getVerticalScrollBar().setValue(getVerticalScrollBar().getValue() - 5);
		}
	}

	public final void mouseClicked(MouseEvent e) { }

	public final void mouseReleased(MouseEvent e) { }
	
	public final void mouseExited(MouseEvent e) { }
	
	public final void mouseEntered(MouseEvent e) { }

	/**
	 * If autoscroll is enabled, updates scrollpane whenever document updates.
	 * @param e the associated DocumentEvent
	 */
	public final void insertUpdate(DocumentEvent e) { 
		// Moving the caret to the end makes the viewport follow new text. This happens only while
		// autoscroll is on.
		if (autoScroll)
			textPane.setCaretPosition(document.getLength());
	}

	public final void removeUpdate(DocumentEvent e) { }

	public final void changedUpdate(DocumentEvent e) { }
}
