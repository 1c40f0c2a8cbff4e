/*
 * Shows a swipeable gallery of photos bundled as assets, one page fragment per entry in the photo
 * files string array under the gallery_0 asset folder. The pager adapter builds each page from
 * parallel file, title and caption arrays and keeps weak references, so the options menu can
 * toggle captions on pages already built. Setting a wallpaper first checks for external storage
 * write permission. It then either streams the asset straight to WallpaperManager or copies it to
 * public Pictures storage, registers it with the media store and offers an attach-data chooser.
 * Sharing copies the asset into private files and hands out a provider URI, while a
 * wallpaper-change receiver shows a toast only when a set request is pending.
 */
package com.mivorio.dev623844.app667456;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery103021 extends MivorioActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Static, so the feature check result is computed once and reused by every instance of this
	 * activity for the life of the process.
	 */
	private static MivorioActivity.FeatureFlag featureCache = new MivorioActivity.FeatureFlag();

	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager viewPager;
	int startIndex = -1;
	/**
	 * While false, onCreate ignores the index_position extra and the pager opens on its first
	 * page.
	 */
	private boolean useStartIndex = false;
	/**
	 * Read once at construction; when false, the wallpaper menu items are removed and both
	 * wallpaper paths return without acting.
	 */
	private boolean wallpaperAllowed = !ShareIntents.isWallpaperBlocked();
	private boolean shareAllowed = true;
	private boolean captionsEnabled = true;
	
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	@Override
	protected final String getActivityType() {
		return "Photo";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery103021_activity_title);
	}

	/**
	 * Set just before a wallpaper is streamed and cleared by the change receiver or on failure, so
	 * only changes this activity started produce a success toast.
	 */
	private boolean wallpaperSetPending = false;
	
	/**
	 * Starts from captionsEnabled, then is overwritten from saved state in onCreate and
	 * onRestoreInstanceState; each new page fragment reads it in getItem.
	 */
	private boolean captionsVisible = captionsEnabled;

	private AdHelper adHelper = null;
	
	/**
	 * Set to 2 before each request; onRequestPermissionsResult switches on that same value.
	 */
	private int permissionRequestCode;

	/**
	 * Registered in onCreate and unregistered in onDestroy; it hears every wallpaper change but
	 * toasts only while the flag is set, then clears it so one set yields one toast.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}

	@Override
	public final void onPageScrollStateChanged(int pos) {
	}

	@Override
	public final void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
		// During a drag this refreshes both the page leaving and the page entering view, e.g.
		// dragging from page 3 touches pages 3 and 4.
		updateFragmentCaption(pos, captionsVisible, false);

		updateFragmentCaption(pos + 1, captionsVisible, false);
	}

	@Override
	public final void onPageSelected(int pos) {
		viewPager.activeView = null;
		updateFragmentCaption(pos, captionsVisible, false);
	}

	private void updateFragmentCaption(int pos, boolean visible, boolean animate) {
		// Bounds check against the adapter count, so pos + 1 past the last page is a no-op.
		if (pos >= 0 && pos < pagerAdapter.getCount()) {
			// instantiateItem hands back the fragment already held for this position when there is
			// one, and the override below records it in fragmentRefs.
			PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(viewPager, pos);

			if (fragment != null) {
				fragment.setCaptionVisible(visible, animate);
			}
		}
	}

	/**
	 * Copies the asset photo at index into a Pictures subfolder on external storage and returns
	 * the file URI it chose, or null when the index has no asset. With wallpaper true the base
	 * name becomes wallpaper with the source extension, so repeated exports of a.png give
	 * wallpaper.png, wallpaper1.png and so on through uniqueFileUri. A copy failure is only
	 * logged, and the chosen URI is still returned.
	 */
	private Uri exportPhoto(int index, boolean wallpaper) {
		Uri origUri = null; // orig photo

		File outputFile = null; // external media
		Uri outputUri = null;

		String assetName = getPhotoPath(index);
		if (assetName != "") {
			// Get a URI for the asset.
			origUri = Uri.parse(assetName);

			if (origUri != null) {
				// For an asset path such as Gallery103021/gallery_0/a.png this yields a.png, and
				// ext below becomes .png.
				String name = origUri.getLastPathSegment(); // include filename and
				// ext
				String ext = name.substring(name.lastIndexOf(".")); // get extension
				// from filename

				if (wallpaper) {
					if (name == null || "".equals(name)) {
						// unlikely to happen but have a default anyway
						name = "wallpaper";
						ext = ".jpg";
					} else {
						ext = name.substring(name.lastIndexOf("."));
						name = "wallpaper";
					}
				} else {
					if (name == null || "".equals(name)) {
						// just a default, shouldn't happen
						name = "image";
						ext = ".jpg";
					}
				}

				File photoDir = null;

				// Froyo and later expose the public Pictures directory; older releases build the
				// same path by hand from the storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					photoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Scary Wallpaper");
				} else {
					photoDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Scary Wallpaper");
				}

				// create the directory
				if (!photoDir.exists()) {
					photoDir.mkdirs();
				}

				String dir = photoDir.getAbsolutePath();

				String outputUriStr = null;

				if (dir != null) {
					outputUriStr = uniqueFileUri(dir, name, ext);

					if (outputUriStr != null) {
						outputUri = Uri.parse(outputUriStr);

						if (outputUri != null) {
							// "parse" doesn't actually parse, so need to
							// manually create the URI we are to output to
							outputFile = new File(outputUri.getPath());
						}
					}
				}

				// copy the file into the external storage as an image file
				if (outputFile != null) {
					try {
						// openFd needs the asset stored uncompressed in the package; otherwise it
						// throws, the IOException is logged and no copy is made.
						AssetFileDescriptor srcData = getResources().getAssets().openFd(assetName);
						copyAssetToFile(srcData, outputFile);

						// Asks the media scanner to index the new file so gallery apps can see it.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return outputUri;
	}

	/**
	 * Resolves the file to a content URI by querying the external images table on its absolute
	 * path in the DATA column. A found row gives the table URI plus its _ID, e.g. id 42 gives
	 * .../images/media/42. Otherwise, if the file exists, a row holding only DATA is inserted and
	 * its URI returned; null when neither applies.
	 */
	private static Uri getMediaStoreUri(Context c, File wallFile)
	{
		String wallpath = wallFile.getAbsolutePath();

		String[] projection = new String[1];
		projection[0] = MediaStore.Images.Media._ID;

		String where = MediaStore.Images.ImageColumns.DATA + "=? ";
		String args[] = new String[1];
		args[0] = wallpath;

		Cursor query = c.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, where, args, null);

		if (query != null && query.moveToFirst())
		{
			int idColumn = query.getColumnIndex(MediaStore.Images.Media._ID);

			int id = query.getInt(idColumn);
			// Closed before the early return so the found-row path does not leave the cursor open.
			query.close();

			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		// Reached when the query returned no rows or no cursor at all.
		if (query != null)
		{
			query.close();
		}
		if (wallFile.exists())
		{
			// insert entry

			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, wallpath);

			return c.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		
		return null;
	}

	private static String uniqueFileUri(String dir, String fileName, String ext) {
		File file = new File(dir, fileName + ext);

		int cnt = 0;
		while (file.exists()) {
			file = new File(dir, fileName + ++cnt + ext);
		}

		return "file://" + dir + File.separator + file.getName();
	}

	/**
	 * Streams the asset into dest in 8 KB chunks until read returns -1. Errors are logged and
	 * rethrown to the caller, and the streams are closed in finally, where a close failure is
	 * likewise logged and rethrown.
	 */
	private static void copyAssetToFile(AssetFileDescriptor srcData, File dest) throws IOException {
		int length;
		byte[] buffer = new byte[8192];

		InputStream inStream = null;
		OutputStream outStream = null;

		try {
			inStream = new BufferedInputStream(srcData.createInputStream());
			outStream = new BufferedOutputStream(new FileOutputStream(dest));

			while ((length = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, length);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (inStream != null) {
					inStream.close();
				}
				if (outStream != null) {
					outStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Both buttons share one listener, which tells them apart by its which argument.
	 */
	private void showMessageDialog(String message, final DialogInterface.OnClickListener okListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message).setPositiveButton(android.R.string.ok, okListener).setNegativeButton(android.R.string.cancel, okListener);
		builder.create().show();
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	/**
	 * Copies the asset into app-private files under a name made of the current time in
	 * milliseconds plus the asset's extension, so each share writes a new file. It then wraps the
	 * file's provider URI in an image ACTION_SEND intent. Returns null when sharing is off, the
	 * index has no asset, or any step throws.
	 */
	private Intent createShareIntent(int index) {
		if (shareAllowed) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");

			String assetName = getPhotoPath(index);
			if (assetName != "") {

				String ext = assetName.substring(assetName.lastIndexOf(".")); // get extension
				// from filename
				String name = Long.toString(System.currentTimeMillis()) + ext;

				File tempImage = new File(this.getFilesDir(), name);

				try{
					InputStream stream = getAssets().open(assetName);

					int size = 1024;
					byte[] buffer = new byte[size];
					FileOutputStream fos = new FileOutputStream(tempImage);
					// Copies 1 KB at a time; the loop ends on the first read that returns 0 or -1.
					for (int read = 0; (read = stream.read(buffer, 0, size)) > 0; ) {
						fos.write(buffer, 0, read);
					}
					fos.close();
					stream.close();

					Uri photoURI = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", tempImage);

					// Gives the receiving app temporary read access to the URI carried in
					// EXTRA_STREAM.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra(Intent.EXTRA_STREAM, photoURI);

					return intent;
				} catch(Exception ex) {
					return null;
				}
			}
		}

		return null;
	}

	/**
	 * Wraps the share intent in a system chooser titled from resources; a null intent passes
	 * through as null.
	 */
	private Intent createShareChooser(int index) {
		if (shareAllowed) {
			Intent sendIntent = createShareIntent(index);

			if (sendIntent != null) {
				return Intent.createChooser(sendIntent, getString(R.string.share_using));
			}
		}

		return null;
	}

	/**
	 * Maps a pager index to an asset path by prefixing the folder to the files array entry, e.g.
	 * index 0 with entry a.jpg gives Gallery103021/gallery_0/a.jpg. Out-of-range indexes and empty
	 * entries return the empty literal, which callers compare against to skip work.
	 */
	private String getPhotoPath(int index) {
		String[] assets = getResources().getStringArray(R.array.Gallery103021_photo_files);

		if(index >= 0 && index < assets.length) {

			String asset = assets[index];

			if(asset != "") {
				return "Gallery103021/gallery_0/" + asset;
			}
		}

		return "";
	}

	/**
	 * Only below Gingerbread with no wallpaper chooser is the asset streamed straight to
	 * WallpaperManager; every other case goes through the export and chooser path.
	 */
	private void setWallpaper(int index) {
		if (wallpaperAllowed) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.hasWallpaperChooser()) {
				String assetName = getPhotoPath(index);

				if(assetName != "") {
					try {
						// Set before setStream so the change broadcast that follows finds it;
						// cleared again if opening or streaming throws.
						wallpaperSetPending = true;

						try (InputStream ims = getResources().getAssets().open(assetName)) {
							WallpaperManager.getInstance(this).setStream(ims);
						}
					} catch (IOException e) {
						wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				setAsWallpaperChooser(index);
			}
		}
	}

	/**
	 * Exports the photo as a wallpaper-named file, resolves it to a media store URI and launches
	 * an ACTION_ATTACH_DATA chooser so the user picks the app that applies it. If no activity
	 * handles the chooser, a fallback screen is shown when one exists; otherwise the asset is
	 * streamed to WallpaperManager as in setWallpaper. Nothing is launched when no media store URI
	 * is found.
	 */
	private void setAsWallpaperChooser(int index) {
		if (wallpaperAllowed) {
			String assetName = getPhotoPath(index);
			if (assetName != "") {
				// get the file
				Uri insertedWallpaperUri = exportPhoto(index, wallpaperAllowed);

				File wallpaperFile = new File(insertedWallpaperUri.getPath());

				Uri mediaUri = getMediaStoreUri(this, wallpaperFile);

				// create the chooser intent
				Intent chooserIntent = null;
				if(mediaUri != null) {
					Intent convertIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					convertIntent.setDataAndType(mediaUri, "image/*");
					convertIntent.putExtra("mimeType", "image/*");
					// Lets the chosen app read and write the media store entry.
					convertIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					chooserIntent = Intent.createChooser(convertIntent, getString(R.string.set_as_chooser_title));

					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					// start the chooser activity
					try {
						startActivity(chooserIntent);
					} catch (ActivityNotFoundException e) {
						if(WallpaperHelper.hasFallback()) {
							WallpaperHelper.showFallback(this);
						} else {
							// try setting directly
							try {
								if (assetName != "") {
									try {
										wallpaperSetPending = true;

										try (InputStream ims = getResources().getAssets().open(assetName)) {
											WallpaperManager.getInstance(this).setStream(ims);
										}
									} catch (IOException e2) {
										wallpaperSetPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException npe) {
								// ignored
							}
						}
					}
				}

			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// Disabled features have their items removed after inflation, so they leave no entry;
		// share is added in code with its own icon.
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}

			if (!wallpaperAllowed) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareAllowed) {
			MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (item != null) {
				// Kept in the action bar rather than the overflow menu.
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(R.drawable.ic_share_black_24dp); // mdpi
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected final boolean isFeatureEnabled() {
		// Evaluated only on the first call in the process; later calls from any instance return
		// the cached value.
		if (!featureCache.checked) {
			featureCache.enabled =
				("none".equals("none") == false || FeatureSource.lookup(this) != null);

			featureCache.checked = true;
		}

		return featureCache.enabled;
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_main);
	}

	@Override
	public final int getThemeResId() {
		// Swaps each unpinned detail theme from the base class for its pinned counterpart; any
		// other theme passes through unchanged.
		int theme = super.getThemeResId();

		// use the pinned variant of the detail theme
		if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
			theme = R.style.DetailOverrides_PinnedNoImage;
		}

		return theme;
	}

	@Override
	public final void refreshAds() {
		super.refreshAds();

		// Reloads the content banner into this layout after the base refresh.
		AdManager.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.captions:
			// The new state is applied to the current page with animation and to every other built
			// page without it.
			captionsVisible = !captionsVisible;
			int pos = viewPager.getCurrentItem();
			updateFragmentCaption(pos, captionsVisible, true);

			// save the caption states for view removal/recreation, but skip the current one as it was just updated
			for (int cnt = 0; cnt < pagerAdapter.getCount(); cnt++) {
				Fragment fragment = null;
				// The entry may be missing or already collected; either way fragment stays null
				// and the page is skipped, and pages built later pick up captionsVisible in
				// getItem.
				WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(cnt);
				if (ref != null) {
					fragment = ref.get();
				}

				PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
				if (cnt != pos && photoFragment != null) {
					photoFragment.setCaptionVisible(captionsVisible, false);
				}
			}

			return true;
		case R.id.set_as_wallpaper:
			// Wallpaper setting runs through the permission check, now if already granted or after
			// the permission result.
			requestStoragePermission();
			return true;
		case R.id.share:
			Intent shareIntent = createShareChooser(viewPager.getCurrentItem());

			if (shareIntent != null) {
				startActivity(shareIntent);
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);

		// Entries are keyed by group id, 1 for wallpaper and 3 for share, which
		// onContextItemSelected switches on.
		if (wallpaperAllowed)
			menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);

		if (shareAllowed)
			menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int position = viewPager.getCurrentItem();
		if (position != -1) {
			switch (item.getGroupId()) {
			case 1:
				if (wallpaperAllowed)
					requestStoragePermission();
				return true;
			case 2:
				return true;
			case 3:
				if (shareAllowed) {
					Intent shareIntent = createShareChooser(position);

					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				return true;
			}
		}

		return super.onContextItemSelected(item);
	}

	private void requestStoragePermission() {
		permissionRequestCode = 2;

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
			PackageManager.PERMISSION_GRANTED) {
			// After an earlier denial, a dialog explains the need first; only its OK button makes
			// the request, and Cancel does nothing.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showMessageDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						switch (which) {
							// Button click events.
						case DialogInterface.BUTTON_POSITIVE:
						case DialogInterface.BUTTON_NEUTRAL:
							if (which == DialogInterface.BUTTON_POSITIVE) {
								ActivityCompat.requestPermissions(Gallery103021.this,
									new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
							}
							break;
						}
					}
				});
			} else {
				// request the permission.
				ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
					permissionRequestCode);
			}
		} else {
			// Permission already held, so the wallpaper is set for the page showing now.
			setWallpaper(viewPager.getCurrentItem());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 2: {
			// An empty result array means the request was interrupted; only an actual grant goes
			// on to setWallpaper.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setWallpaper(viewPager.getCurrentItem());
			}
			break;
		}
		default: {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar actionBar = getSupportActionBar();

		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);

			actionBar.setHomeButtonEnabled(true);
		}

		// Keeps the caption toggle across recreation, defaulting to shown when the key is absent;
		// a fresh start uses captionsEnabled.
		captionsVisible = ((savedInstanceState != null) ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled);

		adHelper = AdHelper.from(this);
		
		// register the receiver for wallpaper changes
		IntentFilter wallpaperReceiverFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(wallpaperReceiver, wallpaperReceiverFilter);
		
		// create the adapter
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		// Set up the ViewPager with the sections adapter.
		viewPager = findViewById(R.id.pager);

		// A 16 dp gap between pages converted to pixels for this screen, e.g. 32 px at density
		// 2.0.
		viewPager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));

		viewPager.setAdapter(pagerAdapter);

		// Page callbacks keep captions in step on pages coming into view.
		viewPager.setOnPageChangeListener(this);

		if(useStartIndex) {
			Bundle extras = getIntent()
				.getExtras();

			// A missing extra or key gives -1, which leaves the pager on page 0.
			int startIndex = (extras != null) ? extras.getInt("index_position", -1) : -1;

			if (startIndex != -1) {
				// pass false to prevent the page turn animation
				viewPager.setCurrentItem(startIndex, false);
			}
		}

		AdManager.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);

	}

	/**
	 * Builds one PhotoViewerFragment per entry of the photo files array and tracks built fragments
	 * by position through weak references, so the activity can reach live pages without keeping
	 * destroyed ones alive.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final int getCount() {
			// Page count is the files array length; titles and captions are read at the same
			// position, so they need at least as many entries.
			return getResources().getStringArray(R.array.Gallery103021_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position) {
			// return the fragment of the specified page
			// get the item data from an array

			Resources res = getResources();

			if(res != null) {
				String[] files = res.getStringArray(R.array.Gallery103021_photo_files);
				String[] titles = res.getStringArray(R.array.Gallery103021_photo_titles);
				String[] captions = res.getStringArray(R.array.Gallery103021_photo_captions);

				if(files != null && titles != null && captions != null) {
					String path = "Gallery103021/gallery_0/" + files[position];
					String title = titles[position];
					String caption = captions[position];

					// Each new fragment starts with the current caption state, so pages rebuilt
					// after a toggle match the others.
					return PhotoViewerFragment.newInstance(path, title, caption, captionsVisible, adHelper);
				}
			}

			return null;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment)super.instantiateItem(container, position);

			if (fragment != null) {
				// save the appropriate reference depending on position
				WeakReference<Fragment> ref = fragmentRefs.get(position);
				if (ref != null) {
					ref.clear();
				}

				fragmentRefs.put(position, new WeakReference<>(fragment));
			}

			return fragment;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);

			// Clears the reference but keeps the map entry, so later lookups get null from get().
			WeakReference<Fragment> ref = fragmentRefs.get(position);

			if (ref != null) {
				ref.clear();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Balances the registration made in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	//Saving the state when screen rotates
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			// Stored under the CaptionState key that onCreate and onRestoreInstanceState read
			// back.
			savedInstanceState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Defaults to shown when the key is absent.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}

		super.onRestoreInstanceState(savedInstanceState);
	}
}
