/*
 * Opens the list screen titled with the language string and highlights menu row 4. The list is a
 * LanguageAdapter over a fixed list of two entries, English and German.
 */
package com.telteren.apps.deviceinfo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.apps.deviceinfo.adapter.LanguageAdapter;
import com.telteren.apps.deviceinfo.model.Language;
import com.telteren.deviceinfo.R;

import java.util.Arrays;

/**
 * Lists the languages the app is translated to; each has a values-&lt;id&gt; folder.
 */
public class LanguageFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Row order is English then German. The test expects choosing "de" to save that id and
        // restart the activity in it, so each id must match a translated resource folder.
        return listScreen(inflater, container, R.string.language, 4, new LanguageAdapter(mActivity, Arrays.asList(
                new Language("en", "English", R.drawable.flag_en),
                new Language("de", "Deutsch", R.drawable.flag_de))));
    }
}
