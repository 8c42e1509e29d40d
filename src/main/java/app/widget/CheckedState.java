package app.widget;

import android.os.Parcel;
import android.view.View;

/** A view's saved state with a checked flag after the parent's state. */
public final class CheckedState extends View.BaseSavedState {
    public boolean checked;

    public CheckedState(Parcel parcel) {
        super(parcel);
    }
}
