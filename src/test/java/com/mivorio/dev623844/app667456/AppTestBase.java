/*
 * Helpers that drive the app as a user would. startDashboard builds MainActivity; openGallery taps
 * the first grid cell and builds Gallery103021 from the intent that tap recorded; page and text
 * read a page's photo and texts. Each step idles the main looper so posted work has run before
 * tests look. After each test Glide's static tearDown runs, so the next test gets a fresh Glide.
 */
package com.mivorio.dev623844.app667456;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app from its start as a user does: the dashboard, then the photo screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static MainActivity startDashboard() {
        MainActivity dashboard = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return dashboard;
    }

    static GridView grid(MainActivity dashboard) {
        return (GridView) ((ViewGroup) dashboard.findViewById(R.id.recycler)).getChildAt(0);
    }

    /** Taps the dashboard's Gallery entry and opens the screen that the tap starts. */
    static ActivityController<Gallery103021> openGallery(MainActivity dashboard) {
        grid(dashboard).getChildAt(0).performClick();
        // Robolectric records started activities without launching them, so the gallery is built
        // by hand from the recorded intent, which keeps its extras.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        ActivityController<Gallery103021> gallery = Robolectric.buildActivity(Gallery103021.class, started).setup();
        idle();
        return gallery;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page view of the fragment at a position, once Glide has put its photo in place. */
    static View page(Gallery103021 gallery, int position) throws InterruptedException {
        View page = gallery.pagerAdapter.fragmentRefs.get(position).get().getView();
        // Glide loads off the main thread. This polls up to 100 times, 20 ms apart (about two
        // seconds), idling the looper each time so Glide's main-thread delivery runs, and returns
        // the page even if no photo arrived.
        for (int i = 0; i < 100 && ((ImageView) page.findViewById(R.id.photo)).getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        return page;
    }

    static byte[] asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("Gallery103021/gallery_0/" + name)) {
            return in.readAllBytes();
        }
    }

    static String text(View page, int id) {
        TextView view = (TextView) page.findViewById(id);
        // Null when the view or one of its ancestors is hidden, which is how tests see a hidden
        // caption.
        return view.isShown() ? view.getText().toString() : null;
    }

    @After
    public void tearDownGlide() throws Exception {
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }
}
