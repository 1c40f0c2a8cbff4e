/*
 * Base for dashboard screens that subclasses tune through two hooks, one hiding the action bar
 * title and the other enabling ads. onCreate also finds this screen's position among the names
 * from getActivityNames. The options menu adds an always-visible share action that is checked
 * before the shared menu handler.
 */
package com.mivorio.dev623844.app667456;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

    private ImageView backgroundImage;
    /**
     * Position of this screen in getActivityNames(); stays -1 when the action bar is hidden or no
     * name matches.
     */
    int dashboardIndex = -1;

    protected abstract boolean shouldHideActionBar();
    protected abstract boolean shouldShowAds();

    public DashboardActivity() {
        super();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
        else if (dashboardIndex == -1){
            String[] areas = getActivityNames();
            // A name matches when package name, a dot and the entry equal this class's full name,
            // so entries are class names relative to the package; only the first match is kept.
            String dashboardBase = getPackageName() + ".";
            String className = this.getClass().getName();
            for (int i = 0, n = areas.length; i < n; i++) {
                if (className.equals(dashboardBase + areas[i])) {
                    dashboardIndex = i;
                    break;
                }
            }
        }

        if (shouldShowAds()) {
            AdManager.setupAds(this, findViewById(R.id.contentAdLayout));
        }
        // Runs whether or not ads are shown on this screen.
        AdManager.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Added in code with a fixed id so onOptionsItemSelected can recognise it before any other
        // handler sees the item.
        MenuItem shareMenu = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (shareMenu != null) {
            shareMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareMenu.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share is handled here; other items go to OptionsMenuHandler, then to the superclass, and
        // the first to return true ends the chain.
        if (item.getItemId() == R.id.share) {
            startActivity(ShareIntents.createShareIntent(this));
            return true;
        }
        if (OptionsMenuHandler.handleOptionsItem(this, item))
            return true;

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
