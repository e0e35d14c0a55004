/*
 * Builds a popup holding a row of clickable thumbnails that the caller's listener receives. For
 * WORD it shows the small word bubbles and for LOCAL_FRAME the small frames, each ImageView tagged
 * with its array index. For WORD the tag indexes both wordSmallBubbles and wordBubbles, which hold
 * nine entries each. createItemView instead builds views from Folder icons and keeps their bitmaps
 * in bitmaps, which clear() recycles. findFrameLayerType and findForegroundType pick folders by
 * their type string.
 */
package com.solririo.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solririo.camera.R;
import com.solririo.model.Folder;
import com.solririo.model.Theme;

import java.util.ArrayList;

public class PhotoFramePopup extends PopupWindow {
    private LinearLayout content;
    private LayoutInflater inflater;
    private View view;

    @SuppressWarnings("unused")
    private LinearLayout contentOn;
    @SuppressWarnings("unused")
    private LinearLayout contentUp;

    /**
     * Filled only by createItemView, one slot per icon, so clear() can recycle the decoded
     * bitmaps.
     */
    private Bitmap[] bitmaps = null;

    public static final int[] wordBubbles = new int[] {
            R.drawable.word_bubble_0, R.drawable.word_bubble_1,
            R.drawable.word_bubble_2, R.drawable.word_bubble_3,
            R.drawable.word_bubble_4, R.drawable.word_bubble_5,
            R.drawable.word_bubble_6, R.drawable.word_bubble_7,
            R.drawable.word_bubble_8
    };

    public static final int[] wordSmallBubbles = new int[] {
            R.drawable.word_bubble_small_0, R.drawable.word_bubble_small_1,
            R.drawable.word_bubble_small_2, R.drawable.word_bubble_small_3,
            R.drawable.word_bubble_small_4, R.drawable.word_bubble_small_5,
            R.drawable.word_bubble_small_6, R.drawable.word_bubble_small_7,
            R.drawable.word_bubble_small_8
    };

    public static final int[] smallFrames = new int[] {
            R.drawable.frame_small_1, R.drawable.frame_small_2,
            R.drawable.frame_small_3, R.drawable.frame_small_4,
            R.drawable.frame_small_5, R.drawable.frame_small_6,
            R.drawable.frame_small_7
    };

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PhotoFramePopup(Context context, Config.LayerType layerType,
                           View.OnClickListener listener, Theme theme, String themeFileName,
                           String packageName) {
        super(context);
        inflater = LayoutInflater.from(context);
        if (layerType == Config.LayerType.WORD) {
            view = getWordView();
            content = (LinearLayout) view.findViewById(R.id.photo_frame_layout);
            createWordBubble(listener, context);
        } else if (layerType == Config.LayerType.LOCAL_FRAME) {
            view = getLacalFrameView();
            content = (LinearLayout) view.findViewById(R.id.photo_frame_layout);
            createLocalFrame(listener, context);
        }
        // Any OutOfMemoryError or other exception while loading the background is swallowed,
        // leaving the popup without that drawable while the rest of setup continues.
        try {

            if (layerType == Config.LayerType.FRAME) {
                setBackgroundDrawable(context.getResources().getDrawable(R.drawable.word_frame_background));
            } else if (layerType == Config.LayerType.WORD) {
                setBackgroundDrawable(context.getResources().getDrawable(R.drawable.small_frame_background));
            }else if (layerType == Config.LayerType.LOCAL_FRAME){
                setBackgroundDrawable(context.getResources().getDrawable(R.drawable.small_frame_background));
            }
        } catch (OutOfMemoryError e) {

        } catch (Exception e) {

        }
       setContentView(view);
        // Full width and content height; outside touches are enabled so tapping outside the popup
        // can dismiss it.
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    private View getWordView() {
        // Inflated with a null parent, so layout attributes on the root of layout_word_background
        // are not applied.
        return inflater.inflate(R.layout.layout_word_background, null);
    }

    private View getLacalFrameView() {
        // Uses the same layout as getWordView, so both popup types share the photo_frame_layout
        // container.
        return inflater.inflate(R.layout.layout_word_background, null);
    }

    private void createItemView(ArrayList<Folder.Icon> icons, Context context,
                                Config.LayerType layerType, View.OnClickListener listener,
                                String themeFileName, String packageName) {
        // A null list returns before bitmaps is touched, leaving any earlier array in place.
        if (icons != null) {
            bitmaps = new Bitmap[icons.size()];// determine bitmaps's capacity
        } else {
            return;
        }
        for (int k = 0; k < icons.size(); k++) {
            ImageView imageview = new ImageView(context);
            Folder.Icon icon = icons.get(k);
            // Each icon records the layer type it was shown for, so the click listener can read it
            // back from the view tag.
            icon.layerType = layerType;

            byte[] thumb = null;
            Bitmap bitmap = BitmapFactory.decodeByteArray(thumb, 0,
                    thumb.length);
            bitmaps[k] = bitmap;
            imageview.setImageBitmap(bitmap);
            imageview.setTag(icon);
            imageview.setOnClickListener(listener);
            LinearLayout.LayoutParams params = null;
            // FRAME thumbnails get a fixed size from frame_width and frame_height; every other
            // type gets a fixed height with the width following the image's aspect ratio, capped
            // at max_foreground_width.
            if (layerType == Config.LayerType.FRAME) {
                params = new LinearLayout.LayoutParams(context.getResources()
                        .getDimensionPixelSize(R.dimen.frame_width), context
                        .getResources().getDimensionPixelSize(
                                R.dimen.frame_height));
            } else {
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, context
                        .getResources().getDimensionPixelSize(
                                R.dimen.foreground_height));
                imageview.setAdjustViewBounds(true);
                imageview.setMaxWidth(context.getResources()
                        .getDimensionPixelSize(R.dimen.max_foreground_width));
            }
            // The right margin spaces thumbnails apart, while the bubble and local frame rows use
            // a left margin of the same size.
            params.rightMargin = context.getResources()
                    .getDimensionPixelSize(R.dimen.frame_margin);
            imageview.setLayoutParams(params);
            content.addView(imageview);
        }
    }

