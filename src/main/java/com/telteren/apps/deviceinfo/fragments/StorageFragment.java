/*
 * Opens the list screen on the external storage root and highlights menu row 3. The list is a
 * LocalStorageAdapter over the root itself, followed by its entries sorted by name.
 */
package com.telteren.apps.deviceinfo.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.apps.deviceinfo.adapter.LocalStorageAdapter;
import com.telteren.apps.deviceinfo.utils.Utils;
import com.telteren.deviceinfo.R;

/**
 * Browses the external storage folder.
 */
public class StorageFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read each time the view is created, so the listing shows the folder as it is at that
        // moment; an unreadable folder yields only the root row.
        String root = Environment.getExternalStorageDirectory().getPath();
        return listScreen(inflater, container, R.string.storage, 3, new LocalStorageAdapter(mActivity, Utils.getFiles(root)));
    }
}
