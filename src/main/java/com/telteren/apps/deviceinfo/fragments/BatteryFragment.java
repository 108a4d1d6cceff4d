/*
 * Registers for the sticky ACTION_BATTERY_CHANGED broadcast when its view is created and fills the
 * views from the current status that registration returns. batteryReceiver then refreshes them on
 * each later broadcast until onDestroyView unregisters it. showStatus turns the intent's extras
 * into text: a percentage from level and scale, power source and health from string arrays,
 * temperature and voltage with units, and an estimated full capacity from the charge counter.
 * ButterKnife binds the view fields in onCreateView and releases them in onDestroyView, so
 * showStatus may only run between those two calls.
 */
package com.telteren.apps.deviceinfo.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telteren.deviceinfo.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Shows the system's battery status and follows its updates while the screen shows.
 */
public class BatteryFragment extends BaseFragment {
    ImageView ivBack;
    TextView tvTitle;
    Toolbar toolbar;
    TextView tvBatteryType;
    TextView tvPowerSource;
    TextView tvBatteryTemperature;
    TextView tvBatteryVoltage;
    TextView tvBatteryScale;
    TextView tvBatteryHealth;
    ProgressBar pbBatteryFragment;
    TextView tvBatteryFragmentPercentage;
    ImageView ivBatteryCharging;
    TextView tvBattryMahValue;
    private Unbinder unbinder;

    /**
     * A field so the same instance can be unregistered; with no handler given, it runs on the main
     * thread and can touch views directly.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showStatus(intent);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_battery, container, false);
        unbinder = ButterKnife.bind(this, view);
        tvTitle.setText(R.string.battery);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> mActivity.onBackPressed());
        // Turns back on again in case a previous screen turned it off.
        mActivity.setBackEnabled(true);
        mActivity.setCurrentScreen(1);
        // The status is sticky: registering returns the current one at once.
        Intent status = mActivity.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Null when no battery status has been broadcast yet; the views then keep their layout
        // defaults until the first broadcast.
        if (status != null) {
            showStatus(status);
        }
        return view;
    }

    private void showStatus(Intent status) {
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Integer division rounds down: level 42 of scale 100 gives 42. The guard turns a scale of
        // 0 into 0 % instead of dividing by zero.
        int percent = scale > 0 ? level * 100 / scale : 0;
        tvBatteryType.setText(status.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
        // EXTRA_PLUGGED is 0 on battery and a plug constant otherwise; the value indexes
        // power_sources, and word falls back to the first entry for values outside the array.
        tvPowerSource.setText(word(R.array.power_sources, status.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)));
        // The temperature comes in tenths of a degree.
        tvBatteryTemperature.setText(status.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0 + " °C");
        tvBatteryVoltage.setText(status.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) + " mV");
        tvBatteryScale.setText(String.valueOf(scale));
        tvBatteryHealth.setText(word(R.array.battery_health, status.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)));
        pbBatteryFragment.setProgress(percent);
        tvBatteryFragmentPercentage.setText(percent + " %");
        // Only the charging status shows the icon; full, discharging and unknown hide it.
        boolean charging = status.getIntExtra(BatteryManager.EXTRA_STATUS, 0) == BatteryManager.BATTERY_STATUS_CHARGING;
        ivBatteryCharging.setVisibility(charging ? View.VISIBLE : View.GONE);
        // The platform tells the charge left in µAh; the full capacity follows from the level.
        BatteryManager manager = (BatteryManager) mActivity.getSystemService(Context.BATTERY_SERVICE);
        long charge = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        // Scales the remaining charge up to a full battery. For example, 1260000 µAh at level 42
        // of scale 100 gives 1260000 * 100 / 42 / 1000 = 3000 mAh. Using long keeps charge * scale
        // from overflowing int. The screen shows the unknown text when either value is zero or
        // negative, which also avoids dividing by a zero level.
        tvBattryMahValue.setText(charge > 0 && level > 0 ? charge * scale / level / 1000 + " mAh" : getString(R.string.unknown));
    }

    /**
     * Returns the entry at index, or entry 0 for any index outside the array, so each array's
     * first entry doubles as the fallback. The array needs at least one entry.
     */
    private String word(int array, int index) {
        String[] words = getResources().getStringArray(array);
        return index >= 0 && index < words.length ? words[index] : words[0];
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in onCreateView, so the receiver never updates views that have
        // been destroyed. It comes before unbind, while the fields are still bound.
        mActivity.unregisterReceiver(batteryReceiver);
        unbinder.unbind();
    }
}
