package com.mivorio.dev623844.app667456;

import android.app.Activity;

/**
 * Finds a screen among the app's screens.
 */
final class FeatureSource {
    private FeatureSource() {
    }

    /** Returns the activity's own name when its getActivityClasses lists it, else null. */
    static String lookup(Activity activity) {
        String name = activity.getClass().getSimpleName();
        // An activity that does not extend MivorioActivity throws ClassCastException here. The
        // match on simple names is exact and case-sensitive.
        for (String activityClass : ((MivorioActivity) activity).getActivityClasses()) {
            if (name.equals(activityClass)) {
                return activityClass;
            }
        }
        return null;
    }
}
