package com.telteren.apps.deviceinfo.model;

import android.support.v4.app.Fragment;

/**
 * One entry of the dashboard menu: its row, name, icon, colour ("#RRGGBB") and the fragment it opens.
 */
public class DashboardItem {
    private final int position;
    private final String name;
    private final int icon;
    private final String color;
    private final Fragment fragment;

    public DashboardItem(int position, String name, int icon, String color, Fragment fragment) {
        this.position = position;
        this.name = name;
        this.icon = icon;
        this.color = color;
        this.fragment = fragment;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public String getColor() {
        return color;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
