/*
 * Stand-in for the ad service's settings (the ad service is not rebuilt here): the placements
 * that the app names.
 */
package com.mivorio.dev623844.app667456;

final class AdSettings {
    private AdSettings() {
    }

    enum Placement {
        CONTENT
    }
}
