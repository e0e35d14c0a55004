/*
 * Shows the loaded images joined in a JointView and saves the whole view as one bitmap. When the
 * view is built, an anchor's minimum height is set to the screen height left after the tab bar and
 * title bar. onActivityCreated calls loadData for a single first draw, and onDrawabelLoaded
 * redraws as loads arrive. drawFrameAndScrap collects the loaded images in paths order as
 * FileDrawable entries. It then hands them to the view in one addImageScraps call.
 */
package com.solririo.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solririo.camera.frame.FileDrawable;
import com.solririo.camera.frame.ImageScrap;
import com.solririo.camera.frame.JointView;
import com.solririo.camera.frame.MetaHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JointFrameFragment extends BaseFragment {
    public static String TAG="JointFrameFragment";
    /**
     * Turns on the Log.i tracing throughout the class.
     */
    private boolean DEBUG=true;
    private JointView frameJointView;

    /**
     * Set after the first successful draw in loadData, so later calls skip it.
     */
    boolean loaded=false;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(DEBUG)
            Log.i(TAG, "onCreate paths:"+paths);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if(DEBUG)
            Log.i(TAG, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    @Override
    protected View inflateAndInitView(LayoutInflater inflater){
        View viewParent = inflater.inflate(R.layout.join_frame, null);
        
        frameJointView=(JointView) viewParent.findViewById(R.id.frame_joint_view);
        
        View viewAnchor=viewParent.findViewById(R.id.frame_joint_anchor);
        // The cast requires the hosting activity to be a TabFrameActivity, or a ClassCastException
        // is thrown.
        TabFrameActivity tabFrameActivity=(TabFrameActivity)getActivity();
        int tabHeight=tabFrameActivity.getTabHeight();
        int titleBarBottom=tabFrameActivity.getTitleBarBottom();
        int[] screensize=MetaHelper.getScreensize(getActivity());
        // For example, a screen height of 1920 with tabs of 150 and a title bar ending at 210
        // gives 1920-150-210=1560.
        int contentHeight=screensize[1]-tabHeight-titleBarBottom;
        if(DEBUG){
            Log.i(TAG, "onCreate tabHeight:"+tabHeight+" titleBarBottom "+titleBarBottom);
            Log.i(TAG, "onCreate contentHeight:"+contentHeight);
        }
        // If the bars take the whole height or more, the anchor falls back to the full screen
        // height.
        if(contentHeight>0){
            viewAnchor.setMinimumHeight(contentHeight);
        }else{
            viewAnchor.setMinimumHeight(screensize[1]);
        }
        
        return viewParent;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if(DEBUG)
            Log.i(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        loadData();
    }
    
    @Override
    protected void onDrawabelLoaded(boolean replaceAll,Map<String,BitmapDrawable> drawables){
        super.onDrawabelLoaded(replaceAll, drawables);
        // With DEBUG on, this log calls drawables.size(), so drawables must be non-null here.
        if(DEBUG)
        Log.i(TAG, "onDrawabelLoaded replaceAll:"+replaceAll+" drawables size: "+drawables.size());
        if(!replaceAll){
            if(savedViewParent!=null){
                drawFrameAndScrap(false,drawables);
            }
        }else{
            drawFrameAndScrap(true,drawables);
        }
    }
    
    private void loadData(){
        Map<String,BitmapDrawable> drawables=provider.getDrawables();
        // A null map leaves loaded false, so a later call can still draw.
        if(drawables!=null&&!loaded){                
                drawFrameAndScrap(false,drawables);
                loaded=true;
        }
    }
    
    private void drawFrameAndScrap(boolean replaceAll,Map<String,BitmapDrawable> drawables){
        if(DEBUG)
        Log.i(TAG, "drawFrameAndScrap replaceAll:"+replaceAll+" drawables size: "+drawables.size());
        if(DEBUG)
        Log.i(TAG, "drawFrameAndScrap paths:"+paths);
        int size=paths.size();
        // The list holds only the paths that have a loaded drawable. Its capacity is just the
        // upper bound.
        ArrayList<FileDrawable> list=new ArrayList<FileDrawable>(size);
        for(int i=0;i<size;i++){
            String path= paths.get(i);
            BitmapDrawable drawable= drawables.get(path);
            if(drawable!=null){
                // FileDrawable keeps i, so each image holds its position in paths even when
                // earlier paths failed to load.
                list.add(new FileDrawable(i, path, drawable));
            }
        }
        // On a full replacement both the scrap list and the drawable list are cleared before the
        // new set is added. Either list may be null.
        if(replaceAll){
            List<ImageScrap> scraps= frameJointView.getScraps();
            if(scraps!=null)scraps.clear();
            List<FileDrawable> fileDrawables=frameJointView.getDrawables();
            if(fileDrawables!=null){                
                fileDrawables.clear();
            }
        }
        if(DEBUG)
        Log.i(TAG, "drawFrameAndScrap addImageScraps:"+list.size());
        // If the list is empty, only an error is logged and the view is left as it is, already
        // cleared when replaceAll is true.
        if(list.size()>0){
            frameJointView.addImageScraps(list);
        }else{
            Log.e(TAG, "Error,drawables is null");
        }
    }

    @Override
    public void saveImage(boolean shareAfter){
        if(frameJointView!=null){
            Bitmap bmp= frameJointView.getViewBitmap();
            // The view bitmap is saved uncropped, and a null bitmap means nothing is saved.
            if(bmp!=null)
                doSaveImage(bmp, shareAfter);
        }
    }


}
