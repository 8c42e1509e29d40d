package androidx.fragment.app;

import java.util.ArrayList;

/** A saved state whose fields ParcelableCreator kind 5 reads in a fixed order. */
public final class FragmentManagerState {
    public ArrayList<String> active;
    public ArrayList<String> added;
    public BackStackRecordState[] backStack;
    public int backStackIndex;
    public String primaryNavActiveWho;
    public ArrayList<String> backStackStateKeys;
    public ArrayList<BackStackState> backStackStates;
    public ArrayList<LaunchedFragmentInfo> launchedFragments;
}
