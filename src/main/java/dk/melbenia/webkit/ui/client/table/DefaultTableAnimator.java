/*
 * Animates a row update by running a separate 2.5 second fade-out-and-back on every cell widget of
 * that row; cell updates do nothing.
 */
package dk.melbenia.webkit.ui.client.table;

import com.google.gwt.user.client.ui.Widget;

import dk.melbenia.webkit.ui.client.animation.FadeInOutAnimation;

public class DefaultTableAnimator implements TableAnimator {

    public void onCellUpdate(WTable table, int row, int cell) {
    }

    public void onRowUpdate(WTable table, int row) {
        for(int i=0; i<table.getCellCount(row); i++) {
            Widget w = table.getWidget(row, i);
            FadeInOutAnimation anim = new FadeInOutAnimation(w.getElement());
            // The time is in milliseconds, so each cell is fully transparent about 1.25 seconds
            // in.
            anim.run(2500);
        }
    }

}
