package com.mivorio.dev623844.app667456;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

/**
 * Sharing the app, and whether the system lets the app set the wallpaper.
 */
final class ShareIntents {
    private ShareIntents() {
    }

    /** A chooser for a text that names the app. */
    static Intent createShareIntent(Activity activity) {
        // app_name fills the format argument of share_app_text.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text, activity.getString(R.string.app_name)));
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }

    static boolean isWallpaperBlocked() {
        // isSetWallpaperAllowed exists from API 24 on. Below that, the wallpaper is never reported
        // as blocked.
        return Build.VERSION.SDK_INT >= 24
                && !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
    }
}
