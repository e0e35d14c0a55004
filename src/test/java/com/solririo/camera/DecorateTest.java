/*
 * Exercises the editor's decorate mode through the open, click and shown helpers of
 * EditorTestBase. It covers stickers picked in ChartletActivity, touch gestures on the
 * StickerDrawBoard, frames and text bubbles chosen from popup windows, and the back and OK buttons
 * that drop or bake the decorations into the photo. Each test opens a 300x300 photo filled with
 * the single colour PHOTO, so a decoration shows up as pixels that differ from it. Most sticker
 * picks skip the picker screen by answering the editor's pending activity request with an asset
 * URI.
 */
package com.solririo.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.solririo.camrea.chartlet.ChartletActivity;
import com.solririo.widget.StickerBmp;
import com.solririo.widget.StickerDrawBoard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecorateTest extends EditorTestBase {

    /**
     * The one colour of every test photo; baked decorations are detected as departures from it.
     */
    private static final int PHOTO = Color.rgb(30, 30, 160);

    private StickerDrawBoard decorate() throws Exception {
        open(TestPhotos.photo(dir, "deco.jpg", 300, 300, PHOTO, 1));
        click(R.id.radio_menu_decorate);
        StickerDrawBoard board = (StickerDrawBoard) editor.findViewById(R.id.drawboard_view);
        assertTrue(board.isShown());
        return board;
    }

    private void sticker(String asset) {
        click(R.id.button_decorate_sticker);
        // Answers the request that the click just started, as the picker would, with the asset as
        // the data URI.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse(asset)));
    }

    /** The chartlet tab's grid (support fragments wrap their view in a frame). */
    private static GridView grid(Activity c) {
        // The tab's view may be the grid itself or a frame around it, so both cases are handled.
        View v = ((ViewGroup) c.findViewById(R.id.chartlet_fragment)).getChildAt(0);
        return (GridView) (v instanceof GridView ? v : ((ViewGroup) v).getChildAt(0));
    }

    private static PopupWindow popup() {
        // The popup most recently shown anywhere in the app; frame, bubble and colour choices live
        // in such popups.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aPickedStickerAppearsSelectedAndRecentlyListsIt() throws Exception {
        StickerDrawBoard board = decorate();
        click(R.id.button_decorate_sticker);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ChartletActivity.class.getName(), pick.intent.getComponent().getClassName());

        ChartletActivity c = Robolectric.buildActivity(ChartletActivity.class, pick.intent).setup().get();
        RadioGroup tabs = (RadioGroup) c.findViewById(R.id.rg_chartlet);
        assertEquals(4, tabs.getChildCount());
        // Checked id 2 is the tab the picker opens on.
        assertEquals(2, tabs.getCheckedRadioButtonId());
        GridView grid = grid(c);
        assertEquals(3, grid.getAdapter().getCount());
        ImageView first = (ImageView) grid.getAdapter().getView(0, null, grid);
        // Thumbnails load asynchronously, so the test waits for a bitmap; OR-ing with 0xFF000000
        // forces full alpha, so only the RGB values are compared.
        TestPhotos.waitFor(() -> first.getDrawable() instanceof BitmapDrawable);
        assertEquals(Color.rgb(0xE9, 0x1E, 0x63), ((BitmapDrawable) first.getDrawable()).getBitmap().getPixel(48, 48) | 0xFF000000);
        String picked = (String) grid.getAdapter().getItem(1);
        // Clicking an item finishes the picker with that asset as the result data.
        grid.performItemClick(null, 1, 0);
        assertTrue(c.isFinishing());
        assertEquals(picked, shadowOf(c).getResultIntent().getData().toString());
        // A second picker instance lists the last pick first on its recent tab, child 0.
        ChartletActivity again = Robolectric.buildActivity(ChartletActivity.class, pick.intent).setup().get();
        RadioGroup againTabs = (RadioGroup) again.findViewById(R.id.rg_chartlet);
        againTabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView recent = grid(again);
        assertEquals(picked, recent.getAdapter().getItem(0));

        // Delivering the result to the editor adds one sticker to the board, already selected.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        assertEquals(1, board.getCount());
        assertNotNull(board.findBySelected());

        // After a recreate, the container must hold one grid, not a second fragment added on top.
        org.robolectric.android.controller.ActivityController<ChartletActivity> recreated =
                Robolectric.buildActivity(ChartletActivity.class, pick.intent).setup().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("one tab grid after a recreate", 1,
                ((ViewGroup) recreated.get().findViewById(R.id.chartlet_fragment)).getChildCount());
    }

    /** Two fingers on (cx, cy), from distance r at 30 degrees to distance r * spread at 30 + turn degrees. */
    private static void twoFingers(View v, float cx, float cy, float r, float spread, float turn) {
        // Seven frames, i = 0 to 6, move the angle from 30 to 30 + turn degrees and the finger
        // distance from r to r * spread, with each finger half that distance from (cx, cy); for r
        // = 40 and spread = 1.6, each finger goes from 20 to 32 px out, 22 px at i = 1.
        long down = SystemClock.uptimeMillis();
        float[][] at = null;
        for (int i = 0; i <= 6; i++) {
            double a = Math.toRadians(30 + turn * i / 6);
            float half = r * (1 + (spread - 1) * i / 6) / 2;
            float dx = half * (float) Math.cos(a), dy = half * (float) Math.sin(a);
            at = new float[][] { { cx - dx, cy - dy }, { cx + dx, cy + dy } };
            if (i == 0) {
                Touch.send(v, down, MotionEvent.ACTION_DOWN, at[0]);
                // Pointer index 1 is shifted into the action so the second finger goes down.
                Touch.send(v, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), at);
            }
            Touch.send(v, down, MotionEvent.ACTION_MOVE, at);
        }
        // Lifts the second finger and then the first, at their last positions.
        Touch.send(v, down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), at);
        Touch.send(v, down, MotionEvent.ACTION_UP, at[0]);
    }

    @Test
    public void aSelectedStickerMovesScalesTurnsAndATapSelectsAnother() throws Exception {
        StickerDrawBoard board = decorate();
        sticker("asset:///chartlet/mood/mood0.png");
        StickerBmp first = board.findBySelected();
        sticker("asset:///chartlet/theme/theme0.png");
        StickerBmp second = board.findBySelected();
        // Each new sticker becomes the selected one.
        assertNotEquals(first, second);

        // one finger moves the selected sticker, here clear of the first
        float x = second.getXY(1), y = second.getXY(2);
        // getXY(1) and getXY(2) serve as the sticker's centre x and y; the drag heads away from
        // the first sticker, left if the second lies to its left.
        float dx = second.getXY(1) < first.getXY(1) ? -100 : 100;
        Touch.drag(board, x, y, dx, 20, true);
        // Within 1 px of the dragged offset.
        assertEquals(x + dx, second.getXY(1), 1);
        assertEquals(y + 20, second.getXY(2), 1);
        // a tap selects the sticker under it
        Touch.tap(board, first.getXY(1), first.getXY(2));
        assertEquals(first, board.findBySelected());
        Touch.tap(board, second.getXY(1), second.getXY(2));
        assertEquals(second, board.findBySelected());

        // two fingers spread it and turn it (in the middle of the photo): a turned square leaves
        // the corners of its box
        StickerBmp main = board.findByPiority(-2);
        // Drags the sticker onto that centre so the gesture stays over the photo.
        Touch.drag(board, second.getXY(1), second.getXY(2), main.getXY(1) - second.getXY(1), main.getXY(2) - second.getXY(2), true);
        float w = second.getWidth();
        twoFingers(board, second.getXY(1), second.getXY(2), 40, 1.6f, 45);
        // The spread is 1.6, but the test only asks for more than 1.3x growth.
        assertTrue(second.getWidth() > w * 1.3f);
        float left = main.getXY(1) - main.getWidth() / 2, top = main.getXY(2) - main.getHeight() / 2;
        Bitmap result = board.getBitmap();
        int teal = Color.rgb(0x00, 0x96, 0x88);
        // The sticker is teal at its centre; 3 px in from its box's top-right corner, a 45-degree
        // turn shows the photo instead.
        assertEquals(teal, result.getPixel((int) (second.getXY(1) - left), (int) (second.getXY(2) - top)) | 0xFF000000);
        assertNotEquals(teal, result.getPixel((int) (second.getXY(1) - left + second.getWidth() / 2 - 3),
                (int) (second.getXY(2) - top - second.getHeight() / 2 + 3)) | 0xFF000000);
    }

    @Test
    public void aFrameDrawsItsBorderAroundThePhotoAndOkBakesIt() throws Exception {
        decorate();
        click(R.id.button_decorate_frame);
        ViewGroup frames = (ViewGroup) popup().getContentView().findViewById(R.id.photo_frame_layout);
        assertEquals(7, frames.getChildCount());
        frames.getChildAt(2).performClick();
        assertTrue(editor.findViewById(R.id.boarder).isShown());
        click(R.id.button_top_decorate_ok);
        Bitmap b = shown();
        // Four pixels in from the left at mid height lies on the border; its green must exceed the
        // photo's by more than 25.
        int edge = b.getPixel(4, b.getHeight() / 2);
        assertTrue("the green border over the blue photo", Color.green(edge) > Color.green(PHOTO) + 25);
        assertEquals(PHOTO, center(b) | 0xFF000000, 0x0A0A0A);
    }

    @Test
    public void aTextBubbleIsWrittenColouredFlippedAndCompletedAsASticker() throws Exception {
        StickerDrawBoard board = decorate();
        click(R.id.button_decorate_text);
        ViewGroup bubbles = (ViewGroup) popup().getContentView().findViewById(R.id.photo_frame_layout);
        assertEquals(9, bubbles.getChildCount());
        bubbles.getChildAt(3).performClick();
        assertTrue(editor.findViewById(R.id.write_menu_layout).isShown());
        // The bubble's text field is the first child of its layout.
        EditText text = (EditText) ((ViewGroup) editor.findViewById(R.id.word_edittext_layout)).getChildAt(0);
        text.setText("Hi");
        click(R.id.write_color_imageview);
        View strip = popup().getContentView();
        int gap = editor.getResources().getDimensionPixelSize(R.dimen.color_popup_right_gap);
        // Taps a quarter of the way along the strip's width between the side gaps: with a 400 px
        // strip and 20 px gaps, x = 20 + 360 * 0.25 = 110.
        Touch.tap(strip, gap + (strip.getMeasuredWidth() - 2 * gap) * 2 / 8f, strip.getMeasuredHeight() / 2f);
        assertEquals("where the strip turns red", Color.RED, text.getCurrentTextColor());
        click(R.id.write_size_imageview);
        assertTrue(popup().isShowing());
        Bitmap bubble = ((com.solririo.widget.PasterEditText) text).getTextbackground();
        click(R.id.write_over_imageview);
        // Idles a second so delayed work from the flip runs before the backgrounds are compared.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNotEquals(bubble, ((com.solririo.widget.PasterEditText) text).getTextbackground());
        // Completing turns the bubble into one sticker on the board and hides the write menu.
        click(R.id.write_complete_imageview);
        assertEquals(View.GONE, editor.findViewById(R.id.write_menu_layout).getVisibility());
        assertEquals(1, board.getCount());

        click(R.id.button_decorate_text);
        ((ViewGroup) popup().getContentView().findViewById(R.id.photo_frame_layout)).getChildAt(0).performClick();
        // Cancelling a second bubble adds nothing, so the count stays 1.
        click(R.id.write_cancel_imageview);
        assertEquals(1, board.getCount());
    }

    @Test
    public void backDropsTheDecorationsAndOkBakesThem() throws Exception {
        decorate();
        sticker("asset:///chartlet/theme/theme0.png");
        // Back drops the sticker: the centre keeps the photo colour, and the crop view returns.
        click(R.id.button_top_decorate_back);
        assertEquals(PHOTO, center(shown()) | 0xFF000000, 0x0A0A0A);
        assertTrue(editor.findViewById(R.id.cropimageview).isShown());

        click(R.id.radio_menu_decorate);
        StickerDrawBoard board = (StickerDrawBoard) editor.findViewById(R.id.drawboard_view);
        sticker("asset:///chartlet/theme/theme0.png");
        StickerBmp s = board.findBySelected();
        StickerBmp main = board.findByPiority(-2);
        // The sticker's centre in bitmap coordinates: its board position minus the photo frame's
        // top-left corner.
        int x = (int) (s.getXY(1) - (main.getXY(1) - main.getWidth() / 2));
        int y = (int) (s.getXY(2) - (main.getXY(2) - main.getHeight() / 2));
        click(R.id.button_top_decorate_ok);
        int at = shown().getPixel(x, y);
        assertNotEquals(PHOTO, at | 0xFF000000);
    }
}
