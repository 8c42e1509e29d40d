/*
 * Single-method callback that receives a boolean selection state.
 */
package app.callback;

public interface BooleanCallback {
    void onSelected(boolean selected);
}
