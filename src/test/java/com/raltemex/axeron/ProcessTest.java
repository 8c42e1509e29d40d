/*
 * Drives the Process activity under Robolectric. The tests cover startup (ID display and two
 * failing requests), how ProcessCallbacks handles update config, the id list, launch intents,
 * shell results and picked files, and the screen's buttons and broadcast receivers. start() seeds
 * a fixed android_id and builds a fresh activity from an ACTION_MAIN intent before each test. Much
 * of the work finishes on background threads, so tests use await, which alternates real sleeps
 * with main-looper idling until a condition holds.
 */
package com.raltemex.axeron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.ActivityResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.compat.LanguageTags;
import app.dialog.ToolsDialog;
import app.shell.MessageDialog;
import app.ui.ProcessCallbacks;

@RunWith(RobolectricTestRunner.class)
public class ProcessTest {
    Process screen;

    @Before
    public void start() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "5f2c9a71e04b3d88");
        screen = Robolectric.buildActivity(Process.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /**
     * Makes up to 100 attempts. Each one sleeps 50 ms of real time so background threads can
     * progress, then idles the main looper 50 ms so their posted results run. That bounds the wait
     * to about 5 seconds, after which the condition is asserted one last time.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    void click(int id) {
        screen.findViewById(id).performClick();
        // Runs anything the click posted to the main looper, so its effects are visible to the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent started() {
        return shadowOf(screen).getNextStartedActivity();
    }

    String debug() {
        return screen.debugText.getText().toString();
    }

    @Test
    public void startShowsIdAndBothRequestsFail() throws Exception {
        // The ID text shows only the first six characters of the seeded android_id.
        assertEquals("5f2c9a", screen.idText.getText().toString());
        // Both startup requests fail with MalformedURLException. Each failure is toasted with its
        // own prefix, "upReq" or "idReq", and no "ids" list is stored.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.showedToast("upReqjava.net.MalformedURLException: no protocol: "));
        assertTrue(ShadowToast.showedToast("idReqjava.net.MalformedURLException: no protocol: "));
        assertFalse(screen.getSharedPreferences("android_id", 0).contains("ids"));
    }

    @Test
    public void updateDialogFollowsConfig() {
        // The config format is a "Json {" block with // comment lines and key:name = value;
        // entries. Here it sets the title, makes the action button visible and cancelable, and
        // sets the url to "exit", which makes the action finish the activity.
        String config = "Json {\n  // comment\n  key:axeronCode = 99;\n  key:title = \"New build\";\n"
                + "  key:btnVisible = true;\n  key:cancelable = true;\n  key:url = \"exit\";\n}";
        new ProcessCallbacks(screen, 0).onOutput(config);
        ToolsDialog dialog = (ToolsDialog) ShadowDialog.getLatestDialog();
        assertEquals("New build", dialog.titleView.getText().toString());
        assertEquals("Update now on \"updates.example\"", dialog.subtitleView.getText().toString());
        assertEquals(View.VISIBLE, dialog.actionButton.getVisibility());
        dialog.actionButton.performClick();
        assertTrue(screen.isFinishing());

        // With an AxeronInfo extra on launchIntent, output of "{}" opens no new dialog, and
        // AxeronInfo is stored in the "core" preferences.
        screen.launchIntent.putExtra("AxeronInfo", "");
        new ProcessCallbacks(screen, 0).onOutput("{}");
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(screen.getSharedPreferences("core", 0).contains("AxeronInfo"));
    }

    @Test
    public void idListIsStoredEncoded() {
        // Callback index 1 handles the id list. It is stored under "ids" in a form that does not
        // contain the plain ID text.
        new ProcessCallbacks(screen, 1).onOutput("5f2c9a");
        String ids = screen.getSharedPreferences("android_id", 0).getString("ids", "");
        assertFalse(ids.isEmpty());
        assertFalse(ids.contains("5f2c9a"));
    }

    @Test
    public void launchIntentOpensModuleScreenWithDeviceInfo() throws Exception {
        Intent launch = new Intent().putExtra("AxeronInfo", "{\"name\":\"M\"}").putExtra("CoreInfo", "{}");
        // AxeronInfo and CoreInfo extras are forwarded to AxeronMain as "metadata" and "coredata".
        // A "deviceinfo" JSON with an infoRender key is added, which is built asynchronously,
        // hence the await.
        screen.onNewIntent(launch);
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = started();
        assertEquals(AxeronMain.class.getName(), next.getComponent().getClassName());
        assertEquals("{\"name\":\"M\"}", next.getStringExtra("metadata"));
        assertEquals("{}", next.getStringExtra("coredata"));
        assertTrue(next.getStringExtra("deviceinfo").contains("\"infoRender\""));

        // A nonzero exit code with stderr "bad" is posted to the main thread, and its text is
        // expected in the debug view.
        new ProcessCallbacks(screen, 0).onResult(2, "", "bad");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(debug().contains("bad"));
    }

    @Test
    public void terminalRunsAndStopsCommands() throws Exception {
        screen.commandInput.setText("echo hi; echo oops >&2; exit 3");
        click(R.id.btn_exec);
        // The output format is the end marker with the exit code, a blank line, then stdout
        // followed by stderr. The process view hides once the command ends.
        await(() -> debug().contains("[Laxeron-end] exitCode: 3\n\nhi\noops\n"));
        assertEquals(View.GONE, screen.procViewLayout.getVisibility());

        screen.commandInput.setText("sleep 30");
        // Clicking exec while a command is still running stops it. Exit code 143 is 128 plus
        // SIGTERM's 15, and afterwards the executor's handle is cleared.
        click(R.id.btn_exec);
        await(() -> screen.procViewLayout.getVisibility() == View.VISIBLE);
        click(R.id.btn_exec);
        await(() -> debug().contains("exitCode: 143"));
        assertEquals(View.GONE, screen.procViewLayout.getVisibility());
        assertNull(screen.executor.handle);
    }

    @Test
    public void pickedZipRunsZashWithQuotedPath() throws Exception {
        // The file name contains a single quote, to check shell quoting. The part of the document
        // URI after "primary:" becomes the argument to zash.
        Files.write(new File(screen.getFilesDir(), "it's.sh").toPath(), "echo installed".getBytes());
        Intent data = new Intent().setData(Uri.parse("content://docs/document/primary:it's.sh"));
        new ProcessCallbacks(screen, 4).onActivityResult(new ActivityResult(Activity.RESULT_OK, data));
        // The apostrophe is written as '\'': the first quote closes the quoted string, \' adds a
        // literal quote, and the last quote reopens the string.
        assertTrue(debug().startsWith("$ zash 'it'\\''s.sh'\n"));
        await(() -> debug().endsWith("exitCode: 0\n\ninstalled\n"));
    }

    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app-op mode for this app's own uid, which is the check the
     * module button relies on.
     */
    void allFilesAccess(int mode) {
        ((AppOpsManager) screen.getSystemService("appops")).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                screen.getApplicationInfo().uid, screen.getPackageName(), mode);
    }

    @Test
    public void moduleListNeedsAllFilesAccess() {
        ShadowEnvironment.addExternalDir("sdcard");
        allFilesAccess(AppOpsManager.MODE_IGNORED);
        click(R.id.btn_modules);
        ToolsDialog dialog = (ToolsDialog) ShadowDialog.getLatestDialog();
        dialog.actionButton.performClick();
        Intent settings = started();
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings.getAction());
        assertEquals(View.GONE, screen.moduleListLayout.getVisibility());
        // A canceled result from the settings screen makes the app show a new dialog rather than
        // the list.
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertNotSame(dialog, ShadowDialog.getLatestDialog());

        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // With access allowed, each module-button click flips the list between VISIBLE and GONE.
        click(R.id.btn_modules);
        assertEquals(View.VISIBLE, screen.moduleListLayout.getVisibility());
        click(R.id.btn_modules);
        assertEquals(View.GONE, screen.moduleListLayout.getVisibility());
    }

    @Test
    public void copyIdAndLinks() {
        // The copied ID is the same six-character form shown in idText.
        click(R.id.btn_copy_id);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService("clipboard");
        assertEquals("5f2c9a", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("ID Copied", ShadowToast.getTextOfLatestToast());

        // The link opens as a Custom Tab. The intent carries a session extra, an initial height
        // taken from the _450sdp dimension, this app as referrer, and an Accept-Language header
        // matching LanguageTags.get().
        click(R.id.btn_link6);
        Intent tab = started();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        assertEquals((int) screen.getResources().getDimension(R.dimen._450sdp),
                tab.getIntExtra("androidx.browser.customtabs.extra.INITIAL_ACTIVITY_HEIGHT_PX", 0));
        assertEquals(Uri.parse("android-app://com.raltemex.axeron"), tab.getParcelableExtra(Intent.EXTRA_REFERRER));
        assertEquals(LanguageTags.get(), tab.getBundleExtra("com.android.browser.headers").getString("Accept-Language"));
    }

    @Test
    public void refreshOffersToClearStoredInfo() {
        // Seeds both "core" entries so the refresh dialog's action can be seen to clear them.
        screen.coreEditor.putString("AxeronInfo", "{}").putString("CoreInfo", "{}").apply();
        click(R.id.btn_refresh);
        ToolsDialog dialog = (ToolsDialog) ShadowDialog.getLatestDialog();
        dialog.actionButton.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(screen.getSharedPreferences("core", 0).getAll().isEmpty());
    }

    @Test
    public void broadcastsOpenUrlShowMessageAndRefresh() {
        screen.sendBroadcast(new Intent(Process.ACTION_OPEN_URL).putExtra("url", "https://example.org/"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("https://example.org/"), started().getData());

        // The message dialog hides its title and closes itself after "duration" milliseconds. So
        // 600 ms of idling is enough for 500.
        screen.sendBroadcast(new Intent(Process.ACTION_MESSAGE).putExtra("msg", "hello").putExtra("duration", 500));
        shadowOf(Looper.getMainLooper()).idle();
        MessageDialog message = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, message.titleView.getVisibility());
        assertEquals("hello", message.messageView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(message.isShowing());

        // Clearing idText first shows that ACTION_REFRESH rewrites the ID.
        screen.idText.setText("");
        screen.sendBroadcast(new Intent(Process.ACTION_REFRESH));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5f2c9a", screen.idText.getText().toString());
    }

    @Test
    public void overlayDialogOpensSettings() {
        // The overlay-permission dialog is the first dialog shown during setup, so it is taken
        // from index 0 rather than as the latest dialog.
        Dialog dialog = ShadowDialog.getShownDialogs().get(0);
        ((ToolsDialog) dialog).actionButton.performClick();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", started().getAction());
        assertFalse(dialog.isShowing());
    }
}
