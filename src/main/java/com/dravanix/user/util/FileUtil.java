/*
 * Resolves an image Uri to a local file path in one of three ways: a file Uri's own path, the path
 * column a content provider reports, or a fresh copy of the stream in the cache directory when no
 * path comes back. A lazily created single instance serves all callers and keeps no state between
 * calls.
 */
package com.dravanix.user.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtil {
    private static FileUtil fileUtil;

    public static FileUtil getInstance() {
        if (fileUtil == null) {
            fileUtil = new FileUtil();
        }
        return fileUtil;
    }

    /**
     * The file path behind a file:// or content:// Uri, null when it has none.
     */
    public String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path, so no provider is queried.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Only the DATA column is requested, so column 0 is that path; try-with-resources closes
        // the cursor, and a provider that rejects the column throws into the catch below, leaving
        // path null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.getColumnCount() > 0 && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (path == null) {
            // A provider without a file column (e.g. FileProvider): copy its content to the cache.
            File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
            // Each call writes a new file named by the current millisecond, always with a .jpg
            // suffix whatever the content; a null stream skips the loop and still returns the path
            // of an empty file.
            try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, which ends the copy.
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                path = file.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }
}
