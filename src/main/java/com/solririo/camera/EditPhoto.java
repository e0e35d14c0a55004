/*
 * Lets the user edit one photo through separate modes: filter, portrait filter, crop, rotate,
 * blur, adjust, and decorate with stickers, frames and text bubbles. The photo arrives as a file
 * path, as JPEG bytes with a camera number and angle, or as a Bitmap extra. mSrcPhoto holds the
 * committed image, mDstPhoto holds the filter or adjust result, and mProcessPhoto holds the rotate
 * or crop preview. Opening a mode hides the main bars, and its OK button recycles the old source
 * and promotes the working bitmap, while Back shows mSrcPhoto again. Heavy work runs on one effect
 * thread at a time and posts EVENT_UPDATE_PHOTO to mHandler, which redraws the view on the UI
 * thread. The result is written as a quality-100 JPEG, either to save it or to hand it to the
 * system share sheet.
 */
package com.solririo.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import com.solririo.camera.constants.Constants;
import com.solririo.camera.util.AppExit;
import com.solririo.camera.util.ProgressController;
import com.solririo.camera.util.Utils;
import com.solririo.camera.view.BoarderView;
import com.solririo.camera.view.CropImageView;
import com.solririo.camera.view.FilterSpaceLayout;
import com.solririo.camrea.chartlet.ChartletActivity;
import com.solririo.camrea.chartlet.ChartletLoader;
import com.solririo.camrea.umeng.EventUtil;
import com.solririo.model.Word;
import com.solririo.photo.process.ImageProcess;
import com.solririo.photo.process.ImageProcessManager;
import com.solririo.widget.ColorPickPopup;
import com.solririo.widget.ColorPickerView;
import com.solririo.widget.Config;
import com.solririo.widget.FontSizePopup;
import com.solririo.widget.PasterEditText;
import com.solririo.widget.PhotoFramePopup;
import com.solririo.widget.Rotate3dAnimation;
import com.solririo.widget.StickerDrawBoard;
import com.solririo.widget.TextBmp;
import com.nordetix.ad.RCAd;
import com.nordetix.ad.bean.AdSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The activity is its own listener in three roles: it receives item clicks from both filter
 * galleries, colour changes from the colour picker popup, and cancel callbacks from the progress
 * controller.
 */
