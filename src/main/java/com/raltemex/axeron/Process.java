/*
 * Launcher activity that wires its views, buttons and receivers in onCreate, then leaves the work
 * to helper classes chosen by a mode or kind. Shell commands run through one ShellSession, and
 * their output is appended to debugText on the UI thread. viewToggler receives BinderState's
 * process-view updates. Module info kept in the "core" preferences is read back by UiAction when
 * it opens AxeronMain. onDestroy undoes what onCreate registered: the BinderState listener and the
 * three receivers.
 */
package com.raltemex.axeron;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.emoji2.text.TaggedValue;
import androidx.emoji2.text.implements__2;

import app.base.BaseActivity;
import app.core.ReceiverTarget;
import app.dialog.ToolsDialog;
import app.process.BinderState;
import app.shell.HttpRequest;
import app.shell.ScriptWriter;
import app.shell.ShellSession;
import app.ui.ActionReceiver;
import app.ui.AnimatedProgressListener;
import app.ui.BrowserIntentBuilder;
import app.ui.ClearInfoAction;
import app.ui.OutputAppender;
import app.ui.PermissionDialogClickListener;
import app.ui.ProcessCallbacks;
import app.ui.ProcessClickHandler;
import app.ui.RendererCallbackAdapter;
import app.ui.SoftInputDismissClickListener;
import app.ui.ViewToggler;

/**
 * The launcher screen: device id, module install and list, a terminal, and the launch of
 * AxeronMain for the module info that a launch intent brings ("AxeronInfo", "CoreInfo").
 */
public class Process extends BaseActivity {
    public static final String ACTION_OPEN_URL = "com.raltemex.axeron.OPEN_URL";
    public static final String ACTION_MESSAGE = "com.raltemex.axeron.MESSAGE";
    public static final String ACTION_REFRESH = "com.raltemex.axeron.REFRESH";

