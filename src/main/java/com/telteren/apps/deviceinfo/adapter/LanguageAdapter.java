/*
 * Lists the available languages with their flags, marks the one stored in AppPreferences, and
 * switches the app language when a row is tapped. bindLanguage fills each LanguageViewHolder and
 * installs a click handler. That handler writes the new language to preferences and Globals,
 * applies the locale, restarts MainActivity from its own intent and logs an analytics event.
 */
package com.telteren.apps.deviceinfo.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telteren.apps.deviceinfo.MainActivity;
import com.telteren.apps.deviceinfo.model.Language;
import com.telteren.apps.deviceinfo.preferences.AppPreferences;
import com.telteren.apps.deviceinfo.utils.Globals;
import com.telteren.apps.deviceinfo.utils.Utils;
import com.telteren.deviceinfo.R;

import java.util.List;

/**
 * ADAPTER FOR AVAILABLE LANGUAGES
 */

public class LanguageAdapter extends RecyclerView.Adapter {

    private final MainActivity activity;
    /**
     * Never assigned in this class, so it keeps the int default of 0.
     */
    private int selectedPosition;
    private final List<Language> items;

    public LanguageAdapter(MainActivity activity, List<Language> list) {
        this.activity = activity;
        this.items = list;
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
    public void onBindViewHolder(RecyclerView.ViewHolder vh, @SuppressLint("RecyclerView") final int position) {
        bindLanguage((LanguageViewHolder) vh, position);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void bindLanguage(final LanguageViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final Language language = items.get(position);
        holder.icon.setImageResource(language.getFlag());
        holder.name.setText(language.getName());
        // The check mark comes from the stored preference, not from selectedPosition, so after the
        // restart it follows the saved language id.
        int visibility = View.GONE;
        if (AppPreferences.getLanguage(activity).equals(language.getId())) {
            visibility = View.VISIBLE;
        }
        holder.selector.setVisibility(visibility);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Since selectedPosition stays 0, this branch runs only for the first row, and it
                // clears the language flag preference before the new language is saved.
                if (LanguageAdapter.this.selectedPosition == position) {
                    AppPreferences.setLanguageFlag(LanguageAdapter.this.activity, false);
                }
                Utils.animateView(holder.itemView);
                // The id is saved before the restart, so the rebuilt list reads it through
                // AppPreferences.getLanguage and marks the new language.
                Globals.selectedLanguagePosition = position;
                AppPreferences.setLanguage(activity, language.getId());
                Utils.setLocale(LanguageAdapter.this.activity, LanguageAdapter.this.activity.getLanguage());
                // Restart the activity without animation so the new language is applied
                Intent intent = activity.getIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Called before startActivity and again after finish, so neither the opening
                // transition nor the closing one is animated.
                activity.overridePendingTransition(0, 0);
                activity.startActivity(intent);
                activity.finish();
                activity.overridePendingTransition(0, 0);
                // finish only schedules the activity to close, so this code still runs, and the
                // "language_change" event carries the new language's id and display name.
                Bundle bundle = new Bundle();
                bundle.putString("language_id", language.getId());
                bundle.putString("language_name", language.getName());
                LanguageAdapter.this.activity.analytics.logEvent("language_change", bundle);
            }
        });
    }

    public LanguageViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_language_item, parent, false);
        return new LanguageViewHolder(view);
    }

    /**
     * VIEW HOLDER FOR LANGUAGE ITEM
     */
    class LanguageViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final ImageView selector;
        final TextView name;
        final FrameLayout badge;

        LanguageViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.ivCountryFlag);
            this.selector = itemView.findViewById(R.id.ivLanguageSelector);
            this.name = itemView.findViewById(R.id.tvLanguageName);
            this.badge = itemView.findViewById(R.id.flNewBadge);
        }
    }
}
