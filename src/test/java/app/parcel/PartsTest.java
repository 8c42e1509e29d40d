package app.parcel;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.content.*;
import android.os.*;
import android.provider.Settings;
import android.view.*;
import android.widget.*;
import androidx.activity.result.*;
import androidx.emoji2.text.final__2;
import androidx.fragment.app.*;
import androidx.versionedparcelable.*;
import app.base.AnimatedContainer;
import app.binder.BinderProxy;
import app.binder.BinderStub;
import app.collection.*;
import app.geometry.Bounds;
import app.layout.*;
import app.process.*;
import app.process.ProcessHandle;
import app.state.*;
import app.ui.*;
import app.view.IntViewState;
import app.viewmodel.*;
import app.widget.CheckedState;
import com.raltemex.axeron.Process;
import com.raltemex.axeron.R;
import java.util.*;
import moe.shizuku.api.BinderContainer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
	static final Class[] TY = {BinderContainer.class, ProcessHandle.class, break__2.class, case__2.class,
			goto__2.class, implements__2.class, instanceof__2.class, ActivityResult.class, IntentSenderRequest.class,
			CheckedState.class, ScrollState.class, SpanItem.class, GridState.class, ParcelImpl.class, Bounds.class,
			IntViewState.class};
	static final Context APP = RuntimeEnvironment.getApplication();

	interface W { void to(Parcel p); }
	static Class type(int k) { return TY[k < 0 || k > 14 ? 15 : k]; }
	static void ints(Parcel p, int... v) { for (int i : v) p.writeInt(i); }
	static void base(Parcel p) { new View.BaseSavedState(AbsSavedState.EMPTY_STATE).writeToParcel(p, 0); }
	static Parcel of(Parcelable s) { return of(p -> s.writeToParcel(p, 0)); }
	static Parcel of(W w) { Parcel p = Parcel.obtain(); w.to(p); p.setDataPosition(0); return p; }
	static <T> T read(int k, W w) {
		Parcel p = of(w);
		Object o = new ParcelableCreator(k).createFromParcel(p);
		assertEquals(p.dataSize(), p.dataPosition());
		assertSame(type(k), o.getClass());
		return (T) o;
	}

	@Test public void binderKinds() {
		Binder f = new Binder();
		BinderStub l = new BinderStub() { public IBinder asBinder() { return this; } };
		l.attachInterface(l, "moe.shizuku.server.IRemoteProcess");
		assertSame(f, ((BinderContainer) read(0, p -> p.writeStrongBinder(f))).binder);
		assertNull(((ProcessHandle) read(1, p -> p.writeStrongBinder(null))).remote);
		assertSame(f, ((BinderProxy) ((ProcessHandle) read(1, p -> p.writeStrongBinder(f))).remote).binder);
		assertSame(l, ((ProcessHandle) read(1, p -> p.writeStrongBinder(l))).remote);
	}

	@Test public void stringStatesAndCreatorsRoundTrip() {
		break__2 b = read(2, p -> p.writeString("b"));
		case__2 c = read(3, p -> p.writeString("c"));
		goto__2 g = read(4, p -> { p.writeString("g"); p.writeInt(7); });
		assertEquals("i", ((instanceof__2) read(6, p -> p.writeString("i"))).abstract__3);
		assertEquals("b", ((break__2) break__2.CREATOR.createFromParcel(of(b))).abstract__3);
		assertEquals("c", ((case__2) case__2.CREATOR.createFromParcel(of(c))).abstract__3);
		goto__2 g2 = (goto__2) goto__2.CREATOR.createFromParcel(of(g));
		assertTrue(g2.abstract__3.equals("g") && g2.break__3 == 7);
	}

	@Test public void fragmentStateReadsInWriterOrder() {
		implements__2 s = read(5, p -> {
			p.writeStringList(asList("a")); p.writeStringList(asList("b1", "b2"));
			p.writeTypedArray(new break__2[]{read(2, q -> q.writeString("s"))}, 0); p.writeInt(9); p.writeString("x");
			p.writeStringList(asList("k")); p.writeTypedList(asList((case__2) read(3, q -> q.writeString("t"))));
			p.writeTypedList(asList((goto__2) read(4, q -> { q.writeString("u"); q.writeInt(2); })));
		});
		assertEquals(asList(asList("a"), asList("b1", "b2"), 9, "x", asList("k")),
				asList(s.abstract__3, s.break__3, s.catch__3, s.class__3, s.const__3));
		assertEquals("s", ((break__2) s.case__3[0]).abstract__3);
		assertEquals("t", ((case__2) s.continue__2.get(0)).abstract__3);
		assertEquals(2, ((goto__2) s.default__3.get(0)).break__3);
	}

	@Test public void activityResultAndSenderRequest() {
		ActivityResult r = read(7, p -> { ints(p, 5, 1); new Intent("a").writeToParcel(p, 0); });
		assertEquals(5, r.getResultCode());
		assertEquals("a", r.getData().getAction());
		assertNull(((ActivityResult) read(7, p -> ints(p, -1, 0))).getData());
		IntentSender is = new IntentSender(new Binder());
		IntentSenderRequest q = read(8, p -> { p.writeParcelable(is, 0); p.writeParcelable(new Intent("f"), 0); ints(p, 12, 4); });
		assertEquals(is, q.getIntentSender());
		assertEquals("f", q.getFillInIntent().getAction());
		assertTrue(q.getFlagsMask() == 12 && q.getFlagsValues() == 4);
	}

	@Test public void viewAndLayoutStates() {
		assertTrue(((CheckedState) read(9, p -> { base(p); p.writeByte((byte) 2); })).checked);
		assertEquals(42, ((IntViewState) read(99, p -> { base(p); p.writeInt(42); })).value);
		ScrollState s = read(10, p -> ints(p, 3, -8, 1));
		assertTrue(s.position == 3 && s.offset == -8 && s.fromEnd);
		assertFalse(((ScrollState) read(10, p -> ints(p, 0, 0, 2))).fromEnd);
		SpanItem i = read(11, p -> { ints(p, 4, -1, 1, 3); p.writeIntArray(new int[]{7, 8, 9}); });
		assertTrue(i.position == 4 && i.gapDirection == -1 && i.hasGap);
		assertArrayEquals(new int[]{7, 8, 9}, i.gaps);
		assertNull(((SpanItem) read(11, p -> ints(p, 0, 0, 0, -2))).gaps);
		GridState g = read(12, p -> { ints(p, 1, 2, 0, 2); p.writeIntArray(new int[]{5, 6}); ints(p, 1, 0, 1); p.writeList(new ArrayList()); });
		assertTrue(g.anchorPosition == 1 && g.visiblePosition == 2 && g.offsets == null);
		assertArrayEquals(new int[]{5, 6}, g.lookup);
		assertTrue(g.reverseLayout && !g.fromEnd && g.rightToLeft && g.spanItems.isEmpty());
		read(13, p -> new ParcelImpl((VersionedParcelable) null).writeToParcel(p, 0));
		Bounds b = read(14, p -> ints(p, 1, 2, 3, 4));
		assertEquals("1234", "" + b.left + b.top + b.right + b.bottom);
	}

	@Test public void newArrayMatchesKind() {
		for (int k = -1; k <= 15; k++) assertSame(type(k), new ParcelableCreator(k).newArray(2).getClass().getComponentType());
	}

	@Test public void viewModelPieces() {
		ClearableViewModel m = new ClearableViewModel();
		m.onCleared();
		assertEquals(0, m.store.size);
		int[] c = {0};
		m.store.values[0] = (java.io.Closeable) () -> c[0]++;
		m.store.size = 1;
		assertThrows(NullPointerException.class, m::onCleared);
		assertEquals(1, c[0]);
		assertTrue(new ViewModelKey(ClearableViewModel.class).initializer.initialize(EmptyExtras.INSTANCE) instanceof ClearableViewModel);
		Extras src = new CopiedExtras(EmptyExtras.INSTANCE);
		src.extras.put("a", 1);
		Extras copy = new CopiedExtras(src);
		src.extras.put("b", 2);
		copy.extras.put("c", 3);
		assertEquals("{a=1, c=3}{a=1, b=2}", copy.extras + "" + src.extras);
	}

	@Test public void binderKeysAndItemList() {
		ViewToggler t = new ViewToggler(null), u = new ViewToggler(null);
		BinderKey k = new BinderKey(t), k2 = new BinderKey(t);
		assertTrue(k.equals(k2) && k.hashCode() == k2.hashCode());
		assertNotEquals(k, new BinderKey(u));
		assertTrue(new BinderMatcher(t).test(k));
		assertFalse(new BinderMatcher(u).test(k));
		class O extends FrameLayout implements androidx.activity.interface__2 { O() { super(APP); } }
		O o = new O();
		FrameLayout m = new FrameLayout(APP), t2 = new FrameLayout(APP);
		m.addView(o);
		t2.addView(m);
		List seen = new ArrayList();
		new ItemList(o).iterator().forEachRemaining(seen::add);
		assertEquals(asList(o, m, t2), seen);
	}

	@Test public void processParts() {
		Settings.Secure.putString(APP.getContentResolver(), "android_id", "5f2c9a71e04b3d88");
		Process act = Robolectric.buildActivity(Process.class).setup().get();
		BrowserIntentBuilder b = new BrowserIntentBuilder(act);
		String u = "http://e.org";
		Intent i = b.createIntent(act, u);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(u, i.getDataString());
		assertEquals((int) act.getResources().getDimension(R.dimen._450sdp), i.getIntExtra("androidx.browser.customtabs.extra.INITIAL_ACTIVITY_HEIGHT_PX", 0));
		assertEquals("android-app://" + act.getPackageName(), i.getParcelableExtra(Intent.EXTRA_REFERRER).toString());
		assertEquals(app.compat.LanguageTags.get(), i.getBundleExtra("com.android.browser.headers").getString("Accept-Language"));
		assertTrue(i.hasExtra("android.support.customtabs.extra.SESSION"));
		assertEquals(3, b.parseResult(3, null));
		act.debugText.setText("");
		new OutputAppender(new final__2(0, act), 2, "out", "err").run();
		new OutputAppender(new final__2(0, act), 0, "o", null).run();
		assertEquals("[Laxeron-end] exitCode: 2\n\nouterr\n[Laxeron-end] exitCode: 0\n\no", act.debugText.getText().toString());
		int[] n = {0};
		FrameLayout pa = new FrameLayout(act) { public void invalidate() { n[0]++; } };
		View v = new View(act);
		pa.addView(v);
		new AnimatedProgressListener(new final__2(2, new AnimatedContainer(v)), v).onAnimationUpdate(null);
		assertEquals(1, n[0]);
	}
}
