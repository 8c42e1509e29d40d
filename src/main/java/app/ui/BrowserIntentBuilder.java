package app.ui;

import com.raltemex.axeron.R;

// Builds a Custom Tabs view intent for the given URL.
public final class BrowserIntentBuilder extends app.contract.ResultContract {

    public final com.raltemex.axeron.Process process;

    public BrowserIntentBuilder(com.raltemex.axeron.Process process) {
        super(0);
        this.process = process;
    }

    @Override
    public final android.content.Intent createIntent(android.content.Context context, Object input) {
        String data = (String) input;
        android.content.Intent intent = new android.content.Intent("android.intent.action.VIEW");
        // The dimension is truncated to whole pixels. A result of 0 or less is rejected below.
        int dimension = (int)
                (process.getResources().getDimension(R.dimen._450sdp));
        if (dimension <= 0) {
            throw new IllegalArgumentException("Invalid value for the initialHeightPx argument");
        }
        intent.putExtra("androidx.browser.customtabs.extra.INITIAL_ACTIVITY_HEIGHT_PX", dimension);
        intent.putExtra("androidx.browser.customtabs.extra.ACTIVITY_HEIGHT_RESIZE_BEHAVIOR", 0);
        intent.putExtra("androidx.browser.customtabs.extra.TOOLBAR_CORNER_RADIUS_DP", 10);
        intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
        intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);

        // A fresh intent never has this extra, so a null session binder is always added. Browsers
        // use the presence of the key to treat the intent as a Custom Tab.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        intent.putExtras(new android.os.Bundle());
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

        android.os.Bundle bundleExtra;
        int version = android.os.Build.VERSION.SDK_INT;
        String languageTags = app.compat.LanguageTags.get();
        // Accept-Language is added only when language tags exist. An existing header is never
        // overwritten.
        if (!android.text.TextUtils.isEmpty(languageTags)) {
            if (intent.hasExtra("com.android.browser.headers")) {
                bundleExtra = intent.getBundleExtra("com.android.browser.headers");
            } else {
                bundleExtra = new android.os.Bundle();
            }
            if (!bundleExtra.containsKey("Accept-Language")) {
                bundleExtra.putString("Accept-Language", languageTags);
                intent.putExtra("com.android.browser.headers", bundleExtra);
            }
        }

        android.app.ActivityOptions override = null;
        if (version >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            override = app.compat.OptionsFactory.create();
            app.compat.OptionsConfigurer.configure(override, false);
        }
        if (override != null) {
            override.toBundle();
        }

        // The referrer marks this package as the app that opened the URL.
        intent.putExtra("android.intent.extra.REFERRER", android.net.Uri.parse("android-app://".concat(process.getPackageName())));
        intent.setData(android.net.Uri.parse(data));
        return intent;
    }

    @Override
    public final Object parseResult(int resultCode, android.content.Intent intent) {
        // The result code is returned boxed as an Integer. The result intent is ignored.
        return resultCode;
    }
}
