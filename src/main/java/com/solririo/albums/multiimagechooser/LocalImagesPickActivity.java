/*
 * Hosts three fragments declared in the layout: the folder grid, the image grid and the
 * selected-photos panel. It starts with only the folder grid shown. Choosing a folder swaps in the
 * image grid, and back either returns to the folders or closes the screen. The intent type sets
 * the mode. Add-photo mode starts in multi-pick, seeded with the photos already chosen.
 * Single-result mode hides the switch button. In single mode a tapped image is test-decoded and
 * returned as the result data. In multi mode it goes to the selected-photos panel, and
 * mutiplyImageSelectOver either returns the chosen list or opens TabFrameActivity with it.
 */
package com.solririo.albums.multiimagechooser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solririo.camera.R;
import com.solririo.camera.TabFrameActivity;
import com.solririo.camera.constants.Constants;
import com.solririo.camera.frame.ImageProcessHelper;
import com.solririo.camrea.umeng.EventUtil;
import com.solririo.utils.ImageManager2;

import java.util.ArrayList;
import java.util.List;

public class LocalImagesPickActivity extends FragmentActivity implements View.OnClickListener {

	private LocalImageDirsFragment mImageDirsFragment;
	private LocalImagesFragment mImagesFragment;
	private SelectedPhotosFragment mSelectedPhotoFragment;

	private Button btnMutiSelected;
	private TextView tvPageTitle;
	private String pickMode;

	/**
	 * Only ever set to true, by changeToMultiPickMode. Nothing here switches back to single mode.
	 */
	private boolean isMuti = false;//默认为单选

