/*
 * Connects a battery screen fragment to its layout. The constructor looks up each required view by
 * resource ID under the given root view and stores it in the matching fragment field. unbind
 * clears those fields again. The constructor must run before the fragment reads these fields, and
 * unbind works once per binding, since a second call throws.
 */
package com.telteren.apps.deviceinfo.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telteren.deviceinfo.R;

public class BatteryFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; null afterwards marks the binding as cleared.
     */
    private BatteryFragment fragment;

    /**
     * source must be the inflated layout root that contains every ID below. Butterknife's lookup
     * throws IllegalStateException naming the quoted field if an ID is absent or its view has a
     * different type, so a layout that drops or retypes a view fails here.
     */
    public BatteryFragment_ViewBinding(BatteryFragment fragment, View source) {
        this.fragment = fragment;
        fragment.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        fragment.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        fragment.tvBatteryType = Utils.findRequiredViewAsType(source, R.id.tv_battery_type, "field 'tvBatteryType'", TextView.class);
        fragment.tvPowerSource = Utils.findRequiredViewAsType(source, R.id.tv_power_source, "field 'tvPowerSource'", TextView.class);
        fragment.tvBatteryTemperature = Utils.findRequiredViewAsType(source, R.id.tv_battery_temperature, "field 'tvBatteryTemperature'", TextView.class);
        fragment.tvBatteryVoltage = Utils.findRequiredViewAsType(source, R.id.tv_battery_voltage, "field 'tvBatteryVoltage'", TextView.class);
        fragment.tvBatteryScale = Utils.findRequiredViewAsType(source, R.id.tv_battery_scale, "field 'tvBatteryScale'", TextView.class);
        fragment.tvBatteryHealth = Utils.findRequiredViewAsType(source, R.id.tv_battery_health, "field 'tvBatteryHealth'", TextView.class);
        fragment.pbBatteryFragment = Utils.findRequiredViewAsType(source, R.id.pb_battery_fragment, "field 'pbBatteryFragment'", ProgressBar.class);
        fragment.tvBatteryFragmentPercentage = Utils.findRequiredViewAsType(source, R.id.tv_battery_fragment_percentage, "field 'tvBatteryFragmentPercentage'", TextView.class);
        fragment.ivBatteryCharging = Utils.findRequiredViewAsType(source, R.id.iv_battery_charging, "field 'ivBatteryCharging'", ImageView.class);
        fragment.tvBattryMahValue = Utils.findRequiredViewAsType(source, R.id.tvBattryMahValue, "field 'tvBattryMahValue'", TextView.class);
    }

    @Override
    public void unbind() {
        // Keeps a local reference so the fragment's fields can still be cleared after the
        // binding's own field is nulled.
        BatteryFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling first makes any later unbind call fail the check above.
        this.fragment = null;
        // Dropping each view reference means the fragment no longer holds the old view hierarchy.
        fragment.ivBack = null;
        fragment.tvTitle = null;
        fragment.toolbar = null;
        fragment.tvBatteryType = null;
        fragment.tvPowerSource = null;
        fragment.tvBatteryTemperature = null;
        fragment.tvBatteryVoltage = null;
        fragment.tvBatteryScale = null;
        fragment.tvBatteryHealth = null;
        fragment.pbBatteryFragment = null;
        fragment.tvBatteryFragmentPercentage = null;
        fragment.ivBatteryCharging = null;
        fragment.tvBattryMahValue = null;
    }
}
