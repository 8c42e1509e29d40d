package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.view.inputmethod.InputMethodManager;

import app.process.ProcessHandle;
import app.shell.ShellSession;
import com.raltemex.axeron.R;

public final class SoftInputDismissClickListener implements View.OnClickListener {

    public final com.raltemex.axeron.Process process;
    public final int height;

    public SoftInputDismissClickListener(com.raltemex.axeron.Process process, int height) {
        this.process = process;
        this.height = height;
    }

    @Override
    public final void onClick(View view) {
        com.raltemex.axeron.Process process = this.process;
        InputMethodManager inputMethodManager = (InputMethodManager) process.getSystemService("input_method");
        View currentFocus = process.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        ShellSession shellSession = process.executor;
        ProcessHandle processHandle = shellSession.handle;
        if (processHandle != null) {
            processHandle.destroy();
            shellSession.handle = null;
        } else {
            process.execButton.setBackgroundResource(R.drawable.style_button);
            process.commandInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.height));
            process.runCommand(0, process.commandInput.getText().toString());
        }
    }
}
