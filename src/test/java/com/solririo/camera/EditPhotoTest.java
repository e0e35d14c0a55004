/*
 * Tests the editor's photo tools end to end on generated images, mostly of one colour. It covers
 * EXIF rotation on load, colour and portrait filters, rotate and mirror, crop ratios and crop box
 * limits, adjust sliders, focus blur, and saving, sharing and the back key. Each tool is entered
 * from the bottom menu, changes the bitmap returned by shown(), and is then kept with its OK
 * button or dropped with its back button; the assertions read pixels or sizes of that bitmap.
 * clickAndWait is used wherever a click starts work that must finish before pixels are read.
 */
package com.solririo.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.solririo.camera.adapter.ThumbListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPhotoTest extends EditorTestBase {

    /**
     * Finds a filter cell by the id in its ThumbListAdapter.Item tag rather than by position, and
     * fails the test when no cell matches.
     */
    private View filter(int galleryId, int filterId) {
        ViewGroup g = (ViewGroup) editor.findViewById(galleryId);
        for (int i = 0; i < g.getChildCount(); i++) {
            if (((ThumbListAdapter.Item) g.getChildAt(i).getTag()).getId() == filterId) {
                return g.getChildAt(i);
            }
        }
        throw new AssertionError("no filter " + filterId);
    }

    @Test
    public void thePhotoLoadsTurnedByItsExifOrientation() throws Exception {
        String path = TestPhotos.photo(dir, "wide.jpg", 400, 200, Color.rgb(200, 40, 40), 1);
        // A rotate-90 tag on a 400x200 file should show a bitmap 200 wide and 400 tall.
        android.media.ExifInterface exif = new android.media.ExifInterface(path);
        exif.setAttribute(android.media.ExifInterface.TAG_ORIENTATION,
                String.valueOf(android.media.ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // shown() is read only when open returned something.
        Bitmap b = open(path) == null ? null : shown();
        assertEquals(200, b.getWidth());
        assertEquals(400, b.getHeight());
    }

    @Test
    public void blackAndWhiteGivesEqualChannelsAndOkKeepsIt() throws Exception {
        open(TestPhotos.photo(dir, "red.jpg", 160, 120, Color.rgb(220, 60, 30), 1));
        clickAndWait(editor.findViewById(R.id.radio_menu_filter));
        assertTrue(editor.findViewById(R.id.submenu_filter_layout).isShown());
        // Filter 1001 must give equal red, green and blue at the centre.
        clickAndWait(filter(R.id.filtergallery, 1001));
        int p = center(shown());
        assertEquals(Color.red(p), Color.green(p));
        assertEquals(Color.green(p), Color.blue(p));
        click(R.id.button_top_filter_ok);
        // OK keeps that exact pixel and brings back the bottom menu.
        assertEquals(p, center(shown()));
        assertTrue(editor.findViewById(R.id.bottom_menu_layout).isShown());
    }

    @Test
    public void eachFilterListShowsItsOwnDistinctFiltersAndBackDropsThem() throws Exception {
        int source = Color.rgb(120, 140, 90);
        open(TestPhotos.photo(dir, "green.jpg", 160, 120, source, 1));
        clickAndWait(editor.findViewById(R.id.radio_menu_filter));
        java.util.Set<Integer> seen = new java.util.HashSet<>();
        // Each row holds a tab's radio id followed by the filter ids its gallery should contain.
        int[][] lists = { { R.id.radio_filter_classic, 1001, 1002, 1007, 1008, 1010, 1015 },
                { R.id.radio_filter_scene, 1003, 1011, 1012, 1013, 1014 }, { R.id.radio_filter_art, 1004, 1005, 1006, 1009 } };
        for (int[] list : lists) {
            clickAndWait(editor.findViewById(list[0]));
            for (int i = 1; i < list.length; i++) {
                clickAndWait(filter(R.id.filtergallery, list[i]));
                Bitmap b = shown();
                int sum = 0;
                // Hashes every seventh pixel in both directions as sum * 31 + pixel, letting int
                // overflow wrap; a 160x120 photo gives 23 x 18 = 414 samples, and the Set rejects
                // a repeated hash, so two filters producing the same image fail.
                for (int y = 0; y < b.getHeight(); y += 7) {
                    for (int x = 0; x < b.getWidth(); x += 7) {
                        sum = sum * 31 + b.getPixel(x, y);
                    }
                }
                assertTrue("filter " + list[i] + " looks like another", seen.add(sum));
            }
        }
        // Back drops the filter, and the centre returns to within 6 of the source, allowing for
        // JPEG loss.
        click(R.id.button_top_filter_back);
        int p = center(shown());
        assertEquals(Color.red(source), Color.red(p), 6);
        assertEquals(Color.green(source), Color.green(p), 6);
    }

    @Test
    public void portraitFiltersApplyThroughTheExtendLibrary() throws Exception {
        open(TestPhotos.photo(dir, "grey.jpg", 160, 120, Color.rgb(120, 110, 100), 1));
        clickAndWait(editor.findViewById(R.id.radio_menu_cosmetology));
        assertTrue(editor.findViewById(R.id.submenu_portrait_layout).isShown());
        // The portrait gallery holds eleven cells.
        assertEquals(11, ((ViewGroup) editor.findViewById(R.id.portrait_filtergallery)).getChildCount());
        java.util.Set<Integer> seen = new java.util.HashSet<>();
        // Filters 2001 to 2008 must each give a different centre pixel.
        for (int id = 2001; id <= 2008; id++) {
            clickAndWait(filter(R.id.portrait_filtergallery, id));
            assertTrue("filter " + id + " looks like another", seen.add(center(shown())));
        }
        clickAndWait(filter(R.id.portrait_filtergallery, 2010));
        int penciled = center(shown());
        // Filter 2010 must turn the flat grey centre white.
        assertEquals(Color.WHITE, penciled | 0xFF000000);
        clickAndWait(filter(R.id.portrait_filtergallery, 2009));
        int ink = center(shown());
        // Filter 2009 must leave red equal to blue.
        assertEquals(Color.red(ink), Color.blue(ink));
        click(R.id.button_top_portrait_filter_ok);
        assertEquals(ink, center(shown()));
    }

    @Test
    public void okWithoutAPickKeepsThePhotoOnScreenAndSaved() throws Exception {
        int source = Color.rgb(200, 120, 40);
        open(TestPhotos.photo(dir, "keep.jpg", 160, 120, source, 1));
        clickAndWait(editor.findViewById(R.id.radio_menu_filter));
        // OK on each tool without picking anything, then save; both the screen and the saved file
        // must stay within 6 of the source in every channel.
        click(R.id.button_top_filter_ok);
        clickAndWait(editor.findViewById(R.id.radio_menu_cosmetology));
        click(R.id.button_top_portrait_filter_ok);
        click(R.id.radio_menu_edit);
        click(R.id.button_edit_adjust);
        click(R.id.button_top_adjust_ok);
        click(R.id.button_main_save);
        int[] kept = { center(shown()), center(android.graphics.BitmapFactory.decodeFile(
                com.solririo.camera.constants.Constants.getNewestPhotoPath(editor))) };
        for (int p : kept) {
            assertEquals(Color.red(source), Color.red(p), 6);
            assertEquals(Color.green(source), Color.green(p), 6);
            assertEquals(Color.blue(source), Color.blue(p), 6);
        }
    }

    @Test
    public void rotateTurnsAndMirrorsAndOkKeepsIt() throws Exception {
        open(TestPhotos.photo(dir, "wide.jpg", 200, 100, Color.BLUE, 1));
        click(R.id.radio_menu_edit);
        click(R.id.button_edit_rotate);
        // A right turn swaps 200x100 to 100x200.
        click(R.id.button_rotate_right);
        assertEquals(100, shown().getWidth());
        assertEquals(200, shown().getHeight());
        click(R.id.button_rotate_mirror_left);
        click(R.id.button_rotate_mirror_up);
        click(R.id.button_rotate_left);
        // Mirrors keep the size, and two left turns swap it twice, back to 100 wide.
        click(R.id.button_rotate_left);
        click(R.id.button_top_rotate_ok);
        assertEquals(100, shown().getWidth());
        click(R.id.radio_menu_edit);
        click(R.id.button_edit_rotate);
        click(R.id.button_rotate_left);
        // The single left turn would make it 200 wide, so 100 shows that back discarded it.
        click(R.id.button_top_rotate_back);
        assertEquals(100, shown().getWidth());
    }

    @Test
    public void cropKeepsTheChosenRatioAfterPreviewAndReset() throws Exception {
        open(TestPhotos.photo(dir, "crop.jpg", 320, 240, Color.GREEN, 1));
        click(R.id.radio_menu_edit);
        click(R.id.button_edit_crop);
        click(R.id.button_corp_scale);
        assertTrue(editor.findViewById(R.id.radiogroup_crop_scale).isShown());
        click(R.id.radio_crop_16x9);
        click(R.id.button_corp_preview);
        Bitmap preview = shown();
        // Within 0.05 of 16:9.
        assertEquals(16f / 9, (float) preview.getWidth() / preview.getHeight(), 0.05f);
        // Reset shows the whole photo again, 320 wide, yet OK still crops to the chosen 16:9.
        click(R.id.button_corp_reset);
        assertEquals(320, shown().getWidth());
        click(R.id.button_top_crop_ok);
        assertEquals(16f / 9, (float) shown().getWidth() / shown().getHeight(), 0.05f);

        click(R.id.radio_menu_edit);
        click(R.id.button_edit_crop);
        click(R.id.button_corp_scale);
        click(R.id.radio_crop_1x1);
        click(R.id.button_top_crop_ok);
        // A 1:1 crop gives sides equal within 1 px.
        assertEquals(shown().getWidth(), shown().getHeight(), 1);
    }

    private android.graphics.Rect cropBox() throws Exception {
        // Reads the private mCropView field by reflection to get the crop rectangle in view
        // coordinates.
        java.lang.reflect.Field f = com.solririo.camera.view.CropImageView.class.getDeclaredField("mCropView");
        f.setAccessible(true);
        return ((com.solririo.camera.view.CropView) f.get(editor.findViewById(R.id.cropimageview))).getCropRect();
    }

    @Test
    public void theCropBoxStaysInsideThePhotoAndKeepsItsRatio() throws Exception {
        // At 480x150 the photo is 3.2:1, wider than 16:9, so the height limits the crop: 150 * 16
        // / 9 gives about 267 px of width.
        open(TestPhotos.photo(dir, "pano.jpg", 480, 150, Color.GREEN, 1));
        click(R.id.radio_menu_edit);
        click(R.id.button_edit_crop);
        click(R.id.button_corp_scale);
        click(R.id.radio_crop_16x9);
        click(R.id.button_top_crop_ok);
        assertEquals("16:9 out of a wider photo", 16f / 9, (float) shown().getWidth() / shown().getHeight(), 0.05f);

        click(R.id.radio_menu_edit);
        click(R.id.button_edit_crop);
        click(R.id.button_corp_scale);
        click(R.id.radio_crop_1x1);
        View view = editor.findViewById(R.id.cropimageview);
        android.graphics.Rect square = cropBox();
        // Dragging the top-left corner 20 px up and left, out of the photo, must leave the box
        // unchanged.
        Touch.drag(view, square.left, square.top, -20, -20, true);
        assertEquals("a top corner dragged out stops at the photo's top", square, cropBox());

        ((com.solririo.camera.view.CropImageView) view).setCropRatio(2);
        android.graphics.Rect portrait = cropBox();
        // Pulling the bottom-right corner 30 px left and 10 px up shrinks the box and keeps 3:4
        // within 0.02.
        Touch.drag(view, portrait.right, portrait.bottom, -30, -10, true);
        android.graphics.Rect dragged = cropBox();
        assertTrue(dragged.width() < portrait.width());
        assertEquals("portrait keeps 3:4", 3f / 4, (float) dragged.width() / dragged.height(), 0.02f);
    }

    @Test
    public void adjustSlidersChangeThePhotoAndOkKeepsIt() throws Exception {
        int source = Color.rgb(100, 100, 100);
        open(TestPhotos.photo(dir, "adjust.jpg", 160, 120, source, 1));
        click(R.id.radio_menu_edit);
        click(R.id.button_edit_adjust);
        android.widget.SeekBar brightness = (android.widget.SeekBar) editor.findViewById(R.id.seekbar_adjust_brightness);
        // The slider starts at its midpoint, 50.
        assertEquals(50, brightness.getProgress());
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        float y = brightness.getHeight() / 2f;
        // Dragging from the middle by the full width pins it at 100.
        Touch.drag(brightness, brightness.getWidth() / 2f, y, brightness.getWidth(), 0, true);
        assertEquals(100, brightness.getProgress());
        // Waits for a new dialog and for background work to go idle, then drains the looper so the
        // adjusted bitmap is on screen.
        TestPhotos.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != before && idle());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        int brighter = center(shown());
        // Red must rise by more than 50.
        assertTrue(Color.red(brighter) > Color.red(source) + 50);
        click(R.id.button_top_adjust_ok);
        assertEquals(brighter, center(shown()));
    }

    @Test
    public void adjustOkRightAfterASliderIsReleasedWaitsForThePass() throws Exception {
        int source = Color.rgb(100, 100, 100);
        // A 1600x1200 photo makes the adjust pass slow, so OK arrives while it runs; the
        // bottom-right pixel shows the whole photo was brightened.
        open(TestPhotos.photo(dir, "big.jpg", 1600, 1200, source, 1));
        click(R.id.radio_menu_edit);
        click(R.id.button_edit_adjust);
        android.widget.SeekBar brightness = (android.widget.SeekBar) editor.findViewById(R.id.seekbar_adjust_brightness);
        Touch.drag(brightness, brightness.getWidth() / 2f, brightness.getHeight() / 2f, brightness.getWidth(), 0, true);
        click(R.id.button_top_adjust_ok);
        Bitmap b = shown();
        assertTrue("the photo after adjust OK", !b.isRecycled());
        assertTrue("brightened to the last row", Color.red(b.getPixel(b.getWidth() - 1, b.getHeight() - 1)) > Color.red(source) + 50);
    }

    /** Opens a photo of one-pixel black and white stripes in the blur tool, with a small circle. */
    private Bitmap openStripesInBlur(int w, int h) throws Exception {
        // Columns alternate black and white one pixel apart, so any blur mixes them into grey.
        Bitmap stripes = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                stripes.setPixel(x, y, x % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        java.io.File f = new java.io.File(dir, "stripes.png");
        dir.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            stripes.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        open(f.getPath());
        click(R.id.radio_menu_edit);
        click(R.id.button_edit_blur);
        android.widget.SeekBar range = (android.widget.SeekBar) editor.findViewById(R.id.seekbar_blur_range);
        // Progress 10 sets a small focus circle.
        range.setProgress(10);
        return shown();
    }

    private static boolean sharp(Bitmap b, int x, int y) {
        int p = b.getPixel(x, y);
        // Only exact black or white counts as sharp.
        return p == Color.BLACK || p == Color.WHITE;
    }

    @Test
    public void focusBlurKeepsTheCircleSharpAndBlursTheRest() throws Exception {
        openStripesInBlur(400, 300);
        click(R.id.button_top_blur_ok);
        Bitmap b = shown();
        assertTrue("the circle starts at the photo's centre", sharp(b, b.getWidth() / 2, b.getHeight() / 2));
        int corner = b.getPixel(2, 2);
        // A corner far outside the circle must be grey, with red strictly between 40 and 215.
        assertTrue("blurred grey, not black or white", Color.red(corner) > 40 && Color.red(corner) < 215);
    }

    @Test
    public void focusBlurFollowsTheFinger() throws Exception {
        Bitmap photo = openStripesInBlur(400, 300);
        View view = editor.findViewById(R.id.cropimageview);
        // Maps photo pixels to view coordinates: the photo is scaled down by ratio, never up, and
        // centred; a 400x300 photo in an 800x480 view gives ratio 1, left 200 and top 90, so pixel
        // (100, 75) is tapped at (300, 165).
        float ratio = Math.max(1f, Math.max(photo.getWidth() / (float) view.getWidth(),
                photo.getHeight() / (float) view.getHeight()));
        float left = (view.getWidth() - photo.getWidth() / ratio) / 2;
        float top = (view.getHeight() - photo.getHeight() / ratio) / 2;
        int x = photo.getWidth() / 4;
        int y = photo.getHeight() / 4;
        Touch.tap(view, left + x / ratio, top + y / ratio);
        click(R.id.button_top_blur_ok);
        Bitmap b = shown();
        assertTrue("sharp where the finger was", sharp(b, x, y));
        assertTrue("blurred far from it", !sharp(b, b.getWidth() / 2, b.getHeight() / 2));
    }

    @Test
    public void saveSharesAndBackAsksTwiceUnlessSaved() throws Exception {
        open(TestPhotos.photo(dir, "save.jpg", 160, 120, Color.MAGENTA, 1));
        // The first back on an unsaved photo only shows a toast; the second finishes.
        editor.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals(editor.getString(R.string.edit_photo_back), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!editor.isFinishing());
        editor.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(editor.isFinishing());

        open(TestPhotos.photo(dir, "save2.jpg", 160, 120, Color.MAGENTA, 2));
        click(R.id.button_main_save);
        assertEquals(editor.getString(R.string.save_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        String saved = com.solririo.camera.constants.Constants.getNewestPhotoPath(editor);
        // The saved file goes under Pictures in a folder named after the app; it decodes at 160
        // wide and is passed to the media scanner.
        assertTrue(saved.contains("/Pictures/" + editor.getString(R.string.app_name) + "/"));
        Bitmap back = android.graphics.BitmapFactory.decodeFile(saved);
        assertEquals(160, back.getWidth());
        assertTrue(org.robolectric.shadows.ShadowMediaScannerConnection.getSavedPaths().contains(saved));
        click(R.id.button_main_share);
        android.content.Intent send = org.robolectric.Shadows.shadowOf(editor).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // After a save, a single back press finishes.
        editor.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(editor.isFinishing());
    }
}