	public static final String PARAM_SELECTED_PHOTOS = "selectedphotos";
	public static final String RESULT_PARAM_ADDED_PHOTO = "addedphoto";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: initData needs both the button from initViews and the selected-photos
		// fragment from initFragments.
		setContentView(R.layout.album_photos_pick);
		initViews();
		initFragments();
		initData();
		ImageProcessHelper.getMemoryInfo();
	}

	private void initData() {
		// A null or unrecognized type matches neither branch, leaving single-pick mode with the
		// switch button visible.
		pickMode = getIntent().getType();
		if (Constants.AlbumPickType.TYPE_ADD_PHOTO.equals(pickMode)) {
			changeToMultiPickMode();
			// Seeds the panel with the caller's already-selected photos.
			mSelectedPhotoFragment.addSelectedImage(getIntent().getStringArrayListExtra(
					PARAM_SELECTED_PHOTOS));
		} else if (Constants.AlbumPickType.TYPE_SINGLE_RESULT.equals(pickMode)) {
			btnMutiSelected.setVisibility(View.GONE);
		}
	}

	private void initFragments() {
		FragmentManager manager = getSupportFragmentManager();
		mImageDirsFragment = (LocalImageDirsFragment) manager
				.findFragmentById(R.id.fragment_image_dirs);
		mImagesFragment = (LocalImagesFragment) manager.findFragmentById(R.id.fragment_images);
		mSelectedPhotoFragment = (SelectedPhotosFragment) manager
				.findFragmentById(R.id.fragment_selected_photos);
		// Caps how many photos the panel accepts.
		mSelectedPhotoFragment.setMaxSelectedCount(Constants.MAX_SELECTED_ALBUM_PHOTO);
		FragmentTransaction ft = manager.beginTransaction();
		// Only the folder grid stays visible at start.
		ft.hide(mImagesFragment);
		ft.hide(mSelectedPhotoFragment);
		ft.commit();
	}

	private void initViews() {
		initActionBar();
	}

	private void initActionBar() {
		btnMutiSelected = (Button) findViewById(R.id.btn_page_title_right);
		// This title-bar button switches to multi-pick mode, and it is hidden once that happens.
		btnMutiSelected.setText(R.string.jigsaw);
		btnMutiSelected.setOnClickListener(this);
		findViewById(R.id.btn_page_title_left).setOnClickListener(this);
		tvPageTitle = (TextView) findViewById(R.id.tv_page_title);
		setPageTitle(R.string.pick_photos);
	}

	private void setPageTitle(int resId) {
		this.tvPageTitle.setText(resId);
	}

	private void setPageTitle(String title) {
		this.tvPageTitle.setText(title);
	}

	public boolean isMutiPhotosPickMode() {
		return isMuti;
	}

	private void onBackButtonPress() {
		EventUtil.starcam_selectphotospage.starcam_collage_back(getApplicationContext());
		// Back from the image grid returns to the folders. From the folders it closes the
		// activity.
		if (mImagesFragment.isVisible()) {
			showImageDirs();
		} else {
			finish();
		}
	}

	public void showImageDir(String dirName, List<String> paths) {
		showImages();
		// Shows the grid first, then replaces its contents with the tapped folder's paths.
		mImagesFragment.refreshImages(paths);
		setPageTitle(dirName);
	}

	@Override
	public void onBackPressed() {
		onBackButtonPress();
	}

	/**
	 * 显示图片列表
	 */
	private void showImages() {
		// dismiss image dirs and show images
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.hide(mImageDirsFragment).show(mImagesFragment).commit();
	}

	/**
	 * 显示图片目录列表
	 */
	private void showImageDirs() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.hide(mImagesFragment).show(mImageDirsFragment).commit();
		// Restores the generic title that showImageDir replaced with the folder name.
		setPageTitle(R.string.pick_photos);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_page_title_left:
			onBackButtonPress();
			break;
		case R.id.btn_page_title_right:
			changeToMultiPickMode();
			break;
		default:
			break;
		}

	}

	/**
	 * A one-way switch. Hiding the button stops the user from triggering it twice.
	 */
	private void changeToMultiPickMode() {
		// show selectedphotos
		EventUtil.starcam_selectphotospage.starcam_startcollage(getApplicationContext());
		isMuti = true;
		btnMutiSelected.setVisibility(View.GONE);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.show(mSelectedPhotoFragment).commit();
	}

	public void selectImage(String path) {
		if (isMutiPhotosPickMode()) {
			addSelectedImage(path);
		} else {
			// do select single image
			selectSingleImage(path);
		}
	}

	private void addSelectedImage(String path) {
		mSelectedPhotoFragment.addSelectedImage(path);
	}

	public void selectSingleImage(String path) {
		if (isImageUsable(path)) {
			Intent intent = new Intent();
			// The plain path has no scheme, so "/sdcard/DCIM/a.jpg" becomes a scheme-less Uri.
			intent.setData(Uri.parse(path));
			setResult(RESULT_OK, intent);
			finish();
		} else {
			Toast.makeText(getApplicationContext(), R.string.unsupport_image, Toast.LENGTH_SHORT)
					.show();
		}
	}

	private boolean isImageUsable(String path) {
		// Trial decode using ImageManager2's options for this path. A null bitmap means the file
		// cannot be decoded, and a decoded bitmap is recycled right away because only success
		// matters.
		Bitmap bitmap = BitmapFactory.decodeFile(path, ImageManager2.getBitmapOptions(path));
		boolean decoded = bitmap != null;
		if (bitmap != null) {
			bitmap.recycle();
		}
		return decoded;
	}

	public void mutiplyImageSelectOver(ArrayList<String> selectedPaths) {
		// In add-photo mode the list goes back to the caller. Otherwise TabFrameActivity starts
		// with the paths, and this activity stays open beneath it.
		if (Constants.AlbumPickType.TYPE_ADD_PHOTO.equals(pickMode)) {
			Intent intent = new Intent();
			intent.putStringArrayListExtra(RESULT_PARAM_ADDED_PHOTO, selectedPaths);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			Intent intent = new Intent(this,TabFrameActivity.class);
			intent.putStringArrayListExtra(TabFrameActivity.PARAM_PATHS, selectedPaths);
			startActivity(intent);
		}
	}
}
