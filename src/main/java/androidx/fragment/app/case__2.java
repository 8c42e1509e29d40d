package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;

/** A saved state holding one string. */
public final class case__2 implements Parcelable {
    public static final ParcelableCreator CREATOR = new ParcelableCreator(3);
    public final String abstract__3;

    public case__2(Parcel parcel) {
        abstract__3 = parcel.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(abstract__3);
    }
}
