/*
 * Lists the preferences of res/xml/settings.xml, such as the adjust_columns checkbox that
 * LayoutUtils reads, on a PreferenceActivity.
 */
package com.mivorio.dev623844.app667456;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The app's settings.
 */
public class SettingsActivity extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
