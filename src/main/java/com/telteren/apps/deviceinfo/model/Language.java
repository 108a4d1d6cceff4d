package com.telteren.apps.deviceinfo.model;

/**
 * A language the app is translated to: its locale id such as "en", its own name and its flag.
 */
public class Language {
    private final String id;
    private final String name;
    private final int flag;

    public Language(String id, String name, int flag) {
        this.id = id;
        this.name = name;
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getFlag() {
        return flag;
    }
}
