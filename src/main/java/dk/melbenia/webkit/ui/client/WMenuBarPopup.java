package dk.melbenia.webkit.ui.client;

import com.google.gwt.user.client.ui.MenuBar;
import com.google.gwt.user.client.ui.PopupPanel;

public class WMenuBarPopup {

  private MenuBar menuBar;
  PopupPanel popup;
  MenuBar parentMenu;

  public WMenuBarPopup(MenuBar menuBar) {
    this.menuBar = menuBar;
  }

  public MenuBar getMenuBar() {
    return menuBar;
  }

  /**
   * Shows the menu bar in a popup at the given position, unless it is already showing.
   *
   * @param x
   * @param y
   */
  public void showPopupAt(final int x, final int y) {

    // Does nothing while a popup is already showing; otherwise a new autohiding popup is built.
    if(popup!=null && popup.isShowing()) {
      return;
    }

    popup = new PopupPanel(true, false);
    popup.add(menuBar);

    // Writes MenuBar's private parentMenu and popup fields through JSNI. This depends on those
    // field names existing in the MenuBar being used.
    parentMenu = new MenuBar();
    setParentMenu(menuBar, parentMenu);
    setPopupOnParent(parentMenu, popup);
    popup.setPopupPositionAndShow(new PopupPanel.PositionCallback() {
      public void setPosition(int offsetWidth, int offsetHeight) {
        popup.setPopupPosition(x, y);
      }
    });
  }

  private native void setPopupOnParent(MenuBar parentMenu, PopupPanel popup) /*-{
    parentMenu.@com.google.gwt.user.client.ui.MenuBar::popup = popup;
  }-*/;

  private native void setParentMenu(MenuBar menuBar, MenuBar parentMenu) /*-{
    menuBar.@com.google.gwt.user.client.ui.MenuBar::parentMenu = parentMenu;
  }-*/;
}
