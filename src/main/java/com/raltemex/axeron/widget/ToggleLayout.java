/*
 * Makes a LinearLayout act as one button of a radio group formed by its ToggleLayout siblings
 * under the same parent. A click, or selectExclusively without listener calls, takes the checked
 * state from checked siblings. refreshBackground shows the matching background resource and passes
 * the state to stateBackground when one is set.
 */
package com.raltemex.axeron.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ui.RendererSelector;
import app.ui.ThemeResources;

import app.callback.BooleanCallback;

public class ToggleLayout extends LinearLayout implements View.OnClickListener {
    public final int checkedResId;
    public final int uncheckedResId;
    public boolean checked = false;
    public RendererSelector stateBackground;
    public BooleanCallback checkedListener;

    public ToggleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnClickListener(this);
        refreshBackground();

        // The indexes follow ThemeResources.resourceIds: 0 is the unchecked background, 1 the
        // checked one and 2 the starting state, and missing ones give 0 and unchecked.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ThemeResources.resourceIds);
        checkedResId = typedArray.getResourceId(1, 0);
        uncheckedResId = typedArray.getResourceId(0, 0);
        checked = typedArray.getBoolean(2, false);
        typedArray.recycle();

        // Reapplied here because the resource ids are only known once the attributes are read.
        refreshBackground();
    }

    public final void selectExclusively() {
        if (checked) return;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) return;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            // This view becomes checked only when a checked sibling is found; if none is, it stays
            // unchecked, and every checked sibling found is cleared.
            if (child instanceof ToggleLayout && child != this) {
                ToggleLayout sibling = (ToggleLayout) child;
                if (sibling.checked) {
                    sibling.checked = false;
                    sibling.refreshBackground();
                    this.checked = true;
                    refreshBackground();
                }
            }
        }
    }


    public final void refreshBackground() {
        if (stateBackground != null) {
            stateBackground.updateColors(checked);
        }
        int resId = checked ? checkedResId : uncheckedResId;
        // Zero means the attribute was absent, so the current background is kept.
        if (resId != 0) setBackgroundResource(resId);
    }

    @Override
    public final void onClick(View v) {
        // Clicking an already checked toggle does nothing, so a click cannot uncheck it.
        if (!checked) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent == null) return;

            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                if (child instanceof ToggleLayout && child != this) {
                    ToggleLayout sibling = (ToggleLayout) child;
                    if (sibling.checked) {
                        sibling.checked = false;
                        // The sibling hears false before this view hears true, and this view's
                        // listener fires once for each checked sibling found.
                        if (sibling.checkedListener != null) {
                            sibling.checkedListener.onSelected(false);
                        }
                        sibling.refreshBackground();
                        this.checked = true;
                        if (checkedListener != null) {
                            checkedListener.onSelected(true);
                        }
                        refreshBackground();
                    }
                }
            }
        }
    }
}
