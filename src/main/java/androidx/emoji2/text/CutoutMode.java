package androidx.emoji2.text;

import android.view.WindowManager;

public final class CutoutMode {

    /** API 28: the overlay also covers the display cutout. */
    public static void useShortEdges(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
