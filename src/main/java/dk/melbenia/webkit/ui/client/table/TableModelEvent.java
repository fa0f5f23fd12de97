/*
 * Describes a change to a TableModel as an inclusive row range, one column or ALL_COLUMNS, and a
 * type code. The shorter constructors all delegate to the full one, using ALL_COLUMNS and UPDATE
 * as defaults.
 */
package dk.melbenia.webkit.ui.client.table;

import java.util.EventObject;

public class TableModelEvent extends EventObject {

    private static final long serialVersionUID = -3304243348571672888L;
    /**
     * Negative, so it cannot clash with a real column index.
     */
    public final static int ALL_COLUMNS = -1;
    public final static int DELETE = 1;
    /**
     * WTable compares this value with the first row of an UPDATE event and rebuilds the whole
     * table, header included, when they match.
     */
    public final static int HEADER_ROW = 2;
    public final static int INSERT = 3;
    public final static int UPDATE = 4;
    /**
     * WTable has no case for LOADING, LOADED or DATAERROR; for these it only trims rows the model
     * no longer holds.
     */
    public final static int LOADING = 5;
    public final static int LOADED = 6;
    public final static int DATAERROR = 7;
    int firstRow;
    int lastRow;
    int column;
    int type;
    TableModel source;

    /**
     * Marks row 0 as updated over all columns.
     */
    public TableModelEvent(TableModel source) {
        this(source, 0, 0, ALL_COLUMNS, UPDATE);
    }

    public TableModelEvent(TableModel source, int row) {
        this(source, row, row, ALL_COLUMNS, UPDATE);
    }

    public TableModelEvent(TableModel source, int firstRow, int lastRow) {
        this(source, firstRow, lastRow, ALL_COLUMNS, UPDATE);
    }

    public TableModelEvent(TableModel source, int firstRow, int lastRow, int column) {
        this(source, firstRow, lastRow, column, UPDATE);
    }

    public TableModelEvent(TableModel source, int firstRow, int lastRow, int column, int type) {
        // Types and row ranges are stored unchecked; because WTable loops from firstRow to lastRow
        // inclusive, a firstRow above lastRow touches no row in updates or deletes.
        super(source);

        this.source = source;
        this.firstRow = firstRow;
        this.lastRow = lastRow;
        this.column = column;
        this.type = type;
    }

    public int getFirstRow() {
        return firstRow;
    }

    public int getLastRow() {
        return lastRow;
    }

    public int getType() {
        return type;
    }

    public int getColumn() {
        return column;
    }
}
