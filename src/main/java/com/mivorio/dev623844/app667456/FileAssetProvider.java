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
 * FileAssetProvider
 * Content provider that serves files from the app's assets.
 */
public class FileAssetProvider extends ContentProvider {

    /**
     * Error text takes the uri as its format argument.
     */
    private static String buildErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    private AssetManager assets;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every file is reported as JPEG whatever the path.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Cached here; the open and query methods rely on onCreate having run.
        assets = getContext().getAssets();

        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri paramUri, String paramString) throws FileNotFoundException {
        // Strips the leading slash so the uri path becomes a path relative to the assets root.
        String path = paramUri.getPath() == null ? null : paramUri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(buildErrorMessage(paramUri));
        }
        try {
            // openFd works only on assets stored uncompressed; compressed ones throw IOException
            // and end up as FileNotFoundException.
            return assets.openFd(path);
        } catch (IOException paramString1) {
            throw new FileNotFoundException(buildErrorMessage(paramUri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri arg1, String arg2) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri paramUri, String paramString, Bundle paramBundle) throws FileNotFoundException {
        String path = paramUri.getPath() == null ? null : paramUri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(buildErrorMessage(paramUri));
        }
        try {
            return assets.openFd(path);
        } catch (IOException paramString1) {
            throw new FileNotFoundException(buildErrorMessage(paramUri));
        }
    }

    @Override
    public Cursor query(Uri paramUri, String[] paramArrayOfString1, String paramString1, String[] paramArrayOfString2, String paramString2) {
        // Size stays 0 when the asset cannot be opened, which drops the size column below.
        long length = 0L;
        String path = paramUri.getPath() == null ? null : paramUri.getPath().substring(1);
        AssetFileDescriptor afd = null;
        if (path != null) {
            try {
                afd = assets.openFd(path);
                if (afd != null) {
                    length = afd.getLength();
                }
            } catch (IOException e) {
            }
            if (afd != null) {
                // The descriptor is opened only to read its length and is closed at once.
                try {
                    afd.close();
                } catch (IOException paramArrayOfString3) {
                }
            }
        }
        String[] fields;
        // The column set and row values must change together so each value lines up with its
        // column.
        if (length == 0L) {
            fields = new String[]{"_display_name", "mime_type", "_data"};
        } else {
            fields = new String[]{"_display_name", "_size", "mime_type", "_data"};
        }
        MatrixCursor matrixCursor = new MatrixCursor(fields);
        Object[] values;
        if (length == 0L) {
            // The last path segment is used for both display name and data column.
            values = new Object[]{paramUri.getLastPathSegment(), "image/jpeg", paramUri.getLastPathSegment()};
        } else {
            values = new Object[]{paramUri.getLastPathSegment(), length, "image/jpeg", paramUri.getLastPathSegment()};
        }
        matrixCursor.addRow(values);

        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
