package app.compat;

import android.app.ActivityOptions;

public final class OptionsConfigurer {

    /** API 34: whether the opened activity may learn this app's identity. */
    public static void configure(ActivityOptions options, boolean shareIdentity) {
        options.setShareIdentityEnabled(shareIdentity);
    }
}
