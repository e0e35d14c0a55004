/*
 * Hosts the collage editor, in which four tabs share one list of image paths and one map of loaded
 * drawables. onCreate reads at least two paths from the launching intent and builds the tabs, each
 * with the same paths bundle. It then decodes the pictures on a background task and broadcasts
 * ACTION_FOR_DATA_LOADED, so fragments can fetch bitmaps through getDrawables/getDrawable. The
 * fourth tab never stays selected: choosing it opens the multi-image picker and switches back to
 * the previous tab. The picker's result either reloads in place or restarts the activity. Every
 * exit path goes through exit(), which finishes the activity and recycles the bitmaps.
 */
package com.solririo.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.solririo.albums.multiimagechooser.LocalImagesPickActivity;
import com.solririo.camera.constants.Constants;
import com.solririo.camera.frame.BitmapFile;
import android.support.v4.app.FragmentTabHost;
import com.solririo.camera.frame.ImageProcessHelper;
import com.solririo.camrea.umeng.EventUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves as the DrawableProvider for its tab fragments and handles the title-bar buttons and tab
 * switches itself.
 */
public class TabFrameActivity extends FragmentActivity implements TabHost.OnTabChangeListener,
        DrawableProvider, View.OnClickListener {

    protected static final String TAG = "TabFrameActivity";
    private static final String TAB_TEMPLATE = "tab_template";
    private static final String TAB_FREE = "tab_free";
    private static final String TAB_JOIN = "tab_join";
    private static final String TAB_CHOOSE_MUTIPLE = "tab_choose_mutiple";
    /**
     * 装载数据成功后，会发送此广播，
     */
    public static final String ACTION_FOR_DATA_LOADED = "com.solririo.camera_ACTION_DATA_LOADED";
    /**
     * Boolean extra on the data-loaded broadcast: false for the first load from onCreate, true
     * when the picker replaced the path list.
     */
    public static final String ARG_IS_REPLACE_FOR_DATA_LOADED = "com.solririo.camera_REPLACED";

    /**
     * When true, the lifecycle methods log, and onResume also prints memory info and requests a
     * GC.
     */
    boolean DEBUG = true;

    public static final String PARAM_PATHS = "dataList";
    public static final String PARAM_TAB = "tab";
    /**
     * Comes from the intent or from the picker result; it is the key order for loading drawables
     * and is emptied by recycle().
     */
    private ArrayList<String> paths;
    /**
     * Keyed by file path; it is null until the first load finishes, then replaced by each load's
     * result.
     */
    private Map<String, BitmapDrawable> drawables = null;
    /**
     * onTabChanged stores only content tab tags here, so the picker tab can switch back to it; it
     * is also saved and restored across recreation.
     */
    private String lastTag = TAB_TEMPLATE;//save last selected tab
    private FragmentTabHost mTabHost;
    private View titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(DEBUG){
            Log.i(TempleteFragment.TAG, "activity onCreate");
            ImageProcessHelper.getMemoryInfo();
        }
        setContentView(R.layout.activity_frame_layout3);
        // Without at least two paths the activity closes at once and no tabs or loading are set
        // up.
        boolean ret = initIntent();
        if(!ret){
            exit();
        }else{
            // A saved tab is read after initIntent, so on recreation it wins over the tab passed
            // in the intent.
            if(savedInstanceState!=null&&savedInstanceState.containsKey(PARAM_TAB)){
                lastTag = savedInstanceState.getString(PARAM_TAB);
            }
            setupView();
            loadDrawable(false);
        }
    }

    @Override
    protected void onResume() {
        if(DEBUG){
            Log.i(TempleteFragment.TAG, "activity onResume");
            ImageProcessHelper.getMemoryInfo();
            System.gc();
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        if(DEBUG){
            Log.i(TempleteFragment.TAG, "activity onStart");
        }
        super.onStart();
    }

    @Override
    protected void onPause() {
        if(DEBUG){
            Log.i(TempleteFragment.TAG, "activity onPause");
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if(DEBUG){
            Log.i(TempleteFragment.TAG, "activity onStop");
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if(DEBUG){
            Log.i(TempleteFragment.TAG, "activity onDestroy");
        }
        super.onDestroy();
    }

    /**
     * The previous map is emptied, but its bitmaps are not recycled; entries reused by the new
     * load are still held in result.
     */
    private void onDrawableLoaded(boolean repaceAll, Map<String, BitmapDrawable> result) {
        if(drawables!=null){
            drawables.clear();
        }
        drawables = result;

        FragmentManager mgr = this.getSupportFragmentManager();
        mgr.getFragments();
        if(DEBUG){
            Log.i(TempleteFragment.TAG, "activity onDrawabelLoaded result:"+
                result);
        }
        //通知
        Intent i = new Intent(ACTION_FOR_DATA_LOADED);
        i.putExtra(ARG_IS_REPLACE_FOR_DATA_LOADED, repaceAll);
        this.sendBroadcast(i);
    }

    private void hideTitle(){
        titleLayout.setVisibility(View.INVISIBLE);
    }

    private void showTitle(){
        titleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the screen y of the title bar's bottom edge; a bar at y=50 with height 96 gives 146.
     */
    public int getTitleBarBottom(){
        int[] r = new int[2];
        titleLayout.getLocationOnScreen(r);
        return r[1] + titleLayout.getHeight();
    }

    /**
     * Only the returned value is the tab widget height; the debug log also sums content height,
     * title bottom and tab height for comparison.
     */
    public int getTabHeight(){
        View tabWidget = findViewById(android.R.id.tabs);
        int height = tabWidget.getHeight();
        if(DEBUG){
            View contentView = findViewById(R.id.realtabcontent);
            int ch = contentView.getHeight();
            int th = getTitleBarBottom();
            Log.i(TAG, String.format("ch:%s th:%s tab height:%s total:%s", ch, th, height, ch + th + height));
        }
        return height;
    }

    private void setupView() {
        titleLayout = findViewById(R.id.title_bar_layout);
        View backBtn = titleLayout.findViewById(R.id.btn_page_title_left);
        Button actionBtn = (Button) titleLayout.findViewById(R.id.btn_page_title_right);
        Button actionBtn2 = (Button) titleLayout.findViewById(R.id.btn_page_title_second_right);
        TextView titleTv = (TextView) titleLayout.findViewById(R.id.tv_page_title);
        backBtn.setOnClickListener(this);
        actionBtn.setOnClickListener(this);
        actionBtn2.setOnClickListener(this);
        titleTv.setText(R.string.jigsaw);

        // setup must run before any addTab so the host knows its fragment manager and container.
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        // 通过Bundle传递参数
        Bundle b = new Bundle();
        // One Bundle instance is shared by all four tabs, so each fragment receives the same path
        // list under PARAM_PATHS.
        b.putStringArrayList(PARAM_PATHS, paths);
        mTabHost.addTab(setIndicator(this, TAB_TEMPLATE, R.string.frame_template_pin,
                R.drawable.frame_template_jigsaw_selector), TempleteFragment.class, b);
        mTabHost.addTab(
                        setIndicator(this, TAB_FREE, R.string.frame_free_pin,
                                R.drawable.frame_free_puzzle_selector), FreeFrameFragment.class,b);
        mTabHost.addTab(setIndicator(this, TAB_JOIN, R.string.frame_pic_join,
                        R.drawable.frame_image_stitching_selector), JointFrameFragment.class, b);
        mTabHost.addTab(setIndicator(this, TAB_CHOOSE_MUTIPLE,
                        R.string.frame_pic_modify, R.drawable.frame_add_del_selector), BaseFragment.class,
                b);
        // The listener is registered only after the initial selection, so restoring a tab neither
        // logs an event nor opens the picker.
        mTabHost.setCurrentTabByTag(lastTag);
        mTabHost.setOnTabChangedListener(this);

    }

    /**
     * Uses mTabHost, so it may only be called after setupView has assigned it; the indicator is
     * inflated without a parent.
     */
    private TabHost.TabSpec setIndicator(Context ctx, String tag, int titleRes, int imgRes) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.frame_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.tab_tv);
        tv.setText(titleRes);
        ImageView iv = (ImageView) v.findViewById(R.id.tab_iv);
        iv.setImageResource(imgRes);

        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag);
        tabSpec.setIndicator(v);
        return tabSpec;
    }

    /**
     * Loads one drawable per path while a spinner dialog shows, reusing drawables already in the
     * map; a null result toasts, then exits.
     */
    private void loadDrawable(boolean replaceAll){
        new AsyncTask<Void, Object, Map<String, BitmapDrawable>>(){
            Dialog progressDialog;
            @Override
            protected void onPreExecute() {
                progressDialog = new Dialog(TabFrameActivity.this,R.style.transparentdialog);
                progressDialog.setContentView(R.layout.spin_progress_bar_layout);
                progressDialog.show();
            }
            @Override
            protected Map<String, BitmapDrawable> doInBackground(Void... params) {
                // Set once any picture is loaded; it decides whether the partial map or null is
                // returned.
                boolean ret  = false;
                int size = paths.size();
                // Reuse lets a reload after adding photos decode only the new files.
                boolean hasLoaded = drawables!=null;
                HashMap<String, BitmapDrawable> result = new HashMap<String, BitmapDrawable>(size);
                // Loading stops at the first null picture or exception. For paths [a,b,c] with b
                // failing the result is {a}; if a fails first, nothing is loaded and null is
                // returned.
                for (int i = 0; i < size; i++) {
                    try {
                        String path = paths.get(i);
                        BitmapDrawable d = null;
                        if(hasLoaded&&drawables.get(path)!=null){
                            d = drawables.get(path);
                        }else{
                            d = BitmapFile.loadPicture(new File(path));
                        }
                        if (d != null) {
                            result.put(path, d);
                            ret = true;
                        }else{
                            // stop at the first picture that fails, keeping the ones loaded so far
                            break;
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Load Image Error", e);
                        break;
                    }
                }
                // Reached with an empty map when nothing loaded; the null returned below makes
                // onPostExecute close the screen.
                if(!ret&&result!=null){
                    result.clear();
                }
                System.gc();
                return ret?result:null;
            }
            @Override
            protected void onProgressUpdate(Object... values) {
            }
            @Override
            protected void onPostExecute(Map<String, BitmapDrawable> result) {
                // The spinner is dismissed before either branch, because exit() finishes the
                // activity.
                if(progressDialog!=null&&progressDialog.isShowing()){
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if(result== null){
                    Toast.makeText(TabFrameActivity.this, R.string.load_failed, Toast.LENGTH_LONG).show();
                    exit();
                }else{
                    onDrawableLoaded(replaceAll, result);
                }
            }
        }.execute();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The tag is written before calling super so it travels in the same saved bundle.
        outState.putString(PARAM_TAB, lastTag);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Repeats the onCreate restore; both read the same key, so the result is the same tag.
        if(savedInstanceState.containsKey(PARAM_TAB)){
            lastTag = savedInstanceState.getString(PARAM_TAB);
        }
    }

    /**
     * tab切换事件处理。选择"添加/删减"时打开图片选择界面，并切回之前的tab。
     * 
     * @param tag
     */
    @Override
    public void onTabChanged(String tag) {
        // Captured before lastTag can change, so the picker branch knows where to switch back.
        String oldTag = lastTag;
        if (TAB_CHOOSE_MUTIPLE.equals(tag)) {
            // 添加照片
            Intent intent = new Intent(this, LocalImagesPickActivity.class);
            intent.setType(Constants.AlbumPickType.TYPE_ADD_PHOTO);
            // The picker receives the current paths so it can show them as already chosen.
            intent.putStringArrayListExtra(LocalImagesPickActivity.PARAM_SELECTED_PHOTOS, paths);
            startActivityForResult(intent, REQ_CHOOSE_MUTIPLE);
            Log.i(TAG, "target tag:" + tag + " start LocalImagesPickActivity");

            // The listener is detached during the switch-back so that the programmatic change does
            // not re-enter this method and log a tab event; lastTag stays on the content tab.
            if (oldTag != null && !oldTag.equals(tag)) {
                mTabHost.setOnTabChangedListener(null);
                mTabHost.setCurrentTabByTag(oldTag);
                mTabHost.setOnTabChangedListener(this);
            }
            logForModify();
        } else {
            // Only content tabs update lastTag and send an analytics event.
            lastTag = tag;
            logStatics(tag);
            
        }
        // These lookups feed the debug log only; nothing below changes state.
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag(tag);
        List<Fragment> fms = fm.getFragments();
        int index = mTabHost.getCurrentTab();
        if(DEBUG){
            Log.i(TAG, "target tag:" + tag + " " + f+" current tab:"+index);
            Log.i(TAG, "target tag:" + tag + " " + f + " " + fms);
            Log.i(TAG, "target tag:" + tag + " last tag " + oldTag);
            Log.i(TAG, "---------------------");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through exit() so bitmaps are recycled and the back event is logged, instead
        // of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends one analytics event per content tab; any other tag sends nothing.
     */
    private void logStatics(String tag) {

        Context context = MyApplication.getInstance().getApplicationContext();
        if (TAB_TEMPLATE.equals(tag)) {
            // 拼版-模板
            EventUtil.starcam_collagepage.starcam_collagetemplate(context);
        } else if (TAB_FREE.equals(tag)) {
            // 拼版-自由排列
            EventUtil.starcam_collagepage.starcam_freeform(context);
        } else if (TAB_JOIN.equals(tag)) {
            // 拼版-拼接
            EventUtil.starcam_collagepage.starcam_tiles(context);
        }
    }
    private void logForModify() {
        Context context = MyApplication.getInstance().getApplicationContext();
        // 拼版-添加或删除图片
        EventUtil.starcam_collagepage.starcam_add_remove(context);

    }

    /**
     * Swaps the path list, then reloads with replaceAll=true so listeners know the set changed.
     */
    private void replaceAll(ArrayList<String> newPaht){
        paths = newPaht;
        loadDrawable(true);
    }

    /**
     * Reloads in place only when photos were added or the set is unchanged; otherwise the activity
     * restarts. Old [a,b], new [a,b,c] or [b,a] reload in place; old [a,b,c], new [a,b] restarts,
     * because c is missing from the new list. A null current list always restarts.
     */
    private void replaceAll2(ArrayList<String> newPaht){
        boolean isAdd = false;
        if (paths != null) {
            if(paths.size()!=newPaht.size()){
                isAdd = newPaht.containsAll(paths);
            }else{
                isAdd = paths.containsAll(newPaht);
            }
        }
        if (isAdd) {
            replaceAll(newPaht);
        }else{
            // exit() recycles this instance's bitmaps before the new activity starts; the new list
            // travels with the current tab, which the new instance reads in initIntent.
            exit();
            Intent i = new Intent(this, TabFrameActivity.class);
            i.putStringArrayListExtra(PARAM_PATHS, newPaht);
            i.putExtra(PARAM_TAB, lastTag);
            startActivity(i);
        }
    }


    /**
     * 多图选择返回后，用选择的图片替换当前图片。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 新增照片选择
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_CHOOSE_MUTIPLE:
                    ArrayList<String> newPaht = data
                            .getStringArrayListExtra(LocalImagesPickActivity.RESULT_PARAM_ADDED_PHOTO);
                    // An empty result is ignored silently; a single picture shows a toast and
                    // keeps the current set, matching the two-picture minimum in initIntent.
                    if (newPaht == null || newPaht.size() == 0) {
                        break;
                    } else if (newPaht.size() == 1) {
                        Toast.makeText(getApplicationContext(),
                                "Please select two pictures at least.",
                                Toast.LENGTH_SHORT).show();
                        break;
                    } 
                    replaceAll2(newPaht);
                    break;
            }
        }
    }

    /**
     * Request code used to start the picker and matched in onActivityResult.
     */
    static final int REQ_CHOOSE_MUTIPLE = 200;

    /**
     * Returns true only when the intent carries two or more paths; one path shows a toast, while
     * none or a missing extra fails silently. The tab extra is optional.
     */
    private boolean initIntent() {
        boolean ret = false;
        Intent i = getIntent();
        ArrayList<String> data = i.getStringArrayListExtra(PARAM_PATHS);
        if (data != null && data.size() != 0) {
            if (data.size() == 1) {
                Toast.makeText(getApplicationContext(), "Please select two pictures at least",
                        Toast.LENGTH_SHORT).show();
            } else {
                paths = data;
                String tag = i.getStringExtra(PARAM_TAB);
                if (tag != null) {
                    lastTag = tag;
                }
                ret =true;
            }

        }
        return ret;
    }

    private void exit() {
        // finish() only schedules the close, so recycle() still runs within this same call.
        this.finish();
        recycle();
         EventUtil.starcam_collagepage.starcam_collage_back(getApplicationContext());
    }

    @Override
    public Map<String, BitmapDrawable> getDrawables() {
        return drawables;
    }

    @Override
    public BitmapDrawable getDrawable(String path) {
        // Returns null both before loading and for a path that is not in the map.
        return drawables!=null?drawables.get(path):null;
    }

    @Override
    public void onClick(View v) {
        // The left button leaves the screen, the second right button saves only, and the right
        // button saves and shares.
        if(v.getId()==R.id.btn_page_title_left){
            exit();
        }else if(v.getId()==R.id.btn_page_title_second_right){
            saveImage(false);
        }else if(v.getId()==R.id.btn_page_title_right){
            saveImage(true);
        }
    }

    private void saveImage(boolean isShare){
        // Forwards to whichever fragment is showing; a tab whose fragment is not a BaseFragment
        // does nothing.
        String id = mTabHost.getCurrentTabTag();
        Fragment current = getSupportFragmentManager().findFragmentByTag(id);
        if(current!=null&&(current instanceof BaseFragment)){
            ((BaseFragment)current).saveImage(isShare);
        }
    }
    /**界面关闭或者销毁后，回收图片。。。 */
    private void recycle(){
        // Fragments release their own images first; then each bitmap in the map not yet recycled
        // is recycled, and the map and path list are cleared. Any exception is logged and ends
        // this block early.
        try {
            List<Fragment> fs = getSupportFragmentManager().getFragments();
            if(fs!=null){
                for (Fragment f : fs) {
                    if(f instanceof BaseFragment){
                        ((BaseFragment)f).recycle();
                    }
                }
            }
            
            
            if(drawables!=null){
                Bitmap bmp;
                Set<String> keys = drawables.keySet();
                for(String key: keys){
                    bmp = drawables.get(key).getBitmap();
                    if(bmp!=null&&!bmp.isRecycled()){
                        bmp.recycle();
                    }
                }
            
                drawables.clear();
            }
            if(paths!=null){
                paths.clear();
            }
            
            try {
                this.finalize();
            } catch (Throwable e) {
               Log.e(TAG, "finalize error",e);
            }
        } catch (Exception e) {
            Log.e(TAG, "recycle error", e);
        }
        // Sits outside the try block, so temporary template files are deleted on a background
        // thread even if the cleanup above failed.
        new Thread(){
            @Override
            public void run() {
                BitmapFile.deleteTemplateFiles();
            }}.start();
    }

    @Override
    public List<String> getPaths() {
        return paths;
    }
}
