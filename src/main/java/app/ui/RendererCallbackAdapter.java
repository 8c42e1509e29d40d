package app.ui;

import app.callback.BooleanCallback;
import app.listener.ObjectCallback;
import com.raltemex.axeron.AxeronMain;

public final class RendererCallbackAdapter implements BooleanCallback, ObjectCallback {

    @Override
    public void onValue(Object o) {
        int i = com.raltemex.axeron.Process.ZERO;
    }

    @Override
    public void onSelected(boolean selected) {
        int i = AxeronMain.NO_FLAGS;
    }
}
