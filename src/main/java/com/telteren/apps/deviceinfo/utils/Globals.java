package com.telteren.apps.deviceinfo.utils;

/**
 * State shared by the screens while the app runs.
 */
public final class Globals {
    public static int selectedLanguagePosition;

    private Globals() {
    }
}
