/*
 * Exposes files packaged in the app's assets through content URIs, taking the URI path as the
 * asset name. Both file-opening methods return the asset's descriptor from the AssetManager
 * captured in onCreate, and query reports a single row of name, size and type. Every entry is
 * labelled JPEG, and insert, update and delete change nothing.
 */
package com.mivorio.dev623844.app667456;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Content provider that serves files from the app's assets.
 */
public class FileAssetProvider extends ContentProvider {

    private static String buildErrorMessage(Uri uri) {
        // Formats the unable-to-open message with the URI through the application singleton rather
        // than the provider's context.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    /** The uri's path without its leading slash; null when the uri has no path. */
    private static String assetPath(Uri uri) {
        String path = uri.getPath();
        // Drops the leading slash so the path is relative to the assets root: /images/a.jpg
        // becomes images/a.jpg.
        return path == null ? null : path.substring(1);
    }

    private AssetManager assets;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assets = getContext().getAssets();

        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String path = assetPath(uri);
        if (path == null) {
            // Both a missing path and a failed open surface as FileNotFoundException, the only
            // checked exception this method may throw.
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return assets.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String path = assetPath(uri);
        if (path == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return assets.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        long length = 0L;
        String path = assetPath(uri);
        AssetFileDescriptor afd = null;
        if (path != null) {
            try {
                // The descriptor is opened only to read the length and is closed right after; any
                // failure leaves length at 0.
                afd = assets.openFd(path);
                if (afd != null) {
                    length = afd.getLength();
                }
            } catch (IOException e) {
            }
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                }
            }
        }
        String[] fields;
        // A zero length, whether from a missing, unreadable or empty asset, leaves the _size
        // column out instead of reporting 0.
        if (length == 0L) {
            fields = new String[]{"_display_name", "mime_type", "_data"};
        } else {
            fields = new String[]{"_display_name", "_size", "mime_type", "_data"};
        }
        MatrixCursor matrixCursor = new MatrixCursor(fields);
        Object[] values;
        if (length == 0L) {
            // _display_name and _data both hold the URI's last path segment, not a file system
            // path.
            values = new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()};
        } else {
            values = new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()};
        }
        matrixCursor.addRow(values);

        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
