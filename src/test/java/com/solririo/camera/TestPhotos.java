/*
 * Test photo support: photo() writes a one-colour JPEG and appends a row for it to ROWS, and the
 * provider registered under the media store authority returns every row for any query. ROWS is
 * static and shared by all tests, so registerMediaStore clears it before each test adds photos.
 * waitFor pumps the main looper until a condition holds, so that results posted from background
 * work arrive.
 */
package com.solririo.camera;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/** Test photos: real JPEG files listed by a media store provider that the test registers. */
public class TestPhotos {

    /**
     * Each row holds _ID, DATA and DATE_ADDED in the order of the cursor columns built in query.
     */
    public static final List<Object[]> ROWS = new ArrayList<>();

    /** The media store's images table, as the picker queries it. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED });
            for (Object[] row : ROWS) {
                c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    public static void registerMediaStore() {
        ROWS.clear();
        // Registering under MediaStore.AUTHORITY makes resolver queries for media store URIs reach
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /** Writes a w x h JPEG of one colour and lists it in the media store. */
    public static String photo(File dir, String name, int w, int h, int color, long dateAdded) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Ids follow the row count, so the first photo gets 1 and the third gets 3.
        ROWS.add(new Object[] { ROWS.size() + 1L, f.getAbsolutePath(), dateAdded });
        return f.getAbsolutePath();
    }

    public static String photo(File dir, String name, long dateAdded) throws IOException {
        // The default is 120 x 90 with a green channel of 60 + dateAdded % 150, so dateAdded 10
        // gives rgb(200, 70, 40).
        return photo(dir, name, 120, 90, Color.rgb(200, 60 + (int) (dateAdded % 150), 40), dateAdded);
    }

    /** Runs the main looper until the condition holds (background tasks post their results). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked after each idle, with a 10-second deadline. The 10 ms sleeps
        // give background threads time to finish and post.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }
}