    private void createWordBubble(View.OnClickListener listener, Context cxt) {
        ImageView imageview;
        LinearLayout.LayoutParams params;
        try {
            for (int i = 0; i < wordSmallBubbles.length; i++) {
                imageview = new ImageView(cxt);
                imageview.setImageResource(wordSmallBubbles[i]);
                // The tag is an Integer index, e.g. tapping the third view gives 2, which selects
                // word_bubble_2 in wordBubbles.
                imageview.setTag(i);
                imageview.setOnClickListener(listener);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = cxt.getResources().getDimensionPixelSize(
                        R.dimen.frame_margin);
                imageview.setLayoutParams(params);
                content.addView(imageview);

            }
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
        }
    }

    private void createLocalFrame(View.OnClickListener listener, Context cxt) {
        ImageView imageview;
        LinearLayout.LayoutParams params;
        try {
            for (int i = 0; i < smallFrames.length; i++) {
                imageview = new ImageView(cxt);
                imageview.setImageResource(smallFrames[i]);
                // Tags run from 0 to 6 while the drawable names run from 1 to 7;
                // getFrameStyleString applies the same offset of one.
                imageview.setTag(i);
                imageview.setOnClickListener(listener);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = cxt.getResources().getDimensionPixelSize(
                        R.dimen.frame_margin);
                imageview.setLayoutParams(params);
                content.addView(imageview);

            }
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
        }
    }

    private Folder findFrameLayerType(ArrayList<Folder> folders,
                                      Config.LayerType layerType) {
        Folder result = null;
        // Returns the first folder whose type is "0", and only when layerType is FRAME; any other
        // type or an empty list gives null.
        for (Folder folder : folders) {
            if (layerType == Config.LayerType.FRAME && folder.type.equals("0")) {
                result = folder;
                break;
            }
        }
        return result;
    }

    private ArrayList<Folder.Icon> findForegroundType(ArrayList<Folder> folders) {
        ArrayList<Folder.Icon> icons = new ArrayList<Folder.Icon>();
        for (Folder folder : folders) {
            // Icons from every folder whose type is "1" are merged in folder order; with no match
            // the result is an empty list.
            if (folder.type.equals("1")) {
                icons.addAll(folder.getIcons());
            }
        }
        return icons;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing focus after dismissing means the next show starts non-focusable unless the
        // caller enables focus again.
        setFocusable(false);
    }

    public void clear() {
        if (bitmaps == null) {
            return;
        }
        // Null entries and bitmaps that are already recycled are skipped, so calling clear() twice
        // is harmless.
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

    }

    public String getFrameStyleString(int index) {
        // Converts a zero-based tag to a one-based path, e.g. index 0 gives "boarder/1".
        return String.format("boarder/%d", index + 1);
    }
}
