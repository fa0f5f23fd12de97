/*
 * Receives each change event a TableModel fires; WTable implements it to keep its rendering in
 * step.
 */
package dk.melbenia.webkit.ui.client.table;

public interface TableModelListener {
    public void tableChanged(TableModelEvent e);
}
