/*
 * Paints a 13 by 13 check box for a JCheckBox, using look-and-feel colors from UIManager.
 * paintIcon fills the face and draws a bevel in one of three looks: pressed, normal or disabled.
 * It then sets the color for the mark and draws the tick only when the box is selected. drawBevel
 * draws the frame in its own translated coordinates and leaves the Graphics color changed, so each
 * caller sets the color it needs after calling it.
 */
package board.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

final class CheckBoxIcon implements Serializable, Icon, UIResource
{
  public final void paintIcon(Component c, Graphics g, final int x, final int y)
  {
    // The component must be a JCheckBox; the cast throws for any other component.
    JCheckBox cb = (JCheckBox) c;
    ButtonModel model = cb.getModel();

    if (model.isEnabled())
    {
      // The sunken look needs both pressed and armed, so dragging off a held box shows the normal
      // face again.
      if (model.isPressed() && model.isArmed())
      {
        g.setColor( (Color) UIManager.getLookAndFeelDefaults().
                   get("controlShadow"));
        g.fillRect(x
                   , y
                   , 12
                   , 12);
        // Shifts the origin so the bevel and inner shadow lines can use coordinates from 0.
        g.translate(x
                    , y);
        CheckBoxIcon.drawBevel(g
                               , 0
                               , 0
                               , 13
                               , 13);
        // pressed: inner shadow along the top and left edges
        g.setColor( (Color) UIManager.getLookAndFeelDefaults().
                   get("controlShadow"));
        g.drawLine(1
                   , 1
                   , 1
                   , 11);
        g.drawLine(1
                   , 1
                   , 11
                   , 1);
        // Restores the origin; the tick below uses absolute x and y offsets and would be shifted
        // twice without this.
        g.translate( -x
                    , -y);

      }
      else
      {
        g.setColor( (Color) UIManager.getLookAndFeelDefaults().
                   get("textHighlightText"));
        g.fillRect(x
                   , y
                   , 12
                   , 12);
        CheckBoxIcon.drawBevel(g
                               , x
                               , y
                               , 13
                               , 13);
      }
      // This color stays set for the tick drawn below.
      g.setColor( (Color) UIManager.getLookAndFeelDefaults().
                 get("textText"));
    }
    else
    { // disabled
      g.setColor( (Color) UIManager.getLookAndFeelDefaults().
                 get("textHighlightText"));
      g.fillRect(x
                 , y
                 , 12
                 , 12);
      g.setColor( (Color) UIManager.getLookAndFeelDefaults().
                 get("textHighlightText"));
      CheckBoxIcon.drawBevel(g
                             , x
                             , y
                             , 13
                             , 13);
      // A disabled box draws its tick in the inactive text color instead.
      g.setColor( (Color) UIManager.getLookAndFeelDefaults().
                 get("textInactiveText"));
    }

    // The tick is a 2 by 5 block at (3,5) and two parallel diagonals from (9,3) to (5,7) and (9,4)
    // to (5,8), which thicken the stroke.
    if (model.isSelected())
    {
      g.fillRect(x + 3
                 , y + 5
                 , 2
                 , 5);
      g.drawLine(x + 9
                 , y + 3
                 , x + 5
                 , y + 7);
      g.drawLine(x + 9
                 , y + 4
                 , x + 5
                 , y + 8);
    }

  }

  /**
   * Matches the 13 by 13 size passed to drawBevel.
   */
  public final int getIconWidth()
  {
    return 13;
  }

  public final int getIconHeight()
  {
    return 13;
  }

  /**
   * Draws a shadow rectangle at (0,0) and a darker one offset by one pixel, both w-2 by h-2. It
   * then draws control-colored corner pixels, highlight lines at row h and column w, and lighter
   * lines just inside them.
   */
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
    g.drawRect(0
               , 0
               , w - 2
               , h - 2);

    g.setColor( (Color) UIManager.getLookAndFeelDefaults().
               get("controlDkShadow"));
    g.drawRect(1
               , 1
               , w - 2
               , h - 2);

    g.setColor( (Color) UIManager.getLookAndFeelDefaults().
               get("control"));
    g.drawLine(0
               , h - 1
               , 1
               , h - 2);
    g.drawLine(w - 1
               , 0
               , w - 2
               , 1);

    g.setColor( (Color) UIManager.getLookAndFeelDefaults().
               get("controlHighlight"));

    g.drawLine(0
               , h
               , w
               , h);
    g.drawLine(w
               , 0
               , w
               , h);

    g.setColor( (Color) UIManager.getLookAndFeelDefaults().
               get("controlLtHighlight"));

    g.drawLine(1
               , h - 1
               , w - 2
               , h - 1);
    g.drawLine(w - 1
               , 1
               , w - 1
               , h - 2);
    g.drawLine(w - 2
               , h - 2
               , w - 1
               , h - 1);

    // Undoes the translation so the caller's coordinates are unchanged.
    g.translate( -x
                , -y);

  }

}
