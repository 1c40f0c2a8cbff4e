/*
 * Stand-in for the ad service's interstitial helper (the ad service is not rebuilt here): an
 * InterstitialHelperBase that never finds an ad, so tryShowAd runs the action at once.
 */
package com.mivorio.dev623844.app667456;

import android.app.Activity;

final class AdHelper extends InterstitialHelperBase {

    static AdHelper from(Activity activity) {
        return new AdHelper();
    }

    @Override
    protected boolean isAdDismissed() {
        return true;
    }

    @Override
    protected boolean isAdAvailable() {
        return false;
    }

    @Override
    protected int getState() {
        return AdState.ON_DISMISS;
    }

    @Override
    protected boolean showAd(Activity activity) {
        return false;
    }

    @Override
    protected void requestAd() {
    }

    @Override
    protected boolean loadAd() {
        return false;
    }
}
