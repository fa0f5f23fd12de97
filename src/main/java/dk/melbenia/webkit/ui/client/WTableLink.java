/*
 * Shows a text label with an arrow icon to its right, spanning the full width. Only the icon
 * reports clicks, so a caller sees clicks on the arrow and not on the text.
 */
package dk.melbenia.webkit.ui.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.ClickListener;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SourcesClickEvents;

public class WTableLink extends Composite implements SourcesClickEvents {
   
   public WTableLink() {
      // A null text leaves the label empty.
      this(null);
   }
   
   public WTableLink(String text) {
      // GWT.create generates the bundle implementation, and each WTableLink gets its own icon
      // image from the prototype.
      WImageBundle imagebundle = GWT.create(WImageBundle.class);
      this.icon = imagebundle.dotWithArrow_Right().createImage();
      outerPanel = new HorizontalPanel();
      outerPanel.setWidth("100%");
      
      outerPanel.add(label);
      // The alignment change comes after the label is added, so only the icon's cell, fixed at
      // 30px, is right-aligned.
      outerPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
      outerPanel.add(icon);
      outerPanel.setCellWidth(icon, "30px");
  
      initWidget(outerPanel);
      
      setStyleName("gwt-WTableLink");
      
      icon.setStyleName("gwt-WTableLink-icon");
      label.setStyleName("gwt-WTableLink-label");
      label.setText(text);
   };
   
   
   private HorizontalPanel outerPanel;
   private Label label = new Label();
   private Image icon;

   public String getText() {
      return label.getText();
   }

   public void setText(String text) {
      label.setText(text);
   }

   /**
    * Listeners are attached to the icon, not to the whole widget, so clicks on the label are not
    * reported.
    */
   public void addClickListener(ClickListener listener) {
      icon.addClickListener(listener);
   }

   public void removeClickListener(ClickListener listener) {
      icon.removeClickListener(listener);
   }
}
