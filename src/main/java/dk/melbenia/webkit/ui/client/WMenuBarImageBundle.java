/*
 * Swaps the menu bar's submenu indicator for the arrow dot image that WImageBundle also uses, by
 * binding menuBarSubMenuIcon to it.
 */
package dk.melbenia.webkit.ui.client;

import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.ImageBundle;
import com.google.gwt.user.client.ui.MenuBar;

public interface WMenuBarImageBundle extends MenuBar.MenuBarImages {

  @ImageBundle.Resource("dk/melbenia/webkit/ui/client/icons/dot_arrow_right.png")
  public AbstractImagePrototype menuBarSubMenuIcon();

}
