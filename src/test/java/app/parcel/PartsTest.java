/*
 * Exercises a ParcelableCreator that chooses which state class to build from an integer kind, plus
 * a handful of small helpers: binder wrappers, a view-model store, copied extras, a parent-walking
 * view list and an animation listener. Each parcel test fills a fresh Parcel through a
 * ParcelWriter and reads it back with readKind. readKind checks that every written byte was
 * consumed and that both the created object and the element type of newArray match the KIND_TYPES
 * entry. Robolectric supplies working Parcel, Binder and View classes, and CONTEXT is the one
 * application context used for every view.
 */
package app.parcel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.view.AbsSavedState;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.ListOwner;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.emoji2.text.TaggedValue;
import androidx.fragment.app.BackStackRecordState;
import androidx.fragment.app.BackStackState;
import androidx.fragment.app.FragmentManagerState;
import androidx.fragment.app.FragmentState;
import androidx.fragment.app.LaunchedFragmentInfo;
import androidx.versionedparcelable.ParcelImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

import app.base.AnimatedContainer;
import app.binder.BinderProxy;
import app.binder.BinderStub;
import app.collection.ItemList;
import app.geometry.Bounds;
import app.layout.GridState;
import app.layout.ScrollState;
import app.layout.SpanItem;
import app.process.BinderKey;
import app.process.BinderMatcher;
import app.process.ProcessHandle;
import app.state.CopiedExtras;
import app.state.EmptyExtras;
import app.state.Extras;
import app.state.ViewModelKey;
import app.ui.AnimatedProgressListener;
import app.ui.ViewToggler;
import app.view.IntViewState;
import app.viewmodel.ClearableViewModel;
import app.widget.CheckedState;
import moe.shizuku.api.BinderContainer;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    /**
     * Indexed by kind. Indices 0 to 14 map each in-range kind to its class. Index 15,
     * IntViewState, is the expected class for any kind outside 0..14, so kind 99 must produce an
     * IntViewState.
     */
    static final Class<?>[] KIND_TYPES = {BinderContainer.class, ProcessHandle.class, BackStackRecordState.class,
            BackStackState.class, LaunchedFragmentInfo.class, FragmentManagerState.class, FragmentState.class,
            ActivityResult.class, IntentSenderRequest.class, CheckedState.class, ScrollState.class, SpanItem.class,
            GridState.class, ParcelImpl.class, Bounds.class, IntViewState.class};
    static final Context CONTEXT = RuntimeEnvironment.getApplication();

    /**
     * Lets a test write fields in exactly the order the creator reads them. Because the writer is
     * a lambda, it can call readKind itself to build nested parcelables, and each such call uses
     * its own Parcel.
     */
    interface ParcelWriter {
        void write(Parcel parcel);
    }

    /**
     * Writes the values in argument order, one int each. This matches creators that read plain int
     * fields one after another.
     */
    static void writeInts(Parcel parcel, int... values) {
        for (int value : values) parcel.writeInt(value);
    }

    /**
     * Writes an empty View.BaseSavedState header. View-state kinds (9 and the out-of-range
     * IntViewState) read this header before their own fields, so omitting it shifts every later
     * read.
     */
    static void writeBaseState(Parcel parcel) {
        new View.BaseSavedState(AbsSavedState.EMPTY_STATE).writeToParcel(parcel, 0);
    }

    /**
     * Returns the created object cast to whatever type the caller assigns it to. The cast is
     * unchecked, so a wrong kind is caught by the assertSame checks rather than by the cast
     * itself.
     */
    static <T> T readKind(int kind, ParcelWriter writer) {
        Parcel parcel = Parcel.obtain();
        writer.write(parcel);
        // Rewinds to the start. Without this, createFromParcel would begin reading at the end of
        // the written data.
        parcel.setDataPosition(0);
        Object state = new ParcelableCreator(kind).createFromParcel(parcel);
        // Fails if the creator read fewer or more fields than the writer wrote. This catches order
        // or count mismatches that still happen to give plausible field values.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        // Folds any out-of-range kind onto index 15. For example, kind 99 is greater than 14, so
        // it selects IntViewState. Kind 7 stays 7 and selects ActivityResult.
        Class<?> type = KIND_TYPES[kind < 0 || kind > 14 ? 15 : kind];
        assertSame(type, state.getClass());
        // The array factory must use the same kind-to-class mapping as createFromParcel.
        assertSame(type, new ParcelableCreator(kind).newArray(1).getClass().getComponentType());
        return (T) state;
    }

    @Test
    public void binderKinds() {
        Binder binder = new Binder();
        // A stub that returns itself from asBinder. It is registered under the remote-process
        // descriptor on the next line, so it can be told apart from the plain Binder.
        BinderStub localProcess = new BinderStub() {
            public IBinder asBinder() {
                return this;
            }
        };
        // attachInterface makes queryLocalInterface return this stub for that descriptor. Kind 1
        // is then expected to hand back the stub object itself rather than wrapping it.
        localProcess.attachInterface(localProcess, "moe.shizuku.server.IRemoteProcess");
        // Kind 0 keeps whatever binder was read. Kind 1 has three outcomes: a null binder gives a
        // null remote, a foreign binder is wrapped in a BinderProxy, and a local stub is used as
        // is.
        assertSame(binder, ((BinderContainer) readKind(0, parcel -> parcel.writeStrongBinder(binder))).binder);
        assertNull(((ProcessHandle) readKind(1, parcel -> parcel.writeStrongBinder(null))).remote);
        ProcessHandle remoteHandle = readKind(1, parcel -> parcel.writeStrongBinder(binder));
        assertSame(binder, ((BinderProxy) remoteHandle.remote).binder);
        assertSame(localProcess, ((ProcessHandle) readKind(1, parcel -> parcel.writeStrongBinder(localProcess))).remote);
    }

    @Test
    public void fragmentStatesReadInWriterOrder() {
        // The outer writer builds the nested BackStackRecordState, BackStackState and
        // LaunchedFragmentInfo values with their own readKind calls. It then writes them with
        // writeTypedArray and writeTypedList, which the FragmentManagerState creator has to read
        // back in this same order.
        FragmentManagerState state = readKind(5, parcel -> {
            parcel.writeStringList(asList("a"));
            parcel.writeStringList(asList("b1", "b2"));
            parcel.writeTypedArray(new BackStackRecordState[] {readKind(2, inner -> inner.writeString("s"))}, 0);
            parcel.writeInt(9);
            parcel.writeString("x");
            parcel.writeStringList(asList("k"));
            parcel.writeTypedList(asList((BackStackState) readKind(3, inner -> inner.writeString("t"))));
            parcel.writeTypedList(asList((LaunchedFragmentInfo) readKind(4, inner -> {
                inner.writeString("u");
                inner.writeInt(2);
            })));
        });
        LaunchedFragmentInfo entry = state.launchedFragments.get(0);
        // Pairs each value written above with the field that should hold it. A creator that swaps
        // two reads of the same type, such as the two string lists, fails here.
        assertEquals(asList(asList("a"), asList("b1", "b2"), "s", 9, "x", asList("k"), "t", "u", 2),
                asList(state.active, state.added, state.backStack[0].value, state.backStackIndex, state.primaryNavActiveWho,
                        state.backStackStateKeys, state.backStackStates.get(0).value, entry.who, entry.requestCode));
        assertEquals("i", ((FragmentState) readKind(6, parcel -> parcel.writeString("i"))).value);
    }

    @Test
    public void activityResultAndSenderRequest() {
        ActivityResult result = readKind(7, parcel -> {
            // Writes the result code 5, then a flag of 1, which makes the creator read an Intent
            // next. The -1, 0 case below writes no Intent and expects null data.
            writeInts(parcel, 5, 1);
            new Intent("a").writeToParcel(parcel, 0);
        });
        assertEquals(5, result.getResultCode());
        assertEquals("a", result.getData().getAction());
        assertNull(((ActivityResult) readKind(7, parcel -> writeInts(parcel, -1, 0))).getData());
        IntentSender sender = new IntentSender(new Binder());
        // The fields are read in this order: the IntentSender as a parcelable, the fill-in Intent,
        // then the flags mask followed by the flags values.
        IntentSenderRequest request = readKind(8, parcel -> {
            parcel.writeParcelable(sender, 0);
            parcel.writeParcelable(new Intent("f"), 0);
            writeInts(parcel, 12, 4);
        });
        assertEquals(sender, request.getIntentSender());
        assertEquals("f", request.getFillInIntent().getAction());
        assertEquals(12, request.getFlagsMask());
        assertEquals(4, request.getFlagsValues());
    }

    @Test
    public void viewAndLayoutStates() {
        CheckedState checkedState = readKind(9, parcel -> {
            writeBaseState(parcel);
            // A byte of 2 is read as checked. So the flag is not required to be exactly 1.
            parcel.writeByte((byte) 2);
        });
        assertTrue(checkedState.checked);
        IntViewState intState = readKind(99, parcel -> {
            writeBaseState(parcel);
            parcel.writeInt(42);
        });
        assertEquals(42, intState.value);

        // The ints are position, offset and a fromEnd flag. A flag of 1 reads as true, while 2 on
        // the next line reads as false.
        ScrollState scroll = readKind(10, parcel -> writeInts(parcel, 3, -8, 1));
        assertTrue(scroll.position == 3 && scroll.offset == -8 && scroll.fromEnd);
        assertFalse(((ScrollState) readKind(10, parcel -> writeInts(parcel, 0, 0, 2))).fromEnd);

        SpanItem span = readKind(11, parcel -> {
            // The fourth int decides whether an int array follows. With 3, the array written by
            // writeIntArray (its own length and then 7, 8, 9) is read into gaps. With -2 on the
            // next check, nothing more is read and gaps stays null.
            writeInts(parcel, 4, -1, 1, 3);
            parcel.writeIntArray(new int[] {7, 8, 9});
        });
        assertTrue(span.position == 4 && span.gapDirection == -1 && span.hasGap);
        assertArrayEquals(new int[] {7, 8, 9}, span.gaps);
        assertNull(((SpanItem) readKind(11, parcel -> writeInts(parcel, 0, 0, 0, -2))).gaps);

        GridState grid = readKind(12, parcel -> {
            // The ints are anchorPosition 1 and visiblePosition 2, then a count of 0 for offsets.
            // A zero count means no array is read and offsets stays null. The next count of 2 is
            // followed by the lookup array {5, 6}.
            writeInts(parcel, 1, 2, 0, 2);
            parcel.writeIntArray(new int[] {5, 6});
            // The three flags that follow are reverseLayout 1, fromEnd 0 and rightToLeft 1. After
            // them comes the span-item list, written empty here.
            writeInts(parcel, 1, 0, 1);
            parcel.writeList(new ArrayList<>());
        });
        assertTrue(grid.anchorPosition == 1 && grid.visiblePosition == 2 && grid.offsets == null);
        assertArrayEquals(new int[] {5, 6}, grid.lookup);
        assertTrue(grid.reverseLayout && !grid.fromEnd && grid.rightToLeft && grid.spanItems.isEmpty());

        // Only the resulting type and full consumption of the parcel are checked. The wrapped
        // value is null.
        readKind(13, parcel -> new ParcelImpl(null).writeToParcel(parcel, 0));
        Bounds bounds = readKind(14, parcel -> writeInts(parcel, 1, 2, 3, 4));
        assertArrayEquals(new int[] {1, 2, 3, 4}, new int[] {bounds.left, bounds.top, bounds.right, bounds.bottom});
    }

    @Test
    public void viewModelPieces() {
        // With an empty store, onCleared is expected to finish normally and leave size at 0.
        ClearableViewModel model = new ClearableViewModel();
        model.onCleared();
        assertEquals(0, model.store.size);
        int[] closed = {0};
        // Puts a counting Closeable directly into the store's backing array and raises size to 1.
        // This drives the close path without any public add method.
        model.store.values[0] = (Closeable) () -> closed[0]++;
        model.store.size = 1;
        // The test pins the observed behavior. The stored Closeable is closed exactly once before
        // onCleared ends in a NullPointerException.
        assertThrows(NullPointerException.class, model::onCleared);
        assertEquals(1, closed[0]);
        // The key's initializer builds a new instance of the given class from the extras it is
        // handed, here the empty instance.
        Object created = new ViewModelKey(ClearableViewModel.class).initializer.initialize(EmptyExtras.INSTANCE);
        assertTrue(created instanceof ClearableViewModel);

        Extras source = new CopiedExtras(EmptyExtras.INSTANCE);
        source.extras.put("a", 1);
        // CopiedExtras takes its own copy of the source map when it is constructed. So "b", added
        // to source afterwards, is absent from copy, and "c", added to copy, is absent from
        // source. The expected strings rely on the map's iteration order.
        Extras copy = new CopiedExtras(source);
        source.extras.put("b", 2);
        copy.extras.put("c", 3);
        assertEquals("{a=1, c=3}", copy.extras.toString());
        assertEquals("{a=1, b=2}", source.extras.toString());
    }

    @Test
    public void binderKeysAndItemList() {
        ViewToggler toggler = new ViewToggler(null);
        ViewToggler otherToggler = new ViewToggler(null);
        BinderKey key = new BinderKey(toggler);
        BinderKey sameKey = new BinderKey(toggler);
        // Two keys built from the same toggler are equal and hash alike. A key built from a
        // different toggler is not equal, and a BinderMatcher accepts only keys made from its own
        // toggler.
        assertTrue(key.equals(sameKey) && key.hashCode() == sameKey.hashCode());
        assertNotEquals(key, new BinderKey(otherToggler));
        assertTrue(new BinderMatcher(toggler).test(key));
        assertFalse(new BinderMatcher(otherToggler).test(key));

        // ListOwner is given only as an implemented interface, so the layout can serve as the
        // starting point for ItemList.
        class OwnerLayout extends FrameLayout implements ListOwner {
            OwnerLayout() {
                super(CONTEXT);
            }
        }
        OwnerLayout owner = new OwnerLayout();
        FrameLayout middle = new FrameLayout(CONTEXT);
        FrameLayout top = new FrameLayout(CONTEXT);
        middle.addView(owner);
        top.addView(middle);
        List<Object> seen = new ArrayList<>();
        // ItemList walks from the owner up through its parents. Iteration ends at top, which has
        // no parent, so the result is owner, middle, top.
        new ItemList(owner).iterator().forEachRemaining(seen::add);
        assertEquals(asList(owner, middle, top), seen);
    }

    @Test
    public void animatedProgressRedrawsContainerParent() {
        int[] redraws = {0};
        // Counts invalidate calls on the container's parent instead of redrawing.
        FrameLayout parent = new FrameLayout(CONTEXT) {
            public void invalidate() {
                redraws[0]++;
            }
        };
        View container = new View(CONTEXT);
        parent.addView(container);
        // A null animator is passed, so the listener must not need it. One update is expected to
        // invalidate the parent exactly once.
        new AnimatedProgressListener(new TaggedValue(2, new AnimatedContainer(container)), container).onAnimationUpdate(null);
        assertEquals(1, redraws[0]);
    }
}
