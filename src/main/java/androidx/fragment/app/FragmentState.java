/*
 * Parcelable that carries one string: the parcel constructor reads it and writeToParcel writes it,
 * one read per write. CREATOR is built with kind 6.
 */
package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;

/** A saved state holding one string. */
public final class FragmentState implements Parcelable {
    public static final ParcelableCreator CREATOR = new ParcelableCreator(6);
    public final String value;

    public FragmentState(Parcel parcel) {
        value = parcel.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(value);
    }
}
