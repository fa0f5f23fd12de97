/*
 * Image bundle providing a single right-arrow dot icon as an image prototype.
 */
package dk.melbenia.webkit.ui.client;

import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.ImageBundle;

public interface WImageBundle extends ImageBundle {

  @Resource("dk/melbenia/webkit/ui/client/icons/dot_arrow_right.png")
  AbstractImagePrototype dotWithArrow_Right();
}
