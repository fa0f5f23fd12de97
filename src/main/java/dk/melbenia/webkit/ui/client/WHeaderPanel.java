/*
 * Stacks a header label above a content slot that holds one replaceable widget. Styles are derived
 * from a single base name for the whole panel, the header label and the content slot.
 */
package dk.melbenia.webkit.ui.client;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

public class WHeaderPanel extends Composite {

   public WHeaderPanel(String header) {
      this(header, null);
   }

   /**
    * All fields are initialised before this body runs, so the panels can be filled before
    * initWidget.
    */
   public WHeaderPanel(String header, Widget contentWidget) {
      outer.add(headerPanel);
      outer.add(contentPanel);

      headerLabel.setText(header);
      headerPanel.setWidget(headerLabel);

      // With a null widget the content slot is left empty until setWidget is called.
      if(contentWidget!=null) {
         setWidget(contentWidget);
      }
      initWidget(outer);

      String mainstyle = "gwt-WHeaderPanel";
      setStyleName(mainstyle);
      // The header style goes on the label, not on its wrapping panel.
      headerLabel.setStyleName(mainstyle + "-header");
      contentPanel.setStyleName(mainstyle + "-content");
   }

   private Label headerLabel = new Label();
   private SimplePanel headerPanel = new SimplePanel();
   private SimplePanel contentPanel = new SimplePanel();
   private VerticalPanel outer = new VerticalPanel();

   public String getHeader() {
      return headerLabel.getText();
   }

   public Widget getWidget() {
      return contentPanel.getWidget();
   }

   public void setWidget(Widget widget) {
      contentPanel.setWidget(widget);
   }


}
