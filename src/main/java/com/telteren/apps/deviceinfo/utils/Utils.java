package com.telteren.apps.deviceinfo.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class Utils {
    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB"};

    private Utils() {
    }

    /**
     * Briefly shrinks the view and lets it spring back, as feedback for a tap.
     */
    public static void animateView(View view) {
        ScaleAnimation animation = new ScaleAnimation(1f, 0.95f, 1f, 0.95f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /**
     * The folder itself first, then its entries sorted by name; just the folder when it can't be read.
     */
    public static List<File> getFiles(String path) {
        File folder = new File(path);
        List<File> files = new ArrayList<>();
        files.add(folder);
        File[] entries = folder.listFiles();
        if (entries != null) {
            Arrays.sort(entries);
            files.addAll(Arrays.asList(entries));
        }
        return files;
    }

    public static String formatSize(long size) {
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? size + " B" : String.format(Locale.getDefault(), "%.1f %s", value, SIZE_UNITS[unit]);
    }

    /**
     * The part of the file name after its last dot, or "" when the name has none.
     */
    public static String getExtension(String path) {
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? path.substring(dot + 1) : "";
    }

    public static void setLocale(Activity activity, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
