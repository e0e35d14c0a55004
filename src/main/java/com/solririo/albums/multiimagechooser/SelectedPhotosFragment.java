/*
 * Keeps an ordered list of picked image paths, shows a thumbnail strip for them, and hands the
 * list to the host LocalImagesPickActivity when the OK button is pressed. addSelectedImage decodes
 * the file, appends a clickable thumbnail to the horizontal layout and the path to selectedPaths,
 * then scrolls the strip toward its end after a short delay. Clicking a thumbnail removes the view
 * and its path again. The counter text is refreshed after each add, each remove and each change of
 * the maximum. onCreateView must run before any add or setMaxSelectedCount, since both use the
 * views it looks up, and the maximum starts at 0, so adds are refused until setMaxSelectedCount
 * raises it.
 */
package com.solririo.albums.multiimagechooser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solririo.camera.R;
import com.solririo.camrea.umeng.EventUtil;
import com.solririo.utils.ImageManager2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SelectedPhotosFragment extends Fragment {
    /**
     * Ordered paths of the chosen images. This same list object is returned by getSelectedImages
     * and passed on at OK, and adding does not check for duplicates.
     */
    private ArrayList<String> selectedPaths = new ArrayList<String>();
    private LinearLayout selectedImageLayout;
    private TextView tvSelectedMsg;
    private Button btnSelectOver;
    private int maxSelectedNumber;
    private HorizontalScrollView scrollview;
    /**
     * Thumbnail views in the order they were added, kept in step with the children of
     * selectedImageLayout.
     */
    private List<View> cachedViews = new ArrayList<View>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.selected_photos, container, false);
        selectedImageLayout = (LinearLayout) view.findViewById(R.id.selected_image_layout);
        tvSelectedMsg = (TextView) view.findViewById(R.id.tv_selected);
        scrollview = (HorizontalScrollView) view.findViewById(R.id.scrollview);
        btnSelectOver = (Button) view.findViewById(R.id.ok_button);
        btnSelectOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection only shows a message; otherwise the host activity, which must
                // be a LocalImagesPickActivity for the cast, receives the list.
                if(selectedPaths.size() == 0) {
                    Toast.makeText(getActivity().getApplicationContext(),R.string.havenot_choose_photo, Toast.LENGTH_SHORT).show();
                }else {
                	EventUtil.starcam_selectphotospage.starcam_collage(getActivity());
                    ((LocalImagesPickActivity)getActivity()).mutiplyImageSelectOver(selectedPaths);
                }
            }
        });
        return view;
    }

    public ArrayList<String> getSelectedImages() {
        return this.selectedPaths;
    }

    public void setMaxSelectedCount(int maxCount) {
        this.maxSelectedNumber = maxCount;

        // Redraws the counter so it shows the new maximum next to the current count.
        setJigsawCompletePersent(selectedPaths.size());
    }

    public void addSelectedImage(String path) {
        // The list is full once the count reaches the maximum: with a maximum of 3 and three paths
        // held, a fourth path is refused with a toast.
        if(selectedPaths.size() >= maxSelectedNumber) {
          	Toast.makeText(getActivity().getApplicationContext(),R.string.jigsawo_max, Toast.LENGTH_SHORT).show();
        }else {
            //先解析图片
            final Bitmap bitmapTemp = BitmapFactory.decodeFile(path, ImageManager2.getBitmapOptions(path));
            // A file that cannot be decoded is reported, and neither a thumbnail nor its path is
            // recorded.
            if(bitmapTemp == null) {
            	Toast.makeText(getActivity().getApplicationContext(),R.string.unsupport_image, Toast.LENGTH_SHORT).show();
            	return;
            }
            // bitmapTemp still holds the bitmap strongly, so get() on the next line returns it
            // rather than null.
            final WeakReference<Bitmap> bitmap = new WeakReference<Bitmap>(bitmapTemp);
            final View imageView = buildSelectedView(path, bitmap.get()) ;
            selectedImageLayout.addView(imageView);
            selectedPaths.add(path);
            // The new child is only measured on a later layout pass, so the scroll waits 100 ms.
            // off is content width minus visible width: 900 px of thumbnails in a 600 px view
            // scrolls to 300, the right end, and content that fits gives off <= 0 and no scroll.
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int off = selectedImageLayout.getMeasuredWidth() - scrollview.getWidth();
                    if(off > 0) {
                        scrollview.smoothScrollTo(off, 0);
                    }
                }
            }, 100);
            cachedViews.add(imageView);
            setJigsawCompletePersent(selectedPaths.size());
        }
    }

    private View buildSelectedView(final String path, Bitmap bitmap) {
        // Inflated with no parent, so the root layout attributes from the XML are not applied; the
        // LinearLayout supplies default params when the view is added.
        View view = getActivity().getLayoutInflater().inflate(R.layout.choose_imageview, null);
        final ImageView iv = (ImageView) view.findViewById(R.id.iv_selected);
        iv.setImageBitmap(bitmap);
        // The listener captures path, so one click removes this thumbnail together with one
        // matching entry in selectedPaths.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImage(path, v);
            }
        });

        return view;
    }

    private void setJigsawCompletePersent(int selectedCount) {
        tvSelectedMsg.setText(getString(R.string.jigsaw_complete, selectedCount, maxSelectedNumber));
    }

    /**
     * indexOf finds the first equal path, so when the same path was added twice, the first entry
     * is removed whichever of the two thumbnails was clicked.
     */
    private void removeImage(String path, View v) {
        selectedImageLayout.removeView(v);
        cachedViews.remove(v);
        selectedPaths.remove(selectedPaths.indexOf(path));

        setJigsawCompletePersent(selectedPaths.size());
    }

    /**
     * Each path goes through the single-path method, so the limit applies per path and every path
     * past it produces its own toast.
     */
    public void addSelectedImage(List<String> mutiplyImages) {
       for(String path : mutiplyImages) {
           addSelectedImage(path);
       }
    }
}
