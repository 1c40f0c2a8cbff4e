/*
 * Stand-in for the ad service's manager (the ad service is not rebuilt here): it serves no ads,
 * so the screens' ad layouts stay in place, empty.
 */
package com.mivorio.dev623844.app667456;

import android.app.Activity;
import android.widget.LinearLayout;

final class AdManager {
    private AdManager() {
    }

    static void setupAds(Activity activity, LinearLayout adLayout) {
    }

    static void onActivityCreated() {
    }

    static void loadBanner(Activity activity, LinearLayout adLayout, AdSettings.Placement placement) {
    }

    static void processPending() {
    }
}
