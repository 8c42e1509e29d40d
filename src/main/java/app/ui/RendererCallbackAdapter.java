package app.ui;

import app.callback.BooleanCallback;
import androidx.activity.result.ActivityResultCallback;

public final class RendererCallbackAdapter implements BooleanCallback, ActivityResultCallback {

    @Override
    public void onActivityResult(Object result) {
    }

    @Override
    public void onSelected(boolean selected) {
    }
}
