/*
 * Builds a page of demo widgets stacked in one vertical panel. The page holds icon buttons, a
 * table whose column count and model can be changed at runtime, a nested popup menu, tabs, a
 * dialog, and a header panel that wraps a second table. onModuleLoad runs once when the module
 * loads, and the panel is attached to the root panel only at its end. Click handlers capture the
 * final table and models, so later clicks can change them.
 */
package dk.melbenia.webkit.demo.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.ClickListener;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.MenuBar;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.TabPanel;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import dk.melbenia.webkit.ui.client.WButton;
import dk.melbenia.webkit.ui.client.WHeaderPanel;
import dk.melbenia.webkit.ui.client.WImageBundle;
import dk.melbenia.webkit.ui.client.WMenuBarPopup;
import dk.melbenia.webkit.ui.client.table.DefaultTableModel;
import dk.melbenia.webkit.ui.client.table.TableModelEvent;
import dk.melbenia.webkit.ui.client.table.WTable;

import java.util.Date;

/**
 * Main entry point.
 *
 */
public class Demo implements EntryPoint {

    /**
     * Table model that hides a number of its trailing columns.
     */
    private class ColumnChangingModel extends DefaultTableModel {

        /**
         * The data and headers pass straight to DefaultTableModel. hiddenColumns starts at zero,
         * so every column is reported until setHiddenColumns is called.
         */
        public ColumnChangingModel(Object[][] data, Object[] columns) {
            super(data, columns);
        }
        private int hiddenColumns = 0;

        @Override
        public int getColumnCount() {
            // Example: with five columns and hiddenColumns 2, the table reports three.
            return super.getColumnCount() - hiddenColumns;
        }

        /**
         * Stores the new count and then fires a header-row change event, so listeners on this
         * model, such as the table built below, can read the column count again; setting the field
         * alone would notify no one.
         */
        public void setHiddenColumns(int hiddenColumns) {
            this.hiddenColumns = hiddenColumns;
            fireTableModelChange(new TableModelEvent(this, TableModelEvent.HEADER_ROW));
        }
    }

    private Label createTitle(String text) {
        Label label = new Label(text);
        label.addStyleName("demotitle");
        return label;
    }

