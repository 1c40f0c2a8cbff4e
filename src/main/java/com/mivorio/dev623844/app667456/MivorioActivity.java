package com.mivorio.dev623844.app667456;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: sets the theme, the content and the title, and closes a screen whose
 * feature is not enabled.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /** Caches whether a screen's feature is enabled once it has been checked. */
    static final class FeatureFlag {
        boolean checked;
        boolean enabled;
    }

    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    protected abstract boolean isFeatureEnabled();

    protected abstract void setContentLayout();

    /** Names of the app's screens, each a class name in the app's package. */
    public abstract String[] getActivityClasses();

    /** Public, as the ContextThemeWrapper method that it overrides. */
    @Override
    public int getThemeResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    public void refreshAds() {
        AdManager.processPending();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so that the window and action bar are
        // built with it.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        setContentLayout();
        setTitle(getActivityTitle());

        // This check runs after the content and title are set, so a disabled screen is still built
        // before it finishes.
        if (!isFeatureEnabled()) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pending ad actions are processed on every resume, including the first one after
        // onCreate.
        refreshAds();
    }
}
