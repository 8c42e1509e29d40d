package androidx.fragment.app;

import java.util.ArrayList;

/** A saved state whose fields ParcelableCreator kind 5 reads in a fixed order. */
public final class implements__2 {
    public ArrayList abstract__3;
    public ArrayList break__3;
    public Object[] case__3;
    public int catch__3;
    public String class__3;
    public ArrayList const__3;
    public ArrayList continue__2;
    public ArrayList default__3;
}
