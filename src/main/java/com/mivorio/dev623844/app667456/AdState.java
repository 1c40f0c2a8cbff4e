package com.mivorio.dev623844.app667456;

/**
 * When an interstitial's pending action runs: at once, after the ad loads, when it shows or when
 * it is dismissed.
 */
final class AdState {
    /**
     * Plain int codes rather than an enum, so each value must stay distinct.
     */
    static final int IMMEDIATE = 0;
    static final int AFTER_LOAD = 1;
    static final int ON_SHOW = 2;
    static final int ON_DISMISS = 3;

    private AdState() {
    }
}
