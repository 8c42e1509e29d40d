/*
 * Shows one module, described by JSON passed in the launching intent, and offers renderer and JIT
 * options for the module's target package. onCreate parses the metadata, core data and device info
 * extras. If that fails, generateConfig clears the stored "AxeronInfo" and "CoreInfo" entries and
 * restarts through Process. Otherwise onCreate fills in the title, author, description, app label
 * and icon, picks OpenGL or Vulkan from the device info, wires listeners on the toggles, switch,
 * seek bar and panel, and asks for the overlay permission when it is missing. A Handler created on
 * the main thread carries the ResumeTask that onResume posts; that handler is emptied in onPause
 * and before each repost.
 */
package com.raltemex.axeron;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.text.TaggedValue;
import androidx.emoji2.text.implements__2;
import androidx.fragment.app.FinishOnBackCallback;
import androidx.fragment.app.ResumeTask;

import app.base.BaseActivity;

import com.raltemex.axeron.widget.ToggleLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.dialog.ToolsDialog;

import java.util.Objects;

import app.ui.ClickDispatcher;
import app.ui.LaunchAppSeekListener;
import app.ui.NoOpCheckedListener;
import app.ui.PermissionDialogClickListener;
import app.ui.RendererCallbackAdapter;
import app.ui.RendererProbeTask;
import app.ui.RendererSelector;
import app.ui.VulkanSupportCallback;

public class AxeronMain extends BaseActivity {
    public LinearLayout btn_reexec;
    public final FinishOnBackCallback backCallback = new FinishOnBackCallback(this);
    public SeekBar slideBar;
    public final RendererProbeTask latencyProbe = new RendererProbeTask(this, 0);
    public ToggleLayout jitVerifyToggle;
    public ToggleLayout jitSpeedPlusToggle;
    public ToggleLayout jitSpeedToggle;
    public ImageView appicon;
    public ImageView glIcon;
    public ImageView vkIcon;
    public ConstraintLayout axeronPanel;
    public LinearLayout panelLayout;
    /**
     * Created in onCreate; onPause and onResume both drop all of its pending callbacks and
     * messages.
     */
    public Handler handler;
    public View panelView;
    public boolean panelShown;
    public TaggedValue moduleJson;
    public TaggedValue deviceInfoJson;
    public implements__2 deviceIdHelper;
    public TextView appnamet;
    public TextView moduletitle;
    public TextView moduledesc;
    public TextView moduledev;
    public SharedPreferences.Editor prefsEditor;
    public TextView pings;
    public TextView performText;
    public TextView glText;
    public TextView vkText;
    public TextView jitverText;
    public TextView jitspText;
    public TextView jitstText;
    public TextView jitverText_info;
    public TextView jitspText_info;
    /**
     * First six characters of the device's ANDROID_ID, checked against the stored id list to
     * decide whether the device panel is added.
     */
    public String transact;
    public TextView jitstText_info;
    public Switch netx;
    /**
     * Package named by "runPackage", or "com.null" when that key is absent; the label and icon
     * lookups use it.
     */
    public String moduleId;
    public ToggleLayout openglToggle;
    public ToggleLayout vulkanToggle;

