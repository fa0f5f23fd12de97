/*
 * Renders a TableModel into a GWT FlexTable. Cell widgets and styles come from a TableRenderer,
 * and an optional thead row holds the column names. setModel rebuilds everything through fillTable
 * and registers a listener that maps INSERT, DELETE and UPDATE events onto per-cell re-rendering,
 * row removal or a full rebuild. A click on a cell selects its row, which updateRow marks with the
 * SelectedRow style; inserts and deletes clear the selection. When animation is enabled, updated
 * rows are passed to the TableAnimator.
 */
package dk.melbenia.webkit.ui.client.table;

import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasAnimation;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SourcesTableEvents;
import com.google.gwt.user.client.ui.TableListener;

public class WTable extends FlexTable implements HasAnimation {

    private boolean showHeader = false;
    /**
     * Tracks whether a thead holding headerTrElem is currently in the DOM; fillTable removes it
     * and creates it again on each refill.
     */
    private boolean headerAdded = false;
    private boolean animationEnabled = false;
    private TableRenderer renderer;
    private TableModel model = null;
    private Element headerTrElem = null;
    /**
     * The row index marked with SelectedRow; -1 means no row is selected.
     */
    private int selectedRow = -1;
    private TableAnimator animator = new DefaultTableAnimator();

    public WTable() {
        this(new DefaultTableModel());
    }

    public WTable(TableModel model) {
        this(model, new DefaultTableRenderer());
    }

    public WTable(TableRenderer renderer) {
        this(new DefaultTableModel(), renderer);
    }

    /**
     * The renderer and header flag are set before setModel, because its fillTable renders every
     * cell through the renderer and creates the thead only when the flag is on.
     */
    public WTable(TableModel model, TableRenderer renderer) {
        super();
        this.renderer = renderer;

        this.setCellPadding(0);
        this.setCellSpacing(0);
        this.setShowHeader(true);
        this.setStyleName("gwt-WTable");

        setModel(model);

        addTableListener(tablelistener);
    }
   

    /**
     * Do a full refill of table.
     */
    private void fillTable() {
        Element headerCell;

        //Remove all rows.
        if (headerAdded) {
            while ((headerCell = DOM.getFirstChild(headerTrElem)) != null) {
                DOM.removeChild(headerTrElem, headerCell);
            }
            // The thead is the parent of the header row; removing it leaves only the body, so the
            // code below can insert a fresh thead in front of it.
            DOM.removeChild(this.getElement(), DOM.getParent(headerTrElem));
            headerAdded = false;
        }
        // Cells are removed right to left while the rows stay; the later setWidget calls fill them
        // again.
        for (int i = 0; i < getRowCount(); i++) {
            for (int cell = getCellCount(i) - 1; cell >= 0; cell--) {
                this.removeCell(i, cell);
            }
        }

        if (showHeader && !headerAdded) {
            Element tbodyElem = this.getBodyElement();
            Element tableElem = this.getElement();
            Element theadElem = DOM.createTHead();
            // The thead goes before the tbody so the column names render above the data rows.
            DOM.insertBefore(tableElem, theadElem, tbodyElem);
            headerTrElem = DOM.createTR();
            DOM.appendChild(theadElem, headerTrElem);
            headerAdded = true;
        }

        //Create header.
        if (headerAdded) {
            for (int i = 0; i < model.getColumnCount(); i++) {
                Label header = new Label(model.getColumnName(i));
                header.setStyleName("gwt-WTable-HeaderLabel");
                Element columnTh = DOM.createTH();
                DOM.appendChild(columnTh, header.getElement());
                DOM.appendChild(headerTrElem, columnTh);
            }
        }
        // Model row i lands at table row i because the header lives in its own thead, and event
        // row indices rely on this.
        for (int i = 0; i < model.getRowCount(); i++) {
            for (int column = 0; column < model.getColumnCount(); column++) {
            	updateCell(i, column);
            }
            updateRow(i);
        }
    }
    
    /**
     * Render cell
     * @param row
     * @param column
     */
    private void updateCell(int row, int column) {
    	
    	// The renderer gets the raw model value and returns a new widget that replaces any widget
    	// already in the cell; FlexTable creates missing rows and cells.
    	setWidget(row, column, renderer.getTableCellRendererWidget(this, model.getValueAt(row, column), row, column));
    	String stylename = renderer.getCellStyle(this, row, column);
    	if(stylename!=null) {
	        getCellFormatter().setStyleName(row, column, stylename);
    	}
        
        // Row 0's cell style is also copied onto the matching header cell, so a numeric first row
        // right-aligns its column heading under DefaultTableRenderer.
        if(headerAdded && row==0 && stylename!=null) {
            Element thElem = DOM.getChild(headerTrElem, column);
            DOM.setElementAttribute(thElem, "class", stylename);
        }
    }
    
    private void updateRow(int row) {
    	String stylename = renderer.getRowStyle(this, row);
    	// A null style becomes empty, which clears any earlier row style.
    	if(stylename==null) {
    		stylename = "";
    	}
        getRowFormatter().setStyleName(row, stylename);
        // SelectedRow is added after setStyleName, because setStyleName replaces the row's whole
        // class list.
        if (selectedRow == row) {
            getRowFormatter().addStyleName(row, "SelectedRow");
        } else {
            getRowFormatter().removeStyleName(row, "SelectedRow");
        }
    }

