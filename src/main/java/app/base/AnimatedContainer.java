package app.base;

import android.view.View;

/** Holds the view whose parent is redrawn on each animation frame. */
public final class AnimatedContainer {
    public final View container;

    public AnimatedContainer(View container) {
        this.container = container;
    }
}
