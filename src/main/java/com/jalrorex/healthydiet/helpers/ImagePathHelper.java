package com.jalrorex.healthydiet.helpers;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked image's uri into a file path.
 */
public class ImagePathHelper {

    /** A file uri gives its path; a content uri gives the media store's data column (else the uri's path). */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The try-with-resources block closes the cursor on every path, and it accepts the null
        // cursor query may return.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        // Reached when there is no cursor or no row. For a content uri this is the uri's path,
        // which need not be a file on disk.
        return uri.getPath();
    }
}
