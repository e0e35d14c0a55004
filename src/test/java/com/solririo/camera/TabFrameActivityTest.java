/*
 * Robolectric tests that drive TabFrameActivity and FrameActivity through real clicks and touch
 * events, and check how the photos are laid out and edited in the template, free and stitch panes.
 * The before step writes three JPEGs and lists them in a fake media store. The start helpers then
 * launch an activity with those paths and wait until its template view holds one scrap per photo.
 * They idle the main looper for one more second so that posted layout work settles. The gesture
 * helpers here build on Touch and need a laid-out view, so every test starts through one of the
 * start helpers.
 */
package com.solririo.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TabHost;

import com.solririo.albums.multiimagechooser.LocalImagesPickActivity;
import com.solririo.camera.constants.Constants;
import com.solririo.camera.frame.FrameView;
import com.solririo.camera.frame.FrameView3;
import com.solririo.camera.frame.ImageScrap;
import com.solririo.camera.frame.JointView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode gives real bitmap sizes, pixel data and JPEG encoding, which the size,
 * decode and stitch checks depend on.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabFrameActivityTest {

    /**
     * JUnit builds a new instance for each test, so this list only ever holds the current test's
     * photos.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private File dir;

    @Before
    public void photos() throws Exception {
        // The media store is reset first, so the rows listed for this test start again at id 1.
        TestPhotos.registerMediaStore();
        dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        for (int i = 0; i < 3; i++) {
            // Each photo is 400 x 300 with one channel at 0x80, for example i = 0 gives 0xFF000080
            // and i = 2 gives 0xFF800000. Its date-added value is i.
            paths.add(TestPhotos.photo(dir, "p" + i + ".jpg", 400, 300, 0xFF000000 | (0x80 << (8 * i)), i));
        }
    }

    /**
     * Launches the tab screen and returns only once the template view holds as many scraps as
     * there are paths. The null checks cover the time before loading has created the view's scrap
     * list.
     */
    static TabFrameActivity start(ArrayList<String> paths) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TabFrameActivity.class)
                .putStringArrayListExtra(TabFrameActivity.PARAM_PATHS, paths);
        final TabFrameActivity a = Robolectric.buildActivity(TabFrameActivity.class, i).setup().get();
        TestPhotos.waitFor(() -> template(a) != null && template(a).getScraps() != null
                && template(a).getScraps().size() == paths.size());
        // The extra second lets delayed posts run, so that scrap centres have reached their final
        // layout before tests read them.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return a;
    }

    static FrameView3 template(Activity a) {
        return (FrameView3) a.findViewById(R.id.frame_template_view);
    }

    private static void showTab(TabFrameActivity a, String tag) {
        ((TabHost) a.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Centre of scrap i, in the view's own coordinates, which is also where Touch sends its
     * events.
     */
    private static float x(FrameView3 v, int i) {
        return v.getScraps().get(i).getCenterX();
    }

    private static float y(FrameView3 v, int i) {
        return v.getScraps().get(i).getCenterY();
    }

    @Test
    public void photosLoadIntoTheDefaultTemplateAndOnePhotoCloses() throws Exception {
        FrameView3 v = template(start(paths));
        // frame_3 id 1: two cells side by side above one wide cell
        assertTrue(x(v, 0) < x(v, 1));
        // A tolerance of 1 pixel absorbs rounding in the cell layout.
        assertEquals(y(v, 0), y(v, 1), 1);
        assertTrue(y(v, 2) > y(v, 0));
        assertEquals((x(v, 0) + x(v, 1)) / 2, x(v, 2), 1);

        // With only one path the activity finishes during create, so create() alone is enough to
        // see the finish and the toast.
        Intent one = new Intent(RuntimeEnvironment.getApplication(), TabFrameActivity.class)
                .putStringArrayListExtra(TabFrameActivity.PARAM_PATHS, new ArrayList<>(paths.subList(0, 1)));
        TabFrameActivity a = Robolectric.buildActivity(TabFrameActivity.class, one).create().get();
        assertTrue(a.isFinishing());
        assertEquals("Please select two pictures at least", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theThumbnailStripListsTheFramesAndATapRelaysThePhotos() throws Exception {
        TabFrameActivity a = start(paths);
        FrameView3 v = template(a);
        GridView strip = (GridView) a.findViewById(R.id.frame_template_change_gridview);
        // Three thumbnails are expected for three photos. Tapping index 2 then switches to the
        // layout checked below.
        assertEquals(3, strip.getAdapter().getCount());
        tapThumbnail(a, 2);
        // id 3: one wide cell on top, two below
        assertEquals((x(v, 1) + x(v, 2)) / 2, x(v, 0), 1);
        assertTrue(y(v, 0) < y(v, 1));
        assertEquals(y(v, 1), y(v, 2), 1);
    }

    /** A finger on the i-th thumbnail of the template strip, through the strip's scroll view. */
    private static void tapThumbnail(Activity a, int i) {
        // The tap goes to the scroll view, not the cell, so the strip receives it as a finger
        // would. The cell's window position minus the scroll view's, plus half the cell size,
        // gives the point. For example, a cell at x 240, a scroll view at 200 and a width of 100
        // give a tap at x 90.
        android.view.View scroll = a.findViewById(R.id.frame_template_scroll_view);
        android.view.View cell = ((GridView) a.findViewById(R.id.frame_template_change_gridview)).getChildAt(i);
        int[] s = new int[2];
        int[] c = new int[2];
        scroll.getLocationInWindow(s);
        cell.getLocationInWindow(c);
        Touch.tap(scroll, c[0] - s[0] + cell.getWidth() / 2f, c[1] - s[1] + cell.getHeight() / 2f);
    }

    /**
     * Taps the scrap's centre and returns the popup the application reports last. It fails unless
     * a popup is showing.
     */
    private static PopupWindow tapPhoto(Activity a, android.view.View v, ImageScrap s) {
        Touch.tap(v, s.getCenterX(), s.getCenterY());
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(p);
        assertTrue(p.isShowing());
        return p;
    }

    @Test
    public void quickActionsRotateMirrorAndChangeAPhoto() throws Exception {
        TabFrameActivity a = start(paths);
        FrameView3 v = template(a);
        // Rotating the 400 x 300 photo must give a 300 x 400 bitmap.
        tapPhoto(a, v, v.getScraps().get(0)).getContentView().findViewById(R.id.rotate).performClick();
        Bitmap rotated = v.getScraps().get(0).getDrawable().getBitmap();
        assertEquals(300, rotated.getWidth());
        assertEquals(400, rotated.getHeight());

        // Mirroring must replace the bitmap object, not draw on the same one.
        tapPhoto(a, v, v.getScraps().get(0)).getContentView().findViewById(R.id.swap).performClick();
        assertNotSame(rotated, v.getScraps().get(0).getDrawable().getBitmap());

        // The replacement photo is also listed in the media store, with date-added value 9.
        String other = TestPhotos.photo(dir, "new.jpg", 200, 200, 0xFFFFFFFF, 9);
        tapPhoto(a, v, v.getScraps().get(1)).getContentView().findViewById(R.id.change).performClick();
        // Change opens the picker for a single result. The returned URI is the file path, and it
        // must replace both the activity's path 1 and the drawable of cell 1.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LocalImagesPickActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("single_result", pick.intent.getType());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(other)));
        assertEquals(other, a.getPaths().get(1));
        assertEquals(other, v.getCurrentBitmapDrawablePath(1));
    }

    @Test
    public void aDraggedPhotoCoversItsCellAgainOnReleaseAndAPinchScalesIt() throws Exception {
        FrameView3 v = template(start(paths));
        ImageScrap s = v.getScraps().get(2);
        // The finger stays down after the first drag, so the scrap follows it freely.
        float x = s.getCenterX(), y = s.getCenterY(), scale = s.getScale();
        Touch.drag(v, x, y, 40, 0, false);
        assertEquals(x + 40, v.getScraps().get(2).getCenterX(), 1);
        // A zero-length drag with release triggers the snap back. The centre must land between its
        // old place and 35 pixels right of it, short of the full 40.
        Touch.drag(v, x + 40, y, 0, 0, true);
        // pulled back until the photo covers its cell again
        float back = v.getScraps().get(2).getCenterX();
        assertTrue(back >= x && back < x + 35);

        // The fingers start 60 apart and end 120 apart, so the scale must grow by more than 1.5.
        Touch.twoFingers(v, x, y, 60, 2f, 0);
        assertTrue(v.getScraps().get(2).getScale() > scale * 1.5f);
    }

    /** Pinches a photo in till blank shows in its cell; it is zoomed back just enough to cover it. */
    private static void pinchInCoversTheCellAgain(View v, ImageScrap s) {
        // Fingers at 60 pixels end at 48. The scale must come back to within 10 percent of its
        // value before the pinch.
        float scale = s.getScale();
        Touch.twoFingers(v, s.getCenterX(), s.getCenterY(), 60, 0.8f, 0);
        assertEquals(scale, s.getScale(), scale * 0.1f);
    }

    @Test
    public void aPinchedInSmallPhotoZoomsBackOnlyToCoverItsCell() throws Exception {
        ArrayList<String> small = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // The photos are 30 x 120, small and tall, with date-added values 20 to 22. Both frame
            // views get the same pinch check.
            small.add(TestPhotos.photo(dir, "s" + i + ".jpg", 30, 120, 0xFF000000 | (0x80 << (8 * i)), 20 + i));
        }
        FrameView3 v = template(start(small));
        pinchInCoversTheCellAgain(v, v.getScraps().get(2));
        FrameView f = (FrameView) startFrameActivity(small).findViewById(R.id.frame_template_view);
        pinchInCoversTheCellAgain(f, f.getScraps().get(2));
    }

    @Test
    public void freePhotosDragTurnAndComeToTheFront() throws Exception {
        TabFrameActivity a = start(paths);
        // Waiting for a non-zero width makes sure the free board has been laid out before its
        // scrap centres are read.
        showTab(a, "tab_free");
        FrameView v = (FrameView) a.findViewById(R.id.frame_free_view);
        TestPhotos.waitFor(() -> v.getScraps() != null && v.getScraps().size() == 3 && v.getWidth() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        List<ImageScrap> scraps = v.getScraps();
        // the last scrap lies on top, so its centre reaches it
        ImageScrap top = scraps.get(scraps.size() - 1);
        float x = top.getCenterX(), y = top.getCenterY();
        Touch.drag(v, x, y, 10, 20, true);
        assertEquals(x + 10, top.getCenterX(), 1);
        assertEquals(y + 20, top.getCenterY(), 1);
        float angle = top.getAngle();
        // Fingers 40 apart are spread to 60 and turned 30 degrees. The angle must grow by about
        // 0.524 radians, within 0.05.
        Touch.twoFingers(v, top.getCenterX(), top.getCenterY(), 40, 1.5f, 30);
        assertEquals(Math.toRadians(30), top.getAngle() - angle, 0.05);

        ImageScrap bottom = scraps.get(0);
        // The test asks the view which scrap lies under the bottom scrap's centre, since another
        // scrap may cover that point. The tap must then bring exactly that scrap to the end of the
        // list.
        ImageScrap hit = v.getDraggableObjectAtPoint(point(v, bottom.getCenterX(), bottom.getCenterY()));
        Touch.tap(v, bottom.getCenterX(), bottom.getCenterY());
        assertEquals(hit, v.getScraps().get(v.getScraps().size() - 1));
    }

    /**
     * Builds a PointInfo for (x, y) by running one ACTION_DOWN through a new MultiTouchController.
     * Its canvas only records the point it is asked about and returns no object, so nothing else
     * reacts.
     */
    private static com.solririo.camera.frame.MultiTouchController.PointInfo point(FrameView v, float x, float y) {
        final com.solririo.camera.frame.MultiTouchController.PointInfo[] got = { null };
        android.view.MotionEvent e = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        new com.solririo.camera.frame.MultiTouchController<ImageScrap>(
                new com.solririo.camera.frame.MultiTouchController.MultiTouchObjectCanvas<ImageScrap>() {
                    public ImageScrap getDraggableObjectAtPoint(com.solririo.camera.frame.MultiTouchController.PointInfo p) {
                        got[0] = p;
                        return null;
                    }
                    public void getPositionAndScale(ImageScrap o, com.solririo.camera.frame.MultiTouchController.PositionAndScale out) {
                    }
                    public void selectObject(ImageScrap o, com.solririo.camera.frame.MultiTouchController.PointInfo p) {
                    }
                    public boolean setPositionAndScale(ImageScrap o, com.solririo.camera.frame.MultiTouchController.PositionAndScale n,
                            com.solririo.camera.frame.MultiTouchController.PointInfo p) {
                        return false;
                    }
                }).onTouchEvent(e);
        return got[0];
    }

    @Test
    public void theStitchTabStacksThePhotosAtScreenWidth() throws Exception {
        TabFrameActivity a = start(paths);
        showTab(a, "tab_join");
        JointView v = (JointView) a.findViewById(R.id.frame_joint_view);
        assertStackedAtScreenWidth(a, v);
    }

    /** The stitch view shows the three photos in one column, the screen's width wide. */
    private static void assertStackedAtScreenWidth(Activity a, JointView v) throws Exception {
        // The stitch view must have a height and all three scraps before its centres and bitmap
        // are read.
        TestPhotos.waitFor(() -> v.getScraps() != null && v.getScraps().size() == 3 && v.getHeight() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        List<ImageScrap> s = v.getScraps();
        // The centres must rise strictly from first to last photo and share one x within a pixel,
        // which means one column.
        assertTrue(s.get(0).getCenterY() < s.get(1).getCenterY() && s.get(1).getCenterY() < s.get(2).getCenterY());
        assertEquals(s.get(0).getCenterX(), s.get(2).getCenterX(), 1);
        Bitmap shot = v.getViewBitmap();
        // The rendered bitmap must match the display width in pixels.
        assertEquals(a.getResources().getDisplayMetrics().widthPixels, shot.getWidth());
    }

    @Test
    public void theAddRemoveTabOpensThePickerAndItsResultReloads() throws Exception {
        // Selecting the add/remove tab must start the picker with the current paths and leave the
        // template tab selected.
        TabFrameActivity a = start(paths);
        showTab(a, "tab_choose_mutiple");
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("add_photo", pick.intent.getType());
        assertEquals(paths, pick.intent.getStringArrayListExtra("selectedphotos"));
        assertEquals("tab_template", ((TabHost) a.findViewById(android.R.id.tabhost)).getCurrentTabTag());

        // A result listing four photos reloads the template with four scraps and four drawables.
        ArrayList<String> more = new ArrayList<>(paths);
        more.add(TestPhotos.photo(dir, "p3.jpg", 10));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("addedphoto", more));
        TestPhotos.waitFor(() -> template(a).getScraps().size() == 4);
        assertEquals(4, a.getDrawables().size());

        // A result with a single photo shows a toast and keeps the four paths.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("addedphoto", new ArrayList<>(paths.subList(0, 1))));
        assertEquals("Please select two pictures at least.", ShadowToast.getTextOfLatestToast());
        assertEquals("one photo keeps the four", 4, a.getPaths().size());

        // A result listing fewer photos than are loaded finishes this screen and starts a new one
        // with the returned paths.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("addedphoto", paths));
        assertTrue("a removal starts the screen anew", a.isFinishing());
        assertEquals(paths, shadowOf(a).getNextStartedActivity().getStringArrayListExtra(TabFrameActivity.PARAM_PATHS));
    }

    @Test
    public void leavingWhileFramesLoadOrAPhotoSavesIsQuiet() throws Exception {
        // Background tasks are queued rather than run. The first queued task runs and its posts
        // are delivered, the activity is then destroyed, and the remaining tasks run afterwards.
        // The test passes if none of this throws.
        java.util.List<Runnable> queued = new ArrayList<>();
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(queued::add);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TabFrameActivity.class)
                .putStringArrayListExtra(TabFrameActivity.PARAM_PATHS, paths);
        org.robolectric.android.controller.ActivityController<TabFrameActivity> c = Robolectric.buildActivity(TabFrameActivity.class, i).setup();
        queued.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        c.pause().stop().destroy();
        while (!queued.isEmpty()) {
            queued.remove(0).run();
        }
        shadowOf(Looper.getMainLooper()).idle();

        // Tasks run inline during this setup so loading completes before the save click.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        c = Robolectric.buildActivity(TabFrameActivity.class, i).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Queuing resumes, so the save started by the click only runs after the activity is
        // destroyed.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(queued::add);
        c.get().findViewById(R.id.btn_page_title_second_right).performClick();
        c.pause().stop().destroy();
        queued.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void saveSharesAndBackLeaves() throws Exception {
        TabFrameActivity a = start(paths);
        a.findViewById(R.id.btn_page_title_second_right).performClick();
        // Saving is complete once the save_successful toast appears. The newest photo must lie in
        // the app's folder under Pictures and decode as an image.
        TestPhotos.waitFor(() -> a.getString(R.string.save_successful).equals(ShadowToast.getTextOfLatestToast()));
        String saved = Constants.getNewestPhotoPath(a);
        assertTrue(saved.startsWith(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), a.getString(R.string.app_name)).getPath()));
        assertNotNull(BitmapFactory.decodeFile(saved));

        // Share waits for a started activity. It must be an image send whose stream URI points to
        // a file that exists.
        a.findViewById(R.id.btn_page_title_right).performClick();
        TestPhotos.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        File temp = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(temp.exists());

        // Back finishes the screen. The shared file must then be deleted.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        TestPhotos.waitFor(() -> !temp.exists());
    }

    private FrameActivity startFrameActivity() throws Exception {
        return startFrameActivity(paths);
    }

    /**
     * FrameActivity takes the same paths extra. The wait expects exactly three scraps, so callers
     * pass three paths.
     */
    private FrameActivity startFrameActivity(ArrayList<String> paths) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FrameActivity.class)
                .putStringArrayListExtra(TabFrameActivity.PARAM_PATHS, paths);
        final FrameActivity a = Robolectric.buildActivity(FrameActivity.class, i).setup().get();
        FrameView t = (FrameView) a.findViewById(R.id.frame_template_view);
        TestPhotos.waitFor(() -> t.getScraps() != null && t.getScraps().size() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return a;
    }

    @Test
    public void frameActivityQuickActionsChangeRotateAndMirrorATappedPhoto() throws Exception {
        FrameActivity a = startFrameActivity();
        // Here the popup's content children are addressed by index: 1 rotates, 2 mirrors and 0
        // changes the photo, as the checks that follow show.
        FrameView v = (FrameView) a.findViewById(R.id.frame_template_view);
        ((android.view.ViewGroup) tapPhoto(a, v, v.getScraps().get(0)).getContentView()).getChildAt(1).performClick();
        Bitmap rotated = v.getScraps().get(0).getDrawable().getBitmap();
        assertEquals(300, rotated.getWidth());
        assertEquals(400, rotated.getHeight());
        ((android.view.ViewGroup) tapPhoto(a, v, v.getScraps().get(0)).getContentView()).getChildAt(2).performClick();
        assertNotSame(rotated, v.getScraps().get(0).getDrawable().getBitmap());

        String other = TestPhotos.photo(dir, "new.jpg", 200, 200, 0xFFFFFFFF, 9);
        ((android.view.ViewGroup) tapPhoto(a, v, v.getScraps().get(1)).getContentView()).getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("single_result", pick.intent.getType());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(other)));
        // The changed scrap must now carry the picked file's path.
        assertEquals(other, v.getScraps().get(1).getFilePath().getPath());
    }

    @Test
    public void frameActivityThumbnailsShowOnALandscapeScreen() throws Exception {
        // The landscape qualifier applies to the activity built below. A strip cell made by the
        // adapter must get a positive height.
        RuntimeEnvironment.setQualifiers("+land");
        FrameActivity a = startFrameActivity();
        a.findViewById(R.id.frame_template_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView strip = (GridView) a.findViewById(R.id.frame_template_change_gridview);
        View cell = strip.getAdapter().getView(0, null, strip);
        assertTrue(cell.getLayoutParams().height > 0);
    }

    @Test
    public void frameActivityClosedWhileItsPhotosLoadLeavesQuietly() throws Exception {
        // Setup shows a loading dialog. The first queued task runs, the activity is destroyed, and
        // the dialog must no longer be showing after the looper idles.
        java.util.List<Runnable> queued = new ArrayList<>();
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(queued::add);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FrameActivity.class)
                .putStringArrayListExtra(TabFrameActivity.PARAM_PATHS, paths);
        org.robolectric.android.controller.ActivityController<FrameActivity> c = Robolectric.buildActivity(FrameActivity.class, i).setup();
        android.app.Dialog spinner = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        queued.remove(0).run();
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(spinner.isShowing());
    }

    @Test
    public void frameActivityStitchPaneStacksThePhotosAtScreenWidth() throws Exception {
        FrameActivity a = startFrameActivity();
        a.findViewById(R.id.pic_join_tv).performClick();
        assertStackedAtScreenWidth(a, (JointView) a.findViewById(R.id.frame_joint_view));
    }

    @Test
    public void frameActivityPanesSwitchFromTheBoardAndTheStripRelaysThePhotos() throws Exception {
        FrameActivity a = startFrameActivity();
        // Each pane button must show its pane. After returning to the template, neither other pane
        // is shown.
        a.findViewById(R.id.frame_free_tv).performClick();
        assertTrue(a.findViewById(R.id.free_frame_layout).isShown());
        a.findViewById(R.id.pic_join_tv).performClick();
        assertTrue(a.findViewById(R.id.joint_frame_layout).isShown());
        a.findViewById(R.id.frame_template_tv).performClick();
        assertTrue(a.findViewById(R.id.template_frame_layout).isShown());
        assertEquals(Arrays.asList(false, false), Arrays.asList(a.findViewById(R.id.free_frame_layout).isShown(),
                a.findViewById(R.id.joint_frame_layout).isShown()));
        shadowOf(Looper.getMainLooper()).idle();
        // The strip tap must rearrange FrameActivity's template the same way as in the tab screen.
        tapThumbnail(a, 2);
        List<ImageScrap> s = ((FrameView) a.findViewById(R.id.frame_template_view)).getScraps();
        assertEquals((s.get(1).getCenterX() + s.get(2).getCenterX()) / 2, s.get(0).getCenterX(), 1);
        assertTrue(s.get(0).getCenterY() < s.get(1).getCenterY());
    }
}
