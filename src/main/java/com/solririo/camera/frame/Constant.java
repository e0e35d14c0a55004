/*
 * Builds and caches the app's storage paths and size limits in static fields, each computed the
 * first time it is asked for. The static initializer runs on the class's first use and creates the
 * public and private picture folders. That calls getPublicRoot, then getAppName, then getContext,
 * so MyApplication must already have an instance before any member of this class is touched.
 */
package com.solririo.camera.frame;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.solririo.camera.MyApplication;

import java.io.File;

public class Constant {
    private static String APP_NAME = null;

    private static String PUBLIC_ROOT = null;

    private static String PRIVATE_ROOT = null;

    private static int IMAGE_MAX_SIZE;

    static {
        String root = getPublicRoot();
        File dir = new File(root);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        root = getPrivateRoot();
        dir = new File(root);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static Context getContext(){
        return MyApplication.getInstance().getApplicationContext();
    }

    private static boolean isInitialized() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())
                && PRIVATE_ROOT != null && PUBLIC_ROOT != null;
    }

    /**
     * Zero or less means not yet computed, so the value is cached only once it is positive.
     */
    public static int getImageMaxSize() {
        if (IMAGE_MAX_SIZE <= 0) {
            int[] screensize = MetaHelper.getScreensize(getContext());
            // Uses the shorter screen side, so a 1080 by 1920 screen gives 1080.
            IMAGE_MAX_SIZE = Math.min(screensize[0], screensize[1]);
        }
        return IMAGE_MAX_SIZE;
    }

    public static String getAppName() {
        // The label is looked up only while APP_NAME is empty, so a failed lookup is tried again
        // on the next call.
        if (TextUtils.isEmpty(APP_NAME)) {
            Context context = getContext();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai;
            try {
                String pkg = context.getPackageName();
                ai = pm.getApplicationInfo(pkg, 0);
                // Casts the label returned by getApplicationLabel to String.
                APP_NAME = (String) pm.getApplicationLabel(ai);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return APP_NAME;
    }

    public static String getPublicRoot() {

        if (TextUtils.isEmpty(PUBLIC_ROOT))
        {

            String appName = getAppName();
            // Puts the public folder under the shared Pictures directory, named after the app
            // label.
            PUBLIC_ROOT = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appName)
                    .getAbsolutePath();

        }
        return PUBLIC_ROOT;
    }

    public static String getPrivateRoot()
    {
        if (TextUtils.isEmpty(PRIVATE_ROOT))
        {
            Context context = getContext();
            File file = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // Puts the private folder in a "Database" subfolder of the app's own external Pictures
            // directory.
            PRIVATE_ROOT = new File(file, "Database").getAbsolutePath();
        }
        return PRIVATE_ROOT;
    }

    public static int[] getScreenSize(){
        return MetaHelper.getScreensize(getContext());
    }
}
