/*
 * Checks that the package's launch intent targets MainActivity, whose action bar title is Scary
 * Wallpaper and whose grid lists one entry, Gallery. It also checks that opening the gallery from
 * the dashboard lands on page 0, titled Red Door, with the photo already laid out.
 */
package com.mivorio.dev623844.app667456;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app starts on its dashboard, and the dashboard opens the photo screen. */
public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensDashboardListingTheScreens() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity dashboard = startDashboard();
        assertEquals("Scary Wallpaper", dashboard.getActionBar().getTitle());
        GridView grid = grid(dashboard);
        // Exactly one child means the dashboard offers a single screen.
        assertEquals(1, grid.getChildCount());
        assertEquals("Gallery", ((TextView) grid.getChildAt(0)).getText());
    }

    @Test
    public void tappingGalleryOpensFirstPhoto() throws Exception {
        Gallery103021 gallery = openGallery(startDashboard()).get();
        assertEquals("Gallery", gallery.getActionBar().getTitle());
        assertEquals(0, gallery.viewPager.getCurrentItem());
        View page = page(gallery, 0);
        assertEquals("Red Door", text(page, R.id.title));
        // A positive width shows the photo view has been measured and laid out, not just inflated.
        assertTrue(page.findViewById(R.id.photo).getWidth() > 0);
    }
}
