/*
 * Default look for WTable. Each value becomes a Label styled gwt-WTable-Widget: dates and doubles
 * go through shared formats, and other values through toString. Row styles alternate, and cell
 * styles mark the first column and right-align numbers and dates.
 */
package dk.melbenia.webkit.ui.client.table;

import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.Date;

public class DefaultTableRenderer implements TableRenderer {

    private static DateTimeFormat df = DateTimeFormat.getShortDateFormat();
    /**
     * Groups thousands and keeps two to five decimals, so 1234.5 shows as 1,234.50 and 0.1234567
     * as 0.12346.
     */
    private static NumberFormat nf = NumberFormat.getFormat("#,##0.00###");

    public Widget getTableCellRendererWidget(WTable table, Object value, int row, int column) {
        Label label = new Label();
        label.setStyleName("gwt-WTable-Widget");
        if (value instanceof Date) {
            label.setText(df.format((Date)value));
        } else if (value instanceof Double) {
            label.setText(nf.format((Double) value));
        } else if (value instanceof Long) {
            label.setText(value.toString());
        } else if(value instanceof Integer) {
            label.setText(value.toString());
        } else {
            // A null value becomes empty text rather than the word null.
            label.setText(value==null ? "" : value.toString());
        }
        return label;
    }

    public String getRowStyle(WTable table, int row) {
        // Style names count rows from one, so index 0 gets OddRow and index 1 gets EvenRow.
        return row%2==1 ? "gwt-WTable-EvenRow" : "gwt-WTable-OddRow";
    }

    public String getCellStyle(WTable table, int row, int column) {
        String style = column==0 ? "gwt-WTableColumn-First" : "gwt-WTableColumn-Rest";
        // Alignment reads the model value, not the rendered text, so any Number, such as a Float
        // or BigDecimal, aligns right even though only Double gets the number format.
        Object value = table.getModel().getValueAt(row, column);
        if(value instanceof Number || value instanceof Date) {
            style += " gwt-WRightAlign";
        } else {
            style += " gwt-WLeftAlign";
        }
        return style;
    }


}
