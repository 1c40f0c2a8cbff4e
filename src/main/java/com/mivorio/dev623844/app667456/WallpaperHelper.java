/*
 * Finds and starts an activity for ACTION_SET_WALLPAPER. hasFallback is the same lookup, and
 * startActivity throws ActivityNotFoundException when nothing resolves, so the check comes first.
 */
package com.mivorio.dev623844.app667456;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's wallpaper picker.
 */
final class WallpaperHelper {
    private WallpaperHelper() {
    }

    static boolean hasWallpaperChooser() {
        // resolveActivity returns null when no activity matches.
        return MivorioApplication.getInstance().getPackageManager().resolveActivity(new Intent(Intent.ACTION_SET_WALLPAPER), 0) != null;
    }

    /** The fallback is the system wallpaper picker. */
    static boolean hasFallback() {
        return hasWallpaperChooser();
    }

    static void showFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
