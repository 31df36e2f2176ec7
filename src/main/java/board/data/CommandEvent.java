/*
 * An ActionEvent built with pos as its event id and text as its action command, which it also
 * keeps in its own field.
 */
package board.data;

import java.awt.event.ActionEvent;

public final class CommandEvent extends ActionEvent {
  
  private String text = "";
  private int status = 4321;
  
  public CommandEvent(Object source, int pos, String text) {
    this(source, pos, text, 0);
  }
  private CommandEvent(Object source, int pos, String text, int status) {
    super(source, pos, text);
    this.text = text;
    this.status = 0;
  }
}
