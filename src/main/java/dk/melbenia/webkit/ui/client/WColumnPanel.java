/*
 * Lays widgets out in a fixed number of side-by-side columns, each a vertical stack, with every
 * method addressing a column by index. Each added widget is stretched to the full column width.
 */
package dk.melbenia.webkit.ui.client;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

public class WColumnPanel extends Composite {

   /**
    * The outer panel is built by its field initializer before this body runs, even though that
    * field is declared lower down. A count of zero gives a panel with no columns.
    */
   public WColumnPanel(int columns) {
      String mainstyle = "gwt-WColumnPanel";
      for(int i=0; i<columns; i++) {
         outer.add(new VerticalPanel());
      }
      initWidget(outer);
      setStyleName(mainstyle);
      // Column style names are applied after initWidget and setStyleName, which set the
      // composite's own class.
      for(int i=0; i<columns; i++) {
         outer.getWidget(i).setStyleName(mainstyle+"-column");
      }
   }

   private HorizontalPanel outer = new HorizontalPanel();

   public int getColumnCount() {
      return outer.getWidgetCount();
   }

   public int getRowCount(int column) {
      return getColumn(column).getWidgetCount();
   }

   public void add(int column, Widget widget) {
      widget.setWidth("100%");
      getColumn(column).add(widget);
   }

   public Widget getWidget(int column, int row) {
      return getColumn(column).getWidget(row);
   }

   public void remove(int column, int row) {
      getColumn(column).remove(row);
   }

   public void remove(int column, Widget widget) {
      getColumn(column).remove(widget);
   }

   private VerticalPanel getColumn(int column) {
      return (VerticalPanel) outer.getWidget(column);
   }
}
