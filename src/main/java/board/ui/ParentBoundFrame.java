package board.ui;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;

/**
 * UI dialog to automatically center on a parent and preserve in parent bounds
 */
public class ParentBoundFrame
extends JInternalFrame
implements ComponentListener {
	private JComponent parent;

	/**
	 * Constructor.  Initializes components and layout.
	 * @param parent the parent component for this dialog
	 */
	public ParentBoundFrame(
		JComponent parent, 
		String title) {
		super(title);

		this.parent = parent;
		setBorder(BorderFactory.createRaisedBevelBorder());

		// Listening to its own moves lets componentMoved keep the frame inside the parent.
		addComponentListener(this);

		centerOnParent();
	}

	/**
	 * Centers frame on parent container
	 */
	protected final void centerOnParent() {
		// Uses the current size. Example: parent at (0,0) 800x600, frame 200x100 gives (300,250).
		// A frame of size 0 puts its corner at the parent center.
		setLocation(parent.getLocation().x + parent.getSize().width/2 - getSize().width/2,
			parent.getLocation().y + parent.getSize().height/2 - getSize().height/2);
	}

	/**
	 * Constrains the frame to the visible bounds of its parent container.
	 * @param e the associated ComponentEvent.
	 */
	public void componentMoved(ComponentEvent e) {
		// Each edge is clamped in turn. Each setLocation fires another move event, which then
		// passes these checks.
		if (getLocation().x < parent.getLocation().x)
			setLocation(parent.getLocation().x, getLocation().y);
		if (getLocation().x + getWidth() > parent.getLocation().x + parent.getWidth())
			setLocation(parent.getLocation().x + parent.getWidth() - getWidth(), getLocation().y);
		if (getLocation().y < parent.getLocation().y)
			setLocation(getLocation().x, parent.getLocation().y);
		// The content height is subtracted, so the frame may slide down until only the part above
		// its content remains inside the parent.
		if (getLocation().y + getHeight() - getContentPane().getHeight() > parent.getLocation().y + parent.getHeight())
			setLocation(getLocation().x, parent.getLocation().y + parent.getHeight() - getHeight() + getContentPane().getHeight());
	}

	public void componentShown(ComponentEvent e) { }
	public void componentHidden(ComponentEvent e) { }
	public void componentResized(ComponentEvent e) { }
}
