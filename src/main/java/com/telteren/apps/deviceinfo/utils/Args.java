package com.telteren.apps.deviceinfo.utils;

/**
 * Keys of the fragments' arguments.
 */
public final class Args {
    public static final String CATEGORY_ID = "category_id";

    private Args() {
    }
}
