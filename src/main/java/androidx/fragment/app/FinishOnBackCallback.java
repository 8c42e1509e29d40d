/*
 * An OnBackPressedCallback that finishes the held AxeronMain whenever back reaches it.
 */
package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;

import com.raltemex.axeron.AxeronMain;

/** AxeronMain's back callback: back closes the screen. */
public final class FinishOnBackCallback extends OnBackPressedCallback {
    public final AxeronMain activity;

    public FinishOnBackCallback(AxeronMain activity) {
        // true enables the callback as soon as it is created.
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        activity.finish();
    }
}
