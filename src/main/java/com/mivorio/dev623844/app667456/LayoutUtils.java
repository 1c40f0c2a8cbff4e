package com.mivorio.dev623844.app667456;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Settings and sizes that the dashboard grid is laid out by.
 */
final class LayoutUtils {
    /** Key of the settings screen's preference, see res/xml/settings.xml. */
    static final String ADJUST_COLUMNS = "adjust_columns";

    private LayoutUtils() {
    }

    static boolean shouldAdjustColumns(Context context) {
        // Defaults to true when the preference was never saved, so columns adjust from the first
        // start.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ADJUST_COLUMNS, true);
    }

    /** The width, in pixels, that the base number of columns should share. */
    static int getReferenceWidth(Context context) {
        // A dimension resource rounded to whole pixels, so it varies with screen density.
        return context.getResources().getDimensionPixelSize(R.dimen.reference_width);
    }
}
