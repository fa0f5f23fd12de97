/*
 * Gives table models listener bookkeeping and event helpers. Subclasses supply the data accessors
 * and call the fire methods after changing rows. Each fire method logs the event and passes it to
 * every registered listener in registration order.
 */
package dk.melbenia.webkit.ui.client.table;

import com.google.gwt.core.client.GWT;

import java.util.ArrayList;

public abstract class AbstractTableModel implements TableModel {

    /**
     * Duplicates are allowed, so a listener added twice is notified twice, and a remove drops only
     * one occurrence.
     */
    ArrayList<TableModelListener> listeners = new ArrayList<TableModelListener>();

    protected void fireTableModelChange(TableModelEvent event) {
        GWT.log("Table model changed. [firstRow=" + event.getFirstRow() + "; lastRow=" + event.getLastRow() + "; column=" + event.getColumn() + "; type=" + event.getType() + "]", null);
        for(int i=0; i<listeners.size(); i++) {
            // A failing listener is logged and skipped, so the remaining listeners still receive
            // the event.
            try {
                listeners.get(i).tableChanged(event);
            } catch(Throwable e) {
                GWT.log("Error while firing event.", e);
            }
        }
    }

    /**
     * Announces an UPDATE of one row across all columns, which WTable re-renders and may animate.
     */
    protected void fireRowChanged(int row) {
        fireTableModelChange(new TableModelEvent(this, row));
    }

    /**
     * WTable handles an insert by re-rendering from firstRow to the model's current end, so the
     * model must already hold the new rows when this fires.
     */
    protected void fireRowsInserted(int firstRow, int lastRow) {
        fireTableModelChange(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
    }

    /**
     * WTable removes rows from lastRow down to firstRow, then trims any rows beyond the model's
     * current row count.
     */
    protected void fireRowsRemoved(int firstRow, int lastRow) {
        fireTableModelChange(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
    }

    public void addTableModelListener(TableModelListener listener) {
        listeners.add(listener);
    }

    public void removeTableModelListener(TableModelListener l) {
        listeners.remove(l);
    }

    public abstract int getColumnCount();

    public abstract String getColumnName(int column);

    public abstract int getRowCount();

    public abstract Object getValueAt(int row, int column);

    public abstract boolean isCellEditable(int row, int column);

    public abstract void setValueAt(Object value, int row, int column);

}
