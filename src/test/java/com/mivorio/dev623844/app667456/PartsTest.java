/*
 * Exercises the app under Robolectric. The assets content provider must answer a query, a plain
 * stream, a typed descriptor and getType for a bundled photo, and must report a missing one. Glide
 * must decode gallery photos as ARGB_8888 while the content ad layout stays empty. tryShowAd must
 * run its pending action at the point its ad state names, and AudioItem must come back from a
 * Parcel. The nested Interstitial gives the ad test a fixed state and load result and logs the
 * order of loads and actions.
 */
package com.mivorio.dev623844.app667456;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The asset provider, the Glide configuration, the ad rules and AudioItem. */
public class PartsTest extends AppTestBase {
    /**
     * Each asset URI here is this prefix plus a file name, so the prefix ends in a slash.
     */
    private static final String ASSETS = "content://com.mivorio.dev623844.app667456.assets/Gallery103021/gallery_0/";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void assetProviderServesPhotos() throws Exception {
        Uri uri = Uri.parse(ASSETS + "square.jpg");
        byte[] bytes = asset("square.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            // An existing asset yields one row with four columns: display name, size, MIME type
            // and data.
            assertArrayEquals(new String[] {"_display_name", "_size", "mime_type", "_data"}, cursor.getColumnNames());
            cursor.moveToFirst();
            assertEquals("square.jpg", cursor.getString(0));
            // The reported size must equal the byte count that asset gives for the same file.
            assertEquals(bytes.length, cursor.getLong(1));
        }
        try (InputStream in = resolver.openInputStream(uri)) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        // Going through a typed descriptor with an image wildcard must give the same bytes as the
        // plain stream.
        try (InputStream in = resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        assertEquals("image/jpeg", resolver.getType(uri));
    }

    @Test
    public void assetProviderReportsMissingAssets() {
        Uri uri = Uri.parse(ASSETS + "missing.jpg");
        try {
            resolver.openInputStream(uri);
            // Reaching fail means openInputStream returned instead of throwing
            // FileNotFoundException.
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + uri, e.getMessage());
        }
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // A missing asset still gets a cursor, but its columns lack _size.
            assertArrayEquals(new String[] {"_display_name", "mime_type", "_data"}, cursor.getColumnNames());
        }
    }

    /**
     * Native graphics mode lets Robolectric decode real bitmaps, so the bitmap's config can be
     * checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void glideDecodesPhotosInFullColour() throws Exception {
        Gallery103021 gallery = openGallery(startDashboard()).get();
        ImageView photo = (ImageView) page(gallery, 0).findViewById(R.id.photo);
        assertEquals(Bitmap.Config.ARGB_8888, ((GlideBitmapDrawable) photo.getDrawable()).getBitmap().getConfig());
        assertEquals(0, ((ViewGroup) gallery.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    /** An interstitial whose state and load result the test sets. */
    private static final class Interstitial extends InterstitialHelperBase {
        /**
         * Records "load" and "action" in the order they happen, which is what the test asserts on.
         */
        final List<String> events = new ArrayList<>();
        private final int state;
        private final boolean loads;

        Interstitial(int state, boolean loads) {
            this.state = state;
            this.loads = loads;
        }

        /**
         * The pending action only logs "action", so events shows when tryShowAd ran it relative to
         * loadAd.
         */
        boolean show() {
            return tryShowAd(() -> events.add("action"));
        }

        @Override protected boolean isAdDismissed() { return false; }
        @Override protected boolean isAdAvailable() { return loads; }
        @Override protected int getState() { return state; }
        @Override protected boolean showAd(Activity activity) { return loads; }
        @Override protected void requestAd() { }
        @Override protected boolean loadAd() { events.add("load"); return loads; }
    }

    @Test
    public void pendingActionRunsOnceWhenItsStateSays() {
        // IMMEDIATE: show returns true and the action is logged before the load.
        Interstitial immediate = new Interstitial(AdState.IMMEDIATE, true);
        assertTrue(immediate.show());
        assertEquals(Arrays.asList("action", "load"), immediate.events);

        // AFTER_LOAD: the action follows the load.
        Interstitial afterLoad = new Interstitial(AdState.AFTER_LOAD, true);
        afterLoad.show();
        assertEquals(Arrays.asList("load", "action"), afterLoad.events);

        // ON_SHOW: show alone does not run the action; it appears only after the shown and
        // dismissed callbacks.
        Interstitial onShow = new Interstitial(AdState.ON_SHOW, true);
        onShow.show();
        assertEquals(Arrays.asList("load"), onShow.events);
        onShow.onAdShown();
        onShow.onAdDismissed();
        assertEquals(Arrays.asList("load", "action"), onShow.events);

        // ON_DISMISS: being shown is not enough; the action waits for dismissal and runs once even
        // when dismissed twice.
        Interstitial onDismiss = new Interstitial(AdState.ON_DISMISS, true);
        onDismiss.show();
        onDismiss.onAdShown();
        assertEquals(Arrays.asList("load"), onDismiss.events);
        onDismiss.onAdDismissed();
        onDismiss.onAdDismissed();
        assertEquals(Arrays.asList("load", "action"), onDismiss.events);

        // With no ad loaded, show returns false and the action runs straight after the failed
        // load.
        Interstitial noAd = new Interstitial(AdState.ON_DISMISS, false);
        assertFalse(noAd.show());
        assertEquals(Arrays.asList("load", "action"), noAd.events);
    }

    @Test
    public void audioItemSurvivesParcel() {
        Parcel parcel = Parcel.obtain();
        // The item is created from a fresh, empty parcel, then written once as a parcelable and
        // twice inside a typed array.
        AudioItem item = AudioItem.CREATOR.createFromParcel(parcel);
        parcel.writeParcelable(item, 0);
        parcel.writeTypedArray(new AudioItem[] {item, item}, 0);
        // Rewinds so the reads below start at the first written item.
        parcel.setDataPosition(0);
        assertTrue(parcel.readParcelable(AudioItem.class.getClassLoader()) instanceof AudioItem);
        // The typed array read back through CREATOR must still hold both entries.
        assertEquals(2, parcel.createTypedArray(AudioItem.CREATOR).length);
        parcel.recycle();
    }
}
