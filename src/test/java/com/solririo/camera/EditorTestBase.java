package com.solririo.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.solririo.camera.view.CropImageView;

import java.io.File;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Opens the editor on a real photo, as Preview does, and waits for its background passes. */
public class EditorTestBase {

    protected File dir;
    protected ActivityController<EditPhoto> controller;
    protected EditPhoto editor;

    @Before
    public void storage() {
        dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
    }

    protected EditPhoto open(String path) throws Exception {
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        EditPhoto.startEditPhoto(caller, path);
        Intent started = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(EditPhoto.class, started).setup();
        editor = controller.get();
        TestPhotos.waitFor(() -> shown() != null && idle());
        return editor;
    }

    protected Bitmap shown() {
        return ((CropImageView) editor.findViewById(R.id.cropimageview)).getImage();
    }

    /** True once the last progress spinner is gone (each background pass shows one). */
    protected static boolean idle() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing();
    }

    /** Clicks, then waits for the background pass that the click starts to end. */
    protected void clickAndWait(View v) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        v.performClick();
        TestPhotos.waitFor(() -> ShadowDialog.getLatestDialog() != before && idle());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static int center(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }
}
