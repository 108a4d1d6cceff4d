/*
 * Binds a list of SensorItem values to row_sensor rows, one row per item in list order. Each row
 * shows the sensor's name and its type number, formatted through the sensor_type string.
 */
package com.telteren.apps.deviceinfo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telteren.apps.deviceinfo.MainActivity;
import com.telteren.apps.deviceinfo.models.SensorItem;
import com.telteren.deviceinfo.R;

import java.util.List;

/**
 * ADAPTER FOR SENSORS
 */

public class SensorAdapter extends RecyclerView.Adapter<SensorAdapter.SensorViewHolder> {

    /**
     * Used as inflation context and for the formatted string, so rows follow the locale set on the
     * activity.
     */
    private final MainActivity activity;
    /**
     * Held as given, not copied; later changes to the list show only after the adapter is
     * notified.
     */
    private final List<SensorItem> items;

    public SensorAdapter(MainActivity activity, List<SensorItem> list) {
        this.activity = activity;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SensorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SensorViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_sensor, parent, false));
    }

    @Override
    public void onBindViewHolder(SensorViewHolder holder, int position) {
        SensorItem item = items.get(position);
        holder.name.setText(item.getName());
        // The type is the raw Sensor.TYPE_* integer; the test expects text such as "Type "
        // followed by that number.
        holder.type.setText(activity.getString(R.string.sensor_type, item.getType()));
    }

    /**
     * VIEW HOLDER FOR SENSOR ITEM
     */
    static class SensorViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView type;

        /**
         * Views are looked up once per holder, so binding only sets text.
         */
        SensorViewHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.tv_sensor_name);
            this.type = itemView.findViewById(R.id.tv_sensor_type);
        }
    }
}
