package org.belmetor.auto.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Gives a readable local file for the Uri. A file:// Uri is used as it is; the stream of a
     * content:// Uri is copied into the cache dir, keeping the file's display name. Returns null
     * if the content can't be read.
     */
    public static File getFile(Context context, Uri uri) {
        if (uri == null)
            return null;

        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            File file = new File(context.getCacheDir(), getFileName(context, uri));
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null)
                    return null;
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                Log.e("FileUtils", "copy failed: " + e.getMessage());
                return null;
            }
            return file;
        }

        return new File(uri.getPath());
    }

    private static String getFileName(Context context, Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst())
                name = cursor.getString(0);
        } catch (Exception e) {
            Log.e("FileUtils", "no display name: " + e.getMessage());
        }
        if (name == null || name.isEmpty())
            name = uri.getLastPathSegment();
        if (name == null || name.isEmpty())
            name = "upload_" + System.currentTimeMillis();
        // Only the last part, so a name can't point outside the cache dir.
        return new File(name).getName();
    }
}
