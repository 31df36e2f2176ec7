package board.ui;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer to display JLabels 
 */
public final class LabelCellRenderer extends DefaultTableCellRenderer {
	/**
	 * Sets the cell value to the text of the JLabel
	 * @param value the object to set the value to
	 */ 
	public final void setValue(Object value) {
		// The renderer is reused across cells, so text and icon are reset on every branch. A null
		// value shows a blank.
		if (value == null) {
			setText("");
			setIcon(null);
		} else if (value instanceof JLabel) {
			setText(((JLabel)value).getText());
			setHorizontalAlignment(((JLabel)value).getHorizontalAlignment());
			setIcon(((JLabel)value).getIcon());
		} else {
			setText(value.toString());
			setIcon(null);
		}
	}
}
