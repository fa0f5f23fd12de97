/*
 * Unit tests of DefaultTableModel.setValueAt and listener handling on a two-row, two-column model.
 * JUnit creates a new instance for each test, so each test gets a fresh model and listener list.
 */
package dk.melbenia.webkit.ui.client.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DefaultTableModelTest {

    private final DefaultTableModel model = new DefaultTableModel(
            new Object[][]{{"Karl", 27}, {"Sofie", 34}}, new Object[]{"Fornavn", "Alder"});

    @Test
    public void setValueAtStoresValueAndAnnouncesRowUpdate() {
        final List<TableModelEvent> heard = new ArrayList<TableModelEvent>();
        model.addTableModelListener(e -> heard.add(e));

        // Row 1, column 1 is Sofie's age, which changes from 34 to 35.
        model.setValueAt(35, 1, 1);

        assertEquals(35, model.getValueAt(1, 1));
        assertEquals(1, heard.size());
        TableModelEvent event = heard.get(0);
        assertEquals(TableModelEvent.UPDATE, event.getType());
        assertEquals(1, event.getFirstRow());
        assertEquals(1, event.getLastRow());
        // The event covers the whole row with ALL_COLUMNS, not only the changed column.
        assertEquals(TableModelEvent.ALL_COLUMNS, event.getColumn());
    }

    @Test
    public void throwingListenerDoesNotStopNextAndRemovedListenerHearsNothing() {
        final List<String> heard = new ArrayList<String>();
        TableModelListener removed = e -> heard.add("removed");
        model.addTableModelListener(e -> {
            throw new IllegalStateException("listener failed");
        });
        model.addTableModelListener(removed);
        model.addTableModelListener(e -> heard.add("next"));
        // The test requires that the first listener's exception does not escape setValueAt, that
        // "next" is still called, and that the removed listener is not called.
        model.removeTableModelListener(removed);

        model.setValueAt("Kaj", 0, 0);

        assertEquals(1, heard.size());
        assertTrue(heard.contains("next"));
    }
}
