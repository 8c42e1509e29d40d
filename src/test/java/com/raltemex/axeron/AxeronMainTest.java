/*
 * Drives the AxeronMain activity under Robolectric. open() builds it from "metadata", "coredata"
 * and "deviceinfo" JSON extras. The tests check the module texts, the unregistered-device panel,
 * the renderer and JIT toggle groups, slide-to-launch, the overlay-permission dialog and the
 * periodic readings. Helpers install a fake launchable package, store core info in the "core"
 * preferences, and fire the seek bar's stop-tracking callback directly. start() seeds a fixed
 * android_id and grants overlay permission before each test, so the ID panel and dialog outcomes
 * are predictable.
 */
package com.raltemex.axeron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog.ToolsDialog;
import com.raltemex.axeron.service.LaunchService;
import com.raltemex.axeron.widget.ToggleLayout;

@RunWith(RobolectricTestRunner.class)
public class AxeronMainTest {
    /**
     * The name, author and description fill the first three module texts. runPackage names the
     * package whose label fills the app-name text and which a slide tries to launch.
     */
    static final String METADATA = "{\"name\":\"Boost\",\"author\":\"Ral\",\"description\":\"Fast\",\"runPackage\":\"com.game\"}";
    /**
     * Reports OpenGL as the active renderer, with a non-empty checkVulkan value, which the
     * renderer test treats as Vulkan being available.
     */
    static final String OPENGL_DEVICE = "{\"infoRender\":\"opengl\",\"checkVulkan\":\"1\"}";
    final Application application = RuntimeEnvironment.getApplication();
    ActivityController<AxeronMain> controller;

    @Before
    public void start() {
        // Fixes the device ID, so the unregistered-device message shows a known value. Its first
        // six characters, 5f2c9a, are what the stored "ids" list must contain to hide the panel.
        Settings.Secure.putString(application.getContentResolver(), "android_id", "5f2c9a71e04b3d88");
        // Overlay permission is granted by default, so no permission dialog appears unless a test
        // revokes it.
        ShadowSettings.setCanDrawOverlays(true);
    }

    AxeronMain open() {
        return open(METADATA, OPENGL_DEVICE);
    }

    /**
     * The controller is kept in a field so a test can drive later lifecycle steps such as pause.
     * setup() takes the activity through create, start and resume.
     */
    AxeronMain open(String metadata, String deviceInfo) {
        controller = Robolectric.buildActivity(AxeronMain.class, new Intent(application, AxeronMain.class)
                .putExtra("metadata", metadata).putExtra("coredata", "{}").putExtra("deviceinfo", deviceInfo));
        return controller.setup().get();
    }

    /**
     * Advances the main looper's clock by the given time and runs the delayed posts that fall due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    static List<String> moduleTexts(AxeronMain screen) {
        return Arrays.asList(text(screen.moduletitle), text(screen.moduledev), text(screen.moduledesc), text(screen.appnamet));
    }

    int color(int id) {
        return application.getColor(id);
    }

    /**
     * Reads the solid fill color of a toggle's GradientDrawable background. This is how the tests
     * tell checked (card_checked) from unchecked (card) cards apart.
     */
    static int backgroundColor(View view) {
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    /**
     * Installs "com.game" labeled "Game" and registers a MAIN/LAUNCHER resolve entry for it. A
     * launcher query for that package then resolves to com.game.Main.
     */
    void installLaunchableGame() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.nonLocalizedLabel = "Game";
        ShadowPackageManager packageManager = shadowOf(application.getPackageManager());
        packageManager.installPackage(game);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = game.packageName;
        launcher.activityInfo.name = "com.game.Main";
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(game.packageName);
        packageManager.addResolveInfoForIntent(launch, launcher);
    }

