package app.ui;

// Kind 0 opens a URL, kind 1 shows a message, any other kind notifies the target.
public final class ActionReceiver extends android.content.BroadcastReceiver {

    public final Object target;
    public final int kind;

    public ActionReceiver(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(android.content.Context context, android.content.Intent intent) {
        // Kinds 0 and 1 cast the target to Process. Any other kind casts it to ReceiverTarget. A
        // target of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 0:
                String url = intent.getStringExtra("url");
                ((com.raltemex.axeron.Process) target).browserLauncher.launch(url);
                return;
            case 1:
                String title = intent.getStringExtra("title");
                String msg = intent.getStringExtra("msg");
                // If the extra is absent, the duration defaults to 3000.
                int duration = intent.getIntExtra("duration", 3000);
                app.shell.MessageDialog dialog =
                        new app.shell.MessageDialog(
                                (com.raltemex.axeron.Process) target);
                // A null or empty title is hidden instead of shown as a blank line.
                int visibility =
                        (title == null || title.isEmpty()) ? android.view.View.GONE : android.view.View.VISIBLE;
                dialog.titleView.setVisibility(visibility);
                dialog.titleView.setText(title);
                dialog.messageView.setText(msg);
                dialog.duration = duration;
                dialog.show();
                return;
            default:
                ((app.core.ReceiverTarget) target).onReceived();
        }
    }
}
