/*
 * Base for the app's screens. It keeps the hosting MainActivity from onAttach and offers
 * listScreen, which builds the shared title-plus-list layout used by the Language and Storage
 * screens.
 */
package com.telteren.apps.deviceinfo.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telteren.apps.deviceinfo.MainActivity;
import com.telteren.deviceinfo.R;

/**
 * A screen of MainActivity.
 */
public class BaseFragment extends Fragment {
    protected MainActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException under any other activity; onAttach runs before
        // onCreateView, so subclasses can use mActivity there.
        mActivity = (MainActivity) context;
    }

    /**
     * Inflates the plain list screen with its title and adapter, and reports its menu row.
     */
    protected View listScreen(LayoutInflater inflater, ViewGroup container, int title, int screen, RecyclerView.Adapter adapter) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        RecyclerView list = view.findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        list.setAdapter(adapter);
        // screen is the menu row to highlight, the same index as that screen's DashboardItem in
        // MainActivity.
        mActivity.setCurrentScreen(screen);
        return view;
    }
}
