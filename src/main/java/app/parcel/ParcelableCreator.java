package app.parcel;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;

import app.binder.BinderProxy;
import app.binder.ProcessInterface;

import app.geometry.Bounds;

import app.layout.GridState;
import app.layout.ScrollState;
import app.layout.SpanItem;

import app.process.ProcessHandle;

import app.util.NullChecks;

import app.view.IntViewState;

import app.widget.CheckedState;

import android.content.Intent;
import android.content.IntentSender;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.BackStackRecordState;
import androidx.fragment.app.BackStackState;
import androidx.fragment.app.LaunchedFragmentInfo;
import androidx.fragment.app.FragmentManagerState;
import androidx.fragment.app.FragmentState;
import androidx.versionedparcelable.ParcelImpl;

import java.util.ArrayList;

import moe.shizuku.api.BinderContainer;

/**
 * One creator serves many types, and kind selects which one. Both switches must map each kind to
 * the same type. Any kind outside 0 to 14 reads an IntViewState.
 */
public final class ParcelableCreator implements Parcelable.Creator {
	public final int kind;

	public ParcelableCreator(final int kind) {
		this.kind = kind;
	}

	@Override
	public final Object createFromParcel(final Parcel parcel) {
		switch(kind) {
			case 0:
				// A null binder in the parcel leaves the field null.
				return new BinderContainer(parcel.readStrongBinder());
			case 1:
				ProcessHandle handle;
				ProcessInterface localIInterface;
				handle = new ProcessHandle();
				IBinder localIBinder = parcel.readStrongBinder();
				if (localIBinder == null){
					localIInterface = null;
				} else{
					// A ProcessInterface comes back here only for a local object with this
					// descriptor. Otherwise the raw binder is wrapped in a BinderProxy.
					IInterface iInterface = localIBinder.queryLocalInterface("moe.shizuku.server.IRemoteProcess");
					if (iInterface instanceof ProcessInterface){
						localIInterface = (ProcessInterface) iInterface;	
					} else{
						BinderProxy iInterfaceWrapper = new BinderProxy();
						iInterfaceWrapper.binder = localIBinder;
						localIInterface = iInterfaceWrapper;
					}
				}
				handle.remote = localIInterface;
				return handle;
			case 2:
				return new BackStackRecordState(parcel);
			case 3:
				return new BackStackState(parcel);
			case 4:
				LaunchedFragmentInfo entry = new LaunchedFragmentInfo();
				entry.who = parcel.readString();
				entry.requestCode = parcel.readInt();
				return entry;
			case 5:
				FragmentManagerState state = new FragmentManagerState();
				state.primaryNavActiveWho = null;
				state.backStackStateKeys = new ArrayList();
				state.backStackStates = new ArrayList();
				// Parcel fields are positional, so this read order must match the writer exactly.
				state.active = parcel.createStringArrayList();
				state.added = parcel.createStringArrayList();
				state.backStack = (BackStackRecordState[]) parcel.createTypedArray(BackStackRecordState.CREATOR);
				state.backStackIndex = parcel.readInt();
				state.primaryNavActiveWho = parcel.readString();
				state.backStackStateKeys = parcel.createStringArrayList();
				state.backStackStates = parcel.createTypedArrayList(BackStackState.CREATOR);
				state.launchedFragments = parcel.createTypedArrayList(LaunchedFragmentInfo.CREATOR);
				return state;
			case 6:
				return new FragmentState(parcel);
			case 7:
				NullChecks.checkParameterNotNull(parcel, "parcel");
				boolean hasIntent = true;
				// The result code comes before the presence flag. Swapping these reads misaligns
				// the parcel.
				int resultCode = parcel.readInt();
				// A flag of 0 means no Intent follows. Any other value means Intent data follows.
				if (parcel.readInt() == 0)
				hasIntent = false;
				Intent resultIntent;
				if (hasIntent)
				resultIntent = Intent.CREATOR.createFromParcel(parcel);
				else
				resultIntent = null;
				return new ActivityResult(resultCode, resultIntent);
			case 8:
				NullChecks.checkParameterNotNull(parcel, "inParcel");
				Parcelable parcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
				// The sender must be present, but fillInIntent may be null.
				NullChecks.checkNotNull(parcelable);
				IntentSender sender = (IntentSender) parcelable;
				Intent fillInIntent = parcel.readParcelable(Intent.class.getClassLoader());
				int flagsMask = parcel.readInt();
				int flagsValues =  parcel.readInt();
				return new IntentSenderRequest.Builder(sender).setFillInIntent(fillInIntent).setFlags(flagsValues, flagsMask).build();
			case 9:
				CheckedState checkedState = new CheckedState(parcel);
				// Any nonzero byte counts as checked.
				checkedState.checked = parcel.readByte() != 0;
				return checkedState;
			case 10:
				ScrollState scrollState = new ScrollState();
				scrollState.position = parcel.readInt();
				scrollState.offset = parcel.readInt();
				// Only exactly 1 reads as true. 0 and all other values read as false.
				scrollState.fromEnd = parcel.readInt() == 1;
				return scrollState;
			case 11:
				SpanItem spanItem = new SpanItem();
				spanItem.position = parcel.readInt();
				spanItem.gapDirection = parcel.readInt();
				spanItem.hasGap = parcel.readInt() == 1;
				int gapCount = parcel.readInt();
				// A count of 0 or less leaves gaps null and reads no ints. A count of 3 reads
				// three ints.
				if (gapCount > 0) {
					spanItem.gaps = new int[gapCount];
					parcel.readIntArray(spanItem.gaps);
				}
				return spanItem;
			case 12:
				GridState gridState = new GridState();
				gridState.anchorPosition = parcel.readInt();
				gridState.visiblePosition = parcel.readInt();
				gridState.offsetCount = parcel.readInt();
				int count = gridState.offsetCount;
				// Same count-then-ints layout as in SpanItem. A count of 0 or less leaves offsets
				// null.
				if (count > 0) {
					gridState.offsets = new int[count];
					parcel.readIntArray(gridState.offsets);
				}
				gridState.lookupCount = parcel.readInt();
				count = gridState.lookupCount;
				// A count of 0 or less leaves lookup null and consumes nothing.
				if (count > 0) {
					gridState.lookup = new int[count];
					parcel.readIntArray(gridState.lookup);
				}
				gridState.reverseLayout = parcel.readInt() == 1;
				gridState.fromEnd = parcel.readInt() == 1;
				gridState.rightToLeft = parcel.readInt() == 1;
				gridState.spanItems = parcel.readArrayList(SpanItem.class.getClassLoader());
				return gridState;
			case 13:
				return ParcelImpl.CREATOR.createFromParcel(parcel);
			case 14:
				int left = parcel.readInt();
				int top = parcel.readInt();
				int right = parcel.readInt();
				int bottom = parcel.readInt();
				return new Bounds(left, top, right, bottom);
		}
		// Every kind not handled above falls through to here.
		IntViewState viewState = new IntViewState(parcel);
		viewState.value = parcel.readInt();
		return viewState;
	}
	
	@Override
	public final Object[] newArray(final int size) {
		switch(kind){
			case 0:
				return new BinderContainer[size];
			case 1:
				return new ProcessHandle[size];
			case 2:
				return new BackStackRecordState[size];
			case 3:
				return new BackStackState[size];
			case 4:
				return new LaunchedFragmentInfo[size];
			case 5:
				return new FragmentManagerState[size];
			case 6:
				return new FragmentState[size];
			case 7:
				return new ActivityResult[size];
			case 8:
				return new IntentSenderRequest[size];
			case 9:
				return new CheckedState[size];
			case 10:
				return new ScrollState[size];
			case 11:
				return new SpanItem[size];
			case 12:
				return new GridState[size];
			case 13:
				return new ParcelImpl[size];
			case 14:
				return new Bounds[size];
			default:
				return new IntViewState[size];
		}
	}
}
