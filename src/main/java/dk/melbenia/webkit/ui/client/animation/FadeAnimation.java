/*
 * Fades a DOM element by writing its CSS opacity on every animation tick. Fading in uses GWT's
 * interpolated progress directly as the opacity, and fading out uses its complement. The value is
 * clamped to the range 0 to 1 before it is written.
 */
package dk.melbenia.webkit.ui.client.animation;

import com.google.gwt.animation.client.Animation;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;

public class FadeAnimation extends Animation {

    public enum Direction {In, Out};

    public FadeAnimation(Element e) {
        element = e;
    }
    private Direction direction = Direction.In;
    private Element element;

    public Element getElement() {
        return element;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    @Override
    protected void onUpdate(double progress) {
        // With direction Out and a progress of 0.25, the opacity becomes 0.75.
        double val = direction==Direction.In ? progress : (1-progress);
        if(val < 0) {
            val = 0;
        }

        if(val > 1) {
            val = 1;
        }

        String opacity = Double.toString(val);
        DOM.setStyleAttribute(element, "opacity", opacity);
    }

}
