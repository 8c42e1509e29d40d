package com.raltemex.axeron;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.*;
import com.raltemex.axeron.service.*;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;
import app.shell.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    Application app = RuntimeEnvironment.getApplication();
    HttpServer server;
    CountDownLatch gate = new CountDownLatch(1);
    Object[] res;

    @Before public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            boolean ok = x.getRequestURI().getPath().equals("/ok");
            try { if (!ok) gate.await(10, TimeUnit.SECONDS); } catch (InterruptedException e) { }
            x.sendResponseHeaders(ok ? 200 : 404, ok ? 5 : -1);
            if (ok) x.getResponseBody().write("hello".getBytes());
            x.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    @After public void stop() { gate.countDown(); server.stop(0); }

    String url(String p) { return "http://127.0.0.1:" + server.getAddress().getPort() + p; }

    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    ScriptWriter shell(String cmd) {
        res = null;
        ScriptWriter w = new ScriptWriter(new ShellSession(app), cmd, (c, o, e) -> res = new Object[] {c, o, e});
        w.session.execute(w);
        return w;
    }

    @Test public void shellCommandReportsExitOutputAndError() throws Exception {
        shell("pwd; echo oops >&2; exit 3");
        await(() -> res != null);
        assertArrayEquals(new Object[] {3, app.getFilesDir().getCanonicalPath() + "\n", "oops\n"}, res);
    }

    @Test public void destroyStopsRunningCommandAtOnce() throws Exception {
        ShellSession s = shell("echo started; sleep 30").session;
        await(() -> s.handle != null && s.handle.process.descendants().count() > 0);
        java.lang.ProcessHandle child = s.handle.process.descendants().findFirst().get();
        s.handle.destroy();
        await(() -> res != null);
        child.destroy();
        assertNotEquals(0, res[0]);
        assertArrayEquals(new Object[] {"started\n", null}, new Object[] {res[1], res[2]});
        assertNull(s.handle);
    }

    @Test public void httpBodyReachesOutputOnMainLooper() throws Exception {
        String[] got = new String[1];
        HttpRequest.get(url("/ok"), o -> got[0] = (Looper.myLooper() == Looper.getMainLooper()) + o, e -> got[0] = e);
        await(() -> got[0] != null);
        assertEquals("truehello", got[0]);
    }

    @Test public void httpFailuresReachErrorCallback() throws Exception {
        gate.countDown();
        String[] got = new String[2];
        HttpRequest.get(url("/none"), o -> fail(o), e -> got[0] = e);
        HttpRequest.get("", o -> fail(o), e -> got[1] = e);
        await(() -> got[0] != null && got[1] != null);
        assertTrue(got[0], got[0].contains("HTTP 404"));
        assertTrue(got[1], got[1].contains("MalformedURL"));
    }

    ShadowApplication start(Class<? extends Service> c, Intent i) {
        Robolectric.buildService(c, i).create().startCommand(0, 1);
        return shadowOf(app);
    }

    @Test public void fastLaunchStartsInstalledApp() {
        Intent i = new Intent().putExtra("pkg", app.getPackageName());
        Intent started = start(FastLaunch.class, i).getNextStartedActivity();
        assertEquals(Process.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test public void fastLaunchWithoutKnownPackageStartsNothing() {
        start(FastLaunch.class, new Intent());
        start(FastLaunch.class, new Intent().putExtra("pkg", "no.such.app"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // readings 79 (memory), 42 (battery), 61 (storage): (int)(61*.3 + (42*.25 + (int)(79*.45))) = 63
    void readings(int battery) {
        ActivityManager.MemoryInfo m = new ActivityManager.MemoryInfo();
        m.availMem = 79;
        m.totalMem = 100;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(m);
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, battery);
        ShadowStatFs.registerStats(app.getFilesDir(), 100, 61, 61);
    }

    @Test public void launchServiceShowsBoostOverlayThenStops() {
        ShadowSettings.setCanDrawOverlays(true);
        readings(42);
        ServiceController<LaunchService> c = Robolectric.buildService(LaunchService.class).create().startCommand(0, 1);
        LaunchService s = c.get();
        assertTrue(s.overlayView.isAttachedToWindow());
        assertEquals(android.view.View.VISIBLE, s.backgroundLayout.getVisibility());
        assertEquals("CPU & GPU Boosted 63%", s.percentageText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(63, s.axeronProgressBar.getProgress());
        assertTrue(shadowOf(s).isStoppedBySelf());
        c.destroy();
        assertFalse(s.overlayView.isAttachedToWindow());
    }

    @Test public void launchServiceRestartUpdatesTextAndNeedsPermission() {
        ShadowSettings.setCanDrawOverlays(true);
        readings(42);
        ServiceController<LaunchService> c = Robolectric.buildService(LaunchService.class).create().startCommand(0, 1);
        readings(90); // 61*.3 + 90*.25 + 35 = 75.8
        c.startCommand(0, 2);
        assertTrue(c.get().overlayView.isAttachedToWindow());
        assertEquals("CPU & GPU Boosted 75%", c.get().percentageText.getText().toString());
        ShadowSettings.setCanDrawOverlays(false);
        LaunchService d = Robolectric.buildService(LaunchService.class).create().startCommand(0, 1).destroy().get();
        assertFalse(d.overlayView.isAttachedToWindow());
        assertEquals("", d.percentageText.getText().toString());
    }

    File file(String n) { return new File(app.getFilesDir(), n); }

    ServiceController<Storm> storm(String p) {
        return Robolectric.buildService(Storm.class, new Intent().putExtra("url", url(p))).create().startCommand(0, 1);
    }

    @Test public void stormWritesResponseAndStops() throws Exception {
        Storm s = storm("/ok").get();
        assertEquals(1, s.requestCount.get());
        await(() -> shadowOf(s).isStoppedBySelf());
        assertEquals("hello", new String(Files.readAllBytes(file("response").toPath())));
        assertEquals(0, s.requestCount.get());
    }

    @Test public void stormWritesErrorAndStopsOnlyAfterLastRequest() throws Exception {
        ServiceController<Storm> c = storm("/slow");
        Storm s = c.get();
        c.withIntent(new Intent().putExtra("url", url("/ok"))).startCommand(0, 2);
        assertEquals(2, s.requestCount.get());
        await(() -> file("response").exists());
        Thread.sleep(100);
        assertFalse(shadowOf(s).isStoppedBySelf());
        gate.countDown();
        await(() -> shadowOf(s).isStoppedBySelf());
        assertTrue(new String(Files.readAllBytes(file("error").toPath())).contains("HTTP 404"));
    }
}
