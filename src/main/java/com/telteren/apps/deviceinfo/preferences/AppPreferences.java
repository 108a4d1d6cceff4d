/*
 * Static helpers over one private SharedPreferences file, storing the chosen language id and a
 * language flag. Each call fetches the preferences again from the given context.
 */
package com.telteren.apps.deviceinfo.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's choices, kept in the app's SharedPreferences.
 */
public final class AppPreferences {
    private static final String NAME = "app_preferences";
    private static final String LANGUAGE = "language";
    private static final String LANGUAGE_FLAG = "language_flag";
    /**
     * Returned by getLanguage until setLanguage has saved a value.
     */
    private static final String DEFAULT_LANGUAGE = "en";

    private AppPreferences() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The saved language id, English when none was saved.
     */
    public static String getLanguage(Context context) {
        return preferences(context).getString(LANGUAGE, DEFAULT_LANGUAGE);
    }

    public static void setLanguage(Context context, String language) {
        // apply updates memory at once and writes to disk in the background, so an immediate
        // getLanguage already sees the new id.
        preferences(context).edit().putString(LANGUAGE, language).apply();
    }

    /**
     * The Boolean is unboxed for putBoolean, so null throws a NullPointerException.
     */
    public static void setLanguageFlag(Context context, Boolean flag) {
        preferences(context).edit().putBoolean(LANGUAGE_FLAG, flag).apply();
    }
}
