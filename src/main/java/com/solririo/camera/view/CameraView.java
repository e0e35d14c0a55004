/*
 * Runs the camera preview inside this surface and captures photos. The surface callbacks drive the
 * camera's life: creation opens the camera chosen by isBackFace and applies picture size, flash
 * and zoom, a change restarts the preview, and destruction releases the camera. takePhoto blocks a
 * second shot through taking, locks the preview through the callback and hands the JPEG to
 * pictureCallback, which restarts the preview and dispatches on takeMode. takeMode, takeCount and
 * taken are shared by the shooting methods, so setTakeMode must run before a burst or grid series
 * to reset the counter.
 */
package com.solririo.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solririo.camera.EditPhoto;
import com.solririo.camera.constants.Constants;
import com.solririo.camrea.setting.PhotoQuality;
import com.solririo.camrea.setting.SettingKeeper;
import com.solririo.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The live camera preview. It opens the camera while its surface exists and releases it when the
 * surface goes, and takes photos in three modes: 0 a single shot that opens the editor, 1 a burst
 * of count frames saved to the album, 2 a grid of count frames that Preview joins into one.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = "CameraView";

	/**
	 * Posts work to the UI thread; savePhotoWithProgress runs on another thread and uses this to
	 * drive the spinner and to open the editor.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Camera camera;
	private int cameraId = -1;
	private boolean isBackFace = true;
	private boolean isOpenLight = false;
	private boolean screenTake = false;
	/**
	 * True from takePicture until its callback, a failure or a release, so taps during a capture
	 * are ignored.
	 */
	private boolean taking = false;
	private int takeMode = 0;
	private int takeCount = 0;
	/**
	 * Frames saved so far in the current burst or grid; setTakeMode resets it to 0.
	 */
	private int taken = 0;
	/**
	 * Zoom fraction from 0 to 1, kept so that openCamera can apply it again after a reopen.
	 */
	private float zoom = 0;

	private ContinuousShootTakePhotoCallback continuousCallback;
	private GridShootTakePhotoCallback gridCallback;
	private CameraViewCallback cameraViewCallback;

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setContinuousCallback(ContinuousShootTakePhotoCallback callback) {
		continuousCallback = callback;
	}

	public void setGridCallback(GridShootTakePhotoCallback callback) {
		gridCallback = callback;
	}

	public void setCameraViewCallback(CameraViewCallback callback) {
		cameraViewCallback = callback;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Only restarts the preview; the camera is opened in surfaceCreated and stays null if that
		// failed.
		if (camera != null) {
			camera.startPreview();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	/** The id of the camera that faces the wanted way (the first camera when none does). */
	private static int findCamera(boolean back) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		int facing = back ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
		// Takes the first camera in id order that faces the wanted way; with a back camera 0 and a
		// front camera 1, a front request yields 1.
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == facing) {
				return i;
			}
		}
		return 0;
	}

	private void openCamera() {
		// A second open is skipped, so a repeated surfaceCreated keeps the camera that is already
		// open.
		if (camera != null || Camera.getNumberOfCameras() == 0) {
			return;
		}
		try {
			cameraId = findCamera(isBackFace);
			camera = Camera.open(cameraId);
			// Only the preview is turned for portrait, not the saved JPEG, which is why
			// pictureAngle is passed to the editor.
			camera.setDisplayOrientation(90);
			Camera.Parameters params = camera.getParameters();
			Camera.Size size = pictureSize(params.getSupportedPictureSizes());
			if (size != null) {
				params.setPictureSize(size.width, size.height);
			}
			camera.setParameters(params);
			applyFlash();
			applyZoom();
			camera.setPreviewDisplay(getHolder());
			camera.startPreview();
		} catch (Exception e) {
			Log.e(TAG, "cannot open the camera", e);
			releaseCamera();
		}
	}

	/** High quality takes the largest picture; normal the smallest at least 1280 wide. */
	private Camera.Size pictureSize(List<Camera.Size> sizes) {
		if (sizes == null || sizes.isEmpty()) {
			return null;
		}
		boolean high = SettingKeeper.getPhotoQualitySetting(getContext()) == PhotoQuality.QUALITY_HIGH;
		Camera.Size best = null;
		for (Camera.Size s : sizes) {
			// Example for normal quality with widths 640, 1600 and 1280: 640 is taken first, then
			// 1600 because it reaches 1280, then 1280 because it is narrower; when no width
			// reaches 1280, the widest wins.
			boolean better = best == null || (high ? s.width * s.height > best.width * best.height
					: (s.width >= 1280 && (best.width < 1280 || s.width < best.width)) || (best.width < 1280 && s.width > best.width));
			if (better) {
				best = s;
			}
		}
		return best;
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		// Clearing taking lets a capture cut short by the release not block the next one.
		taking = false;
	}

	/** Zoom from 0 (none) to 1 (the camera's most). */
	public void setZoom(float percent) {
		zoom = percent;
		applyZoom();
	}

	private void applyZoom() {
		if (camera == null) {
			return;
		}
		Camera.Parameters params = camera.getParameters();
		if (params.isZoomSupported()) {
			// Example: zoom 0.5 with a maximum of 30 sets zoom step 15.
			params.setZoom(Math.round(zoom * params.getMaxZoom()));
			camera.setParameters(params);
		}
	}

	/** Turns the flash (torch) on or off; returns the new state. */
	public boolean setLightStatus() {
		// The state flips even without a camera; openCamera applies it on the next open.
		isOpenLight = !isOpenLight;
		applyFlash();
		return isOpenLight;
	}

	public boolean getIsOpenLight() {
		return isOpenLight;
	}

	public void initLightStatus() {
		isOpenLight = false;
		applyFlash();
	}

	private void applyFlash() {
		if (camera == null) {
			return;
		}
		Camera.Parameters params = camera.getParameters();
		List<String> modes = params.getSupportedFlashModes();
		String mode = isOpenLight ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
		// A mode the camera does not list is not set, so on a camera without a torch the state
		// flips but the light does not change.
		if (modes != null && modes.contains(mode)) {
			params.setFlashMode(mode);
			camera.setParameters(params);
		}
	}

	public boolean getIsBackFace() {
		return isBackFace;
	}

	public void initBackFace() {
		if (!isBackFace) {
			changeCamera();
		}
	}

	/** Switches between the back and the front camera (nothing with one camera). */
	public void changeCamera() {
		if (Camera.getNumberOfCameras() < 2) {
			return;
		}
		// The camera is reopened only if it was open, so a switch while there is no surface just
		// changes which camera the next surfaceCreated opens.
		boolean open = camera != null;
		releaseCamera();
		isBackFace = !isBackFace;
		isOpenLight = false;
		if (open) {
			openCamera();
		}
		if (cameraViewCallback != null) {
			cameraViewCallback.changeCameraOver(isBackFace);
		}
	}

	/** Whether a tap on the preview shoots. */
	public void setScreenTake(boolean screenTake) {
		this.screenTake = screenTake;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (screenTake) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				takePhoto();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** 0 single shot, 1 burst of count, 2 grid of count. */
	public void setTakeMode(int mode, int count) {
		takeMode = mode;
		takeCount = count;
		taken = 0;
	}

	public void takePhoto() {
		if (camera == null || taking) {
			return;
		}
		taking = true;
		if (cameraViewCallback != null) {
			cameraViewCallback.lockPreview();
		}
		try {
			// Only the JPEG callback is given; there is no shutter or raw callback.
			camera.takePicture(null, null, pictureCallback);
		} catch (RuntimeException e) {
			Log.e(TAG, "takePicture failed", e);
			taking = false;
			if (cameraViewCallback != null) {
				cameraViewCallback.unLockPreview();
			}
		}
	}

	private final Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera cam) {
			// The preview is restarted before the frame is handled, so a burst's next takePhoto
			// shoots from a running preview.
			taking = false;
			if (camera != null) {
				camera.startPreview();
			}
			// Any mode other than 1 or 2 is handled as a single shot.
			if (takeMode == 1) {
				burstFrame(data);
			} else if (takeMode == 2) {
				gridFrame(data);
			} else {
				singleShot(data);
			}
		}
	};

	/** The turn that shows the sensor's picture upright in portrait. */
	private int pictureAngle() {
		// The angle is fixed by facing, not read from the camera's info.
		return isBackFace ? 90 : 270;
	}

	private void singleShot(byte[] jpeg) {
		if (SettingKeeper.getPhotoAutoSaveSetting(getContext())) {
			File file = write(Constants.getDicmFilePath(getContext()), jpeg);
			Utils.notifyAlbumInsertToContentProvider(getContext(), file);
		}
		unlock();
		// The editor gets the raw JPEG, whether or not auto-save wrote it.
		EditPhoto.startEditPhoto(getContext(), jpeg, pictureAngle(), isBackFace ? 0 : 1);
	}

	private void burstFrame(byte[] jpeg) {
		taken++;
		// Example with count 3: frames 1 and 2 get "_1" and "_2" before ".jpg", and frame 3 keeps
		// the plain name; the path must end in ".jpg" for the cut to be right.
		String path = Constants.getDicmFilePath(getContext());
		if (taken < takeCount) {
			// frames of one second share the dated name; the last frame keeps it, so the newest
			// photo recorded is the last one written
			path = path.substring(0, path.length() - ".jpg".length()) + "_" + taken + ".jpg";
		}
		Utils.notifyAlbumInsertToContentProvider(getContext(), write(path, jpeg));
		if (continuousCallback != null) {
			continuousCallback.onContinuousTakePhoto(taken);
		}
		// During a burst the preview stays locked between frames and is unlocked only after the
		// last frame.
		if (taken < takeCount) {
			takePhoto();
			return;
		}
		unlock();
		if (continuousCallback != null) {
			continuousCallback.onContinuousTadkEnd();
			continuousCallback.onContinuousIntent();
		}
	}

	private void gridFrame(byte[] jpeg) {
		taken++;
		String path = Constants.getCameraGridTempFilePath(getContext(), taken);
		write(path, jpeg);
		// Each grid frame unlocks the preview so the user shoots the cells one at a time;
		// onGridTakeEnd fires once taken reaches takeCount.
		unlock();
		if (gridCallback != null) {
			gridCallback.onGridTakePhoto(taken, path);
			if (taken >= takeCount) {
				gridCallback.onGridTakeEnd();
			}
		}
	}

	private void unlock() {
		if (cameraViewCallback != null) {
			cameraViewCallback.unLockPreview();
		}
	}

	/**
	 * Returns null when writing fails; callers pass the result to the album notice, which ignores
	 * null.
	 */
	private static File write(String path, byte[] data) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			return file;
		} catch (IOException e) {
			Log.e(TAG, "cannot save " + path, e);
			return null;
		}
	}

	/**
	 * Saves a composed photo (turned by angle) as JPEG to path behind the progress spinner, tells
	 * the album when toAlbum, then opens the editor with it. Called off the UI thread.
	 */
	public void savePhotoWithProgress(Bitmap bitmap, float angle, final String path, boolean toAlbum) {
		// The spinner is started on the UI thread while the encoding goes on here.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (cameraViewCallback != null) {
					cameraViewCallback.startProgress();
				}
			}
		});
		Bitmap out = bitmap;
		// A non-zero angle makes a turned copy and leaves the given bitmap as it is.
		if (angle != 0) {
			Matrix m = new Matrix();
			m.setRotate(angle);
			out = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		}
		File file = new File(path);
		file.getParentFile().mkdirs();
		boolean saved = false;
		try {
			FileOutputStream stream = new FileOutputStream(file);
			try {
				saved = out.compress(Bitmap.CompressFormat.JPEG, 95, stream);
			} finally {
				stream.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "cannot save " + path, e);
		}
		// saved stays false when compress cannot encode or the stream throws, so the album is told
		// only about a written file.
		if (saved && toAlbum) {
			Utils.notifyAlbumInsertToContentProvider(getContext(), file);
		}
		final boolean open = saved;
		// The spinner ends on the UI thread in every case, but the editor opens only after a
		// successful save.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (cameraViewCallback != null) {
					cameraViewCallback.endProgress();
				}
				if (open) {
					EditPhoto.startEditPhoto(getContext(), path);
				}
			}
		});
	}
}
