/*
 * Folds progress into a rise-then-fall curve before the parent's easing, so with direction Out the
 * element dims to transparent at the midpoint and returns to opaque.
 */
package dk.melbenia.webkit.ui.client.animation;

import com.google.gwt.user.client.Element;

public class FadeInOutAnimation extends FadeAnimation {

    public FadeInOutAnimation(Element e) {
        super(e);
        setDirection(Direction.Out);
    }

    @Override
    protected double interpolate(double progress) {
        // For example, 0.25 becomes 0.5, 0.5 becomes 1 and 0.75 becomes 0.5.
        progress = (progress <= 0.5) ? progress * 2 : (1-progress)*2;
        return super.interpolate(progress);
    }


}
