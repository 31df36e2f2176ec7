package board.ui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * UI banner label to serve as a title above a game room.
 */
public final class BannerLabel extends JLabel {
	private Color
		textColor = new Color(255, 250, 0),
		backgroundColor = new Color(26, 0, 119);

	/**
	 * Constructor.  Initializes components and layout.
	 * @param text the string to display
	 */
	public BannerLabel(String text) {
		super(text);

		// Opaque so the background color is painted; a JLabel is transparent by default and would
		// show only text.
		setOpaque(true);
		setForeground(textColor);
		setBackground(backgroundColor);
		setFont(new Font("SansSerif", Font.BOLD, 12));
		setBorder(BorderFactory.createRaisedBevelBorder());
	}
}
