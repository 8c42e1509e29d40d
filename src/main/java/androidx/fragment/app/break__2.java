package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;

/** A saved state holding one string. */
public final class break__2 implements Parcelable {
    public static final ParcelableCreator CREATOR = new ParcelableCreator(2);
    public final String abstract__3;

    public break__2(Parcel parcel) {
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
