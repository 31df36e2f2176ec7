package board.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JToolBar;

/**
 * Class implementing a toolbar with status information shown on a coloured background
 */
@SuppressWarnings("serial")
public final class StatusToolBar extends JToolBar {
   private JLabel titleLabel;

   private Color foregroundColor = new Color(255, 250, 0);

   private Color backgroundColor = new Color(26, 0, 119);

   /**
    * Default constructor
    */
   public StatusToolBar() {
      this("");
   }

   /**
    * Creates the toolbar showing the given title
    */
   public StatusToolBar(final String title) {
      super();
      titleLabel = new JLabel(title);
      titleLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
      // Not opaque, so the toolbar's background shows behind the text.
      titleLabel.setOpaque(false);
      titleLabel.setForeground(foregroundColor);
      setMargin(new Insets(0, 0, 0, 0));
      // Kept fixed in place rather than detachable.
      setFloatable(false);
      setBackground(backgroundColor);
      setBorder(BorderFactory.createRaisedBevelBorder());
      add(titleLabel);
      // Glue after the label keeps the title at the left edge.
      add(Box.createHorizontalGlue());
   }

   /**
    * Set the text to be shown in the status bar
    */
   public void setTitle(final String title) {
      titleLabel.setText(title);
   }
}
