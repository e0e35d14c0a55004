/*
 * Drives the camera screen with two registered cameras and JpegCamera in place of picture taking,
 * covering preview life, zoom, flash, switching, timers, bursts, grids and the album button.
 * open() builds the activity, fires the surface callbacks by hand and makes AsyncTasks run inline,
 * so most saves and view updates are done when click() returns. One test swaps in a queue to hold
 * work back. Results are read from the album folder's file count, JpegCamera.shots, started
 * intents and the resource ids of view backgrounds. Pixel checks rely on the shot-dependent red
 * value in each frame.
 */
package com.solririo.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;

import com.solririo.albums.multiimagechooser.LocalImagesPickActivity;
import com.solririo.camera.view.CameraView;
import com.solririo.camrea.setting.SettingActivity;
import com.solririo.camrea.setting.SettingKeeper;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/**
 * NATIVE graphics gives bitmaps real pixels, which the colour and size checks need.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = JpegCamera.class)
public class PreviewTest {

    private ActivityController<Preview> controller;
    private Preview preview;
    private CameraView cameraView;

    @Before
    public void cameras() {
        // Before each test a back camera is registered as id 0 and a front camera as id 1, after
        // clearing any left from earlier tests.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        TestPhotos.registerMediaStore();
    }

    /** Opens the camera screen; its background tasks run at once, so each resume's thumbnail is in order. */
    private Preview open() {
        // Running each AsyncTask on the calling thread makes the background work finish inside the
        // click that starts it.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(Preview.class).setup();
        preview = controller.get();
        cameraView = (CameraView) preview.findViewById(R.id.camera_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(cameraView))
                .getFakeSurfaceHolder();
        // The fake holder's callbacks are called by hand to act out the surface appearing, which
        // is when the camera view starts its preview.
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return preview;
    }

    private static Camera camera(CameraView v) throws Exception {
        // Reads CameraView's private camera field by reflection, so renaming that field breaks
        // these tests only at run time.
        Field f = CameraView.class.getDeclaredField("camera");
        f.setAccessible(true);
        return (Camera) f.get(v);
    }

    private void click(int id) {
        preview.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int background(View v) {
        // Compares drawables by the resource id they were built from, not by pixels.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private File album() {
        // Saved photos are expected in a folder named after the app under the public Pictures
        // directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                preview.getString(R.string.app_name));
    }

    private int albumCount() {
        // list() gives null while the folder does not exist, which counts as zero.
        String[] files = album().list();
        return files == null ? 0 : files.length;
    }

    @Test
    public void theLauncherOpensTheCameraScreenWhichRunsItsStartChores() {
        Activity splash = Robolectric.buildActivity(AppStart.class).setup().get();
        assertFalse(splash.isFinishing());
        // Two seconds of looper time let the splash screen's delayed hand-off run; before it the
        // splash is not finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Preview.class.getName(), next.getComponent().getClassName());
        open();
        boolean shortcut = false;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            shortcut |= "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction());
        }
        assertTrue(shortcut);
        // Opening the camera screen once records one start in the comment_attention preferences.
        assertEquals(1, preview.getSharedPreferences("comment_attention", 0).getInt("starts", 0));
    }

    @Test
    public void thePreviewRunsWhileTheSurfaceLivesAndZoomFlashAndSwitchWork() throws Exception {
        open();
        Camera cam = camera(cameraView);
        ShadowCamera shadow = shadowOf(cam);
        assertTrue(shadow.isPreviewing());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // Zoom support and a max of 40 are set through the parameters after opening, so the
        // slider's range maps onto 0..40.
        Camera.Parameters params = cam.getParameters();
        params.set("zoom-supported", "true");
        params.set("max-zoom", "40");
        cam.setParameters(params);
        // the slider stands upright: dragging from the bottom to the middle is half zoom
        SeekBar zoom = (SeekBar) preview.findViewById(R.id.zoom_seekbar);
        // The drag starts one pixel above the bottom and rises half the height; progress 50 maps
        // to zoom 20 of 40, within one step.
        Touch.drag(zoom, zoom.getWidth() / 2f, zoom.getHeight() - 1, 0, -(zoom.getHeight() / 2f - 1), true);
        assertEquals(50, zoom.getProgress(), 1);
        assertEquals(20, cam.getParameters().getZoom(), 1);

        click(R.id.btn_flashlight);
        assertTrue(cameraView.getIsOpenLight());
        assertEquals(R.drawable.preview_flashlight_press, background(preview.findViewById(R.id.btn_flashlight)));
        click(R.id.btn_flashlight);
        assertEquals(R.drawable.preview_flashlight_normal, background(preview.findViewById(R.id.btn_flashlight)));

        // Switching opens id 1, releases the back camera's object and hides the zoom slider for
        // the front camera.
        click(R.id.btn_change_camera);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadow.isReleased());
        assertFalse(cameraView.getIsBackFace());
        assertEquals(View.GONE, preview.findViewById(R.id.zoom_seekbar).getVisibility());

        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(cameraView))
                .getFakeSurfaceHolder();
        // Read again after the switch because the view now holds a different Camera object.
        Camera front = camera(cameraView);
        // Destroying the surface must release whichever camera the view holds at that moment.
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
            cb.surfaceDestroyed(holder);
        }
        assertTrue(shadowOf(front).isReleased());
    }

    @Test
    public void aSwitchTurnsTheFlashOffAndItsButtonWithIt() {
        open();
        click(R.id.btn_flashlight);
        // The flash is on when the switch happens; the new camera starts with it off and the
        // button shows the normal drawable.
        click(R.id.btn_change_camera);
        assertFalse(cameraView.getIsOpenLight());
        assertEquals(R.drawable.preview_flashlight_normal, background(preview.findViewById(R.id.btn_flashlight)));
    }

    @Test
    public void oneCameraLeavesTheSwitchDisabled() {
        // With a single registered camera the switch button is disabled.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, back);
        open();
        assertFalse(preview.findViewById(R.id.btn_change_camera).isEnabled());
    }

    @Test
    public void theShutterSavesTheOriginalAndOpensTheEditor() {
        open();
        int before = albumCount();
        // One shot adds one file to the album and starts the editor with the JPEG bytes (64 wide)
        // and an angle extra of 90.
        click(R.id.btn_shutter);
        assertEquals(before + 1, albumCount());
        Intent edit = shadowOf(preview).getNextStartedActivity();
        assertEquals(EditPhoto.class.getName(), edit.getComponent().getClassName());
        byte[] jpeg = edit.getByteArrayExtra("bitmap_data");
        assertEquals(64, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        assertEquals(90, edit.getIntExtra("camrea_angle", 0));

        // With auto-save off the next shot saves no file yet still starts the editor.
        SettingKeeper.setPhotoAutoSaveSetting(preview, false);
        click(R.id.btn_shutter);
        assertEquals(before + 1, albumCount());
        assertNotNull(shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void theSelfTimerCyclesAndCountsDownBeforeShooting() throws Exception {
        open();
        View timer = preview.findViewById(R.id.btn_timer);
        // Each press steps 3, 5, 8, off and back to 3, so five presses leave the timer at 3
        // seconds.
        int[] cycle = { R.drawable.preview_timer_3_on, R.drawable.preview_timer_5_on, R.drawable.preview_timer_8_on,
                R.drawable.preview_timer_off, R.drawable.preview_timer_3_on };
        for (int drawable : cycle) {
            click(R.id.btn_timer);
            assertEquals(drawable, background(timer));
        }
        int shots = JpegCamera.shots;
        // The shutter starts a countdown on the centre image; while 3 shows the camera has not
        // fired, and it fires once after 1.
        click(R.id.btn_shutter);
        View digit = preview.findViewById(R.id.imageView_center);
        TestPhotos.waitFor(() -> digit.isShown() && background(digit) == R.drawable.preview_continuous_shoot_number_3);
        assertEquals(shots, JpegCamera.shots);
        TestPhotos.waitFor(() -> digit.getBackground() != null && background(digit) == R.drawable.preview_continuous_shoot_number_1);
        TestPhotos.waitFor(() -> JpegCamera.shots == shots + 1);
        assertEquals(EditPhoto.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBurstSavesEachFrameCountingDownThenOpensThePicker() throws Exception {
        open();
        int before = albumCount();
        click(R.id.btn_camrea_more);
        assertTrue(preview.findViewById(R.id.camrea_more_layout).isShown());
        // Continuous mode with 4 shots shows a 4 on the centre image and disables the timer button
        // during the burst.
        click(R.id.radio_camrea_more_continuous_shoot);
        click(R.id.radio_camrea_more_shoot_4);
        View digit = preview.findViewById(R.id.imageView_center);
        assertEquals(R.drawable.preview_continuous_shoot_number_4, background(digit));
        assertFalse(preview.findViewById(R.id.btn_timer).isEnabled());
        // One press saves all four frames, starts the picker with type normal and enables the
        // timer again.
        click(R.id.btn_shutter);
        assertEquals(before + 4, albumCount());
        Intent pick = shadowOf(preview).getNextStartedActivity();
        assertEquals(LocalImagesPickActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("normal", pick.getType());
        assertTrue(preview.findViewById(R.id.btn_timer).isEnabled());
        // back from the picker, the album button shows the last frame
        int lastRed = 30 + 20 * (JpegCamera.shots % 10);
        Bitmap thumb = thumbnailAfterResume();
        assertEquals(lastRed, android.graphics.Color.red(thumb.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2)), 8);
    }

    /** Pauses and resumes the camera screen; the album button's bitmap. */
    private Bitmap thumbnailAfterResume() {
        // Resume reloads the album button's image, and draining the looper lets the result land
        // before it is read.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return ((BitmapDrawable) preview.findViewById(R.id.btn_album).getBackground()).getBitmap();
    }

    @Test
    public void theAlbumThumbnailStaysUsableWhenTheNewestPhotoIsGone() throws Exception {
        open();
        click(R.id.btn_shutter);
        Bitmap first = thumbnailAfterResume();
        // The pause keeps the two shots apart in time, so the second is the newest photo, the one
        // then deleted.
        Thread.sleep(1000);
        click(R.id.btn_shutter);
        assertTrue(new File(com.solririo.camera.constants.Constants.getNewestPhotoPath(preview)).delete());
        // With the newest file gone, resume must keep the same bitmap object as before, not
        // recycled.
        Bitmap kept = thumbnailAfterResume();
        assertEquals(first, kept);
        assertFalse(kept.isRecycled());
    }

    @Test
    public void aGridFillsOneCellAPressAndTheLastJoinsThemForTheEditor() throws Exception {
        open();
        click(R.id.btn_camrea_more);
        // The grid_2 choice shows cell 2_1 with an animation, and each press moves the indicator
        // on, up to 2_4.
        click(R.id.radio_camrea_more_grid);
        click(R.id.radio_camrea_more_grid_2);
        View cell = preview.findViewById(R.id.imageView_center);
        assertEquals(R.drawable.preview_camera_grid_2_1, background(cell));
        assertNotNull(cell.getAnimation());
        click(R.id.btn_shutter);
        assertEquals(R.drawable.preview_camera_grid_2_2, background(cell));
        click(R.id.btn_shutter);
        click(R.id.btn_shutter);
        assertEquals(R.drawable.preview_camera_grid_2_4, background(cell));
        int before = albumCount();
        // The fourth press joins the frames; the editor start is waited for in case joining ends
        // after the click.
        click(R.id.btn_shutter);
        TestPhotos.waitFor(() -> shadowOf(preview).peekNextStartedActivity() != null);
        Intent edit = shadowOf(preview).getNextStartedActivity();
        String joined = edit.getStringExtra("image_path");
        Bitmap b = BitmapFactory.decodeFile(joined);
        // four 64x48 frames, turned upright (48x64) and halved, make a 48x64 photo
        assertEquals(48, b.getWidth());
        assertEquals(64, b.getHeight());
        // The joining press adds exactly one file, and the cell indicator is hidden afterwards.
        assertEquals(before + 1, albumCount());
        assertEquals(View.GONE, cell.getVisibility());
    }

    private void grid1x2() {
        // The grid_1 choice is filled by two presses, with the frames landing left and right.
        click(R.id.btn_camrea_more);
        click(R.id.radio_camrea_more_grid);
        click(R.id.radio_camrea_more_grid_1);
    }

    @Test
    public void aGridStartedWhileTheLastIsJoinedKeepsItsOwnFrames() throws Exception {
        open();
        java.util.List<Runnable> queued = new java.util.ArrayList<>();
        // From here AsyncTasks are queued, not run, so the first grid's join can be held back
        // while a second grid starts.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(queued::add);
        grid1x2();
        click(R.id.btn_shutter);
        click(R.id.btn_shutter);
        grid1x2();
        click(R.id.btn_shutter);
        // The shot count of the second grid's first frame.
        int third = JpegCamera.shots;
        // Running the first grid's join and taking its editor start; the next press then queues
        // the second grid's own join.
        queued.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(preview).getNextStartedActivity();
        click(R.id.btn_shutter);
        queued.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap b = BitmapFactory.decodeFile(shadowOf(preview).getNextStartedActivity().getStringExtra("image_path"));
        // The left half must carry the third shot's red and the right half the fourth's, so the
        // second grid used only its own frames; 10 covers JPEG loss.
        assertEquals(30 + 20 * (third % 10), Color.red(b.getPixel(b.getWidth() / 4, b.getHeight() / 2)), 10);
        assertEquals(30 + 20 * ((third + 1) % 10), Color.red(b.getPixel(b.getWidth() * 3 / 4, b.getHeight() / 2)), 10);
    }

    @Test
    public void aGridLeftHalfWayEndsWhenTheScreenComesBack() {
        open();
        grid1x2();
        click(R.id.btn_shutter);
        // A pause and resume with one of two cells filled ends the grid: the indicator is hidden
        // and the timer enabled again.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, preview.findViewById(R.id.imageView_center).getVisibility());
        assertTrue(preview.findViewById(R.id.btn_timer).isEnabled());
    }

    @Test
    public void leavingForTheSettingsStopsTheSelfTimer() throws Exception {
        open();
        click(R.id.btn_timer);
        int shots = JpegCamera.shots;
        click(R.id.btn_shutter);
        // The timer is set to 3 and started before the settings open and the screen pauses.
        click(R.id.btn_setting);
        controller.pause();
        // 4.5 seconds of real time, with the looper drained every 100 ms, is past the countdown,
        // yet no shot may happen.
        for (int i = 0; i < 45; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals("no photo while the settings are in front", shots, JpegCamera.shots);
        controller.resume();
        // After resume a press shoots before click returns, so no countdown is left to delay it.
        click(R.id.btn_shutter);
        assertEquals(shots + 1, JpegCamera.shots);
    }

    @Test
    public void screenTakeShootsOnATapOfThePreview() {
        open();
        int shots = JpegCamera.shots;
        // Tapping the preview does nothing until screen-take is on; after that one tap takes
        // exactly one shot.
        Touch.tap(cameraView, 100, 100);
        assertEquals(shots, JpegCamera.shots);
        click(R.id.btn_screen_take);
        assertEquals(R.drawable.preview_screen_take_on, background(preview.findViewById(R.id.btn_screen_take)));
        Touch.tap(cameraView, 100, 100);
        assertEquals(shots + 1, JpegCamera.shots);
    }

    @Test
    public void albumSettingsGridGuideAndBack() throws Exception {
        // The help setting shows the nine-square guide over the preview.
        SettingKeeper.setCameraHelpSetting(RuntimeEnvironment.getApplication(), true);
        open();
        android.widget.ImageView guide = (android.widget.ImageView) preview.findViewById(R.id.preview_nine_square_view);
        assertTrue(guide.isShown());
        // An opaque black image goes into the guide, and the pixel a third of the way across,
        // where a grid line falls, must not be black.
        guide.setImageDrawable(new android.graphics.drawable.ColorDrawable(Color.BLACK));
        Bitmap drawn = Bitmap.createBitmap(guide.getWidth(), guide.getHeight(), Bitmap.Config.ARGB_8888);
        guide.draw(new android.graphics.Canvas(drawn));
        assertNotEquals("the grid shows over an opaque image", Color.BLACK,
                drawn.getPixel(guide.getWidth() / 3, guide.getHeight() / 2));

        click(R.id.btn_album);
        // The album button starts the picker for a result; returning a photo path as the data Uri
        // opens the editor with that same path.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals("normal", pick.intent.getType());
        String photo = TestPhotos.photo(new File(Environment.getExternalStorageDirectory(), "DCIM"), "x.jpg", 1);
        shadowOf(preview).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(photo)));
        assertEquals(photo, shadowOf(preview).getNextStartedActivity().getStringExtra("image_path"));

        click(R.id.btn_shutter);
        shadowOf(preview).getNextStartedActivity();
        controller.pause().resume();
        // After a shot and a resume the album button's background becomes a BitmapDrawable once
        // the thumbnail load ends.
        TestPhotos.waitFor(() -> preview.findViewById(R.id.btn_album).getBackground() instanceof BitmapDrawable);

        click(R.id.btn_setting);
        assertEquals(SettingActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());

        click(R.id.btn_camrea_more);
        // The first back closes the more panel; the second only shows the exit toast and leaves
        // the activity running.
        preview.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(preview.findViewById(R.id.camrea_more_layout).isShown());
        preview.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(preview.getString(R.string.preview_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(preview.isFinishing());
    }
}