    /**
     * Needs prefsEditor, which onCreate assigns before any parsing, so the parse-failure path can
     * call this safely in order; each removal is applied separately before this screen finishes
     * and Process starts.
     */
    public final void generateConfig() {
        this.prefsEditor.remove("AxeronInfo").apply();
        this.prefsEditor.remove("CoreInfo").apply();
        finish();
        startActivity(new Intent(this, Process.class));
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the display on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.axeron_main);
        getOnBackPressedDispatcher().addCallback(this, this.backCallback);
        Intent intent = getIntent();
        String metadata = intent.getStringExtra("metadata");
        String coreData = intent.getStringExtra("coredata");
        String deviceInfo = intent.getStringExtra("deviceinfo");
        // The editor is kept so generateConfig can clear entries later.
        this.prefsEditor = getSharedPreferences("core", MODE_PRIVATE).edit();
        this.openglToggle = findViewById(R.id.tl_opengl);
        this.vulkanToggle = findViewById(R.id.tl_vulkan);
        this.jitVerifyToggle = findViewById(R.id.tl_jitverifiy);
        this.jitSpeedPlusToggle = findViewById(R.id.tl_jitspeedp);
        this.jitSpeedToggle = findViewById(R.id.tl_jitspeed);
        this.handler = new Handler();
        this.appnamet = findViewById(R.id.t_nameApp);
        this.appicon = findViewById(R.id.i_bgApp);
        this.panelView = findViewById(R.id.v_panel);
        this.axeronPanel = this.panelView.findViewById(R.id.v_axeron_panel);
        this.panelLayout = findViewById(R.id.l_panel);
        this.moduletitle = findViewById(R.id.module_title);
        this.moduledev = findViewById(R.id.module_dev);
        this.moduledesc = findViewById(R.id.module_desc);
        this.performText = findViewById(R.id.perfom);
        this.pings = findViewById(R.id.ping);
        this.netx = findViewById(R.id.s_netx);
        this.slideBar = findViewById(R.id.slidebar);
        this.btn_reexec = findViewById(R.id.btn_reexec);
        this.deviceIdHelper = new implements__2(this);
        try {
            // The cast to JsonObject makes a valid JSON array or primitive fail as well, so only
            // object-shaped extras get past this block.
            this.moduleJson = new TaggedValue(17, (JsonObject) JsonParser.parseString(metadata));
            // the core data is only parsed, so malformed data ends up in the catch below
            JsonObject coreJson = (JsonObject) JsonParser.parseString(coreData);
            this.deviceInfoJson = new TaggedValue(17, (JsonObject) JsonParser.parseString(deviceInfo));
            // A missing "runPackage" only triggers a toast; execution continues, so the label and
            // icon lookups below run with "com.null".
            String runPackage = this.moduleJson.optString("runPackage", "com.null");
            this.moduleId = runPackage;
            if (runPackage.equals("com.null")) {
                Toast.makeText(this, "Module Error / not Supported", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.d("reexec", e.toString());
            // String.valueOf lets a missing extra be logged as "null".
            Log.d("reexec", String.valueOf(deviceInfo));
            generateConfig();
            // Returning here keeps the rest of onCreate from reading moduleJson or deviceInfoJson,
            // which may be unset after a failed parse.
            return;
        }
        // Each field that the metadata omits is shown with the fixed placeholder text.
        String name = this.moduleJson.optString("name", "Module not installed?");
        String author = this.moduleJson.optString("author", "Not Found");
        String description = this.moduleJson.optString("description", "You can use Base Script :)");
        this.moduletitle.setText(name);
        this.moduledev.setText(author);
        this.moduledesc.setText(description);
        // Requires an ANDROID_ID of at least six characters; a shorter one makes substring throw
        // StringIndexOutOfBoundsException.
        this.transact = Settings.Secure.getString(getContentResolver(), "android_id").substring(0, 6);
        PackageManager packageManager = getPackageManager();
        String applicationLabel;
        try {
            // A package that is not installed throws NameNotFoundException, and the label falls
            // back to a placeholder.
            applicationLabel = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(moduleId, 0));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            applicationLabel = "APP NOT INSTALLED?";
        }
        appnamet.setText(applicationLabel);
        Drawable drawable;
        try {
            // The package is looked up a second time for the icon; if it is not found, the null
            // drawable leaves the icon view empty.
            drawable = packageManager.getApplicationInfo(moduleId, 0).loadIcon(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            drawable = null;
        }
        appicon.setImageDrawable(drawable);
        this.glIcon = findViewById(R.id.i_gl);
        this.vkIcon = findViewById(R.id.i_vk);
        this.glText = findViewById(R.id.t_gl);
        this.vkText = findViewById(R.id.t_vk);
        this.jitverText = findViewById(R.id.t_jitver);
        this.jitspText = findViewById(R.id.t_jitspp);
        this.jitstText = findViewById(R.id.t_jitsp);
        this.jitverText_info = findViewById(R.id.ti_jitver);
        this.jitspText_info = findViewById(R.id.ti_jitspp);
        this.jitstText_info = findViewById(R.id.ti_jitsp);
        // A missing "infoRender" is treated as "opengl".
        String renderer = this.deviceInfoJson.optString("infoRender", "opengl");
        // Any non-empty "checkVulkan" value counts as support, whatever its text; an absent key or
        // "" counts as none. The flag is handed to the Vulkan toggle's listener.
        boolean vulkanSupported = !Objects.equals(this.deviceInfoJson.optString("checkVulkan", ""), "");
        implements__2 deviceIdHelper = this.deviceIdHelper;
        String str6 = this.transact;
        // add the device panel when this device's id is not among the stored ids
        if (!implements__2.default__3(((Context) deviceIdHelper.break__3).getSharedPreferences("android_id", 0).getString("ids", "")).contains(str6)) {
            this.axeronPanel.addView((LinearLayout) this.deviceIdHelper.case__3);
            this.deviceIdHelper.continue__2(this.axeronPanel);
        }
        this.btn_reexec.setOnClickListener(new ClickDispatcher(this, 1));
        // Listeners are attached before the initial selection, so any callback that
        // selectExclusively triggers already finds them in place.
        this.openglToggle.checkedListener = new RendererSelector(this, 6);
        this.openglToggle.stateBackground = new RendererSelector(this, 7);
        this.vulkanToggle.checkedListener = new VulkanSupportCallback(this, vulkanSupported);
        this.vulkanToggle.stateBackground = new RendererSelector(this, 0);
        // Only "vulkan" selects Vulkan. For example, "opengl" or an unknown value such as "dx"
        // takes the first branch, because the second test alone holds for anything other than
        // "vulkan".
        if (Objects.equals(renderer, "opengl") || !Objects.equals(renderer, "vulkan")) {
            this.openglToggle.selectExclusively();
        } else {
            this.vulkanToggle.selectExclusively();
        }
        this.jitVerifyToggle.checkedListener = new RendererCallbackAdapter();
        this.jitVerifyToggle.stateBackground = new RendererSelector(this, 1);
        this.jitSpeedPlusToggle.checkedListener = new RendererCallbackAdapter();
        this.jitSpeedPlusToggle.stateBackground = new RendererSelector(this, 4);
        this.jitSpeedToggle.checkedListener = new RendererCallbackAdapter();
        this.jitSpeedToggle.stateBackground = new RendererSelector(this, 5);
        this.netx.setOnCheckedChangeListener(new NoOpCheckedListener());
        this.panelLayout.setOnClickListener(new ClickDispatcher(this, 0));
        this.slideBar.setOnSeekBarChangeListener(new LaunchAppSeekListener(this));
        // The dialog is shown on every creation while overlay drawing is not allowed; the rest of
        // onCreate has already run and does not wait for the answer.
        if (!Settings.canDrawOverlays(getApplicationContext())) {
            ToolsDialog toolsDialog = new ToolsDialog(this);
            toolsDialog.setTitleText("Permission Needed!");
            toolsDialog.subtitleView.setText("Please allow \"Floating other apps\" Permission");
            toolsDialog.actionButton.setText("Allow Floating other apps");
            toolsDialog.setActionListener(new PermissionDialogClickListener(this, toolsDialog, 2));
            toolsDialog.show();
        }
    }

    @Override // android.app.Activity
    public final void onPause() {
        super.onPause();
        // A null token removes every pending callback and message, so no ResumeTask runs while the
        // activity is paused.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        // Clearing first keeps repeated resumes from stacking several ResumeTasks.
        this.handler.removeCallbacksAndMessages(null);
        // A zero delay still queues the task for a later pass of the main looper, after onResume
        // has returned.
        this.handler.postDelayed(new ResumeTask(7, this), 0L);
    }
}
