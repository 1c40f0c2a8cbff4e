package com.mivorio.dev623844.app667456;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

/**
 * Options menu items that the dashboards share.
 */
final class OptionsMenuHandler {
    private OptionsMenuHandler() {
    }

    /** Opens the settings for the Settings item; returns false for any other item. */
    static boolean handleOptionsItem(Activity activity, MenuItem item) {
        // Any item other than Settings returns false, so the caller must handle share and every
        // other item itself.
        if (item.getItemId() == R.id.settings) {
            activity.startActivity(new Intent(activity, SettingsActivity.class));
            return true;
        }
        return false;
    }
}
