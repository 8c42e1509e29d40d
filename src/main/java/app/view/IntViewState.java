package app.view;

import android.os.Parcel;
import android.view.View;

/** A view's saved state with one int after the parent's state. */
public final class IntViewState extends View.BaseSavedState {
    public int value;

    public IntViewState(Parcel parcel) {
        super(parcel);
    }
}
