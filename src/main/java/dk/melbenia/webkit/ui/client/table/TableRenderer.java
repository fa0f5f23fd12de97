/*
 * Supplies WTable with a widget for each cell value plus class names for rows and cells; WTable
 * treats a null style as none.
 */
package dk.melbenia.webkit.ui.client.table;

import com.google.gwt.user.client.ui.Widget;

public interface TableRenderer {
    public Widget getTableCellRendererWidget(WTable table, Object value, int row, int column);
    public String getRowStyle(WTable table, int row);
    public String getCellStyle(WTable table, int row, int column);
}