    public TableModel getModel() {
        return model;
    }
   

    public void setModel(TableModel model) {
        // A null model is rejected before any state changes, so the old model stays attached.
        if(model == null) {
            throw new NullPointerException("Model not set. Was null.");
        }

        // The old model's listener is detached and all rows are dropped, so its later events no
        // longer reach this table.
        if (this.model != null) {
            this.model.removeTableModelListener(modellistener);
            for (int i = getRowCount() - 1; i >= 0; i--) {
                removeRow(i);
            }
        }
        this.model = model;
        fillTable();
        // The listener is added only after the fill, so the new model's events act on an already
        // rendered table.
        this.model.addTableModelListener(modellistener);
    }
    public TableRenderer getRenderer() {
        return renderer;
    }
    

    public void setRenderer(TableRenderer renderer) {
        this.renderer = renderer;
        // A new renderer re-renders every cell and row style at once.
        fillTable();
    }

    /**
     * Read only by fillTable, so a change shows only after the next setModel, setRenderer or
     * header rebuild.
     */
    public void setShowHeader(boolean show) {
        this.showHeader = show;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public int getSelectedRow() {
        return selectedRow;
    }
    

    public void setSelectedRow(int row) {

        // Returning early when the row is already selected means a repeat click causes no
        // restyling.
        if (selectedRow == row) {
            return;
        }

        int oldSelection = selectedRow;
        selectedRow = row;

        // Only the old and new rows are restyled; moving from row 3 to row 5 calls updateRow(3),
        // then updateRow(5), and -1 on either side is skipped.
        if (oldSelection >= 0) {
            updateRow(oldSelection);
        }
        if (selectedRow >= 0) {
            updateRow(selectedRow);
        }
    }

    TableModelListener modellistener = new TableModelListener() {

        public void tableChanged(TableModelEvent e) {
            switch (e.getType()) {
                case TableModelEvent.INSERT:
                    setSelectedRow(-1);
                    // An insert re-renders from the first inserted row to the model's end, since
                    // every later row has shifted down. For example, inserting rows 2 to 3 into a
                    // model that now holds 10 rows re-renders rows 2 to 9.
                    for (int i = e.getFirstRow(); i < ((TableModel) e.getSource()).getRowCount(); i++) {
                        if(e.getColumn()==TableModelEvent.ALL_COLUMNS) {
                            for(int y=0; y<((TableModel) e.getSource()).getColumnCount(); y++) {
                                updateCell(i, y);
                            }
                        } else {
                            updateCell(i, e.getColumn());
                        }
                        updateRow(i);
                    }
                    break;
                case TableModelEvent.DELETE:
                    setSelectedRow(-1);
                    // Rows are removed from last to first so that each removal leaves the indices
                    // still to be removed unchanged.
                    for (int i = e.getLastRow(); i >= e.getFirstRow(); i--) {
                        WTable.this.removeRow(i);
                    }
                    break;
                case TableModelEvent.UPDATE:
                    // An update whose first row equals HEADER_ROW discards all rows and refills,
                    // picking up new column names and counts.
                    switch (e.getFirstRow()) {
                        case TableModelEvent.HEADER_ROW:
                            selectedRow = -1;
                            for (int i = getRowCount() - 1; i >= 0; i--) {
                                removeRow(i);
                            }
                            fillTable();
                            break;
                        default:
                            for (int i = e.getFirstRow(); i <= e.getLastRow(); i++) {
                                if(e.getColumn()==TableModelEvent.ALL_COLUMNS) {
                                    for(int y=0; y<((TableModel) e.getSource()).getColumnCount(); y++) {
                                        updateCell(i, y);
                                    }
                                } else {
                                    updateCell(i, e.getColumn());
                                }
                                updateRow(i);
                                // The animator runs after the row is re-rendered, so it animates
                                // the new widgets.
                                if(animationEnabled) {
                                    animator.onRowUpdate(WTable.this, i);
                                }
                            }
                            break;
                    }
            }
            // After every event, table rows beyond the model's row count are removed, so the table
            // never shows more rows than the model holds.
            if (((TableModel) e.getSource()).getRowCount() < getRowCount()) {
                for (int i = getRowCount() - 1; i >= ((TableModel) e.getSource()).getRowCount(); i--) {
                    removeRow(i);
                }
            }
        }
    };
    TableListener tablelistener = new TableListener() {

        // A click on any cell selects that row and clears the previous row's marker.
        public void onCellClicked(SourcesTableEvents sender, int row, int cell) {
            setSelectedRow(row);
        }
    };

    public boolean isAnimationEnabled() {
        return animationEnabled;
    }

    /**
     * Consulted only for UPDATE events on ordinary rows; inserts, deletes and full refills are
     * never animated.
     */
    public void setAnimationEnabled(boolean enable) {
        animationEnabled = enable;
    }
}
