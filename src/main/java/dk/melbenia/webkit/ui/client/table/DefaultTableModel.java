package dk.melbenia.webkit.ui.client.table;

/**
 * Table model over an array of rows and an array of column objects, whose text names the columns.
 */
public class DefaultTableModel extends AbstractTableModel {

    private Object[][] data;
    private Object[] columns;

    public DefaultTableModel() {
        this(new Object[0][0], new Object[0]);
    }

    public DefaultTableModel(Object[][] data, Object[] columns) {
        this.data = data;
        this.columns = columns;
    }

    @Override
    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public String getColumnName(int column) {
        return columns[column].toString();
    }

    @Override
    public int getRowCount() {
        return data.length;
    }

    @Override
    public Object getValueAt(int row, int column) {
        return data[row][column];
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return true;
    }

    /**
     * Stores the value and announces an UPDATE of its row.
     */
    @Override
    public void setValueAt(Object value, int row, int column) {
        data[row][column] = value;
        fireRowChanged(row);
    }
}
