/*
 * Stand-in for the support library's newer ActivityCompat (served by no reachable registry),
 * with the runtime permission calls on the framework Activity. It takes the place of r7's older
 * ActivityCompat, which only r7's unused TaskStackBuilder calls.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    /**
     * Unlike the library, there is no fallback for versions before API 23.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
