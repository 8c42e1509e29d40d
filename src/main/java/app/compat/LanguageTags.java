package app.compat;

import android.os.LocaleList;

public final class LanguageTags {

    /** The user's preferred languages as a comma-separated tag list, e.g. "en-US,de-DE". */
    public static String get() {
        return LocaleList.getAdjustedDefault().toLanguageTags();
    }
}
