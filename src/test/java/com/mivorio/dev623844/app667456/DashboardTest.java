/*
 * Tests of the dashboard, each on a freshly started MainActivity: the share menu item, the
 * settings screen and its checkbox, how many columns the grid shows for a screen width and
 * setting, and that destroying the activity lets the grid go. Menu items are clicked through the
 * activity's shadow. Started intents are only recorded, so each test reads them back instead of
 * landing on the next screen.
 */
package com.mivorio.dev623844.app667456;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard's share action, settings and grid columns. */
public class DashboardTest extends AppTestBase {

    @Test
    public void shareActionSendsTextNamingTheApp() {
        MainActivity dashboard = startDashboard();
        // clickMenuItem returns whether the activity handled the item.
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The app's name, which the share text includes.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Scary Wallpaper"));
    }

    @Test
    public void settingsShowsWrappingCheckboxThatSavesItsValue() {
        MainActivity dashboard = startDashboard();
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.settings));
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        idle();
        ListView list = settings.getListView();
        View row = list.getChildAt(0);
        assertFalse(((TextView) row.findViewById(android.R.id.title)).isSingleLine());
        // Unset, the preference reads as true.
        assertTrue(LayoutUtils.shouldAdjustColumns(settings));

        // Clicking the checkbox row toggles it and writes false to the default shared preferences.
        list.performItemClick(row, 0, list.getItemIdAtPosition(0));
        assertFalse(LayoutUtils.shouldAdjustColumns(settings));
    }

    private static int columns(MainActivity dashboard) {
        return grid(dashboard).getNumColumns();
    }

    @Test
    public void columnsFitTheScreenWidthWhileTheSettingIsOn() {
        assertEquals(2, columns(startDashboard()));

        // Applies only to activities made afterwards, so a new dashboard is started for the wide
        // width.
        RuntimeEnvironment.setQualifiers("w640dp");
        MainActivity wide = startDashboard();
        assertEquals(4, columns(wide));
        // Attached again, the grid keeps its columns.
        RecyclerView recycler = (RecyclerView) wide.findViewById(R.id.recycler);
        ViewGroup parent = (ViewGroup) recycler.getParent();
        parent.removeView(recycler);
        parent.addView(recycler);
        idle();
        assertEquals(4, columns(wide));

        // commit writes at once, so the next dashboard reads false; still at 640dp, it shows the
        // base 2 columns, not 4.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(LayoutUtils.ADJUST_COLUMNS, false).commit();
        assertEquals(2, columns(startDashboard()));
    }

    @Test
    public void leavingTheDashboardDetachesTheGrid() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView recycler = (RecyclerView) controller.get().findViewById(R.id.recycler);
        ColumnGridLayoutManager layoutManager = (ColumnGridLayoutManager) recycler.getLayoutManager();
        // While attached, the layout manager holds the recycler in a reference read by get.
        assertEquals(recycler, layoutManager.recyclerView.get());

        controller.pause().stop().destroy();
        // After destroy the adapter is removed and the reference is cleared, so neither object
        // holds the other.
        assertNull(recycler.getAdapter());
        assertNull(layoutManager.recyclerView.get());
    }
}
