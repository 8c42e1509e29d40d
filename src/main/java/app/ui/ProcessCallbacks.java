package app.ui;

import android.widget.Toast;

import java.util.Objects;

// Callbacks shared by Process; kind selects which behaviour runs.
public final class ProcessCallbacks
        implements app.shell.CommandResultCallback, app.shell.OutputCallback, app.shell.ErrorCallback,
        androidx.activity.result.ActivityResultCallback {
    public final com.raltemex.axeron.Process process;
    public final int kind;

    public ProcessCallbacks(com.raltemex.axeron.Process process, int kind) {
        this.kind = kind;
        this.process = process;
    }

    @Override
    public void onResult(int exitCode, String readOutput, String errorText) {
        // A zero exit code stores the output as the device info before the success runnable is
        // posted. Any other code passes only the error text on.
        com.raltemex.axeron.Process self = this.process;
        Runnable runnable;
        if (exitCode == 0) {
            self.deviceInfo = readOutput;
            runnable = new androidx.activity.UiAction(5, self);
        } else {
            runnable = new androidx.activity.ErrorTextAppender(self, 3, errorText);
        }
        // Both outcomes touch views, so they are posted to the UI thread.
        self.runOnUiThread(runnable);
    }

    @Override
    public void onOutput(String rawOutput) {
        com.raltemex.axeron.Process self = this.process;
        switch (this.kind) {
            case 1: {
                android.content.SharedPreferences.Editor editor = self.androidIdEditor;
                // Shifts every char by a fixed offset, then stores the Base64 of the result.
                int length = rawOutput.length();
                char[] chars = rawOutput.toCharArray();
                // Every char of the output is shifted by this same char value.
                char cursor = "ռ".charAt(0);
                String payload = "";
                String key = payload;
                for (char value : chars) {
                    key = key.concat(String.valueOf((char) (value + cursor)));
                    // The key grows by one char per step, so this check passes only after the last
                    // char. The whole shifted string is encoded once, with flag 2
                    // (Base64.NO_WRAP).
                    if (length == key.length()) {
                        payload = "";
                        try {
                            payload = android.util.Base64.encodeToString(key.getBytes(java.nio.charset.StandardCharsets.UTF_8), 2);
                        } catch (Exception ignored) {
                        }
                    }
                }
                android.content.SharedPreferences.Editor written = editor.putString("ids", payload.replaceAll("\n", ""));
                written.apply();
                return;
            }
            default: {
                // Strips comments and turns the "key:name=value;" config text into JSON.
                String cleaned = rawOutput.replaceAll("//[^\"\n]*(\"[^\"]*\")?[^\"\n]*(?=\n|$)|/\\*(?s)(.*?)\\*/", "")
                        .replaceFirst("Json \\{", "{")
                        .replaceAll("\\s+(?=[=\"])|\\s+(?=\n;)", "")
                        .replaceAll("key:(.*?)=(\".*?\"|[^;]*);", "\"$1\":$2,")
                        .replaceAll("\\s+(?=(?:[^\"]*\"[^\"]*(?<!\\\\)\")*(?<!\\\\)[^\"]*$)", "")
                        .replaceAll("\n", "")
                        .replace(",}", "}");
                if (cleaned == null) {
                    self.onNewIntent(self.launchIntent);
                    return;
                }
                // Any parse, cast or package lookup failure falls through to handleIntent instead
                // of showing a dialog.
                try {
                    com.google.gson.JsonObject root =
                            (com.google.gson.JsonObject) new com.google.gson.JsonParser().parse(cleaned);
                    int currentVersion =
                            self.getPackageManager().getPackageInfo(self.getPackageName(), 0).versionCode;
                    java.util.Map members = root.asMap();
                    // A missing or JSON-null "axeronCode" counts as 0, so no dialog is shown.
                    int latestVersion =
                            members.containsKey("axeronCode")
                                    && !(root.get("axeronCode")
                                    instanceof com.google.gson.JsonNull)
                                    ? root.get("axeronCode").getAsInt()
                                    : 0;
                    if (latestVersion <= currentVersion) {
                        self.handleIntent(self.launchIntent);
                        return;
                    }
                    app.dialog.ToolsDialog dialog = new app.dialog.ToolsDialog(self);
                    android.widget.TextView button = dialog.actionButton;
                    // Missing, null or false "cancelable" makes the dialog non-cancelable.
                    // "btnVisible" works the same way.
                    dialog.setCancelable(
                            members.containsKey("cancelable")
                                    && !(root.get("cancelable")
                                    instanceof com.google.gson.JsonNull)
                                    && root.get("cancelable").getAsBoolean());
                    // Mode 1 handles the launch intent and then dismisses the dialog.
                    dialog.callback = new ClearInfoAction(self, dialog, 1);
                    dialog.setTitleText(app.contract.ResultContract.optString(root, "title", "Update Available"));
                    String subtitle =
                            app.contract.ResultContract.optString(root, "subtitle", "Update now on \"updates.example\"");
                    dialog.subtitleView.setText(subtitle);
                    boolean buttonVisible =
                            members.containsKey("btnVisible")
                                    && !(root.get("btnVisible") instanceof com.google.gson.JsonNull)
                                    && root.get("btnVisible").getAsBoolean();
                    dialog.actionVisible = buttonVisible;
                    button.setVisibility(!buttonVisible ? android.view.View.GONE : android.view.View.VISIBLE);
                    button.setText(app.contract.ResultContract.optString(root, "btnText", "Update"));
                    dialog.setActionListener(new UrlActionClickListener(self, root, dialog));
                    dialog.show();
                } catch (Exception error) {
                    self.handleIntent(self.launchIntent);
                }
            }
        }
    }

    @Override
    public void onError(String error) {
        com.raltemex.axeron.Process self = this.process;
        switch (this.kind) {
            case 2: {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(self, "idReq" + error, 0).show();
                return;
            }
            // Only this branch re-delivers the launch intent. Kind 2 just shows the toast.
            default: {
                Toast.makeText(self, "upReq" + error, Toast.LENGTH_SHORT).show();
                self.onNewIntent(self.launchIntent);
            }
        }
    }

    @Override
    public void onActivityResult(Object rawResult) {
        com.raltemex.axeron.Process self = this.process;
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) rawResult;
        switch (this.kind) {
            case 5: {
                // Below API 30 there is no all-files access check, so the dialog is always shown
                // there.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    if (android.os.Environment.isExternalStorageManager()) {
                        return;
                    }
                }
                self.showManageStorageDialog();
                return;
            }
            default: {
                // A null result, or one without data (the picker cancelled), returns without
                // running any command.
                if (result == null || result.getData() == null) {
                    return;
                }
                android.content.Intent resultIntent = result.getData();
                android.net.Uri data = resultIntent.getData();
                // Without a Uri, the previous lastModulePath is reused. If none was ever set,
                // String.valueOf yields "null".
                if (data != null) {
                    String path = data.getPath();
                    Objects.requireNonNull(path);
                    // For example, "/document/primary:Download/a.sh" becomes "Download/a.sh". In
                    // the quoting below, it's becomes 'it'\''s'.
                    self.lastModulePath = path.replace("/document/primary:", "");
                }
                // The path goes into a shell command, so it is single-quoted.
                self.runCommand(1, "zash '" + String.valueOf(self.lastModulePath).replace("'", "'\\''") + "'");
            }
        }
    }
}
