/*
 * Parcelable pair of a who string and a request code. A reader must take the string first and then
 * the int, the order writeToParcel uses.
 */
package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;

/** A string and an int, written in that order. */
public final class LaunchedFragmentInfo implements Parcelable {
    public static final ParcelableCreator CREATOR = new ParcelableCreator(4);
    public String who;
    public int requestCode;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(who);
        parcel.writeInt(requestCode);
    }
}
