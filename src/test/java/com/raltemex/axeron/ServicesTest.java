package com.raltemex.axeron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import com.raltemex.axeron.service.FastLaunch;
import com.raltemex.axeron.service.LaunchService;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    Application application = RuntimeEnvironment.getApplication();

    <T extends Service> ServiceController<T> start(Class<T> service, Intent intent) {
        return Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    @Test
    public void fastLaunchStartsOnlyAnInstalledApp() {
        start(FastLaunch.class, new Intent());
        start(FastLaunch.class, new Intent().putExtra("pkg", "no.such.app"));
        assertNull(shadowOf(application).getNextStartedActivity());

        start(FastLaunch.class, new Intent().putExtra("pkg", application.getPackageName()));
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(Process.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    // readings 79 (memory), 42 (battery), 61 (storage): (int)(61*.3 + (42*.25 + (int)(79*.45))) = 63
    void deviceReadings(int battery) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 79;
        memory.totalMem = 100;
        shadowOf(application.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        shadowOf(application.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, battery);
        ShadowStatFs.registerStats(application.getFilesDir(), 100, 61, 61);
    }

    @Test
    public void launchServiceShowsBoostOverlayOnceAndOnlyWithPermission() {
        ShadowSettings.setCanDrawOverlays(true);
        deviceReadings(42);
        ServiceController<LaunchService> controller = start(LaunchService.class, null);
        LaunchService service = controller.get();
        assertEquals(View.VISIBLE, service.backgroundLayout.getVisibility());
        assertEquals("CPU & GPU Boosted 63%", service.percentageText.getText().toString());
        deviceReadings(90); // 61*.3 + 90*.25 + 35 = 75.8
        controller.startCommand(0, 2);
        assertTrue(service.overlayView.isAttachedToWindow());
        assertEquals("CPU & GPU Boosted 75%", service.percentageText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(63, service.axeronProgressBar.getProgress());
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        assertFalse(service.overlayView.isAttachedToWindow());

        ShadowSettings.setCanDrawOverlays(false);
        LaunchService withoutPermission = start(LaunchService.class, null).destroy().get();
        assertFalse(withoutPermission.overlayView.isAttachedToWindow());
        assertEquals("", withoutPermission.percentageText.getText().toString());
    }

    File file(String name) {
        return new File(application.getFilesDir(), name);
    }

    @Test
    public void stormWritesResponseAndErrorAndStopsAfterLastRequest() throws Exception {
        CountDownLatch slowAnswerGate = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/ok");
            try {
                if (!found) slowAnswerGate.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(found ? 200 : 404, found ? 5 : -1);
            if (found) exchange.getResponseBody().write("hello".getBytes());
            exchange.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        String address = "http://127.0.0.1:" + server.getAddress().getPort();

        ServiceController<Storm> controller = start(Storm.class, new Intent().putExtra("url", address + "/slow"));
        Storm service = controller.get();
        assertEquals(1, service.requestCount.get());
        controller.withIntent(new Intent().putExtra("url", address + "/ok")).startCommand(0, 2);
        assertEquals(2, service.requestCount.get());
        ProcessTest.await(() -> file("response").length() > 0);
        assertEquals("hello", new String(Files.readAllBytes(file("response").toPath())));
        Thread.sleep(100);
        assertFalse(shadowOf(service).isStoppedBySelf());
        slowAnswerGate.countDown();
        ProcessTest.await(() -> shadowOf(service).isStoppedBySelf());
        assertTrue(new String(Files.readAllBytes(file("error").toPath())).contains("HTTP 404"));
        assertEquals(0, service.requestCount.get());
        server.stop(0);
    }
}