    /**
     * Builds the demo widgets and adds them to the root panel.
     */
    public void onModuleLoad() {
        // GWT.create resolves the image bundle through deferred binding; this one bundle supplies
        // the arrow icon for every icon button below.
        WImageBundle imageBundle = GWT.create(WImageBundle.class);
        VerticalPanel vp = new VerticalPanel();

        vp.add(createTitle("WButton"));
        //WButton
        WButton button = new WButton("Carlsberg", imageBundle.dotWithArrow_Right().createImage());
        // Only this button sets the icon position explicitly; the other icon buttons keep the
        // default.
        button.setIconposition(WButton.IconPosition.BeforeText);
        button.addClickListener(new ClickListener() {

            public void onClick(Widget sender) {
                Window.alert("Clicked WButton.");
            }
        });
        vp.add(button);

        vp.add(createTitle("WButton Large"));
        // This constructor takes a second line of text besides the label and the icon.
        WButton button_large = new WButton("Carlsberg", "V\u221a\u00b6lg aktie", imageBundle.dotWithArrow_Right().createImage());
        button_large.addClickListener(new ClickListener() {

            public void onClick(Widget sender) {
                Window.alert("Clicked large WButton.");
            }
        });
        vp.add(button_large);

        vp.add(createTitle("WTable"));
        // Six rows of five values each, matching the five header names; the values mix strings,
        // integers, dates and doubles.
        final ColumnChangingModel tmodel = new ColumnChangingModel(
                new Object[][]{{"Karl", "Johansen", 27, new Date(), 73.5}, {"Sofie", "Petersen", 34, new Date(), 45.7}, {"Kaj", "Karlsen", 24, new Date(), 67.9}, {"Karl", "Johansen", 523, new Date(), 103.5}, {"Sofie", "Petersen", 23, new Date(), 78.6}, {"Kaj", "Karlsen", 34, new Date(), 175.9}},
                new String[]{"Fornavn", "Efternavn", "Alder", "Dato", "V\u221a\u00b6gt"});

        // A second, two-column model, kept ready for the Change model button.
        final DefaultTableModel tmodel2 = new DefaultTableModel(
                new Object[][]{{"Karl", "Johansen"}},
                new String[]{"Fornavn", "Efternavn"});

        final WTable table = new WTable(tmodel);
        // Enables the table's animation, which the Plugable animation button below exercises.
        table.setAnimationEnabled(true);
        table.setWidth("400px");
        vp.add(table);

        //Change table
        WButton button_changetable = new WButton("Plugable animation");
        button_changetable.addClickListener(new ClickListener() {

            public void onClick(Widget sender) {
                // Hides two of the five columns. Clicking again sets the same value, so nothing
                // more changes, although the event is fired again.
                tmodel.setHiddenColumns(2);
            }
        });
        vp.add(button_changetable);

        //Change model
        WButton button_changemodel = new WButton("Change model");
        button_changemodel.addClickListener(new ClickListener() {

            public void onClick(Widget sender) {
                // Swaps in the two-column model. Later clicks on "Plugable animation" no longer affect
                // this table.
                table.setModel(tmodel2);
            }
        });
        vp.add(button_changemodel);

        vp.add(createTitle("CFMenu"));
        WButton button_menu = new WButton("Klik", "For at \u221a\u2022bne", imageBundle.dotWithArrow_Right().createImage());
        button_menu.addClickListener(new ClickListener() {

            public void onClick(Widget sender) {
                // One command is shared by every leaf item, so each leaf shows the same alert.
                Command cmd = new Command() {

                    public void execute() {
                        Window.alert("You selected a menu item!");
                    }
                };

                // The menus are rebuilt on every click, so each popup starts fresh; passing true
                // makes each bar vertical.
                MenuBar menu = new MenuBar(true);
                MenuBar submenu = new MenuBar(true);
                MenuBar submenu2 = new MenuBar(true);
                MenuBar submenu3 = new MenuBar(true);

                menu.addItem("KDE 4.2 i Januar", cmd);
                menu.addItem("Kubuntu p\u221a\u2022 alle platforme", cmd);
                menu.addItem("Undermenu", submenu);
                menu.addItem("Undermenu numer 2 ca.", submenu2);
                // submenu3 is nested inside submenu, giving three levels: menu, submenu, submenu3.
                submenu.addItem("L\u221a\u00b6ngere nede", submenu3);
                submenu.addItem("Det her ligner n\u221a\u00b6sten", cmd);
                submenu2.addItem("test", cmd);
                submenu3.addItem("Klik", cmd);
                WMenuBarPopup menuBarPopup = new WMenuBarPopup(menu);
                // The popup opens at the clicked button's right edge, level with its top. Example:
                // a button at left 20 and width 100 puts the popup at x 120.
                menuBarPopup.showPopupAt((sender.getAbsoluteLeft() + sender.getOffsetWidth()), sender.getAbsoluteTop());
            }
        });
        vp.add(button_menu);

        vp.add(createTitle("TabPanel"));
        TabPanel tabpanel = new TabPanel();
        tabpanel.add(new Label("Label 1"), "Nr. 1");
        tabpanel.add(new Label("Label 2"), "Nr. 2");
        tabpanel.add(new Label("Label 3"), "Nr. 3");
        tabpanel.setWidth("370px");
        vp.add(tabpanel);

        vp.add(createTitle("Dialog"));
        WButton button_dialog = new WButton("Klik", "For at \u221a\u2022bne", imageBundle.dotWithArrow_Right().createImage());
        button_dialog.addClickListener(new ClickListener() {

            public void onClick(Widget sender) {
                // The arguments are autoHide true and modal false, so a click outside closes the
                // dialog and the rest of the page stays usable.
                final DialogBox dialog = new DialogBox(true, false);
                dialog.setWidth("300");
                dialog.setHeight("300");

                TextArea ta = new TextArea();
                ta.setWidth("100%");
                ta.setHeight("100%");
                dialog.add(ta);

                dialog.setText("Nyhed");
                // The callback ignores the measured width and height and always places the dialog
                // at left 200, top 300. Each click creates and shows a new dialog.
                dialog.setPopupPositionAndShow(new PopupPanel.PositionCallback() {

                    public void setPosition(int offsetWidth, int offsetHeight) {
                        dialog.setPopupPosition(200, 300);
                    }
                });
            }
        });
        vp.add(button_dialog);

        vp.add(createTitle("WHeaderPanel"));
        // The header panel wraps its own table, whose separate model no button changes.
        WHeaderPanel headerPanel = new WHeaderPanel("Header");
        headerPanel.setWidget(new WTable(
                new DefaultTableModel(
                new Object[][]{{"Kaj", "Jansen"}, {"Peter", "Holm"}},
                new Object[]{"Fornavn", "Efternavn"})));
        vp.add(headerPanel);


        // Attaching happens once, after every widget has been added to the panel.
        RootPanel.get().add(vp);
    }
}
