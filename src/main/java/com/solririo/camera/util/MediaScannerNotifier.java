/*
 * Asks the platform media scanner to index image files and closes the connection once every scan
 * has completed. Each public scan stores its target in a field and connects;
 * onMediaScannerConnected then submits each stored target as image/jpeg and sets the pending
 * count, and onScanCompleted counts down to the disconnect. Targets are not cleared, so a later
 * connect also resubmits the ones stored by earlier calls.
 */
package com.solririo.camera.util;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.List;

public class MediaScannerNotifier implements MediaScannerConnection.MediaScannerConnectionClient {

    private static final String TAG = "MediaScanner";
    private Context mContext = null;
    private MediaScannerConnection mConnection = null;
    private File mFile = null;
    private String mAbsolutePath = null;
    private String[] mFilePaths = null;
    /** Scans submitted and not yet completed; the connection closes when none is left. */
    private int mPending = 0;

    public MediaScannerNotifier(Context context) {

        mContext = context;
        mConnection = new MediaScannerConnection(context, this);

    }

    @Override
    public synchronized void onMediaScannerConnected() {
        // Counts one for a single path, one for a file and one for each array entry; a path plus a
        // three-entry array gives 4.
        mPending = (mAbsolutePath != null ? 1 : 0) + (mFile != null ? 1 : 0)
                + (mFilePaths != null ? mFilePaths.length : 0);

        if (mAbsolutePath != null) {

            Log.d(TAG, "filePath: Started scan of " + mAbsolutePath);
            mConnection.scanFile(mAbsolutePath, "image/jpeg");
        }

        if (mFile != null) {

            Log.d(TAG, "file: Started scan of " + mFile.getAbsolutePath());
            mConnection.scanFile(mFile.getAbsolutePath(), "image/jpeg");
        }

        if (mFilePaths != null) {

            for (String filePath : mFilePaths) {

                Log.d(TAG, "filePaths: Started scan of " + filePath);
                mConnection.scanFile(filePath, "image/jpeg");

            }

        }

    }

    @Override
    public synchronized void onScanCompleted(String path, Uri uri) {
        Log.d(TAG, "Completed scan of " + path);
        // The connection is closed once every submitted scan has completed.
        if (--mPending <= 0) {
            mConnection.disconnect();
        }
    }

    private void scan() {
        mConnection.connect();
    }

    public void scan(File file) {
        mFile = file;
        scan();
    }

    public void scan(String strAbsolutePath) {
        mAbsolutePath = strAbsolutePath;
        scan();
    }

    public void scan(String[] strFilePaths) {
        mFilePaths = strFilePaths;
        scan();
    }

    /**
     * A null or empty list returns without connecting.
     */
    public void scan(List<String> list) {
        if (list != null && list.size() > 0) {
            String[] files = new String[list.size()];
            list.toArray(files);
            scan(files);
        }
    }

    public void scan(Uri imageUri) {
        // A content URI is resolved to a path through its _data column, taking the first row; if
        // no row comes back, mFile keeps its earlier value. Schemes other than content and file
        // throw before any connect.
        if ("content".equals(imageUri.getScheme())) {
            Cursor cursor = mContext.getContentResolver().query(imageUri,
                    new String[]{"_data"}, null, null, null);
            try {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        mFile = new File(cursor.getString(0));
                    }
                }
            } finally {
                // The cursor is closed on every path, including when getString throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equals(imageUri.getScheme())) {
            mFile = new File(imageUri.getPath());
        } else {
            throw new IllegalArgumentException("Supported schemes are 'content' and 'file'.");
        }
        scan();
    }

}
