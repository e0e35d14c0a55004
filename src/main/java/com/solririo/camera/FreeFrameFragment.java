/*
 * Shows the loaded images as freely placed scraps in a FrameView and saves the frame's region as
 * one picture. The base fragment builds the view through inflateAndInitView, and onActivityCreated
 * then calls loadData for a first draw from the provider's drawables. Later loads come in through
 * onDrawabelLoaded. Both routes go through drawFrameAndScrap, which walks paths in order and adds
 * a scrap for each path that has a drawable. frameInited keeps the first draw from running twice.
 */
package com.solririo.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solririo.camera.frame.FrameView;
import com.solririo.camera.frame.ImageScrap;

import java.util.List;
import java.util.Map;

public class FreeFrameFragment extends BaseFragment {
    
    private FrameView frameFreeView;
    boolean frameInited=false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
        
    }
    
    @Override
    protected View inflateAndInitView(LayoutInflater inflater){
        View viewParent = inflater.inflate(R.layout.free_frame, null);
        
        frameFreeView=(FrameView) viewParent.findViewById(R.id.frame_free_view);
        // setFreeFrame(true) is called right after the lookup, so it runs before loadData can add
        // any scraps.
        frameFreeView.setFreeFrame(true);
        
        return viewParent;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        loadData();
    }
    
    @Override
    protected void onDrawabelLoaded(boolean replaceAll,Map<String,BitmapDrawable> drawables){
        super.onDrawabelLoaded(replaceAll, drawables);
        // A partial load draws only once savedViewParent is set, while a full replacement always
        // draws.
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
        // The draw runs at most once per instance. A null map leaves frameInited false, so a later
        // call can still try again.
        if(drawables!=null&&!frameInited){                
            drawFrameAndScrap(false,drawables);
            frameInited=true;
        }
    }
    
    private void drawFrameAndScrap(boolean replaceAll,Map<String,BitmapDrawable> drawables){
        // Clearing the view's scrap list first stops a full redraw from stacking duplicates on the
        // old scraps. getScraps may return null.
        if(replaceAll){
            List<ImageScrap> scraps= frameFreeView.getScraps();
            if(scraps!=null)scraps.clear();
        }
        int size=paths.size();
        frameFreeView.setFreeFrame();
        // The index passed is the path's position in paths, so missing drawables leave gaps. For
        // example, with 3 paths where only 0 and 2 are loaded, scraps are added with indices 0 and
        // 2.
        for(int i=0;i<size;i++){
            String path= paths.get(i);
            BitmapDrawable drawable= drawables.get(path);
            if(drawable!=null){
                frameFreeView.addImageScrap(i, path, drawable);
            }
        }
    }
    
    @Override
    public void recycle(){
        super.recycle();
        try{
            frameFreeView.recycle();
        }catch(Exception e){}
    }

    @Override
    public void saveImage(boolean shareAfter){
        if(frameFreeView!=null){
            Bitmap bmp= frameFreeView.getViewBitmap();
            try{
                // crop the view bitmap to the frame bounds
                RectF freeShape= frameFreeView.getFrameBound();
                // With no frame bound nothing is saved.
                if(freeShape!=null){
                    // The float bounds are cut to ints, so left 10.7 becomes 10 and width 300.9
                    // becomes 300.
                    Bitmap cropped = Bitmap.createBitmap(bmp, (int)freeShape.left,(int)freeShape.top,(int)freeShape.width(), (int)freeShape.height());
                    // createBitmap can return the source itself, so the full bitmap is recycled
                    // only when a separate crop exists.
                    if(cropped!=null&&bmp!=cropped){
                        bmp.recycle();
                    }
                    if(cropped!=null){
                        doSaveImage(cropped, shareAfter);
                    }
                }
            }catch(Exception e){
                // If cropping throws, for example because the bounds fall outside the bitmap, the
                // uncropped view bitmap is saved instead.
                e.printStackTrace();
                doSaveImage(bmp, shareAfter);
            }
            System.gc();
        }
    }


}
