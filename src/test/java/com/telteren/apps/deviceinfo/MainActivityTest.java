/*
 * Robolectric tests that drive MainActivity end to end. Each test starts the app through its
 * launch intent, taps rows of the bottom-sheet menu, and checks the fragment in the container, the
 * color of the highlighted menu card and the texts on screen. After every interaction the helpers
 * call settle, which advances the main looper by a second so that delayed navigation, posted
 * transactions and RecyclerView layout finish before any assertion. Test data is put in place
 * through shadows, files and sticky broadcasts before start, because the screens read it when
 * their views are created.
 */
package com.telteren.apps.deviceinfo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.telteren.apps.deviceinfo.fragments.BatteryFragment;
import com.telteren.apps.deviceinfo.fragments.DashboardFragment;
import com.telteren.apps.deviceinfo.fragments.SensorCategoriesFragment;
import com.telteren.deviceinfo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The application context; sticky broadcasts, system services and the package manager reached
     * through it are shared with the activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The host's part: SoLoader finds no native library folder under Robolectric.
        SoLoader.setInTestMode();
    }

    /** Starts the app as the launcher does, with the launch intent that the manifest declares. */
    private MainActivity start() {
        // Resolved from the manifest, so it exists only if a launcher activity is declared for the
        // package.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup runs create, start, post-create, resume and visible, which queues the home
        // fragment's commit for settle to run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        settle();
        return activity;
    }

    private static void settle() {
        // Runs every task due within the next second of simulated time, which covers the menu's
        // 300 ms delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View row(MainActivity activity, int list, int position) {
        RecyclerView recyclerView = activity.findViewById(list);
        // A row that is off screen has no holder, and findViewHolderForAdapterPosition then
        // returns null; scrolling and settling lets layout bind the requested position first.
        recyclerView.scrollToPosition(position);
        settle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps a menu row; its section opens 300 ms later. */
    private static void tapMenu(MainActivity activity, int position) {
        row(activity, R.id.rv_dashboard, position).performClick();
        settle();
    }

    private static Fragment shown(MainActivity activity) {
        // The fragment the navigator committed last into the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void assertHighlighted(MainActivity activity, int position, String color) {
        CardView card = (CardView) row(activity, R.id.rv_dashboard, position);
        // The test expects the selected row's card to take its item's color, so comparing the
        // card's default background color checks the highlight.
        assertEquals(Color.parseColor(color), card.getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void startShowsHomeAndMenuWithDashboardHighlighted() {
        MainActivity activity = start();
        // The launcher category on the started intent confirms that the manifest launches
        // MainActivity.
        assertTrue(activity.getIntent().hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(shown(activity) instanceof DashboardFragment);
        // The tag is the canonical class name that FragmentNavigator gives each fragment.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(DashboardFragment.class.getCanonicalName()));
        assertEquals("Dashboard", text(row(activity, R.id.rv_dashboard, 0), R.id.tv_fragment_name));
        assertHighlighted(activity, 0, "#303F9F");
    }

    @Test
    public void menuOpensSectionAfterDelayAndDashboardReturnsHome() {
        MainActivity activity = start();
        row(activity, R.id.rv_dashboard, 1).performClick();
        // At 200 ms, before the 300 ms delay has passed, home must still be showing; settle then
        // moves past the delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shown(activity) instanceof DashboardFragment);
        settle();
        assertTrue(shown(activity) instanceof BatteryFragment);
        assertHighlighted(activity, 1, "#388E3C");

        // Row 0 holds the same home instance that was opened at start.
        tapMenu(activity, 0);
        assertTrue(shown(activity) instanceof DashboardFragment);
        assertHighlighted(activity, 0, "#303F9F");
    }

    private static Intent batteryStatus(int plugged, int status) {
        // With these values, level 42 of scale 100 shows "42 %" and a temperature of 312 tenths
        // shows "31.2 °C".
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312).putExtra(BatteryManager.EXTRA_VOLTAGE, 4012)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    @Test
    public void batteryShowsTheSystemStatusAndFollowsIt() {
        // Sent before start, so registerReceiver returns it as the current status when the battery
        // screen opens.
        context.sendStickyBroadcast(batteryStatus(BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_STATUS_CHARGING));
        MainActivity activity = start();
        tapMenu(activity, 1);
        View screen = shown(activity).getView();
        assertEquals("42 %", text(screen, R.id.tv_battery_fragment_percentage));
        assertEquals(42, ((android.widget.ProgressBar) screen.findViewById(R.id.pb_battery_fragment)).getProgress());
        assertEquals("Li-ion", text(screen, R.id.tv_battery_type));
        // The plug value indexes power_sources; the 0 sent later gets that array's first entry,
        // "Battery".
        assertEquals("USB", text(screen, R.id.tv_power_source));
        assertEquals("31.2 °C", text(screen, R.id.tv_battery_temperature));
        assertEquals("4012 mV", text(screen, R.id.tv_battery_voltage));
        assertEquals("100", text(screen, R.id.tv_battery_scale));
        // BATTERY_HEALTH_GOOD indexes battery_health to "Good".
        assertEquals("Good", text(screen, R.id.tv_battery_health));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_battery_charging).getVisibility());

        // The receiver is still registered, so the same view updates without the screen being
        // reopened.
        context.sendStickyBroadcast(batteryStatus(0, BatteryManager.BATTERY_STATUS_DISCHARGING));
        settle();
        assertEquals("Battery", text(screen, R.id.tv_power_source));
        assertEquals(View.GONE, screen.findViewById(R.id.iv_battery_charging).getVisibility());
    }

    @Test
    public void sensorsListsEachSensorAndBackReturnsHome() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Both sensors are added to the shadow SensorManager before start, because the screen
        // lists them when it is created.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(accelerometer).setName("Accelerometer");
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(light).setName("Light");
        shadowOf(sensorManager).addSensor(accelerometer);
        shadowOf(sensorManager).addSensor(light);
        MainActivity activity = start();
        tapMenu(activity, 2);

        assertTrue(shown(activity) instanceof SensorCategoriesFragment);
        assertHighlighted(activity, 2, "#E64A19");
        assertEquals("Sensors", text(activity.findViewById(R.id.coordinatorLayout), R.id.tv_title));
        // One row for each added sensor.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_sensors_list)).getAdapter().getItemCount());
        View first = row(activity, R.id.rv_sensors_list, 0);
        assertEquals("Accelerometer", text(first, R.id.tv_sensor_name));
        assertEquals("Type " + Sensor.TYPE_ACCELEROMETER, text(first, R.id.tv_sensor_type));
        // The count is shown in a snackbar, which is found through the decor view.
        assertEquals("2 sensors available", text(activity.getWindow().getDecorView(), R.id.snackbar_text));

        // Paged away, the screen leaves back as it is; paged back to, it enables back again.
        activity.setBackEnabled(false);
        shown(activity).setUserVisibleHint(false);
        // With backEnabled false, onBackPressed does nothing, so the sensors screen stays.
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof SensorCategoriesFragment);
        shown(activity).setUserVisibleHint(true);

        // The back icon is expected to return to home and move the highlight back to row 0.
        activity.findViewById(R.id.iv_back).performClick();
        settle();
        assertTrue(shown(activity) instanceof DashboardFragment);
        assertHighlighted(activity, 0, "#303F9F");
    }

    private static void write(File file, String content) throws IOException {
        // try-with-resources closes the writer even when write throws, so the content is on disk
        // before the screen lists it.
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(content);
        }
    }

    @Test
    public void storageBrowsesFoldersAndOpensFiles() throws Exception {
        // Files are created before start because StorageFragment lists the folder when its view is
        // created.
        File root = Environment.getExternalStorageDirectory();
        File dcim = new File(root, "DCIM");
        // mkdirs returns false when a folder already exists, so this also asserts that neither
        // folder was there before.
        assertTrue(dcim.mkdirs() && new File(root, "Empty").mkdirs());
        write(new File(dcim, "a.jpg"), "a");
        write(new File(dcim, "b.jpg"), "b");
        write(new File(root, "notes.txt"), "hello");
        write(new File(root, "report.pdf"), "%PDF");
        MainActivity activity = start();
        tapMenu(activity, 3);

        // Row 0 is the folder itself, shown as its path below the storage root; the sorted entries
        // follow it: DCIM, Empty, notes.txt, report.pdf.
        assertEquals("/", text(row(activity, R.id.rv_list, 0), R.id.tv_local_file_name));
        View folder = row(activity, R.id.rv_list, 1);
        assertEquals("DCIM", text(folder, R.id.tv_local_file_name));
        // Folders show their entry count, or "empty" when they have none. Files show their size:
        // "hello" is 5 bytes, and Utils.formatSize keeps values under 1024 in bytes, giving "5 B".
        assertEquals("2 files", text(folder, R.id.tv_local_file_size));
        assertEquals("empty", text(row(activity, R.id.rv_list, 2), R.id.tv_local_file_size));
        assertEquals("5 B", text(row(activity, R.id.rv_list, 3), R.id.tv_local_file_size));

        // Tapping a folder relists the screen with that folder as row 0, followed by a.jpg and
        // b.jpg.
        folder.performClick();
        settle();
        assertEquals("/DCIM/", text(row(activity, R.id.rv_list, 0), R.id.tv_local_file_name));
        assertEquals("b.jpg", text(row(activity, R.id.rv_list, 2), R.id.tv_local_file_name));
        // Tapping row 0 goes up to the parent folder; back at the root there are 5 rows, the root
        // plus its 4 entries.
        row(activity, R.id.rv_list, 0).performClick();
        settle();
        assertEquals("/", text(row(activity, R.id.rv_list, 0), R.id.tv_local_file_name));
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().getItemCount());

        // Registers the pdf extension so report.pdf resolves to application/pdf.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        row(activity, R.id.rv_list, 4).performClick();
        // With no activity handling that type, the screen shows this toast instead of starting
        // one.
        assertEquals("Not Found supported application", ShadowToast.getTextOfLatestToast());

        // A viewer activity registered for ACTION_VIEW on application/pdf makes the same tap start
        // an intent.
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.View");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/pdf");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        row(activity, R.id.rv_list, 4).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/pdf", started.getType());
        // The intent's data is the file's absolute path.
        assertEquals(new File(root, "report.pdf").getAbsolutePath(), started.getData().toString());
    }

    @Test
    public void languageChoiceIsSavedAndRestartsInThatLanguage() {
        MainActivity activity = start();
        tapMenu(activity, 4);
        // English, the default saved language, shows the selector and German does not.
        assertEquals(View.VISIBLE, row(activity, R.id.rv_list, 0).findViewById(R.id.ivLanguageSelector).getVisibility());
        assertEquals(View.GONE, row(activity, R.id.rv_list, 1).findViewById(R.id.ivLanguageSelector).getVisibility());

        // Choosing German is expected to save "de", finish the activity, log a language_change
        // analytics event and start a new activity.
        row(activity, R.id.rv_list, 1).performClick();
        assertEquals("de", activity.getLanguage());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("language_change Bundle[{language_id=de, language_name=Deutsch}]"));
        // Starting the intent the old activity launched runs onCreate with the saved language, so
        // the menu labels come from the German resources.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        settle();
        assertEquals("Übersicht", text(row(restarted, R.id.rv_dashboard, 0), R.id.tv_fragment_name));
    }
}
