package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;

/** A saved state holding one string. */
public final class instanceof__2 implements Parcelable {
    public static final ParcelableCreator CREATOR = new ParcelableCreator(6);
    public final String abstract__3;

    public instanceof__2(Parcel parcel) {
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