public class EditPhoto extends Activity implements ProgressController.DialogCancelListener, AdapterView.OnItemClickListener,
        ColorPickerView.OnColorChangedListener {

	/** 默认输入文字的字体大小 */
	public static final int DEFAULT_TEXT_FONT_SIZE = 16;

	/** 更新图像 */
	private static final int EVENT_UPDATE_PHOTO = 0;

	/** 文字气泡类型:更新原来的图层 */
	public static final int UPDATE_WORD_TYPE = 0;
	/** 文字气泡类型:创建新的图层 */
	public static final int NEW_WORD_TYPE = 1;

	/** 文字显示的边界，相对文字的默认边界的宽和高的比值 */
	public static final float WORD_BUBBLE_SHOW_RATE = 0.5f;

	/** 照片路径key */
	private final static String IMAGE_PATH_KEY = "image_path";
	/** bitmap key */
	private final static String IMAGE_BITMAP_KEY = "bitmap";
	/** 照片byte[] key */
	private final static String IMAGE_BITMAP_DATA_KEY = "bitmap_data";
	/** 摄像头号的key */
	private final static String IMAGE_BITMAP_CAMREA_NO_KEY = "camrea_no";
	/** 角度的key */
	private final static String IMAGE_BITMAP_CAMREA_ANGLE_KEY = "camrea_angle";

	/** 照片路径，由相机界面传入 */
	private String mStrImagePath = null;
	/** 照片byte数组 */
	private byte[] imageByteArray;
	/** 相机id */
	private int camreaNo;
	/** 相机照片角度 */
	private int camreaAngle;
	/** 初始的旋转角度 */
	private float mImageInitAngle = 0.f;
	/** 退出程序方法 */
	private AppExit exit = new AppExit();
	/**
	 * Set to this activity at the very start of onCreate. It serves as the Context for analytics
	 * events, for the photo loader thread and for the output file path lookup.
	 */
	private Context ctx;
	/** 是否已保存或分享 */
	private boolean isSave = false;
	/** 特效预览图 */
	private CropImageView mCropImageView;
	/** 布局 */
	private ViewGroup mLayout = null;

	/**
	 * While true, the update handler shows mDstPhoto in place of mSrcPhoto whenever a result
	 * bitmap exists.
	 */
	private boolean mIsShowEffect = true;
	/**
	 * The preview size in pixels, read from dimension resources in onCreate and truncated to int.
	 * The draw board is sized to it when decorate mode opens.
	 */
	private int displayImageWidth;
	private int displayImageHeight;

	/** 当前特效索引号 */
	private int mEffectIndex = 0;
	/** 异步加载照片线程 */
	private LoadPhotoThread mLoadPhotoThread = null;
	/** 特效源照片 */
	private Bitmap mSrcPhoto = null;
	/** 特效结果照片 */
	private Bitmap mDstPhoto = null;
	/** 变形处理照片 */
	private Bitmap mProcessPhoto = null;
	/** 进度条控制 */
	private ProgressController mProgressController = null;
	/**
	 * Word bubble descriptions from MyApplication. A bubble's tag index selects both its Word here
	 * and its image in PhotoFramePopup.wordBubbles, so the two lists must stay in the same order.
	 */
	private ArrayList<Word> words = null;
	/**
	 * A new instance is created by each initEditText call. Its tag carries the TextBmp being
	 * edited, which the pre-draw listener and completeWriteText read back.
	 */
	private PasterEditText mEditText;
	/**
	 * The slider popup for text size. Its progress goes to onTextSizeChange and is used directly
	 * as the text size.
	 */
	private FontSizePopup sizePopup;
	/**
	 * A ColorPickPopup whose listener is this activity, so every picked colour arrives in
	 * colorChanged.
	 */
	private PopupWindow colorPopup;
	/**
	 * Lists the word bubble images. A click on an item reaches decorateTextListener with the item
	 * index in the view tag.
	 */
	PhotoFramePopup frameWordPopup;
	/** 文字输入框所在布局 **/
	private RelativeLayout mWordEditTextLayout;

	/** 文字输入布局 */
	private RelativeLayout mWriteTextLayout;
	/**
	 * Set the first time the text grows past four fifths of the shrunken bubble's inner height.
	 * This makes the grow animation start only once per edit box, and initEditText clears it
	 * again.
	 */
	private boolean isHasMeasure = false;

	/** 文字大小是否正在改变 */
	private boolean isSizeChanging = false;
	/** 文字能输入的最大长度 */
	private int max = 500;

	/**
	 * The handler is created while the activity is being constructed, so handleMessage runs on the
	 * UI thread. Worker threads send EVENT_UPDATE_PHOTO here because they cannot touch the view
	 * themselves.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case EVENT_UPDATE_PHOTO:
				// When the source has not loaded yet, or its loading was cancelled, nothing is
				// drawn. Otherwise the result bitmap wins over the source if one exists.
				if (mSrcPhoto != null) {
					if (mIsShowEffect && mDstPhoto != null) {
						mCropImageView.setImage(mDstPhoto);
					} else {
						mCropImageView.setImage(mSrcPhoto);
					}
				}
				break;
			}
		}

	};

	/** 底部菜单功能切换组监听 */
	private OnClickListener bottomMenuRadioGroupListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both submenus are closed before any branch opens its own layout, so menus never
			// stack, for example when Edit is tapped and then Filter.
			hideAllSubView();
			switch (v.getId()) {
			case R.id.radio_menu_filter:
				// Remembers the Back button of the mode being opened, so that the hardware Back
				// key in onKeyDown can click it and leave the mode the same way.
				subDisplayBackButton = buttonFilterTopBack;
				topMainLayout.setVisibility(View.GONE);
				bottomMenuLayout.setVisibility(View.GONE);
				topFilterLayout.setVisibility(View.VISIBLE);
				filterMenuLayout.setVisibility(View.VISIBLE);
				// filterStart takes its index from mFilterGallery in both filter branches.
				// isPortraitFilter only decides which gallery the later filterProcess calls read
				// from.
				filterStart();
				isPortraitFilter = false;
				EventUtil.starcam_editpage.starcam_filters(ctx);
				break;
			case R.id.radio_menu_cosmetology:
				subDisplayBackButton = buttonPortraitTopBack;
				topMainLayout.setVisibility(View.GONE);
				bottomMenuLayout.setVisibility(View.GONE);
				topPortraitLayout.setVisibility(View.VISIBLE);
				portraitFilterMenuLayout.setVisibility(View.VISIBLE);
				filterStart();
				isPortraitFilter = true;
				EventUtil.starcam_editpage.starcam_retouch(ctx);
				break;
			// Unlike the other branches, Edit keeps the main bars visible and only shows its
			// submenu of tools.
			case R.id.radio_menu_edit:
				editMenuLayout.setVisibility(View.VISIBLE);
				EventUtil.starcam_editpage.starcam_edit(ctx);
				break;
			case R.id.radio_menu_decorate:
				subDisplayBackButton = buttonDecotrateBack;
				topDecorateLayout.setVisibility(View.VISIBLE);
				decorateMenuLayout.setVisibility(View.VISIBLE);
				topMainLayout.setVisibility(View.GONE);
				bottomMenuLayout.setVisibility(View.GONE);
				// Decorate mode swaps the crop view for the draw board. The board is sized to the
				// preview and gets mSrcPhoto as its main layer, and decorate OK later merges the
				// layers back into one bitmap.
				mCropImageView.setVisibility(View.GONE);
				mDrawBoard.setVisibility(View.VISIBLE);
				mDrawBoard.setStickerDrawBoardSize(displayImageWidth, displayImageHeight);
				mDrawBoard.addMainLayer(mSrcPhoto);
				EventUtil.starcam_editpage.starcam_decorate(ctx);
				break;

			default:
				break;
			}
			// Every control reaching this listener is treated as a RadioButton. Unchecking it
			// after the tap leaves no menu item highlighted, so the same item can be tapped again
			// later.
			RadioButton radioButton = (RadioButton) v;
			radioButton.setChecked(false);

		}
	};

	/** 滤镜功能顶部菜单监听 */
	private OnClickListener filterTopListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The running filter pass must finish before either branch recycles mDstPhoto or makes
			// it the source, because the worker may still be writing into it.
			waitEffectThread();
			switch (v.getId()) {
			case R.id.button_top_filter_back:
				topMainLayout.setVisibility(View.VISIBLE);
				bottomMenuLayout.setVisibility(View.VISIBLE);
				topFilterLayout.setVisibility(View.GONE);
				filterMenuLayout.setVisibility(View.GONE);
				// Back throws the filtered result away and shows the unchanged source again.
				mCropImageView.setImage(mSrcPhoto);
				if (mDstPhoto != null) {
					mDstPhoto.recycle();
				}
				mDstPhoto = null;
				// Ends the filter session for mEffectIndex, which pairs with the StartImageFilter
				// call made when the mode opened.
				filterEnd();
				break;
			case R.id.button_top_filter_ok:
				// On OK the old source is recycled and the filtered bitmap takes its place.
				// mDstPhoto is cleared so the next mode does not recycle what is now the source.
				if (mSrcPhoto != null) {
					mSrcPhoto.recycle();
				}
				mSrcPhoto = mDstPhoto;
				mDstPhoto = null;
				mCropImageView.setImage(mSrcPhoto);
				topMainLayout.setVisibility(View.VISIBLE);
				bottomMenuLayout.setVisibility(View.VISIBLE);
				topFilterLayout.setVisibility(View.GONE);
				filterMenuLayout.setVisibility(View.GONE);
				filterEnd();
				break;
			default:
				break;
			}
		}
	};

	/** 人像滤镜功能顶部菜单监听 */
	private OnClickListener filterPortraitTopListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The same back and OK handling as the plain filter mode, applied to the portrait
			// layouts. It also waits for the effect thread first.
			waitEffectThread();
			switch (v.getId()) {
			case R.id.button_top_portrait_filter_back:
				topMainLayout.setVisibility(View.VISIBLE);
				bottomMenuLayout.setVisibility(View.VISIBLE);
				topPortraitLayout.setVisibility(View.GONE);
				portraitFilterMenuLayout.setVisibility(View.GONE);
				mCropImageView.setImage(mSrcPhoto);
				if (mDstPhoto != null) {
					mDstPhoto.recycle();
				}
				mDstPhoto = null;
				filterEnd();
				break;
			case R.id.button_top_portrait_filter_ok:
				if (mSrcPhoto != null) {
					mSrcPhoto.recycle();
				}
				mSrcPhoto = mDstPhoto;
				mDstPhoto = null;
				mCropImageView.setImage(mSrcPhoto);
				topMainLayout.setVisibility(View.VISIBLE);
				bottomMenuLayout.setVisibility(View.VISIBLE);
				topPortraitLayout.setVisibility(View.GONE);
				portraitFilterMenuLayout.setVisibility(View.GONE);
				filterEnd();
				break;
			default:
				break;
			}
		}
	};

	/** 滤镜功能底部菜单切换组监听 */
	private OnClickListener filterMenuRadioGroupListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Changing the category loads a different filter list under its own index key. The
			// result is then reapplied at once with the newly selected filter.
			switch (v.getId()) {
			case R.id.radio_filter_classic:
				mFilterGallery.setEffectIndexKey("classic_filter");
				mFilterGallery.setFilterList(R.xml.classic_filter_list);
				EventUtil.starcam_editpage.starcam_classic(ctx);
				break;
			case R.id.radio_filter_scene:
				mFilterGallery.setEffectIndexKey("scene_filter");
				mFilterGallery.setFilterList(R.xml.scene_filter_list);
				EventUtil.starcam_editpage.starcam_scenery(ctx);
				break;
			case R.id.radio_filter_art:
				mFilterGallery.setEffectIndexKey("art_filter");
				mFilterGallery.setFilterList(R.xml.art_filter_list);
				EventUtil.starcam_editpage.starcam_artistic(ctx);
				break;
			default:
				break;
			}
			// filterProcess runs for every click here, including ids that match no case. It reads
			// the index of the current selection from the gallery.
			filterProcess();
		}

	};

	/** 编辑功能顶部菜单监听 */
	private OnClickListener editMenuListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Crop opens on the full source with the crop frame shown and preview off, so OK and
			// Preview both cut from the current frame.
			case R.id.button_edit_crop:
				subDisplayBackButton = buttonCorpBack;
				hideAllSubView();
				topMainLayout.setVisibility(View.GONE);
				bottomMenuLayout.setVisibility(View.GONE);
				topCropLayout.setVisibility(View.VISIBLE);
				cropMenuLayout.setVisibility(View.VISIBLE);
				mCropImageView.setCropPreview(false);
				mCropImageView.setIsShowCropView(true);
				EventUtil.starcam_editpage.starcam_crop(ctx);
				break;
			case R.id.button_edit_rotate:
				subDisplayBackButton = buttonRotateBack;
				topMainLayout.setVisibility(View.GONE);
				bottomMenuLayout.setVisibility(View.GONE);
				topRotateLayout.setVisibility(View.VISIBLE);
				rotateMenuLayout.setVisibility(View.VISIBLE);
				editMenuLayout.setVisibility(View.GONE);
				// The rotate session starts mProcessPhoto from Utils.getRotatePhoto with angle 0.
				// Later steps feed mProcessPhoto back through Utils, while Back only needs
				// mSrcPhoto.
				mProcessPhoto = Utils.getRotatePhoto(mSrcPhoto, 0);
				EventUtil.starcam_editpage.starcam_rotate(ctx);
				break;
			case R.id.button_edit_blur:
				subDisplayBackButton = buttonTopBlurBack;
				topMainLayout.setVisibility(View.GONE);
				bottomMenuLayout.setVisibility(View.GONE);
				topBlurLayout.setVisibility(View.VISIBLE);
				blurMenuLayout.setVisibility(View.VISIBLE);
				editMenuLayout.setVisibility(View.GONE);
				// The blur mask appears on top of the image. OK is made clickable here because
				// blur OK turns it off after use.
				mCropImageView.setIsShowBlurMaskView(true);
				EventUtil.starcam_editpage.starcam_blur(ctx);
				buttonTopBlurOk.setClickable(true);
				break;
			case R.id.button_edit_adjust:
				subDisplayBackButton = buttonAdjustTopBack;
				topMainLayout.setVisibility(View.GONE);
				bottomMenuLayout.setVisibility(View.GONE);
				topAdjustLayout.setVisibility(View.VISIBLE);
				adjustMenuLayout.setVisibility(View.VISIBLE);
				editMenuLayout.setVisibility(View.GONE);
				EventUtil.starcam_editpage.starcam_adjustment(ctx);
				// adjustStart prepares the result bitmap and the beauty session before any slider
				// is released. The first AdjustEffectThread has a target only because of this
				// call.
				adjustStart();
				break;
			default:
				break;
			}
			RadioButton radioButton = (RadioButton) v;
			radioButton.setChecked(false);
		}
	};

	/** 裁剪顶部菜单监听 */
	private OnClickListener cropMenuListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Back only hides the crop frame and shows the source. mSrcPhoto is not changed.
			case R.id.button_top_crop_back:
				topMainLayout.setVisibility(View.VISIBLE);
				bottomMenuLayout.setVisibility(View.VISIBLE);
				topCropLayout.setVisibility(View.GONE);
				cropMenuLayout.setVisibility(View.GONE);
				mCropImageView.setImage(mSrcPhoto);
				mCropImageView.setIsShowCropView(false);
				break;
			case R.id.button_top_crop_ok:
				topMainLayout.setVisibility(View.VISIBLE);
				bottomMenuLayout.setVisibility(View.VISIBLE);
				topCropLayout.setVisibility(View.GONE);
				cropMenuLayout.setVisibility(View.GONE);
				// The view hands back the cropped bitmap. The identity check stops the code from
				// recycling that bitmap in case the view returns the same object as the current
				// source.
				Bitmap tempBitmap = mCropImageView.getCropBitmap();
				if (mSrcPhoto != null && mSrcPhoto != tempBitmap) {
					mSrcPhoto.recycle();
				}
				mSrcPhoto = tempBitmap;
				mCropImageView.setImage(mSrcPhoto);
				mCropImageView.setIsShowCropView(false);
				// Builds a fresh result bitmap at the cropped size and starts the current filter
				// on it, so later filter work matches the new dimensions.
				cropFilterProcess();
				break;
			// This button only reveals the ratio choices. Picking one is handled by
			// cropScaleListener.
			case R.id.button_corp_scale:
				radioGroupCropScale.setVisibility(View.VISIBLE);
				RadioButton radioButton = (RadioButton) v;
				radioButton.setChecked(false);
				break;
			case R.id.button_corp_preview:
				radioGroupCropScale.setVisibility(View.GONE);
				// Preview cuts the current frame into mProcessPhoto and shows it. Reset goes back
				// to displaying the uncut source.
				mProcessPhoto = mCropImageView.getCropBitmap();
				mCropImageView.setImage(mProcessPhoto);
				mCropImageView.setCropPreview(true);
				radioButton = (RadioButton) v;
				radioButton.setChecked(false);
				break;
			case R.id.button_corp_reset:
				radioGroupCropScale.setVisibility(View.GONE);
				mCropImageView.setImage(mSrcPhoto);
				mCropImageView.setCropPreview(false);
				radioButton = (RadioButton) v;
				radioButton.setChecked(false);
				break;
			default:
				break;
			}
		}
	};

	/** 裁剪比例切换组监听 */
	private OnClickListener cropScaleListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.radio_crop_1x1:
				// Each ratio button passes a proportion constant from Constants to the crop view,
				// which applies it to the crop frame.
				mCropImageView.setCropRatio(Constants.PROPORTION_1X1);
				break;
			case R.id.radio_crop_4x3:
				mCropImageView.setCropRatio(Constants.PROPORTION_4X3);
				break;
			case R.id.radio_crop_16x9:
				mCropImageView.setCropRatio(Constants.PROPORTION_16X9);
				break;
			case R.id.radio_crop_free:
				mCropImageView.setCropRatio(Constants.PROPORTION_FREE);
				break;
			default:
				break;
			}

		}
	};

	/** 写字边框效果顶部菜单监听 */
	private OnClickListener decorateListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Any decorate button other than Frame dismisses the frame popup, so the popup does
			// not stay open over other tools.
			if (id != R.id.button_decorate_frame && mSRFramePopup != null) {// 边框按钮
				mSRFramePopup.dismiss();
			}
			switch (id) {
			case R.id.button_top_decorate_back: { // 返回
				// Back discards the stickers and the frame. It clears isFrameShow so the next
				// decorate session starts without a frame.
				mCropImageView.setVisibility(View.VISIBLE);
				mCropImageView.setImage(mSrcPhoto);
				mDrawBoard.recycleSticker();
				mDrawBoard.setVisibility(View.GONE);
				topMainLayout.setVisibility(View.VISIBLE);
				bottomMenuLayout.setVisibility(View.VISIBLE);
				topDecorateLayout.setVisibility(View.GONE);
				decorateMenuLayout.setVisibility(View.GONE);
				boarder.setVisibility(View.GONE);
				isFrameShow = false;
				break;
			}
			case R.id.button_top_decorate_ok: { // 完成
				boarder.setVisibility(View.GONE);
				// The board's merged bitmap is taken before the old source is recycled, because
				// the board was given mSrcPhoto as its main layer.
				Bitmap bitmap = mDrawBoard.getBitmap();

				if (mSrcPhoto != null) {
					mSrcPhoto.recycle();
				}

				// With a frame selected, the frame is drawn onto a new bitmap and the unframed
				// intermediate is recycled. For example, a 720x962 board becomes a framed copy of
				// that board.
				if (isFrameShow) {
					Bitmap tempBitmap = boarder.addBoarderOnBitmap(bitmap);
					bitmap.recycle();
					bitmap = tempBitmap;
				}

				mSrcPhoto = bitmap;
				mCropImageView.setImage(mSrcPhoto);
				mCropImageView.setVisibility(View.VISIBLE);
				mDrawBoard.setVisibility(View.GONE);
				mDrawBoard.recycleSticker();
				topMainLayout.setVisibility(View.VISIBLE);
				bottomMenuLayout.setVisibility(View.VISIBLE);
				topDecorateLayout.setVisibility(View.GONE);
				decorateMenuLayout.setVisibility(View.GONE);
				isFrameShow = false;
				break;
			}
			// Opens the sticker picker with request code 100. The chosen sticker comes back
			// through onActivityResult and is added to the board as a foreground layer.
			case R.id.button_decorate_sticker: // 贴纸
				EventUtil.starcam_editpage.starcam_stickers(ctx);
				RadioButton radioButton = (RadioButton) v;
				radioButton.setChecked(false);
				Intent intent = new Intent(EditPhoto.this, ChartletActivity.class);
				startActivityForResult(intent, 100);
				break;
			case R.id.button_decorate_frame: // 边框
				EventUtil.starcam_editpage.starcam_border(ctx);
				if (mSRFramePopup != null) {
					// Any exception from showing the popup is caught and dropped, so the popup
					// simply stays closed.
					try {
						mSRFramePopup.showAtLocation(v, Gravity.BOTTOM, 0, getResources()
						        .getDimensionPixelSize(R.dimen.frame_popup_position_y));
					} catch (Exception ex) {
					}
				}
				break;
			case R.id.button_decorate_text: // 文字
				EventUtil.starcam_editpage.starcam_speechbubbles(ctx);
				if (frameWordPopup != null) {
					try {
						frameWordPopup.showAtLocation(v, Gravity.BOTTOM, 0, getResources()
						        .getDimensionPixelSize(R.dimen.frame_popup_position_y));
					} catch (Exception ex) {
					}
				}
				break;
			default:
				break;
			}

		}
	};

	/** 文字点击监听 */
	private OnClickListener decorateTextListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag is the bubble index, used both for the image resource in
			// PhotoFramePopup.wordBubbles and for the Word entry in words.
			int index = (Integer) v.getTag();

			if (frameWordPopup != null) {
				frameWordPopup.dismiss();
			}
			Bitmap bitmap = null;
			try {
				// Builds a word layer with the bubble image as its background and the Word
				// geometry. It opens the editor as NEW_WORD_TYPE, so completeWriteText adds a new
				// foreground rather than updating an existing layer.
				bitmap = BitmapFactory.decodeResource(getResources(), PhotoFramePopup.wordBubbles[index]);
				TextBmp textBmp = new TextBmp(null, null, 0, 20, 20, Config.LayerType.WORD);
				textBmp.setTextBackground(bitmap);
				textBmp.setWord(words.get(index));
				showWriteTextLayout(textBmp, NEW_WORD_TYPE);
			} catch (OutOfMemoryError e) {

			} catch (Exception ex) {

			}
		}
	};

	/**
	 * True while a frame is chosen and visible. Decorate OK checks it to decide whether to stamp
	 * the frame onto the merged bitmap.
	 */
	private boolean isFrameShow = false;
	private OnClickListener decorateFrameListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// A negative index is the "no frame" choice: it hides the frame view and clears the
			// flag.
			int index = (Integer) v.getTag();
			if (index >= 0) {
				// The frame is sized to the board's image rectangle, with each side rounded up to
				// an even number. For example, 719x961 becomes 720x962.
				boarder.setBoarderStyle(mSRFramePopup.getFrameStyleString(index));
				RectF rect = mDrawBoard.getBitmapRectF();
				int boardWidth = (int) rect.width();
				int boardHeight = (int) rect.height();
				// 边框宽高取偶数
				if (boardHeight % 2 != 0) {
					boardHeight += 1;
				}
				if (boardWidth % 2 != 0) {
					boardWidth += 1;
				}
				boarder.setBoarderSize(boardWidth, boardHeight);

				isFrameShow = true;
				boarder.setVisibility(View.VISIBLE);
			} else {
				isFrameShow = false;
				boarder.setVisibility(View.GONE);
			}
		}
	};

	/** 图像旋转顶部菜单监听 */
	private OnClickListener rotateListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Back drops the working bitmap and shows the source again.
			case R.id.button_top_rotate_back:
				mCropImageView.setImage(mSrcPhoto);
				if (mProcessPhoto != null) {
					mProcessPhoto.recycle();
				}
				mProcessPhoto = null;
				topMainLayout.setVisibility(View.VISIBLE);
				bottomMenuLayout.setVisibility(View.VISIBLE);
				topRotateLayout.setVisibility(View.GONE);
				rotateMenuLayout.setVisibility(View.GONE);
				break;
			// OK recycles the source and promotes mProcessPhoto. The view is not reset here,
			// because it already shows the latest mProcessPhoto set by a step.
			case R.id.button_top_rotate_ok:
				topMainLayout.setVisibility(View.VISIBLE);
				bottomMenuLayout.setVisibility(View.VISIBLE);
				topRotateLayout.setVisibility(View.GONE);
				rotateMenuLayout.setVisibility(View.GONE);
				if (mSrcPhoto != null) {
					mSrcPhoto.recycle();
				}
				mSrcPhoto = null;
				mSrcPhoto = mProcessPhoto;
				mProcessPhoto = null;
				break;
			case R.id.button_rotate_left:
				// Left passes 270 and right passes 90 to Utils.getRotatePhoto. Each result
				// replaces mProcessPhoto and is shown at once, so steps build on one another.
				mProcessPhoto = Utils.getRotatePhoto(mProcessPhoto, 270);
				mCropImageView.setImage(mProcessPhoto);
				RadioButton radioButton = (RadioButton) v;
				radioButton.setChecked(false);
				break;
			case R.id.button_rotate_right:
				mProcessPhoto = Utils.getRotatePhoto(mProcessPhoto, 90);
				radioButton = (RadioButton) v;
				radioButton.setChecked(false);
				mCropImageView.setImage(mProcessPhoto);

				break;
			case R.id.button_rotate_mirror_up:
				// The two mirror buttons also replace mProcessPhoto with the Utils result, so
				// mirrors and rotations pile up in the order they are tapped.
				mProcessPhoto = Utils.mirrorUp(mProcessPhoto);
				mCropImageView.setImage(mProcessPhoto);
				radioButton = (RadioButton) v;
				radioButton.setChecked(false);
				break;
			case R.id.button_rotate_mirror_left:
				mProcessPhoto = Utils.mirrorLeft(mProcessPhoto);
				mCropImageView.setImage(mProcessPhoto);
				radioButton = (RadioButton) v;
				radioButton.setChecked(false);

				break;
			default:
				break;
			}
		}
	};

	/** 模糊顶部菜单监听 */
	private OnClickListener blurListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Back hides the mask without changing mSrcPhoto.
			case R.id.button_top_blur_back:
				topMainLayout.setVisibility(View.VISIBLE);
				bottomMenuLayout.setVisibility(View.VISIBLE);
				topBlurLayout.setVisibility(View.GONE);
				blurMenuLayout.setVisibility(View.GONE);
				mCropImageView.setIsShowBlurMaskView(false);

				break;
			case R.id.button_top_blur_ok:
				topMainLayout.setVisibility(View.VISIBLE);
				bottomMenuLayout.setVisibility(View.VISIBLE);
				topBlurLayout.setVisibility(View.GONE);
				blurMenuLayout.setVisibility(View.GONE);
				// OK asks the view for the blurred bitmap, recycles the old source and promotes
				// the blur. It then disables OK until blur mode is opened again from the edit
				// menu.
				Bitmap blur = mCropImageView.getBlurBitmap();
				if (mSrcPhoto != null) {
					mSrcPhoto.recycle();
					mSrcPhoto = null;
				}
				mSrcPhoto = blur;
				mCropImageView.setImage(mSrcPhoto);
				mCropImageView.setIsShowBlurMaskView(false);
				buttonTopBlurOk.setClickable(false);

				break;
			default:
				break;
			}

		}
	};

	/** 模糊范围监听 */
	OnSeekBarChangeListener blurSeekBarChangeListener = new OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// The radius is set both while dragging and on release. It takes the raw seek bar
			// progress, with no scaling.
			mCropImageView.setBlurRadius(seekBar.getProgress());
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			mCropImageView.setBlurRadius(progress);
		}
	};

	/** 图像调整监听 */
	OnSeekBarChangeListener adjustSeekBarChangeListener = new OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Starts one adjust pass each time a slider is released, after the previous one ends.
			// All four slider values are read inside the thread.
			AdjustEffectThread adjustEffectThread = new AdjustEffectThread();
			startEffectThread(adjustEffectThread);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		}
	};

	/** 图像调整顶部菜单监听 */
	OnClickListener adjustOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Waits for any adjust pass so that Beauty is no longer writing into mDstPhoto before
			// it is recycled or promoted.
			waitEffectThread();
			switch (v.getId()) {
			case R.id.button_top_adjust_back:
				topMainLayout.setVisibility(View.VISIBLE);
				bottomMenuLayout.setVisibility(View.VISIBLE);
				topAdjustLayout.setVisibility(View.GONE);
				adjustMenuLayout.setVisibility(View.GONE);
				// Back recycles the adjusted result and shows the source. adjustEnd then closes
				// the beauty session opened by adjustStart.
				if (mDstPhoto != null) {
					mDstPhoto.recycle();
					mDstPhoto = null;
				}
				mCropImageView.setImage(mSrcPhoto);
				adjustEnd();
				break;
			case R.id.button_top_adjust_ok:
				topMainLayout.setVisibility(View.VISIBLE);
				bottomMenuLayout.setVisibility(View.VISIBLE);
				topAdjustLayout.setVisibility(View.GONE);
				adjustMenuLayout.setVisibility(View.GONE);
				// OK replaces the source with the adjusted bitmap and closes the beauty session.
				if (mSrcPhoto != null) {
					mSrcPhoto.recycle();
					mSrcPhoto = null;
				}
				mSrcPhoto = mDstPhoto;
				mDstPhoto = null;
				mCropImageView.setImage(mSrcPhoto);
				adjustEnd();
				break;
			default:
				break;
			}
		}
	};

	/** 文字大小拖动监听 */
	SeekBar.OnSeekBarChangeListener onTextSizeChange = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// The size slider value goes straight to setTextSize. It is guarded because no edit
			// box exists until the first bubble is opened.
			if (mEditText != null) {
				mEditText.setTextSize(progress);
			}

		}
	};

	/**
	 * Chooses which gallery filterProcess reads its effect index from. The Filter menu sets it to
	 * false and the Retouch menu sets it to true.
	 */
	private boolean isPortraitFilter = false;

	private LinearLayout bottomMenuLayout;
	private RelativeLayout topMainLayout;
	private RadioGroup mainRadioGroup;
	private RelativeLayout topFilterLayout;
	Button buttonFilterTopBack;
	private LinearLayout filterMenuLayout;
	private FilterSpaceLayout mFilterGallery;
	private LinearLayout portraitFilterMenuLayout;
	private RelativeLayout topPortraitLayout;
	Button buttonPortraitTopBack;
	private FilterSpaceLayout mPortraitFilterGallery;
	private LinearLayout editMenuLayout;
	/** 裁剪 */
	private LinearLayout cropMenuLayout;
	private RelativeLayout topCropLayout;
	Button buttonCorpBack;
	private RadioGroup radioGroupCropScale;

	/**
	 * The Back button of the open mode. onKeyDown clicks it once and then clears it.
	 */
	private Button subDisplayBackButton = null;

	private LinearLayout rotateMenuLayout;
	private RelativeLayout topRotateLayout;
	Button buttonRotateBack;
	private LinearLayout adjustMenuLayout;
	private RelativeLayout topAdjustLayout;
	Button buttonAdjustTopBack;
	private SeekBar seekBarAdjusBrightness;
	private SeekBar seekBarAdjustContrast;
	private SeekBar seekBarAdjustTone;
	private SeekBar seekBarAdjustSmooth;
	private RelativeLayout blurMenuLayout;
	private RelativeLayout topBlurLayout;
	Button buttonTopBlurOk;
	Button buttonTopBlurBack;
	private SeekBar seekBarBlurRange;
	private RelativeLayout topDecorateLayout;
	private LinearLayout decorateMenuLayout;
	/** 边框 */
	private PhotoFramePopup mSRFramePopup;
	/** 画板 */
	private StickerDrawBoard mDrawBoard;
	/**
	 * An overlay that draws the chosen frame over the draw board. Decorate OK calls it to bake the
	 * frame into the final bitmap.
	 */
	BoarderView boarder;
	Button buttonDecotrateBack;

	/**
	 * Only wires views and reads the intent here. The photo itself is loaded in onStart, so
	 * onCreate does not block on decoding.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ctx = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_photo);
		// getDimension returns pixels as a float, which are truncated here to whole pixels for the
		// board size.
		displayImageWidth = (int) getResources().getDimension(R.dimen.edit_photo_preview_photo_width);
		displayImageHeight = (int) getResources().getDimension(R.dimen.edit_photo_preview_photo_height);
		mCropImageView = (CropImageView) findViewById(R.id.cropimageview);
		mLayout = (ViewGroup) findViewById(R.id.layout);
		topMainLayout = (RelativeLayout) findViewById(R.id.top_main_layout);
		bottomMenuLayout = (LinearLayout) findViewById(R.id.bottom_menu_layout);
		mainRadioGroup = (RadioGroup) findViewById(R.id.radiogroup_main_menu);
		RadioButton menuEdit = (RadioButton) findViewById(R.id.radio_menu_edit);
		menuEdit.setOnClickListener(bottomMenuRadioGroupListener);

		RadioButton menuCosmetology = (RadioButton) findViewById(R.id.radio_menu_cosmetology);
		menuCosmetology.setOnClickListener(bottomMenuRadioGroupListener);

		RadioButton menuFilter = (RadioButton) findViewById(R.id.radio_menu_filter);
		menuFilter.setOnClickListener(bottomMenuRadioGroupListener);

		RadioButton menuDecorate = (RadioButton) findViewById(R.id.radio_menu_decorate);
		menuDecorate.setOnClickListener(bottomMenuRadioGroupListener);

		topFilterLayout = (RelativeLayout) findViewById(R.id.top_filter_layout);
		buttonFilterTopBack = (Button) findViewById(R.id.button_top_filter_back);
		Button buttonFilterTopOk = (Button) findViewById(R.id.button_top_filter_ok);
		buttonFilterTopBack.setOnClickListener(filterTopListener);
		buttonFilterTopOk.setOnClickListener(filterTopListener);

		filterMenuLayout = (LinearLayout) findViewById(R.id.submenu_filter_layout);
		mFilterGallery = (FilterSpaceLayout) findViewById(R.id.filtergallery);
		// The classic category is selected at start. Item clicks in either gallery reach
		// onItemClick.
		mFilterGallery.setEffectIndexKey("classic_filter");
		mFilterGallery.setFilterList(R.xml.classic_filter_list);
		mFilterGallery.setItemClickListener(this);

		RadioButton filterClassic = (RadioButton) findViewById(R.id.radio_filter_classic);
		filterClassic.setOnClickListener(filterMenuRadioGroupListener);

		RadioButton filterScene = (RadioButton) findViewById(R.id.radio_filter_scene);
		filterScene.setOnClickListener(filterMenuRadioGroupListener);

		RadioButton filterArt = (RadioButton) findViewById(R.id.radio_filter_art);
		filterArt.setOnClickListener(filterMenuRadioGroupListener);

		topPortraitLayout = (RelativeLayout) findViewById(R.id.top_portrait_filter_layout);
		buttonPortraitTopBack = (Button) findViewById(R.id.button_top_portrait_filter_back);
		Button buttonPortraitTopOk = (Button) findViewById(R.id.button_top_portrait_filter_ok);
		buttonPortraitTopBack.setOnClickListener(filterPortraitTopListener);
		buttonPortraitTopOk.setOnClickListener(filterPortraitTopListener);

		portraitFilterMenuLayout = (LinearLayout) findViewById(R.id.submenu_portrait_layout);
		mPortraitFilterGallery = (FilterSpaceLayout) findViewById(R.id.portrait_filtergallery);
		mPortraitFilterGallery.setEffectIndexKey("portrait_filter");
		mPortraitFilterGallery.setFilterList(R.xml.portrait_filter_list);
		mPortraitFilterGallery.setItemClickListener(this);

		editMenuLayout = (LinearLayout) findViewById(R.id.submenu_edit_layout);
		Button buttonEditCrop = (Button) findViewById(R.id.button_edit_crop);
		buttonEditCrop.setOnClickListener(editMenuListener);
		Button buttonEditRotate = (Button) findViewById(R.id.button_edit_rotate);
		buttonEditRotate.setOnClickListener(editMenuListener);
		Button buttonEditBlur = (Button) findViewById(R.id.button_edit_blur);
		buttonEditBlur.setOnClickListener(editMenuListener);
		Button buttonEditAdjust = (Button) findViewById(R.id.button_edit_adjust);
		buttonEditAdjust.setOnClickListener(editMenuListener);

		topCropLayout = (RelativeLayout) findViewById(R.id.top_crop_layout);
		buttonCorpBack = (Button) findViewById(R.id.button_top_crop_back);
		Button buttonCorpOk = (Button) findViewById(R.id.button_top_crop_ok);
		buttonCorpBack.setOnClickListener(cropMenuListener);
		buttonCorpOk.setOnClickListener(cropMenuListener);

		cropMenuLayout = (LinearLayout) findViewById(R.id.submenu_corp_layout);
		Button buttonCorpScale = (Button) findViewById(R.id.button_corp_scale);
		Button buttonCorpPreview = (Button) findViewById(R.id.button_corp_preview);
		Button buttonCorpReset = (Button) findViewById(R.id.button_corp_reset);
		buttonCorpScale.setOnClickListener(cropMenuListener);
		buttonCorpPreview.setOnClickListener(cropMenuListener);
		buttonCorpReset.setOnClickListener(cropMenuListener);

		radioGroupCropScale = (RadioGroup) findViewById(R.id.radiogroup_crop_scale);
		RadioButton cropScale1x1 = (RadioButton) findViewById(R.id.radio_crop_1x1);
		RadioButton cropScale4x3 = (RadioButton) findViewById(R.id.radio_crop_4x3);
		RadioButton cropScale16x9 = (RadioButton) findViewById(R.id.radio_crop_16x9);
		RadioButton cropScaleFree = (RadioButton) findViewById(R.id.radio_crop_free);
		cropScale1x1.setOnClickListener(cropScaleListener);
		cropScale4x3.setOnClickListener(cropScaleListener);
		cropScale16x9.setOnClickListener(cropScaleListener);
		cropScaleFree.setOnClickListener(cropScaleListener);

		rotateMenuLayout = (LinearLayout) findViewById(R.id.submenu_rotate_layout);
		topRotateLayout = (RelativeLayout) findViewById(R.id.top_rotate_layout);
		Button buttonRotateLeft = (Button) findViewById(R.id.button_rotate_left);
		buttonRotateLeft.setOnClickListener(rotateListener);
		Button buttonRotateRight = (Button) findViewById(R.id.button_rotate_right);
		buttonRotateRight.setOnClickListener(rotateListener);
		Button buttonMirrorUp = (Button) findViewById(R.id.button_rotate_mirror_up);
		buttonMirrorUp.setOnClickListener(rotateListener);
		Button buttonMirrorLeft = (Button) findViewById(R.id.button_rotate_mirror_left);
		buttonMirrorLeft.setOnClickListener(rotateListener);
		Button buttonRotateOk = (Button) findViewById(R.id.button_top_rotate_ok);
		buttonRotateOk.setOnClickListener(rotateListener);
		buttonRotateBack = (Button) findViewById(R.id.button_top_rotate_back);
		buttonRotateBack.setOnClickListener(rotateListener);

		adjustMenuLayout = (LinearLayout) findViewById(R.id.submenu_adjust_layout);
		topAdjustLayout = (RelativeLayout) findViewById(R.id.top_adjust_layout);
		seekBarAdjusBrightness = (SeekBar) findViewById(R.id.seekbar_adjust_brightness);
		seekBarAdjustContrast = (SeekBar) findViewById(R.id.seekbar_adjust_contrast);
		seekBarAdjustTone = (SeekBar) findViewById(R.id.seekbar_adjust_tone);
		seekBarAdjustSmooth = (SeekBar) findViewById(R.id.seekbar_adjust_smooth);
		seekBarAdjusBrightness.setOnSeekBarChangeListener(adjustSeekBarChangeListener);
		seekBarAdjustContrast.setOnSeekBarChangeListener(adjustSeekBarChangeListener);
		seekBarAdjustTone.setOnSeekBarChangeListener(adjustSeekBarChangeListener);
		seekBarAdjustSmooth.setOnSeekBarChangeListener(adjustSeekBarChangeListener);
		// All four sliders start at the middle value of 50. setProgress does not fire
		// onStopTrackingTouch, so no adjust pass runs here.
		seekBarAdjusBrightness.setProgress(50);
		seekBarAdjustContrast.setProgress(50);
		seekBarAdjustSmooth.setProgress(50);
		seekBarAdjustTone.setProgress(50);
		Button buttonAdjustTopOk = (Button) findViewById(R.id.button_top_adjust_ok);
		buttonAdjustTopBack = (Button) findViewById(R.id.button_top_adjust_back);
		buttonAdjustTopOk.setOnClickListener(adjustOnClickListener);
		buttonAdjustTopBack.setOnClickListener(adjustOnClickListener);

		blurMenuLayout = (RelativeLayout) findViewById(R.id.submenu_blur_layout);
		topBlurLayout = (RelativeLayout) findViewById(R.id.top_blur_layout);
		seekBarBlurRange = (SeekBar) findViewById(R.id.seekbar_blur_range);
		seekBarBlurRange.setOnSeekBarChangeListener(blurSeekBarChangeListener);
		buttonTopBlurOk = (Button) findViewById(R.id.button_top_blur_ok);
		buttonTopBlurOk.setOnClickListener(blurListener);
		buttonTopBlurBack = (Button) findViewById(R.id.button_top_blur_back);
		buttonTopBlurBack.setOnClickListener(blurListener);

		topDecorateLayout = (RelativeLayout) findViewById(R.id.top_decorate_layout);
		decorateMenuLayout = (LinearLayout) findViewById(R.id.submenu_decorate_layout);
		Button buttonDecorateSticker = (Button) findViewById(R.id.button_decorate_sticker);
		buttonDecorateSticker.setOnClickListener(decorateListener);

		Button buttonDecorateFrame = (Button) findViewById(R.id.button_decorate_frame);
		buttonDecorateFrame.setOnClickListener(decorateListener);

		Button buttonDecotrateText = (Button) findViewById(R.id.button_decorate_text);
		buttonDecotrateText.setOnClickListener(decorateListener);

		Button buttonDecotrateOk = (Button) findViewById(R.id.button_top_decorate_ok);
		buttonDecotrateOk.setOnClickListener(decorateListener);

		buttonDecotrateBack = (Button) findViewById(R.id.button_top_decorate_back);
		buttonDecotrateBack.setOnClickListener(decorateListener);

		// Two PhotoFramePopup instances: WORD lists the text bubbles and LOCAL_FRAME lists the
		// frames. Each sends its clicks to its own listener.
		frameWordPopup = new PhotoFramePopup(this, Config.LayerType.WORD, decorateTextListener,null,null,null);
		mSRFramePopup = new PhotoFramePopup(this, Config.LayerType.LOCAL_FRAME, decorateFrameListener,null,null,null);

		MyApplication app = (MyApplication) getApplication();
		words = app.getWords();
		// 构建画板view
		mDrawBoard = (StickerDrawBoard) findViewById(R.id.drawboard_view);
		sizePopup = new FontSizePopup(this, onTextSizeChange);
		sizePopup.setProgress(DEFAULT_TEXT_FONT_SIZE);
		colorPopup = new ColorPickPopup(this, this);
		mWordEditTextLayout = (RelativeLayout) findViewById(R.id.word_edittext_layout);
		mWriteTextLayout = (RelativeLayout) findViewById(R.id.write_menu_layout);
		boarder = (BoarderView) findViewById(R.id.boarder);
		// A default frame style is set before the user picks one from the frame popup.
		boarder.setBoarderStyle("boarder/2");
		// The progress indicator is attached to the root layout, and its cancel callback is this
		// activity's empty handler.
		mProgressController = new ProgressController(mLayout);
		mProgressController.setOnCancelListener(this);

		// 检查是否有数据
		Intent intent = getIntent();
		// Three input forms are read independently. A Bitmap extra fills mSrcPhoto at once, so
		// onStart skips loading. Otherwise the loader uses the path when it is set and non-empty,
		// and the byte array when it is not.
		if (intent != null && intent.hasExtra(IMAGE_PATH_KEY)) {
			mStrImagePath = intent.getStringExtra(IMAGE_PATH_KEY);
		}
		// 检查是否有byte数据
		if (intent != null && intent.hasExtra(IMAGE_BITMAP_DATA_KEY)) {
			imageByteArray = intent.getByteArrayExtra(IMAGE_BITMAP_DATA_KEY);
			// A missing camera number or angle defaults to 0, which means no mirror and no
			// rotation during decoding.
			camreaNo = intent.getIntExtra(IMAGE_BITMAP_CAMREA_NO_KEY, 0);
			camreaAngle = intent.getIntExtra(IMAGE_BITMAP_CAMREA_ANGLE_KEY, 0);
		}

		// 检查是否有bitmap
		if (intent != null && intent.hasExtra(IMAGE_BITMAP_KEY)) {
			mSrcPhoto = (Bitmap) intent.getParcelableExtra(IMAGE_BITMAP_KEY);
		}

		findViewById(R.id.button_main_back).setOnClickListener(backButtonClickListener);
		findViewById(R.id.button_main_save).setOnClickListener(saveButtonClickListener);
		findViewById(R.id.button_main_share).setOnClickListener(shareButtonClickListener);

		try {
			// Creates and shows a full-screen ad. If the package lookup fails, the error is
			// printed and editing continues without the ad.
			mAdFull = new RCAd(this, AdSize.INTERSTITIAL);
			mAdFull.show();
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * The ad object is released in onDestroy.
	 */
	private RCAd mAdFull;

	/**
	 * Starts the editor from a file path. The loader reads the file in the background.
	 */
	public static void startEditPhoto(Context ctx, String path) {
		Intent intent = new Intent(ctx, EditPhoto.class);
		intent.putExtra(EditPhoto.IMAGE_PATH_KEY, path);
		ctx.startActivity(intent);
	}

	/**
	 * 启动编辑照片界面
	 * 
	 * @param ctx
	 * @param bitmap
	 * @param angle
	 */
	public static void startEditPhoto(Context ctx, byte[] bitmap, int angle, int camreaNo) {
		// Starts the editor from encoded image bytes. The camera number and angle tell the loader
		// how to mirror and rotate the decoded image.
		Intent intent = new Intent(ctx, EditPhoto.class);
		intent.putExtra(IMAGE_BITMAP_DATA_KEY, bitmap);
		intent.putExtra(IMAGE_BITMAP_CAMREA_NO_KEY, camreaNo);
		intent.putExtra(IMAGE_BITMAP_CAMREA_ANGLE_KEY, angle);
		ctx.startActivity(intent);
	}

	/**
	 * 启动编辑照片界面
	 * 
	 * @param ctx
	 * @param bitmap
	 */
	public static void startEditPhoto(Context ctx, Bitmap bitmap) {
		// Starts the editor with a Bitmap extra, which becomes mSrcPhoto directly in onCreate.
		Intent intent = new Intent(ctx, EditPhoto.class);
		intent.putExtra(IMAGE_BITMAP_KEY, bitmap);
		ctx.startActivity(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Loading only happens when no source exists. Returning from the sticker picker therefore
		// keeps the edits made so far.
		if (mSrcPhoto == null) {
			loadAndSetPhoto();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the bitmaps and the filter session, or hands that job to a still-running
		// loader, and then frees the ad.
		resetPhoto();
		if (mAdFull != null) {
			mAdFull.release();
		}
	}

	/**
	 * 加载并设置图片
	 */
	private void loadAndSetPhoto() {
		// Each call starts a new loader. The reference is kept so resetPhoto can ask it to clean
		// up.
		mLoadPhotoThread = new LoadPhotoThread();
		mLoadPhotoThread.start();
	}

	/**
	 * 重置图片相关
	 */
	private void resetPhoto() {
		// If the loader is still running, it is flagged so that its own end() releases the
		// bitmaps. Releasing them here could recycle bitmaps it is still decoding into or
		// filtering.
		boolean isDelayRelease = false;
		// 释放异步加载照片线程
		if (mLoadPhotoThread != null) {
			if (!mLoadPhotoThread.isDone()) {
				mLoadPhotoThread.setReleaseFlag();
				isDelayRelease = true;
			}
			mLoadPhotoThread = null;
		}

		// 释放相关资源
		if (isDelayRelease == false) {
			releaseEffectRes();
		}

		// Drops pending redraw messages so the handler never shows bitmaps that were just
		// recycled.
		mHandler.removeCallbacksAndMessages(null);
	}

	private void releaseEffectRes() {
		// The isRecycled checks make a second call harmless: a bitmap that is already recycled is
		// left alone.
		if (mSrcPhoto != null && mSrcPhoto.isRecycled() == false) {
			mSrcPhoto.recycle();
			mSrcPhoto = null;
		}

		if (mDstPhoto != null && mDstPhoto.isRecycled() == false) {
			mDstPhoto.recycle();
			mDstPhoto = null;
		}

		try {
			// Ends the filter session for the current index. Any exception is printed and ignored.
			ImageProcessManager.getInstance().EndImageFilter(mEffectIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDialogCancelListener() {

	}

	/**
	 * Only the filter and edit submenus are closed here. The other modes hide their own layouts in
	 * their listeners.
	 */
	private void hideAllSubView() {
		filterMenuLayout.setVisibility(View.GONE);
		editMenuLayout.setVisibility(View.GONE);
	}

	/**
	 * Builds a fresh edit box from the bubble's Word geometry. The bubble bitmap is stored both as
	 * the text background and as a drawable, so the flip animation can mirror it later.
	 */
	public void showWriteTextLayout(TextBmp bmp, int type) {

		initEditText(bmp.getWord());
		Bitmap bitmapBackground = bmp.getTextBackground();
		if (bitmapBackground != null) {
			mEditText.setTextbackground(bitmapBackground);
			mEditText.setBackgroundDrawable(new BitmapDrawable(bitmapBackground));
		} else {
			mEditText.setBackgroundDrawable(null);
			mEditText.setBackgroundColor(Color.TRANSPARENT);
		}
		// An existing text layer brings back its text, colour and size, with the caret at the end.
		// A new bubble resets the size slider to 16.
		if (!TextUtils.isEmpty(bmp.getText())) {
			mEditText.setText(bmp.getText());
			mEditText.setSelection(bmp.getText().length());
			mEditText.setTextColor(bmp.getColor());
			mEditText.setTextSize(bmp.getSize());
			sizePopup.setProgress((int) bmp.getSize());
		} else {
			sizePopup.setProgress(DEFAULT_TEXT_FONT_SIZE);
		}
		// The type and the TextBmp stored here tell completeWriteText whether to update that layer
		// or add a new one.
		mEditText.setWordType(type);
		mEditText.setTag(bmp);
		mWriteTextLayout.setVisibility(View.VISIBLE);
	}

	private void playShakeAnimation() {

	}

	/**
	 * 文字大小改变
	 */
	private void onChangeSize() {
		if (mEditText != null) {
			ViewTreeObserver vto = mEditText.getViewTreeObserver();
			// The previous box's pre-draw listener is removed first, so one runs before every
			// draw of this edit box. It returns true so the draw goes ahead. It returns false
			// only after mEditText is gone.
			vto.removeOnPreDrawListener(mPreDrawListener);
			mPreDrawListener = new OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					if (mEditText != null) {
						TextBmp tBmp = (TextBmp) mEditText.getTag();
						Word word = tBmp.getWord();
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(word.getW(), word.getH());
						layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
						// Text height is the line count times the line height. For example, 3
						// lines at 40 px give 120.
						int lines = mEditText.getLineCount();
						int textH = lines * mEditText.getLineHeight();
						// 边框为何乘以0.5呢？因为word图片被缩小了2倍，所以输入框边界也扩大了2倍
						int maxH = (int) ((word.getH() - word.getTop() - word.getBottom()) * WORD_BUBBLE_SHOW_RATE);
						if (isHasMeasure == false && textH > maxH * 4 / 5) {
							isHasMeasure = true;
							isSizeChanging = true;
							// 逐步把输入框放大到文字气泡的原始宽高
							new WordChangeSize().execute(word.getW(), word.getH());
							mEditText.setPadding(word.getLeft(), word.getTop(), word.getRight(), word.getBottom());
						}
						// 因为输入框的topPadding和bottomPadding各占据自身字体大小的一个距离，所以当输入文字高度时，必须去除contentView内所有的lineHeight
						int restHeight = word.getH() - word.getTop() - word.getBottom() - mEditText.getLineHeight();
						// 验证是否已经执行了限制长度
						if (max == 500 && isSizeChanging == false && (textH > restHeight || restHeight - textH < mEditText.getLineHeight())) {
							max = mEditText.getText().length();
							mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
							playShakeAnimation();
						}

						// 验证是否已经取消了限制长度
						if (restHeight - textH > mEditText.getLineHeight()) {
							max = 500;
							mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
						}

						return true;
					}
					return false;
				}
			};
			vto.addOnPreDrawListener(mPreDrawListener);
		}
	}

	/**
	 * Kept so the next onChangeSize can detach the listener of the previous edit box before adding
	 * a new one.
	 */
	private OnPreDrawListener mPreDrawListener;

	private void initEditText(Word word) {
		mEditText = new PasterEditText(EditPhoto.this);
		mEditText.setMinEms(5);
		// The box starts at half the bubble size, with half-size padding. For example, a 300x200
		// bubble gives a 150x100 box.
		RelativeLayout.LayoutParams paddams = new RelativeLayout.LayoutParams((int) (word.getW() * WORD_BUBBLE_SHOW_RATE),
				(int) (word.getH() * WORD_BUBBLE_SHOW_RATE));
		paddams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mEditText.setLayoutParams(paddams);
		// The container only ever holds the current edit box, so the old box is removed first.
		mWordEditTextLayout.removeAllViews();
		mWordEditTextLayout.addView(mEditText);
		mEditText.addTextChangedListener(mTextWatcher);
		mEditText.setPadding((int) (word.getLeft() * WORD_BUBBLE_SHOW_RATE), (int) (word.getTop() * WORD_BUBBLE_SHOW_RATE), (int) (word.getRight() * WORD_BUBBLE_SHOW_RATE),
				(int) (word.getBottom() * WORD_BUBBLE_SHOW_RATE));
		// The growth flag and the length cap are reset for each new box, before the pre-draw
		// listener is installed.
		isHasMeasure = false;
		max = 500;
		onChangeSize();
		mEditText.setTextSize(DEFAULT_TEXT_FONT_SIZE);
		mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (hasFocus) {
					// Gaining focus asks for the keyboard after a 50 ms delay, and losing focus
					// hides it.
					onFocusChanged(mEditText, imm, 50);
				} else {
					imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});
		mEditText.setFocusable(true);
		mEditText.requestFocus();
	}

	/**
	 * Once a cap is set, reaching it triggers playShakeAnimation.
	 */
	final private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (max != 500 && s.length() >= max) {
				playShakeAnimation();
			}
		}
	};

	void onFocusChanged(final View v, final InputMethodManager imm, long delayTime) {
		// Posts toggleSoftInput on a new Handler after delayTime milliseconds, and toggles the
		// keyboard with HIDE_NOT_ALWAYS.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, delayTime);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping any gallery item reruns the filter. The chosen index is read from the gallery
		// itself, not from position.
		filterProcess();
	}

	/**
	 * 裁剪后的效果处理
	 */
	private void cropFilterProcess() {
		if (mDstPhoto != null) {
			mDstPhoto = null;
		}
		// The new ARGB_8888 result has the same size as the cropped source. drawARGB with all
		// zeros clears it to transparent before StartImageFilter runs for the current index.
		mDstPhoto = Bitmap.createBitmap(mSrcPhoto.getWidth(), mSrcPhoto.getHeight(), Bitmap.Config.ARGB_8888);
		if (mDstPhoto != null) {
			Canvas canvas = new Canvas(mDstPhoto);
			canvas.drawARGB(0x00, 0x00, 0x00, 0x00);
			try {
				ImageProcessManager.getInstance().StartImageFilter(mSrcPhoto, mDstPhoto, mDstPhoto.getWidth(), mDstPhoto.getHeight(), mEffectIndex);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void filterStart() {
		// This runs on the effect thread. It replaces mDstPhoto with a blank bitmap of the
		// source's size and starts the filter session, while the view keeps showing the source.
		mEffectIndex = mFilterGallery.getEffectIndex();
		startEffectThread(new Thread(new Runnable() {

			@Override
			public void run() {
				mProgressController.startProgress();
				if (mDstPhoto != null) {
					mDstPhoto.recycle();
					mDstPhoto = null;
				}
				mDstPhoto = Bitmap.createBitmap(mSrcPhoto.getWidth(), mSrcPhoto.getHeight(), Bitmap.Config.ARGB_8888);
				try {
					ImageProcessManager.getInstance().StartImageFilter(mSrcPhoto, mDstPhoto, mSrcPhoto.getWidth(), mSrcPhoto.getHeight(), mEffectIndex);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mProgressController.endProgress();
			}
		}));
		mCropImageView.setImage(mSrcPhoto);
	}

	/**
	 * Waits for the running effect pass, if any, so the next pass and the OK and Back buttons
	 * never recycle or swap bitmaps that it is still using.
	 */
	private void waitEffectThread() {
		if (mEffectThread != null) {
			try {
				mEffectThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mEffectThread = null;
		}
	}

	/**
	 * Joins the previous pass before starting this one, so at most one effect thread writes
	 * mDstPhoto at a time. It is only called from UI listeners.
	 */
	private void startEffectThread(Thread thread) {
		waitEffectThread();
		mEffectThread = thread;
		thread.start();
	}

	private Thread mEffectThread;

	private void filterEnd() {
		try {
			// Closes the filter session for the current index. Any exception is printed and
			// ignored.
			ImageProcessManager.getInstance().EndImageFilter(mEffectIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes into the existing mDstPhoto. It relies on filterStart, or the loader, having already
	 * allocated a result bitmap at the source's size.
	 */
	private void filterProcess() {
		if (isPortraitFilter) {
			mEffectIndex = mPortraitFilterGallery.getEffectIndex();
		} else {
			mEffectIndex = mFilterGallery.getEffectIndex();
		}
		EventUtil.starcam_filters.starcam_filter_index(ctx, mEffectIndex);
		startEffectThread(new Thread(new Runnable() {

			@Override
			public void run() {
				mProgressController.startProgress();

				try {
					ImageProcessManager.getInstance().ImageFilter(mSrcPhoto, mDstPhoto, mEffectIndex, getAssets());
				} catch (Exception e) {
					e.printStackTrace();
				}

				mProgressController.endProgress();
				// After the filter finishes, the handler redraws. mIsShowEffect is true, so the
				// result bitmap is shown.
				mHandler.sendEmptyMessage(EVENT_UPDATE_PHOTO);
			}
		}));

	}

	private void adjustStart() {

		// This runs on the UI thread. It allocates a result the size of the source and opens the
		// beauty session over the full rectangle (0, 0, width, height) before any slider is
		// released.
		if (mDstPhoto != null) {
			mDstPhoto.recycle();
			mDstPhoto = null;
		}
		mDstPhoto = Bitmap.createBitmap(mSrcPhoto.getWidth(), mSrcPhoto.getHeight(), Bitmap.Config.ARGB_8888);

		try {
			ImageProcess.StartBeauty(mSrcPhoto, mDstPhoto, 0, 0, mSrcPhoto.getWidth(), mSrcPhoto.getHeight());
		} catch (Exception e) {
			e.printStackTrace();
		}

		mCropImageView.setImage(mSrcPhoto);
	}

	private void adjustEnd() {
		// Closes the session opened by adjustStart. Both adjust buttons call it after waiting for
		// the worker.
		ImageProcess.EndBeauty();
	}

	/**
	 * 图像调整线程
	 */
	private class AdjustEffectThread extends Thread {
		/**
		 * The cancel and release flags mirror those of LoadPhotoThread. mIsDone starts true and is
		 * false only while run is in progress.
		 */
		private boolean mIsCanceled;
		private boolean mIsReleased;
		private boolean mIsDone;

		public AdjustEffectThread() {
			mIsCanceled = false;
			mIsReleased = false;
			mIsDone = true;
		}

		public void setReleaseFlag() {
			mIsReleased = true;
			mIsCanceled = true;
		}

		public boolean isDone() {
			return mIsDone;
		}

		@Override
		public void run() {
			super.run();
			mIsDone = false;

			if (mIsCanceled == false) {
				mProgressController.startProgress();
			}

			// All four slider positions are read when the pass runs, so the latest values are used
			// no matter which slider was released.
			int brightness = seekBarAdjusBrightness.getProgress();
			int contrast = seekBarAdjustContrast.getProgress();
			int hue = seekBarAdjustTone.getProgress();
			int smooth = seekBarAdjustSmooth.getProgress();

			if (mIsCanceled == false) {
				try {
					ImageProcess.Beauty(mSrcPhoto, mDstPhoto, smooth, brightness, contrast, hue);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (mIsCanceled == false) {
				mProgressController.endProgress();
			}

			// If a release was requested, this thread frees the bitmaps itself once Beauty has
			// stopped using them.
			if (mIsReleased) {
				releaseEffectRes();
			}

			mIsDone = true;
			// A redraw is requested even when the pass was cancelled. The handler then shows
			// whatever result bitmap exists.
			mHandler.sendEmptyMessage(EVENT_UPDATE_PHOTO);
		}

	}

	/**
	 * Dispatches the write toolbar buttons: cancel, colour, flip, size and done. The colour and
	 * size buttons toggle their popups under the tapped button.
	 */
	public void onWriteTextClick(View view) {
		switch (view.getId()) {
		case R.id.write_cancel_imageview:// 取消写字
			closeWriteWindow();
			break;
		case R.id.write_color_imageview:// 改变颜色
			if (colorPopup.isShowing()) {
				colorPopup.dismiss();
			} else {
				colorPopup.showAsDropDown(view, 0, getResources().getDimensionPixelSize(R.dimen.word_popup_position_y));
			}
			break;
		case R.id.write_over_imageview:
			// Flips the box from 0 to 180 degrees over 500 ms. The background is mirrored when the
			// animation ends.
			applyRotation(0, 180, 500);// 翻转输入框
			break;
		case R.id.write_size_imageview:// 改变输入文字大小
			if (sizePopup.isShowing()) {
				sizePopup.dismiss();
			} else {
				sizePopup.showAsDropDown(view, 0, getResources().getDimensionPixelSize(R.dimen.word_popup_position_y));
			}
			break;
		case R.id.write_complete_imageview:// 执行图片更新
			completeWriteText();
			break;
		default:
			break;
		}

	}

	/**
	 * 写字后点击完成按钮,将新写好的编辑框生成的图片覆盖到但前选中的文字上
	 */
	private void completeWriteText() {
		try {
			TextBmp textBmp = (TextBmp) mEditText.getTag();
			Word word = textBmp.getWord();
			if (word != null) {
				// The bubble with this image name loses its background before capture, so only the
				// text is drawn into the layer.
				if (word.getImg().equals("word_bubble_0.png")) {
					mEditText.setBackgroundDrawable(null);
				}
			}
			// Focus is removed before capture, so the captured image of the box is drawn without
			// focus.
			mEditText.setFocusable(false);//保存点击完成时所钩到笔的文字及背景图片并转化成为一个图片添加到图层中显示
			Bitmap bitmap = Utils.getViewBitmap(mEditText);
			String text = mEditText.getText().toString();
			float size = mEditText.getFontSize();
			int color = mEditText.getCurrentTextColor();
			textBmp.setOriginalBitmap(bitmap);
			textBmp.setSize(size);
			textBmp.setColor(color);
			textBmp.setText(text);
			textBmp.setWord(word);
			// An existing layer gets the capture scaled to its own width and height. A new bubble
			// gets a bitmap made from the capture and is added to the board as a foreground.
			if (mEditText.getWordType() == UPDATE_WORD_TYPE) {
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) textBmp.getWidth(), (int) textBmp.getHeight(), false);
				textBmp.updatePic(scaledBitmap);
			} else {
				Bitmap textBmpBitmap = Bitmap.createBitmap(bitmap);
				textBmp.setPic(textBmpBitmap);
				mDrawBoard.addForeground(textBmpBitmap);

			}

		} catch (OutOfMemoryError e) {

		} catch (Exception ex) {

		}
		// The write window closes even when an error was caught, because this call sits outside
		// the try block.
		closeWriteWindow();

	}

	@Override
	public void colorChanged(int color) {
		// Colours picked in ColorPickPopup go straight to the text of the current box.
		mEditText.setTextColor(color);
	}

	/**
	 * 旋转输入框
	 * 
	 * @param startAngle
	 *            开始旋转的角度
	 * @param endAngle
	 *            结束旋转的角度
	 * @param duration
	 *            持续的时间
	 */
	private void applyRotation(float startAngle, float endAngle, long duration) {
		// Find the center of the container
		final float centerX = mEditText.getWidth() / 2.0f;
		// The animation pivots on the box's centre, and fillAfter is false, so the box returns to
		// its normal orientation when the animation finishes.
		final float centerY = mEditText.getHeight() / 2.0f;

		// Rotate the view around its center
		final Rotate3dAnimation rotation = new Rotate3dAnimation(startAngle, endAngle, centerX, centerY, 0f, true);
		rotation.setDuration(duration);
		rotation.setFillAfter(false);
		rotation.setInterpolator(new AccelerateInterpolator());
		// Flip the text background once the rotation ends
		rotation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation a) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation a) {
				// At the end, the stored background goes through Utils.rollingOver and is stored
				// and shown again, and the caret moves to the end of the text.
				Bitmap bitmap = Utils.rollingOver(mEditText.getTextbackground());
				mEditText.setTextbackground(bitmap);
				mEditText.setBackgroundDrawable(new BitmapDrawable(bitmap));
				mEditText.setSelection(mEditText.getText().toString().length());
			}
		});
		mEditText.startAnimation(rotation);
	}

	private void closeWriteWindow() {
		// Hides the write layout and any open colour or size popup. The edit box stays in its
		// container until the next initEditText.
		mWriteTextLayout.setVisibility(View.GONE);
		if (colorPopup != null && colorPopup.isShowing()) {
			colorPopup.dismiss();
		}
		if (sizePopup != null && sizePopup.isShowing()) {
			sizePopup.dismiss();
		}
	}

	/**
	 * 图像处理线程
	 */
	private class LoadPhotoThread extends Thread {
		/**
		 * Holds the filtered result until it is handed to mDstPhoto. end() recycles it if it was
		 * never handed over.
		 */
		private Bitmap mDstBmp = null;

		private boolean mIsCanceled;
		private boolean mIsReleased;
		private boolean mIsDone;

		public LoadPhotoThread() {
			mIsCanceled = false;
			mIsReleased = false;
			mIsDone = true;
		}

		public void setReleaseFlag() {
			mIsReleased = true;
			mIsCanceled = true;
		}

		public boolean isDone() {
			return mIsDone;
		}

		@Override
		public void run() {
			super.run();
			begin();

			// Decoding only happens when no Bitmap extra supplied the source. A non-empty path
			// takes priority over the byte array.
			if (mSrcPhoto == null) {
				Bitmap bitmap = null;
				if (mStrImagePath != null && !mStrImagePath.equals("")) {
					if (mIsCanceled == false) {
						bitmap = Utils.loadBitmapInMaxSize(mStrImagePath, ctx);
						mImageInitAngle = Utils.readBmpDegree(mStrImagePath);
					}
				} else {

					// The byte-array branch decodes, then builds a matrix. For camera 1 the scale
					// (1, -1) flips the image vertically, and then the camera angle is applied,
					// for example 90.
					Bitmap decoded = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
					Matrix matrix = new Matrix();
					if (camreaNo == 1) {
						// 前置摄像头，影像对调
						matrix.preScale(1, -1);
					}
					matrix.postRotate(camreaAngle);

					// The transform is drawn into a new filtered bitmap, and the raw decode is
					// recycled once it is no longer needed.
					bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
					decoded.recycle();

				}

				// A failed decode or a cancel ends the thread early. end() still runs the release
				// work if it was requested.
				if (bitmap == null || mIsCanceled == true) {
					end();
					return;
				}

				if (mIsCanceled == false) {
					mProgressController.startProgress();
				}

				mSrcPhoto = bitmap;
			}

			// Shows the source right away, before filtering starts, so the user is not left
			// looking at an empty view.
			mHandler.sendEmptyMessage(EVENT_UPDATE_PHOTO);

			// Builds and clears a result bitmap, then runs StartImageFilter and ImageFilter with
			// the current index, which is 0 on the first load.
			mDstBmp = Bitmap.createBitmap(mSrcPhoto.getWidth(), mSrcPhoto.getHeight(), Bitmap.Config.ARGB_8888);
			if (mDstBmp != null && mIsCanceled == false) {
				Canvas canvas = new Canvas(mDstBmp);
				canvas.drawARGB(0x00, 0x00, 0x00, 0x00);
				if (mIsCanceled == false) {
					try {
						ImageProcessManager.getInstance().StartImageFilter(mSrcPhoto, mDstBmp, mDstBmp.getWidth(), mDstBmp.getHeight(), mEffectIndex);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (mIsCanceled == false) {
					try {
						ImageProcessManager.getInstance().ImageFilter(mSrcPhoto, mDstBmp, mEffectIndex, getAssets());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Only an uncancelled run hands its result to mDstPhoto and triggers the second
				// redraw.
				if (mIsCanceled == false) {
					mDstPhoto = mDstBmp;
					mDstBmp = null;

					mHandler.sendEmptyMessage(EVENT_UPDATE_PHOTO);
				}

				if (mIsCanceled == false) {
					mProgressController.endProgress();
				}
				end();
			} else {
				end();
				return;
			}
		}

		private void begin() {
			mIsDone = false;
		}

		private void end() {
			// When resetPhoto flagged this thread, the resources are released here, after the
			// loader has stopped touching them.
			if (mIsReleased) {
				releaseEffectRes();
			}

			if (mDstBmp != null && mDstBmp.isRecycled() == false) {
				mDstBmp.recycle();
				mDstBmp = null;
			}

			mIsDone = true;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any successful result is treated as a sticker, whatever the request code. The data URI
		// string is loaded by ChartletLoader and added as a foreground layer.
		if (resultCode == RESULT_OK) {
			try {
				Bitmap bitmap = ChartletLoader.loadChartlet(this, data.getData().toString());
				mDrawBoard.addForeground(bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private OnClickListener backButtonClickListener = new OnClickListener() {
		public void onClick(View v) {
			// Logs an analytics event and closes the screen without asking, even if there are
			// unsaved edits.
			EventUtil.starcam_editpage.starcam_edit_back(ctx);
			finish();
		}
	};

	private OnClickListener saveButtonClickListener = new OnClickListener() {
		public void onClick(View v) {
			EventUtil.starcam_editpage.starcam_edit_save(ctx);
			// Saves the committed source only, so a mode that is still open and has not been
			// confirmed is not included.
			saveImage(mSrcPhoto);
		}
	};

	private void saveImage(Bitmap bitmap) {
		if (bitmap != null) {
			// The output path comes from Constants.getDicmFilePath, and missing parent folders are
			// created first.
			String cameraPath = Constants.getDicmFilePath(ctx);
			File file = new File(cameraPath);
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			try {
				file.createNewFile();
				FileOutputStream out = new FileOutputStream(file);
				boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
				// Only a successful compress shows the success toast, registers the file with the
				// media store and sets isSave.
				if (saved) {
					Toast.makeText(getApplicationContext(), R.string.save_success, Toast.LENGTH_SHORT).show();
					com.solririo.utils.Utils.notifyAlbumInsertToContentProvider(this, file);
					isSave = true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private OnClickListener shareButtonClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			EventUtil.starcam_editpage.starcam_edit_setting(ctx);
			// Writes the source to a file the same way as saving, then passes the absolute path to
			// the share chooser.
			if (mSrcPhoto != null) {
				String cameraPath = Constants.getDicmFilePath(ctx);
				File file = new File(cameraPath);
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				try {
					file.createNewFile();
					FileOutputStream out = new FileOutputStream(file);
					mSrcPhoto.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.close();
					callAppShare(file.getAbsolutePath());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * 处理文字框大小过程
	 */
	private class WordChangeSize extends AsyncTask<Integer, Integer, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			// For a 300x200 bubble, the box starts at 150x100. There are 150/5 = 30 steps, and the
			// height step is 100/30 = 3, so the box ends at 300x190. At 20 ms per step this takes
			// about 600 ms.
			int w = params[0];
			int h = params[1];
			// 文字宽高的是图片的0.5倍
			int wFlex = (int) (w * WORD_BUBBLE_SHOW_RATE);
			int hFlex = (int) (h * WORD_BUBBLE_SHOW_RATE);

			int wRest = w - wFlex;
			int hRest = h - hFlex;
			int stepX = 5;// x轴的宽度增量
			int timers = wRest / stepX;
			int stepY = hRest / timers;// y轴的宽度增量
			for (int i = 0; i < timers; i++) {
				wFlex += stepX;
				if (wFlex > w) {// 验证宽度合法化
					wFlex = w;
				}
				hFlex += stepY;
				if (hFlex > h) {// 验证高度合法化
					hFlex = h;
				}
				publishProgress(wFlex, hFlex);
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Clearing the flag lets the pre-draw check apply the length cap again now that the
			// box is at full size.
			isSizeChanging = false;
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Runs on the UI thread for each published step and re-centres the box at its new
			// size.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(values[0], values[1]);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mEditText.setLayoutParams(layoutParams);
		}
	}

	/**
	 * 系统分享
	 * 
	 * @param path
	 *            本地图片路径
	 */
	private void callAppShare(String path) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		intent.setType("image/*");
		startActivity(intent);
		isSave = true;
	}

	/**
	 * Back first closes the open mode whose button was remembered, and only then leaves the
	 * screen. Other keys keep their default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The isShown check keeps a remembered button whose layout is already hidden from
			// being clicked. In that case Back falls through to back().
			if (subDisplayBackButton != null && subDisplayBackButton.isShown()) {
				subDisplayBackButton.performClick();
				subDisplayBackButton = null;
			} else {
				back();
			}
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	private void back() {
		// Without a save or share, the first press shows a toast and starts the exit timer. A
		// later press finishes the screen once exit.isExit() returns true.
		if (isSave) {
			finish();
		} else {
			if (exit.isExit()) {
				finish();
			} else {
				Toast.makeText(this, getResources().getString(R.string.edit_photo_back), Toast.LENGTH_SHORT).show();
				exit.doExitInOneSecond();
			}
		}
	}
}
