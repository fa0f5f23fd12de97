/*
 * Builds a button whose up face is drawn from a panel layout holding a title, an optional
 * description and an optional icon. Each setter stores its value and then calls update, which
 * rebuilds the layout, copies only its markup into the up face and picks the style name from the
 * button style. Pressing sets the down state when a click starts, and it is cleared when the click
 * completes or is cancelled.
 */
package dk.melbenia.webkit.ui.client;

import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.CustomButton;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.VerticalPanel;

public class WButton extends CustomButton {

  private String text;
  private String description;
  private Image icon;

  public enum IconPosition {
    BeforeText,
    AfterText
  }

  public enum ButtonStyle {
    Normal,
    Large
  }

  private IconPosition iconposition = IconPosition.AfterText;
  private ButtonStyle buttonStyle = ButtonStyle.Normal;

  public WButton(String text) {
    this(text, null, null);
  }

  public WButton(String text, String description) {
    this(text, description, null);
  }

  public WButton(String text, String description, Image icon) {
    // The button style is chosen from the description. For example, WButton("Save", "Store file")
    // becomes Large, while WButton("Save") stays Normal. The icon always goes after the text.
    this(text, description, icon, IconPosition.AfterText, description==null?ButtonStyle.Normal:ButtonStyle.Large);
  }

  public WButton(String text, Image icon) {
    this(text, null, icon);
  }

  public WButton(String text, String description, Image icon, IconPosition iconposition, ButtonStyle buttonStyle) {
    this.text = text;
    this.description = description;
    this.icon = icon;
    this.iconposition = iconposition;
    this.buttonStyle = buttonStyle;
    // Clears the focus outline, both through CSS and through the hideFocus attribute, before the
    // first face is drawn.
    DOM.setStyleAttribute(getElement(), "outline", "0px");
    //TODO Make cross browser
    DOM.setElementAttribute(getElement(), "hideFocus", "true");
    update();
  }

  public WButton(Image icon) {
    this(null, null, icon);
  }

  private Element createFace() {

    SimplePanel sp = new SimplePanel();

    HorizontalPanel outerFace = new HorizontalPanel();
    outerFace.setWidth("100%");
    outerFace.setHeight("100%");
    outerFace.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);

    VerticalPanel innerFace = new VerticalPanel();
    innerFace.setWidth("100%");
    innerFace.setHeight("100%");

    // HorizontalPanel alignment only affects widgets added afterwards. Here it is set after the
    // icon is added, so in BeforeText mode only the text column is right-aligned.
    if(icon!=null && iconposition==IconPosition.BeforeText) {
      outerFace.add(icon);
      outerFace.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
    }

    outerFace.add(innerFace);

    if(icon!=null && iconposition==IconPosition.AfterText) {
      // The alignment is set before the icon is added, so in AfterText mode the icon's cell is the
      // one aligned right.
      outerFace.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
      outerFace.add(icon);
    }

    Label title = new Label(text);
    title.setStyleName("gwt-WButton-title");
    innerFace.add(title);

    // Large puts the description under the title and aligns the title to the bottom of its cell.
    // Normal has no description and centres the title.
    if(buttonStyle == ButtonStyle.Large) {
      Label description = new Label(this.description);
      description.setStyleName("gwt-WButton-description");
      innerFace.add(description);
      innerFace.setCellVerticalAlignment(title, HasVerticalAlignment.ALIGN_BOTTOM);
      
    }else{
      innerFace.setCellVerticalAlignment(title, HasVerticalAlignment.ALIGN_MIDDLE);
    }
    sp.add(outerFace);
    sp.setHeight("100%");
    sp.setWidth("100%");
    return sp.getElement();
  }

  private void update() {
    // Only the markup of the built panel is kept. The panel widgets themselves are thrown away
    // after each rebuild.
    getUpFace().setHTML(DOM.getInnerHTML(createFace()));
    switch(buttonStyle) {
      case Large:
        // setStyleName replaces every earlier style name, so switching the style never leaves the
        // old class behind.
        setStyleName("gwt-WButton-Large");
        break;
      case Normal:
        setStyleName("gwt-WButton");
    }

   
  }

  @Override
  protected void onClick() {
    // The down state is cleared before the click is passed on, so listeners see the button
    // released.
    setDown(false);
    super.onClick();
  }

  @Override
  protected void onClickCancel() {
    setDown(false);
  }

  @Override
  protected void onClickStart() {
    setDown(true);
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
    update();
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
    update();
  }

  public Image getIcon() {
    return icon;
  }

  public void setIcon(Image icon) {
    this.icon = icon;
    update();
  }

  public IconPosition getIconposition() {
    return iconposition;
  }

  public void setIconposition(IconPosition iconposition) {
    this.iconposition = iconposition;
    update();
  }

  public ButtonStyle getButtonStyle() {
    return buttonStyle;
  }

  public void setButtonStyle(ButtonStyle buttonStyle) {
    this.buttonStyle = buttonStyle;
    update();
  }


}
