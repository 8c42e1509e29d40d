package app.ui;

import android.widget.CompoundButton;

import com.raltemex.axeron.AxeronMain;

public final class NoOpCheckedListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int i = AxeronMain.CLASS_INIT;
    }
}
