/*
 * Paints a 13-pixel radio button mark in colours read from the current look and feel defaults.
 * paintIcon fills the circle, has drawBevel outline it, then adds a dot when the button is
 * selected.
 */
package board.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

final class RadioIcon implements Serializable, Icon, UIResource
{
  public final void paintIcon(Component c, Graphics g, final int x, final int y)
  {
    // The component must be an AbstractButton, or the cast throws ClassCastException.
    AbstractButton rb = (AbstractButton) c;
    ButtonModel model = rb.getModel();

    // The fill darkens to controlShadow only while the button is enabled, pressed and armed at
    // once.
    g.setColor( (Color) UIManager.getLookAndFeelDefaults().
               get(model.isEnabled() && model.isPressed() && model.isArmed()
                   ? "controlShadow" : "textHighlightText"));
    g.fillOval(x
               , y
               , 12
               , 12);
    // With 13 passed, the outline oval is 11 by 11 pixels from x, y.
    RadioIcon.drawBevel(g
                        , x
                        , y
                        , 13
                        , 13);
    g.setColor( (Color) UIManager.getLookAndFeelDefaults().
               get(model.isEnabled() ? "textText" : "textInactiveText"));

    if (model.isSelected())
    {
      g.fillOval(x + 4
                 , y + 4
                 , 5
                 , 5);
    }

  }

  public final int getIconWidth()
  {
    return 13;
  }

  public final int getIconHeight()
  {
    return 13;
  }

  private static void drawBevel(Graphics g
                                , final int x
                                , final int y
                                , final int w
                                , final int h)
  {

    g.translate(x
                , y);

    // outside border

    g.setColor( (Color) UIManager.getLookAndFeelDefaults().
               get("controlShadow"));
    g.drawOval(0
               , 0
               , w - 2
               , h - 2);

    g.setColor( (Color) UIManager.getLookAndFeelDefaults().
               get("controlLtHighlight"));
    // The arc starts at 225 degrees and sweeps 180 counterclockwise to 45, lighting the
    // lower-right half one pixel inside the outline.
    g.drawArc(1
              , 1
              , w - 2
              , h - 2
              , 225
              , 180);

    // Undoing the translation returns the caller's Graphics to its original origin.
    g.translate( -x
                , -y);

  }

}
