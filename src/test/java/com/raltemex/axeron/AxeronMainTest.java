package com.raltemex.axeron;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.*;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.*;
import app.dialog.ToolsDialog;
import com.raltemex.axeron.service.LaunchService;
import com.raltemex.axeron.widget.ToggleLayout;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AxeronMainTest {
  static String META = "{\"name\":\"Boost\",\"author\":\"Ral\",\"description\":\"Fast\",\"runPackage\":\"com.game\"}";
  static String GL = "{\"infoRender\":\"opengl\",\"checkVulkan\":\"1\"}";
  final Application ctx = RuntimeEnvironment.getApplication();
  ActivityController<AxeronMain> ac;

  @Before public void setUp() {
    Settings.Secure.putString(ctx.getContentResolver(), "android_id", "5f2c9a71e04b3d88");
    ShadowSettings.setCanDrawOverlays(true);
  }

  AxeronMain start(String meta, String dev) {
    ac = Robolectric.buildActivity(AxeronMain.class, new Intent(ctx, AxeronMain.class)
        .putExtra("metadata", meta).putExtra("coredata", "{}").putExtra("deviceinfo", dev));
    return ac.setup().get();
  }

  static void await(BooleanSupplier c) throws Exception {
    for (int i = 0; i < 200 && !c.getAsBoolean(); i++) { Thread.sleep(50); idle(0); }
    assertTrue(c.getAsBoolean());
  }
  static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }
  static boolean toast(String t) { return t.equals(ShadowToast.getTextOfLatestToast()); }
  static String text(TextView v) { return v.getText().toString(); }
  static List<String> texts(AxeronMain a) { return Arrays.asList(text(a.moduletitle), text(a.moduledev), text(a.moduledesc), text(a.appnamet)); }
  int color(int id) { return ctx.getColor(id); }
  static int bg(View v) { return ((GradientDrawable) v.getBackground()).getColor().getDefaultColor(); }

  void install(boolean launchable) {
    PackageInfo p = new PackageInfo();
    p.packageName = "com.game";
    p.applicationInfo = new ApplicationInfo();
    p.applicationInfo.packageName = p.packageName;
    p.applicationInfo.nonLocalizedLabel = "Game";
    ShadowPackageManager pm = shadowOf(ctx.getPackageManager());
    pm.installPackage(p);
    if (!launchable) return;
    ResolveInfo r = new ResolveInfo();
    r.activityInfo = new ActivityInfo();
    r.activityInfo.packageName = p.packageName;
    r.activityInfo.name = "com.game.Main";
    pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(p.packageName), r);
  }

  void backToProcess(AxeronMain a) {
    assertTrue(a.isFinishing());
    assertEquals(Process.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    assertTrue(ctx.getSharedPreferences("core", 0).getAll().isEmpty());
  }

  void storeCore() { ctx.getSharedPreferences("core", 0).edit().putString("AxeronInfo", META).putString("CoreInfo", "{}").commit(); }

  void slide(AxeronMain a, int progress) {
    a.slideBar.setProgress(progress);
    shadowOf(a.slideBar).getOnSeekBarChangeListener().onStopTrackingTouch(a.slideBar);
  }

  @Test public void a1_moduleInfoAndAppLabel() {
    install(false);
    AxeronMain a = start(META, GL);
    assertEquals(Arrays.asList("Boost", "Ral", "Fast", "Game"), texts(a));
  }

  @Test public void a1_missingKeysPlaceholders() {
    AxeronMain a = start("{}", GL);
    assertTrue(toast("Module Error / not Supported"));
    assertEquals(Arrays.asList("Module not installed?", "Not Found", "You can use Base Script :)", "APP NOT INSTALLED?"), texts(a));
  }

  @Test public void a1_badExtrasBackToProcess() {
    storeCore();
    backToProcess(start(META, null));
  }

  @Test public void a2_devicePanelOnlyForUnlistedId() {
    AxeronMain a = start(META, GL);
    assertEquals(1, a.axeronPanel.getChildCount());
    assertEquals("Device not registered, ID: 5f2c9a71e04b3d88", text((TextView) ((LinearLayout) a.axeronPanel.getChildAt(0)).getChildAt(0)));
    ctx.getSharedPreferences("android_id", 0).edit().putString("ids", "x,5f2c9a").commit();
    assertEquals(0, start(META, GL).axeronPanel.getChildCount());
  }

  @Test public void a3_rendererStartAndSetpropSwitch() throws Exception {
    AxeronMain a = start(META, "{\"infoRender\":\"vulkan\",\"checkVulkan\":\"1\"}");
    assertTrue(a.vulkanToggle.checked && !a.openglToggle.checked);
    a.openglToggle.performClick();
    await(() -> toast("OpenGl"));
    a.vulkanToggle.performClick();
    await(() -> toast("Vulkan"));
    a.openglToggle.performClick();
    await(() -> toast("OpenGl"));
    assertTrue(a.openglToggle.checked && !a.vulkanToggle.checked);
  }

  @Test public void a3_vulkanUnsupportedKeepsOpenGl() {
    AxeronMain a = start(META, "{\"infoRender\":\"opengl\",\"checkVulkan\":\"\"}");
    a.vulkanToggle.performClick();
    assertTrue(toast("Vulkan not Supported"));
    assertTrue(a.openglToggle.checked && !a.vulkanToggle.checked);
    assertEquals(color(R.color.card), bg(a.vulkanToggle));
  }

  @Test public void a4_jitTogglesExclusiveInOwnGroup() {
    AxeronMain a = start(META, GL);
    a.jitSpeedToggle.performClick();
    assertTrue(a.jitSpeedToggle.checked && !a.jitVerifyToggle.checked && !a.jitSpeedPlusToggle.checked);
    assertEquals(color(R.color.primary), a.jitstText.getCurrentTextColor());
    assertTrue(a.openglToggle.checked);
  }

  @Test public void a5_panelShowHide() {
    AxeronMain a = start(META, GL);
    a.panelLayout.performClick();
    assertEquals(View.VISIBLE, a.panelView.getVisibility());
    a.panelLayout.performClick();
    assertEquals(View.GONE, a.panelView.getVisibility());
  }

  @Test public void a6_reexecReturnsToProcess() {
    storeCore();
    AxeronMain a = start(META, GL);
    a.btn_reexec.performClick();
    backToProcess(a);
  }

  @Test public void a7_slideLaunchesAppAndOverlay() {
    install(true);
    AxeronMain a = start(META, GL);
    slide(a, 995);
    assertEquals("com.game.Main", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    assertEquals(LaunchService.class.getName(), shadowOf(ctx).getNextStartedService().getComponent().getClassName());
    idle(1500);
    assertEquals(995, a.slideBar.getProgress());
    idle(100);
    assertEquals(0, a.slideBar.getProgress());
  }

  @Test public void a7_noLaunchIntentAndShortSlide() {
    AxeronMain a = start(META, GL);
    slide(a, 990);
    assertTrue(toast("Cant launch this App :("));
    assertNotNull(shadowOf(ctx).getNextStartedService());
    slide(a, 989);
    assertEquals(0, a.slideBar.getProgress());
    assertNull(shadowOf(ctx).getNextStartedService());
  }

  @Test public void a8_overlayPermissionDialog() {
    start(META, GL);
    assertNull(ShadowDialog.getLatestDialog());
    ShadowSettings.setCanDrawOverlays(false);
    AxeronMain a = start(META, GL);
    ToolsDialog d = (ToolsDialog) ShadowDialog.getLatestDialog();
    assertTrue(d.isShowing());
    assertEquals("Permission Needed!", text(d.titleView));
    d.actionButton.performClick();
    Intent i = shadowOf(a).getNextStartedActivity();
    assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, i.getAction());
    assertEquals("package:com.raltemex.axeron", i.getDataString());
    assertFalse(d.isShowing());
  }

  @Test public void a9_readingsUntilPause() throws Exception {
    AxeronMain a = start(META, GL);
    await(() -> text(a.pings).matches("\\d+"));
    a.performText.setText("");
    idle(1000);
    assertTrue(text(a.performText).matches("\\d+"));
    ac.pause();
    a.performText.setText("");
    idle(3000);
    assertEquals("", text(a.performText));
  }

  @Test public void a10_backFinishes() {
    AxeronMain a = start(META, GL);
    a.onBackPressed();
    assertTrue(a.isFinishing());
  }

  @Test public void w1_handOverOrderAndBackgrounds() {
    AxeronMain a = start(META, GL);
    List<String> got = new ArrayList<>();
    a.jitVerifyToggle.checkedListener = s -> got.add("verify " + s);
    a.jitSpeedPlusToggle.checkedListener = s -> got.add("plus " + s);
    a.jitVerifyToggle.performClick();
    a.jitSpeedPlusToggle.performClick();
    assertEquals(Arrays.asList("verify false", "plus true"), got);
    assertEquals(color(R.color.card_checked), bg(a.jitSpeedPlusToggle));
    assertEquals(color(R.color.card), bg(a.jitVerifyToggle));
    LinearLayout group = new LinearLayout(a);
    ToggleLayout x = new ToggleLayout(a, null), y = new ToggleLayout(a, null);
    group.addView(x); group.addView(y);
    y.selectExclusively();
    y.performClick();
    assertFalse(x.checked || y.checked);
  }
}
