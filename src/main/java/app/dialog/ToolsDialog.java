/*
 * Builds a dialog entirely in code: a vertical, padded layout holding a larger title, a subtitle
 * and one button. Callers set the texts through the public views and the click handler through
 * setActionListener. The cancel listener reads callback only when a cancel happens, so callback
 * may be set after construction.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.ClearInfoAction;

/**
 * Title, subtitle and one action button. Cancelling the dialog runs the callback, if any.
 */
public final class ToolsDialog extends Dialog {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView actionButton;
    public ClearInfoAction callback;
    public boolean actionVisible = true;

    public ToolsDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        subtitleView = new TextView(context);
        // actionButton is typed as TextView but holds a Button, so callers reach it only through
        // TextView methods unless they cast.
        actionButton = new Button(context);
        layout.addView(titleView);
        layout.addView(subtitleView);
        layout.addView(actionButton);
        setContentView(layout);
        setOnCancelListener(dialog -> {
            if (callback != null) callback.execute();
        });
    }

    public final void setTitleText(String title) {
        titleView.setText(title);
    }

    public final void setActionListener(View.OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }
}
