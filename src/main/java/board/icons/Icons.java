/*
 * Creates each shared icon lazily on the first call to its getter and caches it in a static field.
 * Later calls return the same instance.
 */
package board.icons;

import board.Main;

import java.io.Serializable;

import javax.swing.Icon;

/**
 * Shared icons, created on first use.
 */
public final class Icons implements Serializable
{
  private static Icon checkBoxIcon;
  private static Icon radioIcon;
  private static Icon defaultIcon;

  public static Icon getCheckBoxIcon()
  {
    if (checkBoxIcon == null)
    {
      checkBoxIcon = new CheckBoxIcon();
    }
    return checkBoxIcon;
  }

  public static Icon getRadioIcon()
  {
    if (radioIcon == null)
    {
      radioIcon = new RadioIcon();
    }
    return radioIcon;
  }

  public static Icon getDefaultIcon()
  {
    if (defaultIcon == null)
    {
      // If Main.cthulhuIcon is still null here, the field stays null and the next call reads it
      // again.
      defaultIcon = Main.cthulhuIcon;
    }
    return defaultIcon;
  }
}
