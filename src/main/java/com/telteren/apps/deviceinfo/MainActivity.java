/*
 * Hosts every screen of the app. onCreate applies the saved language, builds one DashboardItem per
 * menu row with the fragment that row opens, and hands the items to the DashboardAdapter shown in
 * the bottom-sheet list, together with a FragmentNavigator over the fragment container. Screens
 * call back into the activity: setCurrentScreen moves the menu's selected row, setBackEnabled
 * gates onBackPressed, and closeMenu collapses the sheet. adapter and menu are assigned only in
 * onCreate, so these callbacks need onCreate to have run.
 */
package com.telteren.apps.deviceinfo;

import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telteren.apps.deviceinfo.adapter.DashboardAdapter;
import com.telteren.apps.deviceinfo.fragments.BatteryFragment;
import com.telteren.apps.deviceinfo.fragments.DashboardFragment;
import com.telteren.apps.deviceinfo.fragments.LanguageFragment;
import com.telteren.apps.deviceinfo.fragments.SensorCategoriesFragment;
import com.telteren.apps.deviceinfo.fragments.StorageFragment;
import com.telteren.apps.deviceinfo.model.DashboardItem;
import com.telteren.apps.deviceinfo.preferences.AppPreferences;
import com.telteren.apps.deviceinfo.utils.FragmentNavigator;
import com.telteren.apps.deviceinfo.utils.Utils;
import com.telteren.deviceinfo.R;

import java.util.Arrays;

/**
 * The app's start: the home screen in the fragment container and the dashboard menu in a bottom sheet.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate and null before it.
     */
    public FirebaseAnalytics analytics;
    private DashboardAdapter adapter;
    private BottomSheetBehavior menu;
    private boolean backEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved language is applied before any view is inflated, so a restart shows it.
        Utils.setLocale(this, getLanguage());
        // Fresco initialization is process-wide, so an activity recreated in the same process
        // skips it.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(getApplicationContext());
        }
        analytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.activity_main);

        RecyclerView menuList = findViewById(R.id.rv_dashboard);
        // BottomSheetBehavior.from throws unless the list's layout params carry a
        // BottomSheetBehavior.
        menu = BottomSheetBehavior.from(menuList);
        FragmentNavigator navigator = new FragmentNavigator(getSupportFragmentManager(), R.id.fragment_container);
        // Kept in a variable because the same instance is both row 0's fragment and the first
        // screen opened below.
        DashboardFragment home = new DashboardFragment();
        // Each item's first argument equals its list index and the row number its screen passes to
        // setCurrentScreen (Dashboard 0, Battery 1, Storage 3, Language 4), so the highlighted row
        // matches the open screen.
        adapter = new DashboardAdapter(this, Arrays.asList(
                new DashboardItem(0, getString(R.string.dashboard), R.drawable.ic_dashboard, "#303F9F", home),
                new DashboardItem(1, getString(R.string.battery), R.drawable.ic_battery, "#388E3C", new BatteryFragment()),
                new DashboardItem(2, getString(R.string.sensors), R.drawable.ic_sensors, "#E64A19", SensorCategoriesFragment.Companion.newInstance(1)),
                new DashboardItem(3, getString(R.string.storage), R.drawable.ic_storage, "#FFA000", new StorageFragment()),
                new DashboardItem(4, getString(R.string.language), R.drawable.ic_language, "#0097A7", new LanguageFragment())),
                navigator);
        menuList.setLayoutManager(new LinearLayoutManager(this));
        menuList.setAdapter(adapter);
        // On recreation the fragment manager restores the shown fragment itself, so opening home
        // again would put a second one on top. Home is not put on the back stack, so a back press
        // from home leaves the activity.
        if (savedInstanceState == null) {
            navigator.openFragment(home, false, false);
        }
    }

    public String getLanguage() {
        return AppPreferences.getLanguage(this);
    }

    /**
     * Collapsing leaves the sheet at its peek height rather than hiding it.
     */
    public void closeMenu() {
        menu.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Whether a back press navigates back; while disabled, back presses are ignored.
     */
    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    /**
     * Called by the screens with their menu row, so the menu highlights it.
     */
    public void setCurrentScreen(int position) {
        adapter.setSelectedPosition(position);
    }

    /**
     * While backEnabled is false the press is dropped entirely, including the one that would
     * finish the activity from home.
     */
    @Override
    public void onBackPressed() {
        if (backEnabled) {
            super.onBackPressed();
        }
    }
}
