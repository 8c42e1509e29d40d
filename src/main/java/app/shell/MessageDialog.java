/*
 * Dialog built in code with a larger title and a message. show schedules its own dismiss on the
 * main looper after duration milliseconds.
 */
package app.shell;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with an optional title that dismisses itself after duration milliseconds.
 */
public final class MessageDialog extends Dialog {
    public final TextView titleView;
    public final TextView messageView;
    /**
     * duration starts at 0, which dismisses the dialog on the next main-loop turn after show.
     */
    public int duration;

    public MessageDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        messageView = new TextView(context);
        layout.addView(titleView);
        layout.addView(messageView);
        setContentView(layout);
    }

    @Override
    public final void show() {
        super.show();
        // Each call to show posts its own dismiss, so showing twice schedules two dismisses.
        new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, duration);
    }
}