    public SharedPreferences.Editor coreEditor;
    public SharedPreferences.Editor androidIdEditor;
    public String shortAndroidId;
    public implements__2 idHelper;
    public ShellSession executor;
    public Intent launchIntent;
    public String deviceInfo;
    public String lastModulePath;
    public boolean moduleListShown;
    public ActivityResultLauncher browserLauncher;
    public ActivityResultLauncher zipPicker;
    public ActivityResultLauncher storageAccessLauncher;
    public TextView debugText;
    public TextView idText;
    public EditText commandInput;
    public View execButton;
    public ProgressBar launchProgress;
    public View procViewLayout;
    public View moduleLayout;
    public View infoLayout;
    public View moduleListLayout;
    public ViewToggler viewToggler;
    /**
     * Indexes match the actions array in onCreate: 0 is open URL, 1 is message, 2 is refresh.
     */
    public final ActionReceiver[] receivers = new ActionReceiver[3];

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.process);
        coreEditor = getSharedPreferences("core", MODE_PRIVATE).edit();
        androidIdEditor = getSharedPreferences("android_id", 0).edit();
        // Only the first six characters of the device id are kept for display in idText.
        shortAndroidId = Settings.Secure.getString(getContentResolver(), "android_id").substring(0, 6);
        idHelper = new implements__2(this);
        executor = new ShellSession(this);
        launchIntent = getIntent();
        // Result launchers have to be registered while the activity is being created; registering
        // after it has started throws.
        browserLauncher = registerForActivityResult(new BrowserIntentBuilder(this), new RendererCallbackAdapter());
        // Both launchers use the same callback class, told apart by mode: 4 for the zip pick and 5
        // for storage access.
        zipPicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProcessCallbacks(this, 4));
        storageAccessLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProcessCallbacks(this, 5));

        debugText = findViewById(R.id.debug_text);
        idText = findViewById(R.id.t_id);
        commandInput = findViewById(R.id.command_input);
        execButton = findViewById(R.id.btn_exec);
        launchProgress = findViewById(R.id.pb_launch);
        procViewLayout = findViewById(R.id.proc_view);
        moduleLayout = findViewById(R.id.module_layout);
        infoLayout = findViewById(R.id.info_layout);
        moduleListLayout = findViewById(R.id.module_list);
        // Each view's index in this array becomes the mode of its ProcessClickHandler, so
        // reordering the array changes what each button does. For example, btn_install gets mode
        // 5.
        int[] buttons = {R.id.btn_link0, R.id.btn_refresh, R.id.btn_copy_id, R.id.command_input,
                R.id.btn_modules, R.id.btn_install, R.id.btn_link6, R.id.btn_link7, R.id.btn_link8};
        for (int mode = 0; mode < buttons.length; mode++) {
            findViewById(buttons[mode]).setOnClickListener(new ProcessClickHandler(this, mode));
        }
        execButton.setOnClickListener(new SoftInputDismissClickListener(this, (int) getResources().getDimension(R.dimen._60sdp)));
        viewToggler = new ViewToggler(this);
        // Added here and removed in onDestroy, so a destroyed activity stops receiving process
        // visibility updates.
        BinderState.addListener(viewToggler);

        receivers[0] = new ActionReceiver(0, this);
        receivers[1] = new ActionReceiver(1, this);
        // The refresh receiver calls refreshState(false), which only rewrites the short id and
        // shows no dialog.
        receivers[2] = new ActionReceiver(2, (ReceiverTarget) () -> refreshState(false));
        String[] actions = {ACTION_OPEN_URL, ACTION_MESSAGE, ACTION_REFRESH};
        for (int i = 0; i < actions.length; i++) {
            // RECEIVER_EXPORTED lets broadcasts from other apps reach these receivers; registering
            // in code on Android 14 and later requires this flag or its opposite.
            registerReceiver(receivers[i], new IntentFilter(actions[i]), Context.RECEIVER_EXPORTED);
        }
        refreshState(false);

        // the update config, then the device-id list; both addresses stay hidden
        ProcessCallbacks update = new ProcessCallbacks(this, 0);
        // One ProcessCallbacks of kind 0 serves as both the output and the error callback for the
        // first request.
        HttpRequest.get(implements__2.default__3(""), update, update);
        // The second request splits its callbacks: kind 1 takes the body, kind 2 takes the
        // failure.
        HttpRequest.get(implements__2.default__3(""), new ProcessCallbacks(this, 1), new ProcessCallbacks(this, 2));

        // Without overlay permission the user is asked for it, and PermissionDialogClickListener
        // mode 0 handles the button.
        if (!Settings.canDrawOverlays(getApplicationContext())) {
            ToolsDialog dialog = new ToolsDialog(this);
            dialog.setTitleText("Permission Needed!");
            dialog.subtitleView.setText("Please allow \"Floating other apps\" Permission");
            dialog.actionButton.setText("Allow Floating other apps");
            dialog.setActionListener(new PermissionDialogClickListener(this, dialog, 0));
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        BinderState.removeListener(viewToggler);
        // Every receiver was registered in onCreate, so each can be unregistered here without a
        // check.
        for (ActionReceiver receiver : receivers) unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored before handling, so later reads of launchIntent see the newest intent.
        launchIntent = intent;
        handleIntent(intent);
    }

    /**
     * Stores the module info that the intent brings; with module info stored, the progress runs
     * to 100, then deviceinfo runs and AxeronMain opens.
     */
    public void handleIntent(Intent intent) {
        // Only an intent that has AxeronInfo overwrites the stored pair. CoreInfo is written
        // alongside it and is stored as null when the intent lacks it.
        if (intent != null && intent.hasExtra("AxeronInfo")) {
            coreEditor.putString("AxeronInfo", intent.getStringExtra("AxeronInfo"))
                    .putString("CoreInfo", intent.getStringExtra("CoreInfo")).apply();
        }
        // The check reads the stored file, so info saved by an earlier intent still starts the
        // progress.
        if (!getSharedPreferences("core", MODE_PRIVATE).contains("AxeronInfo")) return;
        ObjectAnimator animator = ObjectAnimator.ofInt(launchProgress, "progress", 0, 100);
        animator.setDuration(1000L);
        animator.addUpdateListener(new AnimatedProgressListener(this));
        animator.start();
    }

    /** Mode 0 runs a typed command, mode 1 a module install; the output goes to debugText. */
    public void runCommand(int mode, String command) {
        // The command is echoed before it is queued, so the echo sits above its output in
        // debugText.
        debugText.append("$ " + command + "\n");
        // The callback runs on the ScriptWriter thread, so it posts an OutputAppender to the UI
        // thread; mode and this travel together in a TaggedValue.
        executor.execute(new ScriptWriter(executor, command, (exitCode, output, errorText) ->
                runOnUiThread(new OutputAppender(new TaggedValue(mode, this), exitCode, output, errorText))));
    }

    /** Shows the device id; asked by the user, offers to clear the stored module info. */
    public void refreshState(boolean ask) {
        idText.setText(shortAndroidId);
        if (!ask) return;
        ToolsDialog dialog = new ToolsDialog(this);
        dialog.setTitleText("Refresh");
        dialog.subtitleView.setText("Clear the stored module info?");
        dialog.actionButton.setText("Clear");
        // Each click builds a ClearInfoAction with mode 0 and this dialog, and runs it at once.
        dialog.setActionListener(view -> new ClearInfoAction(this, dialog, 0).execute());
        dialog.show();
    }

    /**
     * Asks for all files access; PermissionDialogClickListener mode 1 handles the button.
     */
    public void showManageStorageDialog() {
        ToolsDialog dialog = new ToolsDialog(this);
        dialog.setTitleText("Permission Needed!");
        dialog.subtitleView.setText("Please allow \"All files access\" Permission");
        dialog.actionButton.setText("Allow All files access");
        dialog.setActionListener(new PermissionDialogClickListener(this, dialog, 1));
        dialog.show();
    }
}
