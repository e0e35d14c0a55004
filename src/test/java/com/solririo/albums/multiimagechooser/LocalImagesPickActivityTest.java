/*
 * Checks the local photo picker against a MediaStore provider that TestPhotos fills in setup. The
 * setup adds four files with ordering values 100 to 400; the gif is not expected to count, which
 * leaves two JPEGs in DCIM/Camera and one PNG in Pictures/Screenshots. The activity shows a folder
 * grid fragment, an image grid fragment and a selected-photos strip. The helpers click grid items
 * and then idle the main looper, so fragment switches, titles and results settle before the
 * assertions. The intent type picks the mode: "normal" returns one path or starts the collage with
 * several, "single_result" hides the collage button, and "add_photo" starts from a preselected
 * list and returns it extended.
 */
package com.solririo.albums.multiimagechooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solririo.camera.AppTestRunner;
import com.solririo.camera.R;
import com.solririo.camera.TabFrameActivity;
import com.solririo.camera.TestPhotos;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalImagesPickActivityTest {

    private File camera;
    private File screenshots;
    private String newest;
    private String older;
    private String shot;

    @Before
    public void photos() throws Exception {
        TestPhotos.registerMediaStore();
        File root = Environment.getExternalStorageDirectory();
        camera = new File(root, "DCIM/Camera");
        screenshots = new File(root, "Pictures/Screenshots");
        // The last argument orders the photos: newest (300) comes first in Camera and older (100)
        // second, so position 1 means older.
        older = TestPhotos.photo(camera, "a.jpg", 100);
        shot = TestPhotos.photo(screenshots, "s.png", 200);
        newest = TestPhotos.photo(camera, "b.jpg", 300);
        // A gif in the same folder; the Camera(2) label below shows it is not counted.
        TestPhotos.photo(camera, "skip.gif", 400);
    }

    /**
     * Waits for the folder grid to fill, because the media query runs in the background.
     */
    private LocalImagesPickActivity start(String type, ArrayList<String> selected) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LocalImagesPickActivity.class).setType(type);
        if (selected != null) {
            // Only add_photo starts with chosen photos.
            i.putStringArrayListExtra(LocalImagesPickActivity.PARAM_SELECTED_PHOTOS, selected);
        }
        final LocalImagesPickActivity a = Robolectric.buildActivity(LocalImagesPickActivity.class, i).setup().get();
        TestPhotos.waitFor(() -> dirs(a).getAdapter().getCount() > 0);
        return a;
    }

    /** The fragment's GridView (a fragment tag wraps its view in a frame). */
    private static GridView grid(LocalImagesPickActivity a, int fragmentId) {
        // The fragment's view is a frame, and its first child is the GridView.
        return (GridView) ((ViewGroup) a.getSupportFragmentManager().findFragmentById(fragmentId).getView()).getChildAt(0);
    }

    private static GridView dirs(LocalImagesPickActivity a) {
        return grid(a, R.id.fragment_image_dirs);
    }

    private static GridView images(LocalImagesPickActivity a) {
        return grid(a, R.id.fragment_images);
    }

    private static void openDir(LocalImagesPickActivity a, int position) {
        // No view and id 0 are passed; the position alone picks the item.
        dirs(a).performItemClick(null, position, 0);
        // Lets the posted fragment switch and title change run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void tapPhoto(LocalImagesPickActivity a, int position) {
        images(a).performItemClick(null, position, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void foldersListPngAndJpgNewestFirstWithCoverAndCount() throws Exception {
        LocalImagesPickActivity a = start("normal", null);
        GridView g = dirs(a);
        // Two folders, with Camera first because it holds the newest photo.
        assertEquals(2, g.getAdapter().getCount());
        ImageDir first = (ImageDir) g.getAdapter().getItem(0);
        assertEquals("Camera", first.getDirName());
        assertTrue(first.getRecentlyImagePath().endsWith(newest));
        View cell = g.getAdapter().getView(0, null, g);
        // Each folder cell shows its name followed by its photo count in parentheses.
        assertEquals("Camera(2)", ((TextView) cell.findViewById(R.id.tv_image_dir_name)).getText().toString());
        assertEquals("Screenshots", ((ImageDir) g.getAdapter().getItem(1)).getDirName());
    }

    /**
     * A provider whose query returns null, which covers the picker's path when it gets no cursor.
     */
    public static class NoMediaStore extends TestPhotos.MediaProvider {
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }
    }

    @Test
    public void withoutAMediaStoreNoFolderIsListed() {
        Robolectric.setupContentProvider(NoMediaStore.class, android.provider.MediaStore.AUTHORITY);
        // Runs async tasks inline, so the null cursor is handled before the looper idle below.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        LocalImagesPickActivity a = Robolectric.buildActivity(LocalImagesPickActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocalImagesPickActivity.class).setType("normal")).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With no cursor the grid stays empty and the activity stays open.
        assertEquals(0, dirs(a).getAdapter().getCount());
        assertFalse(a.isFinishing());
    }

    @Test
    public void folderOpensInFourColumnsAndBackStepsOut() throws Exception {
        LocalImagesPickActivity a = start("normal", null);
        openDir(a, 0);
        GridView g = images(a);
        assertTrue(g.isShown());
        assertEquals(4, g.getNumColumns());
        assertEquals(2, g.getAdapter().getCount());
        assertEquals("Camera", ((TextView) a.findViewById(R.id.tv_page_title)).getText().toString());
        // The first back returns to the folder grid and restores the title; only the second back
        // finishes.
        a.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(dirs(a).isShown());
        assertEquals(a.getString(R.string.pick_photos), ((TextView) a.findViewById(R.id.tv_page_title)).getText());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void normalTapReturnsThePlainPath() throws Exception {
        LocalImagesPickActivity a = start("normal", null);
        openDir(a, 0);
        tapPhoto(a, 1);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result data is the file path as a plain string, not a content URI.
        assertEquals(older, shadowOf(a).getResultIntent().getData().toString());
    }

    @Test
    public void multiPickStartsTheCollageWithTheChosenPaths() throws Exception {
        LocalImagesPickActivity a = start("normal", null);
        // Switches to multi-pick, and the title button then hides.
        a.findViewById(R.id.btn_page_title_right).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.btn_page_title_right).getVisibility());
        View strip = a.getSupportFragmentManager().findFragmentById(R.id.fragment_selected_photos).getView();
        // OK with nothing chosen only shows a toast.
        strip.findViewById(R.id.ok_button).performClick();
        assertEquals(a.getString(R.string.havenot_choose_photo), ShadowToast.getTextOfLatestToast());
        openDir(a, 0);
        // Tapping the same photo twice adds it twice, so two photos give three entries.
        tapPhoto(a, 0);
        tapPhoto(a, 1);
        tapPhoto(a, 1);
        LinearLayout row = (LinearLayout) strip.findViewById(R.id.selected_image_layout);
        assertEquals(3, row.getChildCount());
        // The counter is formatted with the chosen count, 3, and the limit, 9.
        assertEquals(a.getString(R.string.jigsaw_complete, 3, 9),
                ((TextView) strip.findViewById(R.id.tv_selected)).getText().toString());
        // Clicking an entry in the strip removes it; dropping the third leaves newest and then
        // older, in tap order.
        row.getChildAt(2).performClick();
        assertEquals(2, row.getChildCount());
        strip.findViewById(R.id.ok_button).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TabFrameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(newest, older), next.getStringArrayListExtra("dataList"));
    }

    @Test
    public void aTenthPhotoIsRefused() throws Exception {
        LocalImagesPickActivity a = start("normal", null);
        a.findViewById(R.id.btn_page_title_right).performClick();
        openDir(a, 0);
        // Ten taps alternate the two photos; the ninth fills the strip, and the tenth is refused
        // with a toast.
        for (int n = 0; n < 10; n++) {
            tapPhoto(a, n % 2);
        }
        View strip = a.getSupportFragmentManager().findFragmentById(R.id.fragment_selected_photos).getView();
        assertEquals(9, ((LinearLayout) strip.findViewById(R.id.selected_image_layout)).getChildCount());
        assertEquals(a.getString(R.string.jigsawo_max), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void singleResultHasNoCollageButtonAndReturnsThePath() throws Exception {
        LocalImagesPickActivity a = start("single_result", null);
        assertEquals(View.GONE, a.findViewById(R.id.btn_page_title_right).getVisibility());
        // Folder 1 is Screenshots, whose only photo is the PNG.
        openDir(a, 1);
        tapPhoto(a, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(shot, shadowOf(a).getResultIntent().getData().toString());
    }

    @Test
    public void addPhotoPreselectsAndReturnsTheWholeList() throws Exception {
        LocalImagesPickActivity a = start("add_photo", new ArrayList<>(Arrays.asList(older, newest)));
        openDir(a, 1);
        tapPhoto(a, 0);
        View strip = a.getSupportFragmentManager().findFragmentById(R.id.fragment_selected_photos).getView();
        strip.findViewById(R.id.ok_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The newly tapped photo is appended after the preselected ones, in their given order.
        assertEquals(Arrays.asList(older, newest, shot),
                shadowOf(a).getResultIntent().getStringArrayListExtra(LocalImagesPickActivity.RESULT_PARAM_ADDED_PHOTO));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aFileThatIsNoImageIsNotPicked() throws Exception {
        File bad = new File(camera, "broken.jpg");
        // Text bytes saved under a .jpg name.
        java.nio.file.Files.write(bad.toPath(), "not a picture".getBytes());
        // Added with ordering value 500, above all the others, so it sits at position 0 in Camera.
        TestPhotos.ROWS.add(new Object[] { 99L, bad.getAbsolutePath(), 500L });
        LocalImagesPickActivity a = start("normal", null);
        openDir(a, 0);
        tapPhoto(a, 0);
        // A file that cannot be decoded only shows a toast; no result is set and the picker stays
        // open.
        assertEquals(a.getString(R.string.unsupport_image), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getResultIntent());
    }
}
