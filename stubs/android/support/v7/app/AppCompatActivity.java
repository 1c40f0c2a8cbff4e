/*
 * Stand-in for the support library's AppCompatActivity (appcompat-v7, served by no reachable
 * registry): a FragmentActivity of r7 whose support action bar wraps the framework action bar.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    /** Returns null when the window has no action bar. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        // Each call returns a new wrapper.
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
