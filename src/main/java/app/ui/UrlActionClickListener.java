package app.ui;

import android.view.View;

import app.dialog.ToolsDialog;
import app.contract.ResultContract;

public final class UrlActionClickListener implements View.OnClickListener {

    public final ToolsDialog dialog;
    public final com.google.gson.JsonObject jsonObject;
    public final com.raltemex.axeron.Process process;

    public UrlActionClickListener(com.raltemex.axeron.Process process, com.google.gson.JsonObject json, ToolsDialog toolsDialog) {
        this.process = process;
        this.jsonObject = json;
        this.dialog = toolsDialog;
    }

    @Override
    public final void onClick(View view) {
        String url = ResultContract.optString(this.jsonObject, "url", "skip");
        if (url.equals("skip")) {
            process.handleIntent(process.launchIntent);
            this.dialog.dismiss();
        }
        if (url.equals("exit")) {
            process.finish();
        }
        if (url.contains("http")) {
            process.idHelper.openLink(url);
        }
    }
}
