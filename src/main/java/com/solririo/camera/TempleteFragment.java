/*
 * Shows the photo paths passed in the arguments inside a collage frame template, with a horizontal
 * strip of alternative frames for the same photo count. Once the activity exists, frames are
 * loaded off the main thread, and the default frame is chosen. Drawing happens only when both the
 * frame list and the provider's drawables are ready, whichever arrives second. Tapping a shape
 * opens a quick-action menu and stores that shape's index in shapeId. Change, rotate and swap then
 * act on that index, and a changed photo comes back through onActivityResult.
 */
package com.solririo.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;

import com.solririo.albums.multiimagechooser.LocalImagesPickActivity;
import com.solririo.camera.constants.Constants;
import com.solririo.camera.frame.Frame;
import com.solririo.camera.frame.FrameGenerator;
import com.solririo.camera.frame.FrameThumbAdapter2;
import com.solririo.camera.frame.FrameView;
import com.solririo.camera.frame.FrameView3;
import com.solririo.camera.frame.ImageScrap;
import com.solririo.camera.qa.ActionHelper;
import com.solririo.camera.qa.QuickAction;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Registered as the FrameView3 callback, so taps on a shape reach onFrameShapeChoose.
 */
public class TempleteFragment extends BaseFragment implements
		FrameView.OnFrameCallback {

	public static String TAG = "TempleteFragment";

	private HorizontalScrollView hsView;
	private GridView frameThumbsGv;
	private FrameView3 frameTemplateView;
	private FrameThumbAdapter2 thumbAdapter;

	/**
	 * Null until the first load finishes; onActivityCreated uses this to decide whether frames
	 * still need loading.
	 */
	private Frame currentFrame;
	/**
	 * The full frame list for the current photo count; it backs the thumbnail adapter and is
	 * cleared by recycle.
	 */
	private List<Frame> frames;

	private boolean DEBUG = true;

	/**
	 * Bundle key under which shapeId survives recreation.
	 */
	static String ARG_SHAPE_ID = "shapeId";

	/**
	 * Request code for the single-photo picker, matched in onActivityResult.
	 */
	static final int REQ_CHOOSE_SINGLE = 100;

	/**
	 * The photo paths are passed in the arguments under TabFrameActivity.PARAM_PATHS.
	 */
	public static TempleteFragment newInstance(ArrayList<String> paths) {
		TempleteFragment fragment = new TempleteFragment();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList(TabFrameActivity.PARAM_PATHS, paths);
		fragment.setArguments(bundle);
		return fragment;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs again in onCreateView; restore only overwrites shapeId when the bundle holds a
		// value other than -1, so repeating it is harmless.
		restore(savedInstanceState);
		if (DEBUG) {
			Log.i(TAG, "onCreate paths:" + paths);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		restore(savedInstanceState);
		if (DEBUG) {
			Log.i(TAG, "onCreateView");
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected View inflateAndInitView(LayoutInflater inflater) {
		View viewParent = inflater.inflate(R.layout.template_frame3, null);
		frameTemplateView = (FrameView3) viewParent
				.findViewById(R.id.frame_template_view);
		// Wires shape taps back to this fragment before any frame is set.
		frameTemplateView.setOnFrameCallback(this);

		hsView = (HorizontalScrollView) viewParent
				.findViewById(R.id.frame_template_scroll_view);
		frameThumbsGv = (GridView) hsView
				.findViewById(R.id.frame_template_change_gridview);
		hsView.setVisibility(View.GONE);
		frameThumbsGv.setVisibility(View.VISIBLE);
		// The last call wins, so the strip starts invisible but still takes layout space until
		// drawFrameAndScrap shows it.
		hsView.setVisibility(View.INVISIBLE);
		return viewParent;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (DEBUG) {
			Log.i(TAG, "onActivityCreated");
		}
		// onFrameInitlizied sets currentFrame, so a frame that was already loaded is not fetched
		// again.
		if (currentFrame == null) {
			loadFrame(false);
		}
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (DEBUG) {
			Log.i(TAG, "onAttach");
		}
	}

	public void onStart(){
		if(DEBUG){
			Log.i(TAG, "onStart");
		}
		super.onStart();
	}
	
	public void onResume(){
		if(DEBUG){
			Log.i(TAG, "onResume");
		}
		super.onResume();		
	}
	
	public void onPause(){
		if(DEBUG){
			Log.i(TAG, "onPause");
		}
		super.onPause();
	}

	public void onStop(){
		if(DEBUG){
			Log.i(TAG, "onStop");
		}
		super.onStop();
	}

	public void onDestroyView(){
		if(DEBUG){
			Log.i(TAG, "onDestroyView");
		}
		super.onDestroyView();
	}

	public void onDestroy(){
		if(DEBUG){
			Log.i(TAG, "onDestroy");
		}
		super.onDestroy();
	}

	public void onDetach(){
		if(DEBUG){
			Log.i(TAG, "onDetach");
		}
		super.onDetach();
	}
	
	/**
	 * replaceAll is carried through to drawFrameAndScrap, where true clears the existing scraps
	 * before redrawing.
	 */
	private void loadFrame(final boolean replaceAll) {
		new AsyncTask<Void, List<Frame>, List<Frame>>() {
			protected void onPreExecute() {
			}

			protected List<Frame> doInBackground(Void... params) {
				// The frames asked for depend only on how many photo paths there are, so three
				// paths give frames built for three photos.
				int shapeCount = paths.size();
				FrameGenerator f = FrameGenerator.getInstance();
				return f.getAllFrames(shapeCount);
			}

			protected void onProgressUpdate(Map<Integer, String>... values) {
			}

			protected void onPostExecute(List<Frame> result) {
				// Nothing is drawn once the fragment has left its activity.
				if (getActivity() != null) {
					onFrameInitlizied(replaceAll, result);
				}
			}
		}.execute();
	}

	/**
	 * Clearing the list and adapter swallows any error silently, so a failure there never stops
	 * the frame view from being released in the second block.
	 */
	public void recycle(){
		super.recycle();
		try{
			if(frames != null){
				frames.clear();
			}
			if(thumbAdapter != null){
				thumbAdapter.clear();
			}
		}catch(Exception e){}
		try{
			frameTemplateView.recycle();
			frameTemplateView.finalize();
		}catch(Throwable e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Called on the main thread after loading; if the provider has no drawables yet, drawing is
	 * left to onDrawabelLoaded.
	 */
	private void onFrameInitlizied(boolean replaceAll, List<Frame> result) {
		FrameGenerator generator = FrameGenerator.getInstance();
		this.currentFrame = generator.getDefaultFramByShapeCount(result);
		this.frames = result;

		Map<String, BitmapDrawable> drawables = provider.getDrawables();
		if (DEBUG) {
			Log.i(TAG,
					"onFrameInitlizied frame "+(currentFrame == null)
							+ " drawables " + (drawables == null));
		}
		
		// Draw only when both the frame and the drawables are ready
		if (this.currentFrame != null && drawables!=null) {
			drawFrameAndScrap(replaceAll, drawables);
		}
	}

	@Override
	protected void onDrawabelLoaded(boolean replaceAll,
			Map<String, BitmapDrawable> drawables) {
		super.onDrawabelLoaded(replaceAll, drawables);
		if (DEBUG) {
			Log.i(TAG,
					"onDrawabelLoaded " + drawables + " replaceAll " + replaceAll);
		}
		// Without replaceAll, the frame is redrawn only if frames are loaded and the view exists.
		// With replaceAll, the frames are reloaded, and that load leads to a redraw that clears
		// the scraps.
		if (!replaceAll) {
			if (this.currentFrame != null && savedViewParent != null) {
				drawFrameAndScrap(false, drawables);
			}
		} else {
			loadFrame(true);
		}
	}

	private void drawFrameAndScrap(boolean replaceAll,
			Map<String, BitmapDrawable> drawables) {

		if (DEBUG) {
			Log.i(TAG, "drawFrameAndScrap");
		}

		// Without this, the scraps from the earlier photo set would stay beside the new ones.
		if (replaceAll) {
			List<ImageScrap> scraps = frameTemplateView.getScraps();
			if (scraps != null) {
				scraps.clear();
			}
		}
		frameTemplateView.setFrame(currentFrame);
		// Scrap index i equals the photo's position in paths; changePhoto depends on this when it
		// treats shapeId as an index into paths. A path with no drawable is skipped and its slot
		// stays empty.
		for (int i = 0; i < paths.size(); i++) {
			String path = paths.get(i);
			BitmapDrawable drawable = drawables.get(path);
			if (drawable != null) {
				frameTemplateView.addImageScrap(i, path, drawable, false);
			}
		}
		frameTemplateView.setChanged(true);
		int photoCount = paths.size();
		// Maps each frame id to its normal and pressed thumbnail resource ids.
		Map<Integer,Integer[]> idMap2 = getThumbFrames3(photoCount, frames);
		
		thumbAdapter = new FrameThumbAdapter2(
				getActivity(), frames);
		thumbAdapter.setSelectedPosition(0);
		thumbAdapter.setResourceMap(idMap2);
		frameThumbsGv.setAdapter(thumbAdapter);
		// One column per frame makes the grid a single row that scrolls inside hsView.
		frameThumbsGv.setNumColumns(frames.size());
		frameThumbsGv
				.setOnItemClickListener(new ThumbItemClickListener());
		// The 12dp gap between thumbnails, in pixels. At a density of 2.0 it is 24px.
		int gap = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 12, getResources()
						.getDisplayMetrics());
		// The grid width must hold every item and gap, because the scroll view only scrolls as far
		// as its child is wide. For example, 5 frames with a 100px item and a 24px gap give 620px.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				(gap + thumbAdapter.getItemWidth())
						* thumbAdapter.getCount(),
				FrameLayout.LayoutParams.WRAP_CONTENT);
		frameThumbsGv.setLayoutParams(params);
		frameThumbsGv.setHorizontalSpacing(gap);

		hsView.setVisibility(View.VISIBLE);
		
	}

	/**
	 * Notification is switched off while the selection changes, then views are invalidated once.
	 * After that, the tapped frame replaces the current one in the template view.
	 */
	class ThumbItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			thumbAdapter.setNotifyOnChange(false);
			frameThumbsGv.setSelection(position);
			thumbAdapter.setSelectedPosition(position);
			thumbAdapter.setNotifyOnChange(true);
			frameThumbsGv.invalidateViews();
			Frame f = thumbAdapter.getItem(position);
			frameTemplateView.resetFrame(f);
		}
	}

	/**
	 * An empty result is returned as null, so callers have only one case to check.
	 */
	private List<Frame> getThumbFrames(int photoCount) {
		FrameGenerator f = FrameGenerator.getInstance();
		List<Frame> result = f.getFramesByShapeCount(photoCount);
		if (result == null || result.size() <= 0) {
			result = null;
		}
		return result;
	}

	/**
	 * Gathers the frame ids in list order and resolves one normal thumbnail per id.
	 */
	private Map<Integer,Integer> getThumbFrames2(int photoCount, List<Frame> frames) {
		
		List<Integer> keyList = new ArrayList<Integer>(frames.size());
		for(Frame f:frames){
			keyList.add(f.getId());
		}
		
		return getImageIds2(photoCount, keyList);
	}
	
	
	private Map<Integer,Integer[]> getThumbFrames3(int photoCount, List<Frame> frames) {
		
		List<Integer> keyList = new ArrayList<Integer>(frames.size());
		for(Frame f:frames){
			keyList.add(f.getId());
		}
		
		return getImageIds3(photoCount, keyList);
	}	
	

	/**
	 * Looks up a drawable by resource name in the host activity's package; getIdentifier returns 0
	 * when no such name exists. It needs an attached activity.
	 */
	private int getImageId(String name){
		return getResources().getIdentifier(name,
				"drawable", getActivity().getPackageName());
	}

	/**
	 * Both ends are included. With shapeCount 2, begin 1 and end 3, it resolves frame_2_1_normal,
	 * frame_2_2_normal and frame_2_3_normal.
	 */
	private Map<Integer, Integer> getImageIds2(int shapeCount, int begin, int end) {
		Map<Integer, Integer> ret = new TreeMap<Integer, Integer>();
		
		StringBuffer filePathTag = new StringBuffer();
		
		String targetPostFix = "_normal";
		String targetPrefix = "frame_" + shapeCount + "_";

		String format = targetPrefix + "%d" + targetPostFix;

		
		for(int frameId = begin; frameId <= end; frameId++){
			String name = String.format(format, frameId);
			int resId = getImageId(name);
			ret.put(frameId, resId);
		}
		
		return ret;
	}	
	
	
	/**
	 * The TreeMap returns entries sorted by frame id, whatever order frameIds came in; a repeated
	 * id keeps only its last lookup.
	 */
	private Map<Integer, Integer> getImageIds2(int shapeCount, List<Integer> frameIds) {
		Map<Integer, Integer> ret = new TreeMap<Integer, Integer>();
		
		StringBuffer filePathTag = new StringBuffer();
		
		String targetPostFix = "_normal";
		String targetPrefix = "frame_" + shapeCount + "_";

		String format = targetPrefix + "%d" + targetPostFix;

		filePathTag.append(targetPrefix);
		
		int size = frameIds.size();
		for(int index = 0; index < size; index++){
			int frameId = frameIds.get(index);
			String name = String.format(format, frameId);
			int resId = getImageId(name);
			ret.put(frameId, resId);
		}
		return ret;
	}
	
	/**
	 * Index 0 holds the normal image and index 1 the pressed one. For example, shapeCount 3 and
	 * frameId 4 give frame_3_4_normal and frame_3_4_press.
	 */
	private Map<Integer, Integer[]> getImageIds3(int shapeCount, List<Integer> frameIds) {
		Map<Integer, Integer[]> ret = new TreeMap<Integer, Integer[]>();

		StringBuffer filePathTag = new StringBuffer();

		String targetPostFix = "_normal";
		String targetPostFix2 = "_press";
		String targetPrefix = "frame_" + shapeCount + "_";

		String format = targetPrefix + "%d" + targetPostFix;
		String format2 = targetPrefix + "%d" + targetPostFix2;

		filePathTag.append(targetPrefix);

		int size = frameIds.size();

		// Each frame maps to its normal and pressed thumbnail resources
		for (int i = 0; i < size; i++) {
			int frameId = frameIds.get(i);
			String name = String.format(format, frameId);
			String name2 = String.format(format2, frameId);
			int resId = getImageId(name);
			int resId2 = getImageId(name2);
			Integer[] ids = new Integer[] { resId, resId2 };
			ret.put(frameId, ids);
		}

		return ret;

	}

	/**
	 * Looks through R.drawable fields by reflection and uses the text after the "frame_N" prefix
	 * as the map key. Any exception ends the whole loop, and the entries collected so far are
	 * returned.
	 */
	private Map<Integer, Integer> getImageIds(int nPhotoCount) {
		Map<Integer, Integer> ret = new HashMap<Integer, Integer>();
		try {

			String targetPrefix = "frame_" + nPhotoCount;
			int preLen = targetPrefix.length();
			Field[] fs = R.drawable.class.getFields();
			for (Field f : fs) {
				String name = f.getName();
				int nextGenIndex = Integer.parseInt(name.substring(preLen));
				if (name.startsWith(targetPrefix)) {
					ret.put(nextGenIndex, f.getInt(null));
				}
			}
		} catch (Exception e) {
		}

		return ret;
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the selected shape index is saved; the photo paths come back through the fragment
		// arguments.
		outState.putInt(ARG_SHAPE_ID, shapeId);
	}

	private void restore(Bundle savedInstanceState) {
		try {
			if (savedInstanceState != null) {
				if (savedInstanceState.containsKey(ARG_SHAPE_ID)) {
					// -1 means no shape is selected, so it never overwrites the current value.
					int shapeId = savedInstanceState.getInt(ARG_SHAPE_ID, -1);
					if (shapeId != -1) {
						this.shapeId = shapeId;
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Renders the frame view's current contents to a bitmap; if the view or the bitmap is missing,
	 * nothing is saved.
	 */
	public void saveImage(boolean shareAfter) {
		if (frameTemplateView != null) {
			Bitmap bmp = frameTemplateView.getViewBitmap();
			if (bmp != null) {
				doSaveImage(bmp, shareAfter);
			}
		}

	}

	/**
	 * Index of the last tapped shape, used by change, rotate and swap; -1 until a shape is tapped
	 * or restored.
	 */
	private int shapeId = -1;
	/**
	 * Maps quick-action ids to the operation codes passed to modifyImageScrap.
	 */
	QuickAction.OnClickQuickActionListener myOnClickQuickActionListener = new QuickAction.OnClickQuickActionListener() {

		@Override
		public void onClickQuickAction(int actionId) {
			// Change opens the picker, so its effect arrives later in onActivityResult; the other
			// actions change the scrap at once.
			if (actionId == R.id.change) {
				chooseSingePhoto();
			} else if (actionId == R.id.rotate) {
				modifyPhoto(FrameView3.ACTION_ROTATE);
			} else if (actionId == R.id.swap) {
				modifyPhoto(FrameView3.ACTION_SWAP_HORIZONTAL);
			} else if (actionId == 3) {
				modifyPhoto(FrameView3.ACTION_SWAP_VERTICAL);
			}
		}

	};

	/**
	 * The menu appears at the tap coordinates. Its listener only runs on a later click, so shapeId
	 * is already set by then.
	 */
	public void onFrameShapeChoose(int shapeId, int x, int y) {
		ActionHelper.show(getActivity(), getActivity().getWindow()
				.getDecorView(), x, y, myOnClickQuickActionListener);
		this.shapeId = shapeId;
		List<ImageScrap> scraps = frameTemplateView.getScraps();
		if (scraps != null) {
			int size = scraps.size();
			if (DEBUG) {
				Log.i(TAG, "onFrameShapeChoose scraps size:" + size);
			}
		} else {
			Log.i(TAG, "onFrameShapeChoose scraps is null");
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than OK, and unknown request codes, are ignored; the picked Uri's string
		// form becomes the new path.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQ_CHOOSE_SINGLE:
				Uri dataUri = data.getData();
				String newPath = dataUri.toString();
				changePhoto(newPath);
				break;
			}
		}
	}

	private void changePhoto(String newPath) {
		try {
			// paths is updated only when the view accepted the new image, which keeps paths and
			// scraps aligned by index.
			boolean flag = frameTemplateView.replaceImageScrap(shapeId, newPath);
			if (flag) {
				// With an int argument, remove works by index, so removing and then adding at
				// shapeId replaces the entry in place.
				paths.remove(shapeId);
				paths.add(shapeId, newPath);
			}
		} catch (Exception e) {
			Log.e(TAG, "changePhoto error", e);
		}
	}

	/**
	 * Returns true only when the provider's cached drawable for this path is the very same
	 * instance (==) the scrap shows. Any error gives false.
	 */
	private boolean isDrawableUsedByOthers(String path, BitmapDrawable bd){
		try{
			Map<String, BitmapDrawable> drawables = provider.getDrawables();
			if(drawables != null && drawables.get(path) != null){
				BitmapDrawable d = drawables.get(path);
				if(d ==bd){
					return true;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	
	private void modifyPhoto(int op) {
		try {
			// The path and the drawable are read from the selected scrap, and the shared-drawable
			// check result goes to modifyImageScrap with the operation.
			String path = frameTemplateView.getCurrentBitmapDrawablePath(shapeId);
			BitmapDrawable bd = frameTemplateView.getCurrentBitmapDrawable(shapeId);
			boolean flag = isDrawableUsedByOthers(path, bd);
			if(DEBUG){
				Log.e(TAG, "modifyPhoto isDrawableUsedByOthers ?"+ flag);
			}
			frameTemplateView.modifyImageScrap(shapeId, op, flag);
		} catch (Exception e) {
			Log.e(TAG, "modifyPhoto error", e);
		}
	}

	/**
	 * Opens the album picker in single-result mode; the chosen photo comes back under
	 * REQ_CHOOSE_SINGLE.
	 */
	private void chooseSingePhoto() {
		Intent i = new Intent(getActivity(), LocalImagesPickActivity.class);
		i.setType(Constants.AlbumPickType.TYPE_SINGLE_RESULT);
		startActivityForResult(i, REQ_CHOOSE_SINGLE);
	}
}
