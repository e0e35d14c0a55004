/*
 * Replaces Camera.takePicture so each shot hands the jpeg callback real JPEG bytes, counting shots
 * in a static that tests read before and after acting. The frame's red value depends on that
 * count, so a saved image shows which shot made it.
 */
package com.solririo.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/** The host's camera, handing the picture callback real JPEG bytes (a 64x48 landscape frame). */
@Implements(Camera.class)
public class JpegCamera extends ShadowCamera {

    /**
     * Static and never reset here, so it keeps rising across tests; tests compare against a value
     * read at their start.
     */
    public static int shots;

    static byte[] jpeg() {
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // Red cycles through ten values: at shots 3 it is 30 + 20*3 = 90.
        frame.eraseColor(Color.rgb(30 + 20 * (shots % 10), 120, 200));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        // Counted before the frame is built, so the first shot has red 50; the shutter and raw
        // callbacks are never called.
        shots++;
        jpeg.onPictureTaken(jpeg(), null);
    }
}
