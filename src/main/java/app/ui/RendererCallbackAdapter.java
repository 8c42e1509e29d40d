package app.ui;

import app.callback.BooleanCallback;
import androidx.activity.result.ActivityResultCallback;
import com.raltemex.axeron.AxeronMain;

public final class RendererCallbackAdapter implements BooleanCallback, ActivityResultCallback {

    @Override
    public void onActivityResult(Object o) {
        int i = com.raltemex.axeron.Process.ZERO;
    }

    @Override
    public void onSelected(boolean selected) {
        int i = AxeronMain.CLASS_INIT;
    }
}
