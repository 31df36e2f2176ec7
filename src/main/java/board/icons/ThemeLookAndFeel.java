package board.icons;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The client's look and feel: Metal with the shared check box, radio button
 * and frame icons.
 */
public final class ThemeLookAndFeel extends MetalLookAndFeel
{
  @Override
  protected final void initComponentDefaults(UIDefaults table)
  {
    super.initComponentDefaults(table);
    table.put("CheckBox.icon", Icons.getCheckBoxIcon());
    table.put("RadioButton.icon", Icons.getRadioIcon());
    table.put("InternalFrame.icon", Icons.getDefaultIcon());
    // the icons fill the box in this colour and draw the mark in textText
    table.put("textHighlightText", new ColorUIResource(Color.white));
  }
}
