/*
 * Hooks for WTable to animate a row or a single cell after the model updates it.
 */
package dk.melbenia.webkit.ui.client.table;

public interface TableAnimator {
    public void onRowUpdate(WTable table, int row);
    public void onCellUpdate(WTable table, int row, int cell);
}
