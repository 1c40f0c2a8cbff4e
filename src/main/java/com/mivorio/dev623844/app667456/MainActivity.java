package com.mivorio.dev623844.app667456;

/**
 * The dashboard that the app starts on: lists the app's screens under the app's name.
 */
public class MainActivity extends DashboardActivity {

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowAds() {
        return true;
    }

    @Override
    protected String getActivityType() {
        return "Dashboard";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean isFeatureEnabled() {
        return true;
    }

    @Override
    public String[] getActivityClasses() {
        // Each entry must be a simple class name in the app's package, because FeatureSource
        // matches activities against these names.
        return getResources().getStringArray(R.array.activity_000_classes);
    }
}
