/*
 * Static helpers for the client: placing a component in a GridBagLayout container, localization
 * and country lists handed to one shared MoveRules instance, a display name for each game variety
 * index, and a check of whether a board array is at a variety's starting position.
 */
package board.data;

import board.d.rules.MoveRules;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public final class LayoutUtil {
  
  /**
   * One instance serves every localize and country-list call.
   */
  private static MoveRules countries = new MoveRules();
  
  /**
   * The pane's layout must be a GridBagLayout, otherwise the cast below throws ClassCastException;
   * fill and align take GridBagConstraints constants.
   */
  public static void addToGrid(Container pane, Component comp, int x, int y, int w, int h, int fill, int align, double wx, double wy, int top, int left, int bottom, int right) {
    
    GridBagConstraints c2 = new GridBagConstraints();
    c2.gridx = x;
    c2.gridy = y;
    c2.gridwidth = w;
    c2.gridheight = h;
    c2.fill = fill;
    c2.anchor = align;
    c2.weightx = wx;
    c2.weighty = wy;
    // Insets are only set when the four margins sum above zero; with all margins 0 the default
    // zero insets stay.
    if (top + left + bottom + right > 0)
      c2.insets = new Insets(top, left, bottom, right);
    ((GridBagLayout)pane.getLayout()).setConstraints(comp, c2);
    pane.add(comp);
  } // addToGrid
  
  public static String localize(String s) {
    return countries.translate(s);
  }
  public static String[] getCountryNames() {
    return countries.getCountryNames();
  }
  public static String[] getCountryCodes() {
    return countries.getCountryCodes();
  }
  /**
   * Indexes 0 to 8 map to names; any other value, negative ones included, gives "Unknown game".
   */
  public static String getGameName(int pos) {
    switch (pos) {
    case 0:
      return "Bräde";
    case 1:
      return "Backgammon";
    case 2:
      return "Nackgammon";
    case 3:
      return "Hypergammon";
    case 4:
      return "Deadgammon";
    case 5:
      return "Plakoto";
    case 6:
      return "Moultezim";
    case 7:
      return "Elimination";
    case 8:
      return "Longgammon";
    }
    return "Unknown game";
  } // getGameName
  /**
   * Only varieties 0 and 1 inspect the array, reading field[0] to field[6], so it needs at least
   * seven entries there; varieties 2 to 8 always return true and any other value returns false.
   * Example: for variety 1, field {1,0,0,0,0,1,0,...} is initial, while field[5] == 0 is not.
   */
  public static boolean isInitialPosition(int variety, int[] field) {
    /* check initial position */
    switch (variety) {
    case 0: /* Bräde */
      if (field[0] == 0 &&
          field[1] == 0 && field[2] == 0 && field[3] == 0 && field[4] == 0 &&
          field[5] == 0 &&
          field[6] == 0)
        return true;
      return false;
    case 1: /* Backgammon */
      if (field[0] == 1 &&
          field[1] == 0 && field[2] == 0 && field[3] == 0 && field[4] == 0 &&
          field[5] == 1 &&
          field[6] == 0)
        return true;
      return false;
    case 2: /* Nackgammon */
      return true;
    case 3: /* Hypergammon */
      return true;
    case 4: /* Deadgammon */
      return true;
    case 5: /* Plakoto */
      return true;
    case 6: /* Moultezim */
      return true;
    case 7: /* Elimination */
      return true;
    case 8: /* Longgammon */
      return true;
    default:
      return false;
    } // switch variety
  } // isInitialPosition
}
