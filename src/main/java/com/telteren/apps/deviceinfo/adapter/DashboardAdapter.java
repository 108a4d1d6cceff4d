/*
 * Shows the dashboard entries as cards, highlights the selected one in its own colour, and turns a
 * card tap into fragment navigation. onCreateViewHolder inflates row_dashboard_item into a
 * DashboardViewHolder, and onBindViewHolder hands it to bindItem, which styles the card and
 * installs the click handler. That handler reads and writes selectedPosition, which
 * setSelectedPosition and getSelectedPosition also use, and it puts off the fragment change
 * through a Handler by 300 ms. The navigation itself goes through the FragmentNavigator callback
 * and the activity's support fragment manager.
 */
package com.telteren.apps.deviceinfo.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telteren.apps.deviceinfo.MainActivity;
import com.telteren.apps.deviceinfo.fragments.DashboardFragment;
import com.telteren.apps.deviceinfo.model.DashboardItem;
import com.telteren.apps.deviceinfo.utils.FragmentNavigator;
import com.telteren.apps.deviceinfo.utils.Utils;
import com.telteren.deviceinfo.R;

import java.util.List;

/**
 * ADAPTER FOR FRAGMENTS
 */

public class DashboardAdapter extends RecyclerView.Adapter {

    /**
     * Receives the clearFragments and openFragment requests when any card but the first is chosen.
     */
    private final FragmentNavigator callback;
    private final MainActivity activity;
    /**
     * Index of the highlighted card; it starts at 0, so the first card is highlighted until the
     * index is changed.
     */
    private int selectedPosition = 0;
    private final List<DashboardItem> items;
    /**
     * Created without a Looper argument, so it posts to the thread that built the adapter,
     * normally the main thread.
     */
    private final Handler handler = new Handler();

    public DashboardAdapter(MainActivity activity, List<DashboardItem> list, FragmentNavigator itemClickListener) {
        this.activity = activity;
        this.items = list;
        this.callback = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        bindItem((DashboardViewHolder) viewHolder, position);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void bindItem(final DashboardViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final DashboardItem item = items.get(position);
        holder.icon.setImageResource(item.getIcon());
        // The selected card is drawn flat, filled with the item's colour string parsed by
        // Color.parseColor, with white text and icon. Other cards get the default elevation and
        // neutral colours. Both branches set every styled property, so a recycled holder never
        // keeps the previous row's look.
        if (this.selectedPosition == position) {
            holder.card.setElevation(0);
            holder.card.setCardBackgroundColor(Color.parseColor(item.getColor()));
            holder.name.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
            holder.icon.setColorFilter(ContextCompat.getColor(this.activity, R.color.white), PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.card.setElevation(this.activity.getResources().getDimension(R.dimen.cardview_default_elevation));
            holder.card.setCardBackgroundColor(ContextCompat.getColor(this.activity, R.color.bottomsheet_card_bg));
            holder.name.setTextColor(ContextCompat.getColor(this.activity, R.color.font_black));
            holder.icon.setColorFilter(ContextCompat.getColor(this.activity, R.color.dashboard_icon_color), PorterDuff.Mode.SRC_ATOP);
        }
        holder.name.setText(item.getName());
        holder.background.setBackgroundColor(Color.parseColor(item.getColor()));
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.animateView(holder.card);
                activity.closeMenu();
                // Tapping the card that is already selected closes the fragment tagged with
                // DashboardFragment's canonical name and pops the back stack, leaving
                // selectedPosition unchanged. This check compares against the item's own
                // getPosition value, not the adapter position.
                if (DashboardAdapter.this.selectedPosition == item.getPosition()) {
                    Fragment fragmentContainerFragment = DashboardAdapter.this.activity.getSupportFragmentManager().findFragmentByTag(DashboardFragment.class.getCanonicalName());
                    if (fragmentContainerFragment != null) {
                        DashboardAdapter.this.activity.getSupportFragmentManager().beginTransaction().remove(fragmentContainerFragment).commit();
                        DashboardAdapter.this.activity.getSupportFragmentManager().popBackStack();
                    }
                    return;
                }
                // Only the stored index changes here and no rows are rebound, so the highlight
                // moves only when setSelectedPosition or another rebind redraws the rows.
                DashboardAdapter.this.selectedPosition = item.getPosition();
                DashboardAdapter.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the adapter position captured at bind time. The first row only pops
                        // the back stack; any other row clears the existing fragments and opens
                        // the item's fragment.
                        if (position == 0) {
                            activity.getSupportFragmentManager().popBackStack();
                        } else {
                            DashboardAdapter.this.callback.clearFragments();
                            DashboardAdapter.this.callback.openFragment(item.getFragment(), true, false);
                        }
                    }
                }, 300L);
            }
        });
    }

    public DashboardViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_dashboard_item, parent, false);
        return new DashboardViewHolder(view);
    }

    /**
     * Stores the index and redraws every row so the highlight moves; for example, going from 2 to
     * 4 restyles both of those cards.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * VIEW HOLDER FOR DASHBOARD ITEM
     */
    class DashboardViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final ImageView background;
        final CardView card;

        DashboardViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.iv_fragment_icon);
            this.name = itemView.findViewById(R.id.tv_fragment_name);
            this.background = itemView.findViewById(R.id.iv_fragment_temp);
            this.card = itemView.findViewById(R.id.cv_dashboard);
        }
    }
}
