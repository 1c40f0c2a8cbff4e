/*
 * Tests of the photo screen, each reached as a user would, from the dashboard's first cell through
 * openGallery. They page through the three photos and check sizes and titles. They switch captions
 * across live pages, a page coming in and a recreate. They follow both share paths to the bytes
 * the content provider serves. They also follow the wallpaper paths: the permission request and
 * its rationale, export into Pictures, the system picker when no chooser resolves, and setting the
 * wallpaper directly with one toast. Robolectric only records started activities and permission
 * requests, so tests read them back and deliver results by hand.
 */
package com.mivorio.dev623844.app667456;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo screen's paging, captions, sharing and wallpaper, from the app's start. */
public class GalleryTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** Long-presses the current photo and picks an item of the context menu that opens. */
    private static void longPressMenu(Gallery103021 gallery, int index) throws Exception {
        // The photo is registered for a context menu, which Robolectric shows as a list dialog;
        // item 0 sets the wallpaper and item 1 shares, as the tests below use them.
        page(gallery, gallery.viewPager.getCurrentItem()).findViewById(R.id.photo).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, menu.getListView().getAdapter().getCount());
        shadowOf(menu).clickOnItem(index);
        idle();
    }

    @Test
    public void eachPageShowsItsPhotoSizedToItsShape() throws Exception {
        Gallery103021 gallery = openGallery(startDashboard()).get();
        String[] titles = {"Red Door", "Green Field", "Blue Window"};
        // Expected width-to-height ratios of the three photos: about 0.667, 1.5 and 1.
        double[] shapes = {60 / 90.0, 120 / 80.0, 1};
        for (int position = 0; position < 3; position++) {
            gallery.viewPager.setCurrentItem(position, true);
            idle();
            View page = page(gallery, position);
            assertEquals(titles[position], text(page, R.id.title));
            assertNotNull(text(page, R.id.caption));
            View photo = page.findViewById(R.id.photo);
            // The 0.02 tolerance allows for rounding to whole pixels.
            assertEquals(shapes[position], photo.getWidth() / (double) photo.getHeight(), 0.02);
            // The photo is no taller than 70% of the pager's height, with one pixel for rounding;
            // a 1000 px pager allows at most 701.
            assertTrue(photo.getHeight() <= gallery.viewPager.getHeight() * 0.7 + 1);
        }

        // Shown outside the pager, a page is measured without the pager's cap.
        View loose = View.inflate(gallery, R.layout.photo_page, null);
        gallery.addContentView(loose, new ViewGroup.LayoutParams(100, 100));
        idle();
        assertTrue(loose.isLaidOut());
    }

    @Test
    public void pageComingInTakesTheCaptionState() throws Exception {
        Gallery103021 gallery = openGallery(startDashboard()).get();
        // Captions start shown, so this hides them; page 1 already exists beside the current page
        // and is then made visible on its own.
        assertTrue(shadowOf(gallery).clickMenuItem(R.id.captions));
        ((PhotoViewerFragment) gallery.pagerAdapter.fragmentRefs.get(1).get()).setCaptionVisible(true, false);

        gallery.viewPager.setCurrentItem(1, true);
        idle();
        // Still hidden: the page that becomes current takes the screen's caption state over its
        // own flag.
        assertNull(text(page(gallery, 1), R.id.caption));
    }

    @Test
    public void captionsToggleOnLivePagesAndSurviveRotation() throws Exception {
        ActivityController<Gallery103021> controller = openGallery(startDashboard());
        assertTrue(shadowOf(controller.get()).clickMenuItem(R.id.captions));
        assertNull(text(page(controller.get(), 0), R.id.caption));
        // Both live pages, the current one and its neighbour, hide at once.
        assertNull(text(page(controller.get(), 1), R.id.caption));

        // Recreating stands in for rotation; the hidden state must come back on the new pages.
        controller.recreate();
        idle();
        Gallery103021 gallery = controller.get();
        assertNull(text(page(gallery, 0), R.id.caption));
        assertNull(text(page(gallery, 1), R.id.caption));

        assertTrue(shadowOf(gallery).clickMenuItem(R.id.captions));
        // Toggling again shows the first photo's caption.
        assertEquals("A tall red door that nobody opens.", text(page(gallery, 0), R.id.caption));
    }

    /**
     * Checks a share chooser end to end. The wrapped send intent must grant read access to a
     * content URI of the app's provider. Reading that URI through the resolver must return the
     * asset's bytes, the type image/jpeg, and a row whose display name is the URI's last segment
     * and whose size is the asset's length.
     */
    private void assertSharesPhoto(Intent chooser, String name) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.mivorio.dev623844.app667456.provider", uri.getScheme() + "://" + uri.getAuthority());

        ContentResolver resolver = app.getContentResolver();
        try (InputStream in = resolver.openInputStream(uri)) {
            assertArrayEquals(asset(name), in.readAllBytes());
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(uri.getLastPathSegment(), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset(name).length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void sharesPhotoFromOptionsAndContextMenu() throws Exception {
        Gallery103021 gallery = openGallery(startDashboard()).get();
        assertTrue(shadowOf(gallery).clickMenuItem(R.id.share));
        // The first page is portrait.jpg.
        assertSharesPhoto(shadowOf(gallery).getNextStartedActivity(), "portrait.jpg");

        // Without smooth scrolling, the current item changes at once.
        gallery.viewPager.setCurrentItem(1, false);
        idle();
        longPressMenu(gallery, 1);
        assertSharesPhoto(shadowOf(gallery).getNextStartedActivity(), "landscape.jpg");
    }

    @Test
    public void wallpaperAsksPermissionThenExportsAndOffersPhoto() throws Exception {
        Gallery103021 gallery = openGallery(startDashboard()).get();
        ShadowActivity screen = shadowOf(gallery);
        // Without the write permission, the first click asks for it; Robolectric records the
        // request and starts the system's request-permissions intent.
        assertTrue(screen.clickMenuItem(R.id.set_as_wallpaper));
        ShadowActivity.PermissionsRequest request = screen.getLastRequestedPermission();
        assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", screen.getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(WRITE);
        // Robolectric does not answer the request, so the grant is delivered by hand, after which
        // the current photo is exported.
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Scary Wallpaper");
        assertArrayEquals(asset("portrait.jpg"), java.nio.file.Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        // Offered through a chooser as ATTACH_DATA on a media URI, whose insert recorded the
        // exported file's path in _data.
        Intent chooser = screen.getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("media", attach.getData().getAuthority());
        assertEquals(new File(folder, "wallpaper.jpg").getPath(),
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("_data"));

        longPressMenu(gallery, 0);
        // A second export leaves wallpaper.jpg in place and writes wallpaper1.jpg.
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
        assertEquals(Intent.ACTION_CHOOSER, screen.getNextStartedActivity().getAction());
    }

    @Test
    public void rationaleDialogRequestsPermissionOnlyOnOk() throws Exception {
        // With a rationale due, the menu item shows a dialog before any request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        Gallery103021 gallery = openGallery(startDashboard()).get();

        assertTrue(shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancel requests nothing.
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        assertTrue(shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // OK requests exactly the write permission.
        assertEquals(Arrays.asList(WRITE), Arrays.asList(shadowOf(gallery).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void withoutChooserTheSystemPickerStarts() throws Exception {
        // checkActivities makes starting an intent with no matching activity throw, so only
        // registered handlers count; with just the picker registered, the gallery falls back to
        // it.
        shadowOf(app).checkActivities(true);
        shadowOf(app).grantPermissions(WRITE);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new android.content.pm.ActivityInfo();
        picker.activityInfo.packageName = "android";
        picker.activityInfo.name = "WallpaperPicker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        Gallery103021 gallery = openGallery(startDashboard()).get();

        assertTrue(shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper));
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutChooserOrPickerTheWallpaperIsSetAndToastedOnce() throws Exception {
        // No picker is registered here, so neither a chooser nor the system picker resolves.
        shadowOf(app).checkActivities(true);
        shadowOf(app).grantPermissions(WRITE);
        Gallery103021 gallery = openGallery(startDashboard()).get();
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        // A change the gallery did not make shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());

        assertTrue(shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper));
        // The wallpaper was set directly through WallpaperManager.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        // Two change broadcasts after one set give one toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        // Nothing was started on this path.
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }
}
