/*
 * Collage screen that takes image paths from its intent, loads each into a BitmapDrawable in the
 * background and lays them into a template frame chosen by the photo count. Three layouts,
 * template, free and joint, share the paths list and the drawables map. The template one is filled
 * when loading finishes; the free and joint ones are filled the first time their tab is tapped,
 * guarded by the Inited flags. Tapping a shape in the template view stores shapeId and opens a
 * quick-action menu whose actions either swap that shape's image through a single-photo picker or
 * modify it in place. onDestroy cancels the load, clears the shared state and finalizes the three
 * views.
 */
package com.solririo.camera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.Toast;

import com.solririo.albums.multiimagechooser.LocalImagesPickActivity;
import com.solririo.camera.constants.Constants;
import com.solririo.camera.frame.BitmapFile;
import com.solririo.camera.frame.FileDrawable;
import com.solririo.camera.frame.Frame;
import com.solririo.camera.frame.FrameGenerator;
import com.solririo.camera.frame.FrameThumbAdapter;
import com.solririo.camera.frame.FrameView;
import com.solririo.camera.frame.JointView;
import com.solririo.camera.qa.ActionHelper;
import com.solririo.camera.qa.QuickAction;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FrameActivity extends Activity implements FrameView.OnFrameCallback, View.OnClickListener {
    private static final String TAG = "FrameActivity";

    /**
     * Intent extra key for the ArrayList of image paths; a missing or empty list finishes the
     * activity.
     */
    public static final String PARAM_PATHS = "dataList";

    private List<String> paths;
    /**
     * Path to drawable, written only in onProgressUpdate on the main thread; the order of images
     * comes from paths, not from this map.
     */
    private Map<String, BitmapDrawable> drawables = new HashMap<String, BitmapDrawable>();
    private View frameBoard, jointViewLayout, templateViewLayout, freeViewLayout;
    private FrameView frameTemplateView, frameFreeView;
    private JointView frameJointView;
    private FrameThumbAdapter thumbAdapter;
    private HorizontalScrollView hsView;
    private GridView frameThumbsGv;

    static final int REQ_CHOOSE_SINGLE = 100;
    /**
     * Shape last tapped in the template view and the target of change and modify actions; -1 until
     * the first tap.
     */
    private int shapeId = -1;//点击的区域

    /**
     * Each flag is set once its layout has been filled, so later tab taps only switch visibility.
     */
    boolean jointFrameInited = false, freeFrameInited = false, templateFrameInited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);

        boolean ret = initIntent();
        if(!ret) {
            exit();
        }else {
            initView();
        }
    }

    private void exit() {
        finish();
    }

    private boolean initIntent() {
        boolean ok = false;
        Intent intent = getIntent();
        ArrayList<String> p = intent.getStringArrayListExtra(PARAM_PATHS);
        if(p != null && p.size() != 0) {
            paths = p;
            ok = true;
        }

        return ok;
    }

    private void initView() {
        templateViewLayout = findViewById(R.id.template_frame_layout);
        frameTemplateView = (FrameView) templateViewLayout.findViewById(R.id.frame_template_view);
        frameTemplateView.setOnFrameCallback(this);

        freeViewLayout = findViewById(R.id.free_frame_layout);
        frameFreeView = (FrameView) freeViewLayout.findViewById(R.id.frame_free_view);
        frameFreeView.setFreeFrame(true);

        jointViewLayout = findViewById(R.id.joint_frame_layout);
        frameJointView = (JointView) jointViewLayout.findViewById(R.id.frame_joint_view);

        // Loading runs asynchronously, so the thumbs and tab listeners below are set up before any
        // image is ready.
        loadImageAndTemplateFrame();

        initFrameTemplateThumbs();// 模板区域的预览图

        frameBoard = findViewById(R.id.frame_board);
        View templateView = frameBoard.findViewById(R.id.frame_template_tv);
        View freeView = frameBoard.findViewById(R.id.frame_free_tv);
        View jointView = frameBoard.findViewById(R.id.pic_join_tv);
        templateView.setOnClickListener(this);
        freeView.setOnClickListener(this);
        jointView.setOnClickListener(this);

        // Logged before the first layout pass, when getMeasuredHeight returns 0 unless the view
        // was measured earlier.
        log("templateViewLayout", templateViewLayout);
        log("freeViewLayout", freeViewLayout);
        log("jointViewLayout", jointViewLayout);
        log("frameBoard", frameBoard);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void log(String name, View frameBoard) {
        int height = frameBoard.getMeasuredHeight();
        Log.i(TAG, name + " height " + height);
    }


    private void loadImageAndTemplateFrame() {
        loadTask = new AsyncTask<Void, Object, Frame>() {
            @Override
            protected void onPreExecute() {
                progressDialog = new ProgressDialog(FrameActivity.this);
                progressDialog.setIndeterminate(true);
                progressDialog.show();
            }

            @Override
            protected Frame doInBackground(Void... params) {
                // The count is read once; the loop also stops as soon as the task is cancelled.
                int size = paths.size();
                for (int i = 0; i < size && !isCancelled(); i++) {
                    try {
                        String path = paths.get(i);
                        // A file that throws is logged and skipped, and a null result is skipped
                        // too, so drawables can end up with fewer entries than paths.
                        BitmapDrawable d = BitmapFile.loadPicture(new File(path));
                        if (d != null) {
                            // Each (path, drawable) pair goes to onProgressUpdate on the main
                            // thread, so the map is never written from the background thread.
                            publishProgress(path, d);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The frame is chosen by the count of all paths, failed loads included: four paths
                // with one unreadable file still get a four-shape frame, with that shape left
                // without an image.
                FrameGenerator generator = FrameGenerator.getInstance();
                generator.readAllFrames();
                return generator.getDefaultFramByShapeCount(size);
            }

            @Override
            protected void onProgressUpdate(Object... values) {
                // Each update must be a (path, drawable) pair. Anything shorter is ignored, and so is
                // any update that arrives once the task is cancelled.
                if(values == null || values.length < 2 || isCancelled()) return;
                String path = (String) values[0];
                BitmapDrawable d = (BitmapDrawable) values[1];
                drawables.put(path, d);
            }

            @Override
            protected void onPostExecute(Frame result) {
                if(progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                if(result == null) {
                    Toast.makeText(getApplicationContext(), "找不到模板！", Toast.LENGTH_LONG).show();
                    exit();
                }else {
                    frameTemplateView.setFrame(result);

                    // i is used as the shape index, so a path without a drawable leaves its shape
                    // empty instead of shifting later images forward.
                    for (int i = 0; i < paths.size(); i++) {
                        String path = paths.get(i);
                        BitmapDrawable d = drawables.get(path);
                        if (d != null) {
                            frameTemplateView.addImageScrap(i, path, d);
                        }
                    }
                }
            }
        }.execute();

    }

    /** The load task and its spinner; onDestroy cancels the one and dismisses the other. */
    private AsyncTask<Void, Object, Frame> loadTask;
    private ProgressDialog progressDialog;

    @Override
    public void onFrameShapeChoose(int shapeId, int x, int y) {
        // The menu opens at the tap point; shapeId is stored right away and read only once the
        // user picks an action.
        ActionHelper.show2(this, getWindow().getDecorView(), x, y, myOnClickQuickActionListener);
        this.shapeId = shapeId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode != RESULT_OK) {
            return;
        }
        switch(requestCode){
            case REQ_CHOOSE_SINGLE:
                // The picker's result URI, as a string, becomes the new image of the shape stored
                // in shapeId.
                String path = data.getData().toString();
                changePhoto(path);
                break;
        }
    }
    private void changePhoto(String newPath) {
        frameTemplateView.replaceImageScrap(shapeId, newPath);
    }



    private void modifyPhoto(int action) {
        frameTemplateView.modifyImageScrap(shapeId, action);
    }
    private void chooseSingePhoto() {
        Intent intent = new Intent(this, LocalImagesPickActivity.class);
        intent.setType(Constants.AlbumPickType.TYPE_SINGLE_RESULT);
        startActivityForResult(intent, REQ_CHOOSE_SINGLE);
    }

    /**
     * CHANGE goes through the picker and finishes in onActivityResult; rotate and the two swaps
     * act at once on the stored shape.
     */
    QuickAction.OnClickQuickActionListener myOnClickQuickActionListener = new QuickAction.OnClickQuickActionListener() {

        @Override
        public void onClickQuickAction(int actionId) {
            Toast.makeText(getApplicationContext(), "Hello", Toast.LENGTH_SHORT).show();
            if (actionId == ActionHelper.CHANGE) {
                chooseSingePhoto();
            } else if (actionId == ActionHelper.ROTATE) {
                modifyPhoto(FrameView.ACTION_ROTATE);
            } else if (actionId == ActionHelper.SWAP_HORIZONTAL) {
                modifyPhoto(FrameView.ACTION_SWAP_HORIZONTAL);
            } else if (actionId == ActionHelper.SWAP_VERTICAL) {
                modifyPhoto(FrameView.ACTION_SWAP_VERTICAL);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.frame_template_tv:
                showFrameThumbs();// 模板区域SHOW预览图
                break;
            case R.id.frame_free_tv:
                showFreeFrame();
                break;
            case R.id.pic_join_tv:
                showJointFrame();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) also interrupts the background thread; the loop and onProgressUpdate both
        // check isCancelled.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if(paths != null) {
            try {
                paths.clear();
                paths = null;
            }catch(Exception e) {
                e.printStackTrace();
            }
        }

        // All four calls share one try, so a failure skips the calls after it. thumbAdapter stays
        // null until the template tab has been opened, and that exception is caught here too;
        // Throwable is caught because finalize declares it.
        try {
            frameFreeView.finalize();
            frameJointView.finalize();
            frameTemplateView.finalize();
            thumbAdapter.clear();
        }catch(Throwable thr) {
            Log.e("onDestroy", "finalize error", thr);
        }
        if(drawables != null) {
            drawables.clear();
            drawables = null;
        }

    }

    private void showJointFrame() {
        if(!jointFrameInited) {
            // Each FileDrawable keeps its original index i, so positions still match paths when
            // some drawables are missing.
            int size = paths.size();
            ArrayList<FileDrawable> list = new ArrayList<FileDrawable>(size);
            for(int i = 0; i < size; i++) {
                String path = paths.get(i);
                BitmapDrawable d = drawables.get(path);
                if(d != null) {
                    list.add(new FileDrawable(i, path, d));
                }
            }

            frameJointView.addImageScraps(list);
            jointFrameInited = true;
        }
        templateViewLayout.setVisibility(View.GONE);
        jointViewLayout.setVisibility(View.VISIBLE);
        freeViewLayout.setVisibility(View.GONE);
    }


    private void initFrameTemplateThumbs() {
        hsView = (HorizontalScrollView)findViewById(R.id.frame_template_scroll_view);
        frameThumbsGv = (GridView) hsView.findViewById(R.id.frame_template_change_gridview);
        // The template strip starts hidden; showFrameThumbs toggles it.
        hsView.setVisibility(View.GONE);
    }


    private void showFreeFrame(){
        if(!freeFrameInited) {
            frameFreeView.setFreeFrame();
            for(int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);
                BitmapDrawable d = drawables.get(path);
                if(d != null) {
                    frameFreeView.addImageScrap(i, path, d);
                }
            }
            freeFrameInited = true;
        }
        templateViewLayout.setVisibility(View.GONE);
        jointViewLayout.setVisibility(View.GONE);
        freeViewLayout.setVisibility(View.VISIBLE);
    }


    /**
     * The first tap builds the adapter and leaves the strip hidden, then the toggle below runs at
     * once and shows it; each later tap flips it.
     */
    private void showFrameThumbs() {
        if(!templateFrameInited) {
            int photoCount = paths.size();
            List<Frame> frames = getFrames(photoCount);
            // With no frames for this count, nothing is switched and the flag stays false, so the
            // next tap tries again.
            if(frames == null)
                return;
            thumbAdapter = new FrameThumbAdapter(this, frames);
        frameThumbsGv.setAdapter(thumbAdapter);
        frameThumbsGv.setNumColumns(frames.size());
        frameThumbsGv.setOnItemClickListener(new ThumbItemClickListener());
        // Width is (item width + 15) times the item count: 100 px items and 5 frames give 575 px.
        // With one column per frame, all thumbnails sit in a single row that scrolls inside
        // hsView.
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams((thumbAdapter.getItemWidth() + 15)*thumbAdapter.getCount(), FrameLayout.LayoutParams.WRAP_CONTENT);
            frameThumbsGv.setLayoutParams(p);

            hsView.setVisibility(View.GONE);
            templateFrameInited = true;
        }

        if(templateFrameInited) {
            int visibility = hsView.getVisibility();
            if(visibility == View.VISIBLE) {
                hsView.setVisibility(View.GONE);
            }else {
                hsView.setVisibility(View.VISIBLE);
            }
        }

        templateViewLayout.setVisibility(View.VISIBLE);
        jointViewLayout.setVisibility(View.GONE);
        freeViewLayout.setVisibility(View.GONE);
    }

    /**
     * A missing list and an empty list both come back as null.
     */
    private List<Frame> getFrames(int photoCount) {
        FrameGenerator generator = FrameGenerator.getInstance();
        List<Frame> frames = generator.getFramesByShapeCount(photoCount);
        if (frames == null || frames.size() <= 0) {
            return null;
        }
        return frames;
    }

    class ThumbItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int p,
                                long id) {
            // The selection is set with change notification switched off, and the grid is redrawn
            // through invalidateViews instead.
            thumbAdapter.setNotifyOnChange(false);
            thumbAdapter.setSelectedPosition(p);
            thumbAdapter.setNotifyOnChange(true);
            frameThumbsGv.invalidateViews();
            Frame item = thumbAdapter.getItem(p);
            // The template view switches to the frame the user tapped.
            frameTemplateView.resetFrame(item);
        }

    }
}
