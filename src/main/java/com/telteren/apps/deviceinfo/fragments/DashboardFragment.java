package com.telteren.apps.deviceinfo.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telteren.deviceinfo.R;

/**
 * The home screen, shown at start and when the user returns from a section.
 */
public class DashboardFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(mActivity);
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.welcome);
        mActivity.setCurrentScreen(0);
        return view;
    }
}
