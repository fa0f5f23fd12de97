/*
 * Data source contract for WTable. The table reads column names, row and column counts and cell
 * values from it, and registers a listener to follow its changes.
 */
package dk.melbenia.webkit.ui.client.table;

public interface TableModel {
    public void addTableModelListener(TableModelListener listener);
    public int getColumnCount();
    public String getColumnName(int column);
    public int getRowCount();
    public Object getValueAt(int row, int column);
    public boolean isCellEditable(int row, int column);
    public void removeTableModelListener(TableModelListener l);
    public void setValueAt(Object value, int row, int column);
}
