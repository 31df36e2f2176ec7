package board.ui;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import board.data.PlayerInfo2;

/**
 * JTable model that can preserve internal ordering by rank.
 */
public final class RankedTableModel extends DefaultTableModel {
	public RankedTableModel(Object [] columns) {
		super(columns, 0);
	}

	public final Class getColumnClass(int column) {
		// The column class is taken from the first row, so at least one row must exist when this
		// is called.
		return getValueAt(0, column).getClass();
	}

	public final boolean isCellEditable(int row, int column) {
		return false;
	}

	/**
	 * Reads and changes synchronize on the model, so a ranked insert's scan is not interleaved
	 * with other calls through these methods.
	 */
	public final synchronized Object getValueAt(int row, int column) {
		return super.getValueAt(row, column);
	}

	public final synchronized void addRow(Vector data) {
		super.addRow(data);
	}

	public final synchronized void removeRow(int row) {
		super.removeRow(row);
	}

	/**
	 * Performs a ranked insertion into this table.
	 * @param rowData an array containing the data for the row
	 */
	public final synchronized void insertSorted(Object [] rowData) {
		// Rows are kept in descending rating. rowData[4] must hold the PlayerInfo2 of the "User"
		// column. A new row goes ahead of equal ratings and is appended when all ratings are
		// higher.
		if (super.getRowCount() > 0) {
			for (int i = 0; i < getRowCount(); i++) {
				if (
					   ((PlayerInfo2)(getValueAt(i, findColumn("User"))))
					.getRating() <= ((PlayerInfo2)rowData[4]).getRating()) {
					super.insertRow(i, rowData);
					return;
				} else if (i == getRowCount() - 1) {
					super.addRow(rowData);
					return;
				}
			}
		} else {
			super.insertRow(0, rowData);
		}
	}

	/**
	 * Reassigns the row with the given index to its new place in the layout.
	 */
	public final synchronized void sortRow(int index) {
		float rating = ((PlayerInfo2)(getValueAt(index, findColumn("User")))).getRating();
		int rowCount;
		// The row is moved to the end, then placed before the first other row with an equal or
		// lower rating. It stays last if none exists.
		super.moveRow(index, index, (rowCount = getRowCount()) - 1);
		for (int i = 0; i < rowCount-1; i++) {
			if (
				   ((PlayerInfo2)(getValueAt(i, findColumn("User"))))
				.getRating() <= rating) {
				super.moveRow(rowCount - 1, rowCount - 1, i);
				return;
			}
		}
	}
}