    /**
     * Returning to Process means three observable effects: the screen finishes, Process is the
     * next started activity, and the "core" preferences are emptied.
     */
    void assertBackToProcess(AxeronMain screen) {
        assertTrue(screen.isFinishing());
        assertEquals(Process.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(application.getSharedPreferences("core", 0).getAll().isEmpty());
    }

    void storeCoreInfo() {
        // commit writes synchronously, so the values are present before the activity reads them.
        application.getSharedPreferences("core", 0).edit().putString("AxeronInfo", METADATA).putString("CoreInfo", "{}").commit();
    }

    /**
     * setProgress alone does not call onStopTrackingTouch. The listener is therefore invoked
     * directly to simulate the user releasing the bar.
     */
    void slide(AxeronMain screen, int progress) {
        screen.slideBar.setProgress(progress);
        shadowOf(screen.slideBar).getOnSeekBarChangeListener().onStopTrackingTouch(screen.slideBar);
    }

    @Test
    public void moduleInfoAndAppLabelShow() {
        installLaunchableGame();
        AxeronMain screen = open();
        assertEquals(Arrays.asList("Boost", "Ral", "Fast", "Game"), moduleTexts(screen));
    }

    @Test
    public void missingKeysShowPlaceholdersAndBadExtrasGoBackToProcess() {
        // Metadata with none of the expected keys gives an error toast and a placeholder for each
        // of the four texts.
        AxeronMain screen = open("{}", OPENGL_DEVICE);
        assertTrue(ShadowToast.showedToast("Module Error / not Supported"));
        assertEquals(Arrays.asList("Module not installed?", "Not Found", "You can use Base Script :)", "APP NOT INSTALLED?"),
                moduleTexts(screen));

        // Core info is stored first so that the null deviceinfo case can be seen to clear it on
        // the way back to Process.
        storeCoreInfo();
        assertBackToProcess(open(METADATA, null));
    }

    @Test
    public void devicePanelShowsOnlyForUnlistedId() {
        AxeronMain screen = open();
        // The panel holds a single layout whose first child is the message including the full
        // device ID.
        assertEquals(1, screen.axeronPanel.getChildCount());
        LinearLayout panel = (LinearLayout) screen.axeronPanel.getChildAt(0);
        assertEquals("Device not registered, ID: 5f2c9a71e04b3d88", text((TextView) panel.getChildAt(0)));
        // Once the comma-separated "ids" list contains the ID's first six characters, a fresh
        // screen adds no panel.
        application.getSharedPreferences("android_id", 0).edit().putString("ids", "x,5f2c9a").commit();
        assertEquals(0, open().axeronPanel.getChildCount());
    }

    @Test
    public void rendererSwitchesWithSetpropAndKeepsOpenGlWithoutVulkan() throws Exception {
        // The Vulkan renderer starts checked. Each toggle click then runs its switch off the main
        // thread, so await is used until the matching toast appears.
        AxeronMain screen = open(METADATA, "{\"infoRender\":\"vulkan\",\"checkVulkan\":\"1\"}");
        assertTrue(screen.vulkanToggle.checked && !screen.openglToggle.checked);
        screen.openglToggle.performClick();
        ProcessTest.await(() -> ShadowToast.showedToast("OpenGl"));
        screen.vulkanToggle.performClick();
        ProcessTest.await(() -> ShadowToast.showedToast("Vulkan"));

        // An empty checkVulkan value means a Vulkan click is refused with a toast. OpenGL stays
        // checked and the Vulkan card keeps its unchecked color.
        AxeronMain withoutVulkan = open(METADATA, "{\"infoRender\":\"opengl\",\"checkVulkan\":\"\"}");
        withoutVulkan.vulkanToggle.performClick();
        assertTrue(ShadowToast.showedToast("Vulkan not Supported"));
        assertTrue(withoutVulkan.openglToggle.checked && !withoutVulkan.vulkanToggle.checked);
        assertEquals(color(R.color.card), backgroundColor(withoutVulkan.vulkanToggle));
    }

    @Test
    public void jitTogglesHandOverCheckWithinTheirOwnGroup() {
        AxeronMain screen = open();
        List<String> heard = new ArrayList<>();
        // The listeners record every check change, so the test can see that each click reports
        // only its own toggle's new state.
        screen.jitVerifyToggle.checkedListener = checked -> heard.add("verify " + checked);
        screen.jitSpeedPlusToggle.checkedListener = checked -> heard.add("plus " + checked);
        screen.jitVerifyToggle.performClick();
        screen.jitSpeedPlusToggle.performClick();
        // Clicking verify reports false and clicking plus reports true. Afterwards only plus is
        // checked among the three JIT toggles, while openglToggle, in a different group, keeps its
        // check.
        assertEquals(Arrays.asList("verify false", "plus true"), heard);
        assertTrue(screen.jitSpeedPlusToggle.checked && !screen.jitVerifyToggle.checked && !screen.jitSpeedToggle.checked);
        assertEquals(color(R.color.primary), screen.jitspText.getCurrentTextColor());
        assertEquals(color(R.color.card_checked), backgroundColor(screen.jitSpeedPlusToggle));
        assertEquals(color(R.color.card), backgroundColor(screen.jitVerifyToggle));
        assertTrue(screen.openglToggle.checked);
    }

    @Test
    public void panelShowsAndHides() {
        AxeronMain screen = open();
        // Each click on panelLayout flips panelView between VISIBLE and GONE.
        screen.panelLayout.performClick();
        assertEquals(View.VISIBLE, screen.panelView.getVisibility());
        screen.panelLayout.performClick();
        assertEquals(View.GONE, screen.panelView.getVisibility());
    }

    @Test
    public void reexecReturnsToProcess() {
        storeCoreInfo();
        AxeronMain screen = open();
        screen.btn_reexec.performClick();
        assertBackToProcess(screen);
    }

    /**
     * A full slide starts the package's launcher activity and LaunchService. The bar is held at
     * the released value for 1500 ms and then reset to 0 within the following 100 ms.
     */
    @Test
    public void slideLaunchesAppAndOverlay() {
        installLaunchableGame();
        AxeronMain screen = open();
        slide(screen, 995);
        assertEquals("com.game.Main", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LaunchService.class.getName(), shadowOf(application).getNextStartedService().getComponent().getClassName());
        idle(1500);
        assertEquals(995, screen.slideBar.getProgress());
        idle(100);
        assertEquals(0, screen.slideBar.getProgress());
    }

    @Test
    public void slideWithoutLaunchIntentToastsAndShortSlideResets() {
        AxeronMain screen = open();
        // 990 already counts as a full slide. With no launch intent it toasts, yet the service is
        // still started. At 989 the bar just snaps back to 0 and nothing is started.
        slide(screen, 990);
        assertTrue(ShadowToast.showedToast("Cant launch this App :("));
        assertNotNull(shadowOf(application).getNextStartedService());
        slide(screen, 989);
        assertEquals(0, screen.slideBar.getProgress());
        assertNull(shadowOf(application).getNextStartedService());
    }

    @Test
    public void overlayPermissionDialogOpensSettings() {
        // With permission granted, no dialog is shown. Revoking it before a second open makes that
        // screen show the dialog. Its action opens the overlay settings for this package and
        // dismisses the dialog.
        open();
        assertNull(ShadowDialog.getLatestDialog());
        ShadowSettings.setCanDrawOverlays(false);
        AxeronMain screen = open();
        ToolsDialog dialog = (ToolsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.actionButton.performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:com.raltemex.axeron", settings.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void readingsUpdateUntilPause() throws Exception {
        AxeronMain screen = open();
        // The first reading may depend on background work, so await polls with real sleeps until
        // the ping text is all digits.
        ProcessTest.await(() -> text(screen.pings).matches("\\d+"));
        // Clearing the text, then seeing digits again after 1000 ms, shows the readings are
        // refreshed on a timer while the screen is resumed.
        screen.performText.setText("");
        idle(1000);
        assertTrue(text(screen.performText).matches("\\d+"));
        // After pause, 3000 ms pass with no rewrite, so the timer must stop on pause.
        controller.pause();
        screen.performText.setText("");
        idle(3000);
        assertEquals("", text(screen.performText));
    }

    @Test
    public void backFinishes() {
        AxeronMain screen = open();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void toggleWithoutCheckedSiblingStaysUnchecked() {
        LinearLayout group = new LinearLayout(application);
        ToggleLayout first = new ToggleLayout(application, null);
        ToggleLayout second = new ToggleLayout(application, null);
        group.addView(first);
        group.addView(second);
        // selectExclusively is called on a toggle whose sibling is not checked. After the click,
        // neither toggle is checked.
        second.selectExclusively();
        second.performClick();
        assertFalse(first.checked || second.checked);
    }
}
