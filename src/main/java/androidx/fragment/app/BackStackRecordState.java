/*
 * Parcelable that carries one string: the parcel constructor reads it and writeToParcel writes it
 * back, so one read matches one write. CREATOR is built with kind 2.
 */
package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;

/** A saved state holding one string. */
public final class BackStackRecordState implements Parcelable {
    public static final ParcelableCreator CREATOR = new ParcelableCreator(2);
    public final String value;

    public BackStackRecordState(Parcel parcel) {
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
