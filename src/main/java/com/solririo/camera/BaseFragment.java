/*
 * Base for fragments that draw images held by the host activity, reached through DrawableProvider.
 * At attach it takes the activity as provider and registers a MyReceiver for the data-loaded
 * broadcast. That broadcast runs notifyGetData, which hands the provider's drawables to
 * onDrawabelLoaded for subclasses to override. The view from inflateAndInitView is built once,
 * kept in savedViewParent, and on later onCreateView calls detached from its old parent and
 * returned again. doSaveImage writes a bitmap to a file off the main thread, then either shares
 * the file or reports the save.
 */
package com.solririo.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.Toast;

import com.solririo.camera.frame.BitmapFile;
import com.solririo.camrea.umeng.EventUtil;
import com.solririo.utils.Utils;

import java.io.File;
import java.util.List;
import java.util.Map;

public class BaseFragment extends Fragment {
    /**
     * The host activity cast to DrawableProvider in onAttach; onCreate and notifyGetData call it,
     * so the host is expected to implement the interface.
     */
    protected DrawableProvider provider;
    private MyReceiver listener;
    protected List<String> paths;
    /**
     * Root view from the first onCreateView, kept across view re-creations; non-null means the
     * view is reused instead of inflated again.
     */
    protected View savedViewParent;

    protected boolean isReuseView() {
        return savedViewParent != null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The receiver registers itself with the activity in its constructor. It is created on
        // each attach and dropped at detach.
        if(listener == null)
            listener = new MyReceiver(activity);
        // A host that is not a DrawableProvider makes the cast throw; the exception is caught and
        // provider keeps its previous value.
        try {
            provider = (DrawableProvider)getActivity();
        }catch(Exception e) {}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been created with arguments and the provider to be set by
        // onAttach.
        List<String> paths = getArguments().getStringArrayList(TabFrameActivity.PARAM_PATHS);
        List<String> providerPaths = provider.getPaths();
        if(paths != null && providerPaths.size() == paths.size()) {
            paths.containsAll(providerPaths);
        }

        // The field takes the provider's list, whatever the argument list holds.
        this.paths = providerPaths;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(!isReuseView()) {
            View view = inflateAndInitView(inflater);
            savedViewParent = view;
        }else {
            // A view can have only one parent, and adding one that still has a parent throws
            // IllegalStateException, so the kept view is first removed from its old container.
            ViewParent parent = savedViewParent.getParent();
            if(parent != null && parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(savedViewParent);
            }
        }
        return savedViewParent;
    }

    /**
     * Default content is a full-size white TextView; subclasses override this to build their real
     * layout, which is then kept for reuse.
     */
    protected View inflateAndInitView(LayoutInflater inflater) {
        TextView textView = new TextView(getActivity());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        textView.setBackgroundColor(Color.WHITE);
        return textView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration made in onAttach; clearing the field lets the next attach
        // create and register a fresh receiver.
        if(listener != null) {
            listener.unRegister(getActivity());
            listener = null;
        }
    }

    /**
     * A replace-all broadcast re-reads the path list before the drawables are handed on; the
     * default onDrawabelLoaded re-reads it in either case.
     */
    private void notifyGetData(boolean repaceAll) {
        if(repaceAll) {
            this.paths = provider.getPaths();
        }
        Map<String, BitmapDrawable> drawables = provider.getDrawables();
        onDrawabelLoaded(repaceAll, drawables);
    }
    /**
     * Default behaviour only refreshes paths from the provider; subclasses override it to redraw
     * with the new drawables.
     */
    protected void onDrawabelLoaded(boolean repaceAll, Map<String, BitmapDrawable> drawables) {
        paths = provider.getPaths();
    }

    class MyReceiver extends BroadcastReceiver {
        /**
         * Registration happens in the constructor on the context it receives, here the attaching
         * activity, and unRegister must be given that same context.
         */
        public MyReceiver(Context context){
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(TabFrameActivity.ACTION_FOR_DATA_LOADED);
            context.registerReceiver(this, intentFilter);
        }

        public void unRegister(Context context) {
            context.unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing replace flag is read as false, which keeps the current paths.
            if(TabFrameActivity.ACTION_FOR_DATA_LOADED.equals(intent.getAction())) {
                boolean repaceAll = intent.getBooleanExtra(TabFrameActivity.ARG_IS_REPLACE_FOR_DATA_LOADED, false);
                notifyGetData(repaceAll);
            }
        }
    }

    public void recycle() {
    }

    /**
     * shareAfter chooses a temporary file that is then shared, or a public picture followed by an
     * album notification. The bitmap is recycled after writing, so the caller must not use bmp
     * afterwards.
     */
    protected void doSaveImage(final Bitmap bmp, final boolean shareAfter) {
    	new AsyncTask<Bitmap, Void, File>() {
            Dialog progressDialog;
            @Override
            protected void onPreExecute() {
                progressDialog = new Dialog(getActivity(), R.style.transparentdialog);
                progressDialog.setContentView(R.layout.spin_progress_bar_layout);
                progressDialog.show();
            }

            @Override
            protected File doInBackground(Bitmap... params) {
                File file = null;
                try {
                    // params[0] is the bitmap passed to execute below.
                    final Bitmap bmp = params[0];
                    String name = "solririo";
                    if(shareAfter) {
                        file = BitmapFile.saveTempPicture(name, bmp, getActivity());
                    }else {
                        file = BitmapFile.savePublicPicture(name, bmp, getActivity());
                    }
                    // Recycled only after the save call has returned, since the write needs the
                    // pixels.
                    if(bmp != null){
                        bmp.recycle();
                    }

                    // Only the public save is passed to the album notification; temporary files
                    // made for sharing are not.
                    if(!shareAfter) {
                        Utils.notifyAlbumInsertToContentProvider(getActivity(), file);
                    }
                }catch(Exception e) {
                    // Any exception during save or notification turns into a null result, which
                    // onPostExecute reports as a failure.
                    file = null;
                }finally {
                    System.gc();
                }

                return file;
            }

            @Override
            protected void onPostExecute(File result) {
                // The spinner is dismissed before the activity check so it is not left showing.
                if(progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // The fragment has left its activity: there is no screen to report to.
                if(getActivity() == null) {
                    return;
                }

                // Success either opens the share chooser or shows a saved toast; failure shows an
                // operation-failed toast when sharing and a save-failed toast otherwise.
                if(result != null) {
                    if(shareAfter) {
                        callAppShare(result.getAbsolutePath());
                    }else {
                        Toast.makeText(getActivity(),getActivity().getString(R.string.save_successful),Toast.LENGTH_LONG).show();
                    }
                }else {
                    if(shareAfter) {
                        Toast.makeText(getActivity(),getActivity().getString(R.string.operation_failed), Toast.LENGTH_LONG).show();
                    }else {
                        Toast.makeText(getActivity(),getActivity().getString(R.string.save_failed), Toast.LENGTH_LONG).show();
                    }
                }

                // Logged after every outcome that reaches this point, failures included.
                EventUtil.starcam_collagepage.starcam_collage_save(getActivity().getApplicationContext());
            }

        }.execute(bmp);
    }

    private void callAppShare(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        intent.setType("image/*");
        startActivity(intent);
    }

    /**
     * Empty hook; subclasses override it to produce their bitmap, and can pass it to doSaveImage.
     */
    public void saveImage(boolean shareAfter) {
    }
}
