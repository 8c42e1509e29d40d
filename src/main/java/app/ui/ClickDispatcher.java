package app.ui;

import android.view.View;

import com.raltemex.axeron.AxeronMain;

public final class ClickDispatcher implements View.OnClickListener {

    public final AxeronMain activity;
    public final int mode;

    public ClickDispatcher(AxeronMain activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AxeronMain axeronMain = this.activity;
        switch (mode) {
            case 0:
                boolean shown = !axeronMain.panelShown;
                axeronMain.panelShown = shown;
                axeronMain.panelView.setVisibility(shown ? View.VISIBLE : View.GONE);
                break;
            default:
                axeronMain.generateConfig();
                break;
        }
    }
}
