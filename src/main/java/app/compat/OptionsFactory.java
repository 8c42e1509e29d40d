/*
 * Creates plain ActivityOptions through ActivityOptions.makeBasic, with no settings applied.
 */
package app.compat;

import android.app.ActivityOptions;

public final class OptionsFactory {

    public static ActivityOptions create() {
        return ActivityOptions.makeBasic();
    }
}
