/*
 * Runs the camera screen: it wires the preview widgets to a CameraView and switches that view
 * between single shots (shootMode 0), a burst of 2 to 8 frames (1) and a grid collage of 2 or 4
 * frames (2). CameraView reports back through the three callback interfaces. Burst callbacks drive
 * the remaining-count digits. Grid callbacks collect frame paths, and at the end
 * LoadGridPhotoThread stitches the frames into one portrait bitmap and hands it back to CameraView
 * to save. A self-timer counts down on a Timer thread that posts ticks to timerHandler, so the
 * countdown's widget changes run on the main thread. endCameraMode is the shared way back to
 * single-shot mode and runs before settings, the album or the mode panel open, and on every
 * resume.
 */
package com.solririo.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.solririo.albums.multiimagechooser.LocalImagesPickActivity;
import com.solririo.camera.constants.Constants;
import com.solririo.camera.frame.ImageProcessHelper;
import com.solririo.camera.util.AppExit;
import com.solririo.camera.util.ProgressController;
import com.solririo.camera.util.Utils;
import com.solririo.camera.view.CameraView;
import com.solririo.camera.view.CameraViewCallback;
import com.solririo.camera.view.ContinuousShootTakePhotoCallback;
import com.solririo.camera.view.GridShootTakePhotoCallback;
import com.solririo.camera.view.VerticalSeekBar;
import com.solririo.camrea.setting.SettingActivity;
import com.solririo.camrea.setting.SettingKeeper;
import com.solririo.camrea.umeng.EventUtil;
import com.nordetix.apps.ApplicationStartOperation;
import com.nordetix.apps.update.CheckUpdateTask;
import com.nordetix.apps.update.UpdateCheckMode;
import com.nordetix.comment.CommentAttentionDisplayer;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Preview extends Activity implements ContinuousShootTakePhotoCallback,
        GridShootTakePhotoCallback, CameraViewCallback {

    private Button mButtonChangeCamera;
    private Button mButtonOpenFlashLight;
    private Button mButtonTimer;
    private Button mButtonAlbums;
    private Button mButtonScreenTake;
    private Button mButtonShutter;
    private CameraView mCameraView;
    private VerticalSeekBar mSeekBarZoom;
    private AppExit exit;
    /**
     * Mirrors the flag last passed to CameraView.setScreenTake; onResume turns it off again.
     */
    private boolean isScreenTake = false;
    /**
     * True from the shutter press that starts a countdown until the timed photo is taken or
     * onPause cancels it; while it is true, further shutter presses do nothing.
     */
    private boolean isTimerTake = false;
    /**
     * 0 is single shot, 1 is burst, 2 is grid; the same value goes to CameraView.setTakeMode
     * together with shootCount, and the back key and endCameraMode branch on it.
     */
    private int shootMode = 0;
    private View nineSquareView;
    private View backgroundView;
    /**
     * Non-null only while a countdown runs; it is cancelled and cleared when the timed photo is
     * taken and in onPause.
     */
    private Timer timer;

    /**
     * Path of the photo last decoded into the album thumbnail, written on the thumbnail task's
     * worker thread; if the newest path is unchanged on resume, decoding is skipped.
     */
    private String newestPath = null;

    /**
     * Index into the TIMER_MODE values, cycled by btn_timer; any value but off makes the shutter
     * start a countdown, but only in single-shot mode.
     */
    private int timerMode = 0;
    private final int TIMER_MODE_OFF = 0;
    private final int TIMER_MODE_3 = 1;
    private final int TIMER_MODE_5 = 2;
    private final int TIMER_MODE_8 = 3;
    private final int TIMER_MODE_COUNT = 4;
    /**
     * Seconds still to show. It counts down from maxTimerSecond once per tick and is restored to
     * maxTimerSecond after each timed shot, so the next press starts from the full length again.
     */
    private int timerSecond = 0;
    private int maxTimerSecond = 0;
    /**
     * 0 means no grid. Values 1 to 4 are CAMERA_GRID_1 to CAMERA_GRID_4.
     */
    private int cameraGridMode = 0;
    private final int CAMERA_GRID_1 = 1;
    private final int CAMERA_GRID_2 = 2;
    private final int CAMERA_GRID_3 = 3;
    private final int CAMERA_GRID_4 = 4;

    /**
     * Message codes for timerHandler; only TIMER_RUNNING_UPDATE is sent in this class, once per
     * second by the countdown's TimerTask.
     */
    private final int TIMER_RUNNING_UPDATE = 1;
    private final int REMOVE_PHOTO_NUMBER_VIEW = 2;
    /**
     * Frames in the current burst or grid: 2, 4, 6 or 8 for a burst, 2 or 4 for a grid, and reset
     * to 0 when either mode ends.
     */
    private int shootCount = 0;

    /**
     * imageViewCenter shows the countdown and remaining-burst digits and the blinking part of the
     * grid overlay; imageViewCenter1 holds the grid overlay layer that is never animated.
     */
    private ImageView imageViewCenter;
    private ImageView imageViewCenter1;
    /**
     * Its clickable state is used as a busy flag: the countdown and lockPreview set it, and while
     * it is set the back key will not close the screen.
     */
    private RelativeLayout imageViewCenterLayout;

    private LinearLayout camreaMoreLayout;
    private LinearLayout shootLayout;
    private LinearLayout gridLayout;

    private ViewGroup mLayout = null;
    private ProgressController mProgressController = null;

    /**
     * Created with the activity on the main thread, so ticks posted from the Timer thread are
     * handled there. For a 3 second timer, the ticks at 0, 1 and 2 s show 3, 2 and 1 and count
     * down. The tick at 3 s finds 0: updateTimerView hides the digit through endCameraMode, the
     * photo is taken and the timer stops.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMER_RUNNING_UPDATE:
                    updateTimerView(timerSecond);

                    if (timerSecond == 0) {
                        timerSecond = maxTimerSecond;
                        mCameraView.takePhoto();

                        isTimerTake = false;
                        // Releases the back-key lock that the shutter set when the countdown
                        // began.
                        imageViewCenterLayout.setClickable(false);
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    } else {
                        timerSecond--;
                    }

                    break;
                case REMOVE_PHOTO_NUMBER_VIEW:
                    imageViewCenter.setVisibility(View.GONE);
                default:
                    break;
            }
        }
    };

    /**
     * Thumbnail currently set on the album button; it is held here so it can be recycled once a
     * newer thumbnail replaces it.
     */
    private Bitmap newestPhotoBmp = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        new CheckUpdateTask(this, UpdateCheckMode.AUTO).execute();
        ApplicationStartOperation.getApplicationStartOperation().doAllStartOperation(this,
                R.string.app_name, R.drawable.ic_launcher, false, false,
                AppStart.class.getName());

        // Any burst or grid is ended before settings open, so no half-finished capture waits
        // behind the settings screen.
        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.starcam_shootpage.starcam_shoot_setting(Preview.this);
                endCameraMode();
                Intent intent = new Intent(Preview.this, SettingActivity.class);
                startActivity(intent);
            }
        });

        mButtonShutter = (Button) findViewById(R.id.btn_shutter);
        mButtonShutter.setOnClickListener(clickListener);
        mButtonChangeCamera = (Button) findViewById(R.id.btn_change_camera);
        mButtonChangeCamera.setOnClickListener(clickListener);
        mButtonOpenFlashLight = (Button) findViewById(R.id.btn_flashlight);
        mButtonOpenFlashLight.setOnClickListener(clickListener);
        mButtonAlbums = (Button) findViewById(R.id.btn_album);
        mButtonAlbums.setOnClickListener(clickListener);
        mButtonTimer = (Button) findViewById(R.id.btn_timer);
        mButtonTimer.setOnClickListener(clickListener);
        mButtonScreenTake = (Button) findViewById(R.id.btn_screen_take);
        mButtonScreenTake.setOnClickListener(clickListener);
        mCameraView = (CameraView) findViewById(R.id.camera_preview);
        nineSquareView = findViewById(R.id.preview_nine_square_view);
        backgroundView = findViewById(R.id.preview_background_view);

        mSeekBarZoom = (VerticalSeekBar) findViewById(R.id.zoom_seekbar);
        // All three callbacks apply the zoom, so a tap, a drag and the release each take effect
        // immediately.
        mSeekBarZoom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changeZoomRate(seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                changeZoomRate(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                changeZoomRate(seekBar);
            }

            // Maps the bar position to a fraction of its range; for example, progress 30 of max
            // 100 gives 0.3, which CameraView.setZoom receives.
            private void changeZoomRate(SeekBar seekBar) {
                float percent = (float) seekBar.getProgress() / seekBar.getMax();
                mCameraView.setZoom(percent);
            }
        });
        // This activity receives burst, grid and general camera events, such as camera switch,
        // progress and lock, from the view.
        mCameraView.setContinuousCallback(this);
        mCameraView.setGridCallback(this);
        mCameraView.setCameraViewCallback(this);
        imageViewCenter = (ImageView) findViewById(R.id.imageView_center);
        imageViewCenter1 = (ImageView) findViewById(R.id.imageView_center_1);
        imageViewCenterLayout= (RelativeLayout) findViewById(R.id.imageView_center_layout);
        camreaMoreLayout = (LinearLayout) findViewById(R.id.camrea_more_layout);
        Button buttonCamreaMore = (Button)findViewById(R.id.btn_camrea_more);
        buttonCamreaMore.setOnClickListener(clickListener);
        RadioButton radioCamreaMoreContinuousShoot = (RadioButton)findViewById(R.id.radio_camrea_more_continuous_shoot);
        RadioButton radioCamreaMoreGrid = (RadioButton)findViewById(R.id.radio_camrea_more_grid);
        radioCamreaMoreContinuousShoot.setOnClickListener(camreaMoreRadioGroupListener);
        radioCamreaMoreGrid.setOnClickListener(camreaMoreRadioGroupListener);

        shootLayout = (LinearLayout) findViewById(R.id.continuous_shoot_layout);
        RadioButton radioShoot_2 = (RadioButton) findViewById(R.id.radio_camrea_more_shoot_2);
        RadioButton radioShoot_4 = (RadioButton) findViewById(R.id.radio_camrea_more_shoot_4);
        RadioButton radioShoot_6 = (RadioButton) findViewById(R.id.radio_camrea_more_shoot_6);
        RadioButton radioShoot_8 = (RadioButton) findViewById(R.id.radio_camrea_more_shoot_8);
        RadioButton radioShootBack = (RadioButton) findViewById(R.id.radio_camrea_more_shoot_back);
        radioShoot_2.setOnClickListener(camreaMoreShootListener);
        radioShoot_4.setOnClickListener(camreaMoreShootListener);
        radioShoot_6.setOnClickListener(camreaMoreShootListener);
        radioShoot_8.setOnClickListener(camreaMoreShootListener);
        radioShootBack.setOnClickListener(camreaMoreShootListener);

        gridLayout = (LinearLayout) findViewById(R.id.camrea_grid_layout);
        RadioButton radioGrid_1 = (RadioButton) findViewById(R.id.radio_camrea_more_grid_1);
        RadioButton radioGrid_2 = (RadioButton) findViewById(R.id.radio_camrea_more_grid_2);
        RadioButton radioGrid_3 = (RadioButton) findViewById(R.id.radio_camrea_more_grid_3);
        RadioButton radioGrid_4 = (RadioButton) findViewById(R.id.radio_camrea_more_grid_4);
        RadioButton radioGridBack = (RadioButton) findViewById(R.id.radio_camrea_more_grid_back);
        radioGrid_1.setOnClickListener(camreaMoreGridListener);
        radioGrid_2.setOnClickListener(camreaMoreGridListener);
        radioGrid_3.setOnClickListener(camreaMoreGridListener);
        radioGrid_4.setOnClickListener(camreaMoreGridListener);
        radioGridBack.setOnClickListener(camreaMoreGridListener);

        exit = new AppExit();
        // A device with a single camera cannot switch cameras; the grid-mode exit paths restore
        // the button with the same test, more than one camera.
        if (Camera.getNumberOfCameras() == 1) {
            mButtonChangeCamera.setEnabled(false);
        }
        String desc = getString(R.string.rate_desc);
        CommentAttentionDisplayer.showCommentAttentionDialog(this, desc);
        mLayout = (ViewGroup) findViewById(R.id.preview_layout);
        // The progress indicator is attached to preview_layout and is driven by CameraView through
        // startProgress and endProgress.
        mProgressController = new ProgressController(mLayout);
        // Only shows a warning; the screen stays usable when storage is missing.
        checkExternalStorageState();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // In burst or grid mode, the first back press only returns to single shot and
                // leaves every panel as it is.
                if (shootMode == 1 || shootMode == 2) {
                    endCameraMode();
                } else {
                    // Otherwise the open panel is closed, checked in this order, together with the
                    // dimming background view behind it.
                    if (camreaMoreLayout.getVisibility() == View.VISIBLE) {
                        camreaMoreLayout.setVisibility(View.GONE);
                        backgroundView.setVisibility(View.GONE);
                    } else if (gridLayout.getVisibility() == View.VISIBLE) {
                        gridLayout.setVisibility(View.GONE);
                        backgroundView.setVisibility(View.GONE);
                    } else if (shootLayout.getVisibility() == View.VISIBLE) {
                        shootLayout.setVisibility(View.GONE);
                        backgroundView.setVisibility(View.GONE);
                    } else if(!imageViewCenterLayout.isClickable()){
                        exit();
                    }
                }
                break;

            default:
                return super.onKeyDown(keyCode, event);
        }
        // The back key is always consumed, so the activity is never finished by the default back
        // handling; it only closes through exit(). Other keys keep their default handling.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Both album launches use request code 0 and the code is not checked, so any OK result
            // is treated as a picked photo and its URI string is passed to EditPhoto.
            EditPhoto.startEditPhoto(this, data.getData().toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageProcessHelper.getMemoryInfo();
        // A burst or grid left half-way ends here, so its frames never mix into a later one.
        endCameraMode();
        // Single-shot mode is forced even after endCameraMode, together with a frame count of zero
        // for CameraView.
        shootMode = 0;
        mCameraView.setTakeMode(shootMode, 0);
        backgroundView.setVisibility(View.GONE);

        // The nine-square guide overlay follows the help setting, which may have changed in
        // SettingActivity.
        if (SettingKeeper.getCameraHelpSetting(getApplicationContext())) {
            nineSquareView.setVisibility(View.VISIBLE);
        } else {
            nineSquareView.setVisibility(View.GONE);
        }

        // A lit flash is switched off on resume and its button drawn as off.
        if (mCameraView.getIsOpenLight()) {
            mCameraView.initLightStatus();
            mButtonOpenFlashLight.setBackgroundResource(R.drawable.preview_flashlight_normal);
        }

        // The self-timer always comes back off after the screen returns, whatever it was set to
        // before.
        timerMode = TIMER_MODE_OFF;
        mButtonTimer.setBackgroundResource(R.drawable.preview_timer_off);
        timerSecond = 0;
        maxTimerSecond = 0;

        // The back camera is selected again if the front one was in use.
        if (!mCameraView.getIsBackFace()) {
            mCameraView.initBackFace();
        }

        if (isScreenTake) {
            isScreenTake = false;
            mCameraView.setScreenTake(isScreenTake);
            mButtonScreenTake.setBackgroundResource(R.drawable.preview_screen_take_off);
        }

        // Zoom is reset to none on both the bar and the camera, so the two agree; this also shows
        // the bar in case a front camera had hidden it.
        mSeekBarZoom.setVisibility(View.VISIBLE);
        mSeekBarZoom.setProgress(0);
        mCameraView.setZoom(0.0f);
        // Clears any leftover lock, so the back key can close the screen again.
        imageViewCenterLayout.setClickable(false);

        // Refreshes the album button thumbnail from the newest photo, decoding on a worker thread
        // and setting it on the main thread in onPostExecute.
        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap = null;

                // 获取当前的最新的相片路径
                String newestPhotoPath = Constants.getNewestPhotoPath(Preview.this);
                // A decode happens only when a newest path exists and differs from the last one
                // decoded; otherwise null is returned and the current thumbnail stays.
                if (((newestPath == null) || (!newestPath.equals(newestPhotoPath))) &&
                        (newestPhotoPath != null)) {

                    // The photo is sampled down toward 77 by 77 pixels instead of decoded at full
                    // size.
                    bitmap = Utils.decodeSampledBitmapFromFile(newestPhotoPath, 77, 77);
                    newestPath = newestPhotoPath;
                }

                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                if (result != null) {
                    mButtonAlbums.setBackgroundDrawable(new BitmapDrawable(getResources(), result));
                    // 只显示最新的相片，不能泄露
                    // The previous thumbnail is recycled only once the new one has replaced it, so
                    // only one thumbnail bitmap is held at a time.
                    if (newestPhotoBmp != null && !newestPhotoBmp.isRecycled()) {
                        newestPhotoBmp.recycle();
                    }
                    newestPhotoBmp = result;
                }
            }

        }.execute();
    }


    /**
     * A running self-timer is cancelled, so no photo is taken while the screen is not in front;
     * onResume turns the timer off.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A tick the Timer thread already queued before the cancel would still count down or even
        // take the photo, so pending ticks are dropped as well.
        timerHandler.removeMessages(TIMER_RUNNING_UPDATE);
        isTimerTake = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.preview, menu);
        return true;
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.btn_shutter:
                    EventUtil.starcam_shootpage.starcam_shoot(Preview.this);
                    
                    // A press during a running countdown is ignored, so one press cannot start a
                    // second timer.
                    if (!isTimerTake) {
                        // The timer applies only to single shots; in burst or grid mode the press
                        // goes straight to CameraView, whose take mode decides what happens.
                        if (timerMode != TIMER_MODE_OFF && shootMode == 0) {
                            // Locks the back key for the length of the countdown; timerHandler
                            // releases it when the photo is taken.
                            imageViewCenterLayout.setClickable(true);

                            isTimerTake = true;
                            // A daemon Timer with a first tick at once and then one every 1000 ms,
                            // so the first digit appears without delay.
                            timer = new Timer(true);
                            TimerTask task = new TimerTask() {
                                @Override
                                public void run() {
                                    timerHandler.sendEmptyMessage(TIMER_RUNNING_UPDATE);
                                }
                            };

                            timer.schedule(task, 0, 1000);
                        } else {
                            mCameraView.takePhoto();
                        }
                    }

                    break;
                case R.id.btn_change_camera:
                    mCameraView.changeCamera();
                    break;
                case R.id.btn_flashlight:
                    // setLightStatus reports the new flash state, and the button image follows it.
                    if (mCameraView.setLightStatus()) {
                        mButtonOpenFlashLight
                                .setBackgroundResource(R.drawable.preview_flashlight_press);
                    } else {
                        mButtonOpenFlashLight
                                .setBackgroundResource(R.drawable.preview_flashlight_normal);
                    }
                    break;
                case R.id.btn_album:
                    EventUtil.starcam_shootpage.starcam_album(Preview.this);
                    // Burst or grid is left first, because the picker's result goes to EditPhoto
                    // instead of back into a capture.
                    endCameraMode();
                    Intent intent = new Intent(Preview.this, LocalImagesPickActivity.class);
                    intent.setType(Constants.AlbumPickType.TYPE_NORMAL);
                    startActivityForResult(intent, 0);
                    break;
                case R.id.btn_timer:
                    // Cycles off, 3, 5, 8 and back to off: from TIMER_MODE_8 (3), (3 + 1) % 4
                    // gives 0.
                    timerMode = (timerMode + 1) % TIMER_MODE_COUNT;
                    if (timerMode == TIMER_MODE_OFF) {
                        mButtonTimer.setBackgroundResource(R.drawable.preview_timer_off);
                        timerSecond = 0;
                        maxTimerSecond = 0;
                    } else if (TIMER_MODE_3 == timerMode) {
                        mButtonTimer.setBackgroundResource(R.drawable.preview_timer_3_on);
                        timerSecond = 3;
                        maxTimerSecond = 3;
                    } else if (TIMER_MODE_5 == timerMode) {
                        mButtonTimer.setBackgroundResource(R.drawable.preview_timer_5_on);
                        timerSecond = 5;
                        maxTimerSecond = 5;
                    } else if (TIMER_MODE_8 == timerMode) {
                        mButtonTimer.setBackgroundResource(R.drawable.preview_timer_8_on);
                        timerSecond = 8;
                        maxTimerSecond = 8;
                    }
                    break;
                case R.id.btn_screen_take:
                    // Each press flips the flag and passes it to CameraView; the button image
                    // shows the new state.
                    isScreenTake = !isScreenTake;
                    mCameraView.setScreenTake(isScreenTake);
                    if (isScreenTake) {
                        mButtonScreenTake.setBackgroundResource(R.drawable.preview_screen_take_on);
                    } else {
                        mButtonScreenTake.setBackgroundResource(R.drawable.preview_screen_take_off);
                    }
                    break;
                case R.id.btn_camrea_more:
                    // Any burst or grid is ended first, so a mode chosen from the panel always
                    // starts from single-shot state; backgroundView is made visible and clickable
                    // behind the panels, and each way out hides it again.
                    endCameraMode();
                    camreaMoreLayout.setVisibility(View.VISIBLE);
                    gridLayout.setVisibility(View.GONE);
                    shootLayout.setVisibility(View.GONE);
                    backgroundView.setVisibility(View.VISIBLE);
                    backgroundView.setClickable(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows the digit drawable for 1 to 8. A 0 means the count is over, so endCameraMode runs
     * instead: it ends a burst or, with a timer set in single-shot mode, hides the digit. Values
     * above 8 leave timerId at 0, and setBackgroundResource(0) clears the background.
     */
    private void updateTimerView(int second){
        int timerId = 0;
        imageViewCenter.setVisibility(View.VISIBLE);
        switch (second){
            case 0:
                endCameraMode();
                return;
            case 1:
                timerId = R.drawable.preview_continuous_shoot_number_1;
                break;
            case 2:
                timerId = R.drawable.preview_continuous_shoot_number_2;
                break;
            case 3:
                timerId = R.drawable.preview_continuous_shoot_number_3;
                break;
            case 4:
                timerId = R.drawable.preview_continuous_shoot_number_4;
                break;
            case 5:
                timerId = R.drawable.preview_continuous_shoot_number_5;
                break;
            case 6:
                timerId = R.drawable.preview_continuous_shoot_number_6;
                break;
            case 7:
                timerId = R.drawable.preview_continuous_shoot_number_7;
                break;
            case 8:
                timerId = R.drawable.preview_continuous_shoot_number_8;
                break;
        }

        imageViewCenter.setBackgroundResource(timerId);
    }

    /**
     * Shows both overlay layers with the starting drawables for the chosen layout and starts the
     * blink; with cameraGridMode at 0 nothing is shown, so callers must set the mode first.
     */
    private void initCameraGridAnima(){
        if(cameraGridMode != 0){
            imageViewCenter.setVisibility(View.VISIBLE);
            imageViewCenter1.setVisibility(View.VISIBLE);

            int animaId = 0;
            int animaId2 = 0;
            switch (cameraGridMode){
                case CAMERA_GRID_1:
                    animaId = R.drawable.preview_camera_grid_1_1;
                    animaId2 = R.drawable.preview_camera_grid_1_0;
                    break;
                case CAMERA_GRID_2:
                    animaId = R.drawable.preview_camera_grid_2_1;
                    animaId2 = R.drawable.preview_camera_grid_2_0;
                    break;
                case CAMERA_GRID_3:
                    animaId = R.drawable.preview_camera_grid_3_1;
                    animaId2 = R.drawable.preview_camera_grid_3_0;
                    break;
                case CAMERA_GRID_4:
                    animaId = R.drawable.preview_camera_grid_4_1;
                    animaId2 = R.drawable.preview_camera_grid_4_0;
                    break;
            }
            if(animaId != 0){
                imageViewCenter.setBackgroundResource(animaId);
                imageViewCenter1.setBackgroundResource(animaId2);
                startCameraGridAnimation();
            }
        }
    }

    /**
     * Alpha goes from 0.1 to 1 in 200 ms and back, without end, so one blink takes 400 ms. The old
     * animation is cleared first so that each restart after a grid frame replaces it; only
     * endCameraMode and onGridTakeEnd stop it.
     */
    private void startCameraGridAnimation(){
        imageViewCenter.clearAnimation();

        AlphaAnimation alphaAnima = new AlphaAnimation(0.1f, 1.0f);
        alphaAnima.setDuration(200);
        alphaAnima.setRepeatCount(Animation.INFINITE);
        alphaAnima.setRepeatMode(Animation.REVERSE);
        imageViewCenter.setAnimation(alphaAnima);
        alphaAnima.start();
    }

    /**
     * Burst counts reuse the countdown digits, including the rule that 0 ends the mode.
     */
    private void showPhotoNumber(int number) {
        updateTimerView(number);
    }

    @Override
    public void onContinuousTakePhoto(int photoCount) {
        // With shootCount 4 and photoCount 1 the digit shown is 3; when photoCount equals
        // shootCount, 0 reaches updateTimerView, which ends burst mode through endCameraMode.
        showPhotoNumber(shootCount - photoCount);
    }

    @Override
    public void onContinuousTadkEnd() {
        imageViewCenter.setVisibility(View.GONE);
    }

    @Override
    public void onContinuousIntent() {
        // Burst mode is left and the lock released before the picker opens with request code 0, so
        // the chosen photo reaches EditPhoto through onActivityResult.
        endCameraMode();
        imageViewCenterLayout.setClickable(false);
        Intent intent = new Intent(Preview.this, LocalImagesPickActivity.class);
        intent.setType(Constants.AlbumPickType.TYPE_NORMAL);
        startActivityForResult(intent, 0);
    }

    /**
     * Moves from the mode panel to the burst or grid sub-panel; backgroundView stays visible,
     * because the sub-panel listeners hide it.
     */
    private View.OnClickListener camreaMoreRadioGroupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id){
                case R.id.radio_camrea_more_continuous_shoot:
                    EventUtil.starcam_shootpage.starcam_burstmode(Preview.this);
                    camreaMoreLayout.setVisibility(View.GONE);
                    shootLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.radio_camrea_more_grid:
                    EventUtil.starcam_shootpage.starcam_quickcollage(Preview.this);
                    camreaMoreLayout.setVisibility(View.GONE);
                    gridLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sets up a burst of the chosen frame count. Every button, including the back option that
     * matches no case, ends by hiding the panel and its background.
     */
    private View.OnClickListener camreaMoreShootListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id){
                case R.id.radio_camrea_more_shoot_2:
                 	EventUtil.starcam_shootpage.starcam_2frames(Preview.this);
                    shootCount = 2;
                    shootMode = 1;
                    mCameraView.setTakeMode(shootMode, shootCount);
                    mButtonShutter.setBackgroundResource(R.drawable.preview_radio_camrea_more_continuous_shoot);

                    // The full count is shown before the first frame; it then falls by one with
                    // each onContinuousTakePhoto.
                    showPhotoNumber(shootCount);

                    // Timer and screen-take are disabled for the burst; the burst branch of
                    // endCameraMode enables both again.
                    mButtonTimer.setEnabled(false);
                    mButtonScreenTake.setEnabled(false);
                    break;
                case R.id.radio_camrea_more_shoot_4:
                 	EventUtil.starcam_shootpage.starcam_4frames(Preview.this);
                    shootCount = 4;
                    shootMode = 1;
                    mCameraView.setTakeMode(shootMode, shootCount);
                    mButtonShutter.setBackgroundResource(R.drawable.preview_radio_camrea_more_continuous_shoot);

                    showPhotoNumber(shootCount);

                    mButtonTimer.setEnabled(false);
                    mButtonScreenTake.setEnabled(false);
                    break;
                case R.id.radio_camrea_more_shoot_6:
                 	EventUtil.starcam_shootpage.starcam_6frames(Preview.this);
                    shootCount = 6;
                    shootMode = 1;
                    mCameraView.setTakeMode(shootMode, shootCount);
                    mButtonShutter.setBackgroundResource(R.drawable.preview_radio_camrea_more_continuous_shoot);

                    showPhotoNumber(shootCount);

                    mButtonTimer.setEnabled(false);
                    mButtonScreenTake.setEnabled(false);
                    break;
                case R.id.radio_camrea_more_shoot_8:
                 	EventUtil.starcam_shootpage.starcam_8frames(Preview.this);
                    shootCount = 8;
                    shootMode = 1;
                    mCameraView.setTakeMode(shootMode, shootCount);
                    mButtonShutter.setBackgroundResource(R.drawable.preview_radio_camrea_more_continuous_shoot);

                    showPhotoNumber(shootCount);

                    mButtonTimer.setEnabled(false);
                    mButtonScreenTake.setEnabled(false);
                    break;
                default:
                    break;
            }
            backgroundView.setVisibility(View.GONE);
            shootLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Sets up one of four grid layouts, two of them with 2 frames and two with 4. Every button,
     * including back, hides the grid panel and the background.
     */
    private View.OnClickListener camreaMoreGridListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id){
                case R.id.radio_camrea_more_grid_1:
                 	EventUtil.starcam_shootpage.starcam_1x2(Preview.this);
                    shootCount = 2;
                    shootMode = 2;
                    mCameraView.setTakeMode(shootMode, shootCount);
                    mButtonShutter.setBackgroundResource(R.drawable.preview_radio_camrea_more_grid_1);
                    // cameraGridMode is set before initCameraGridAnima, which reads it to pick the
                    // overlay drawables.
                    cameraGridMode = CAMERA_GRID_1;
                    initCameraGridAnima();
                    // Timer and camera switch are disabled during a grid; onGridTakeEnd and
                    // endCameraMode enable them again.
                    mButtonTimer.setEnabled(false);
                    mButtonChangeCamera.setEnabled(false);
                    break;
                case R.id.radio_camrea_more_grid_2:
                 	EventUtil.starcam_shootpage.starcam_2x2(Preview.this);
                    shootCount = 4;
                    shootMode = 2;
                    mCameraView.setTakeMode(shootMode, shootCount);
                    mButtonShutter.setBackgroundResource(R.drawable.preview_radio_camrea_more_grid_2);
                    cameraGridMode = CAMERA_GRID_2;
                    initCameraGridAnima();
                    mButtonTimer.setEnabled(false);
                    mButtonChangeCamera.setEnabled(false);
                    break;
                case R.id.radio_camrea_more_grid_3:
                 	EventUtil.starcam_shootpage.starcam_2x1(Preview.this);
                    shootCount = 2;
                    shootMode = 2;
                    mCameraView.setTakeMode(shootMode, shootCount);
                    mButtonShutter.setBackgroundResource(R.drawable.preview_radio_camrea_more_grid_3);
                    cameraGridMode = CAMERA_GRID_3;
                    initCameraGridAnima();
                    mButtonTimer.setEnabled(false);
                    mButtonChangeCamera.setEnabled(false);
                    break;
                case R.id.radio_camrea_more_grid_4:
                 	EventUtil.starcam_shootpage.starcam_1x4(Preview.this);
                    shootCount = 4;
                    shootMode = 2;
                    mCameraView.setTakeMode(shootMode, shootCount);
                    mButtonShutter.setBackgroundResource(R.drawable.preview_radio_camrea_more_grid_4);
                    cameraGridMode = CAMERA_GRID_4;
                    initCameraGridAnima();
                    mButtonTimer.setEnabled(false);
                    mButtonChangeCamera.setEnabled(false);
                    break;
                default:
                    break;
            }
            backgroundView.setVisibility(View.GONE);
            gridLayout.setVisibility(View.GONE);
        }
    };

    @Override
    public void onGridTakePhoto(int result, String photoPath) {
        // Each frame's path is appended in arrival order, and LoadGridPhotoThread places frames by
        // that order.
        cameraGridPaths.add(photoPath);
        // The layout is copied on every frame because onGridTakeEnd sets cameraGridMode to 0
        // before the compositing task is built, and the task reads this copy.
        compositeGridStatus = cameraGridMode;

        // The blinking layer moves on to the next cell for each frame. The final frame, result 2
        // in a 2-frame layout and 4 in a 4-frame layout, returns before the blink restarts; a
        // result with no case keeps the current drawables and only restarts the blink.
        switch (cameraGridMode){
            case CAMERA_GRID_1:
                switch(result){
                    case 1:
                        imageViewCenter.setBackgroundResource(R.drawable.preview_camera_grid_1_2);
                        imageViewCenter1.setBackgroundResource(R.drawable.preview_camera_grid_1_0);
                        break;
                    case 2:
                        return;
                }
                break;
            case CAMERA_GRID_2:
                switch(result){
                    case 1:
                        imageViewCenter.setBackgroundResource(R.drawable.preview_camera_grid_2_2);
                        imageViewCenter1.setBackgroundResource(R.drawable.preview_camera_grid_2_0);
                        break;
                    case 2:
                        imageViewCenter.setBackgroundResource(R.drawable.preview_camera_grid_2_3);
                        imageViewCenter1.setBackgroundResource(R.drawable.preview_camera_grid_2_0);
                        break;
                    case 3:
                        imageViewCenter.setBackgroundResource(R.drawable.preview_camera_grid_2_4);
                        imageViewCenter1.setBackgroundResource(R.drawable.preview_camera_grid_2_0);
                        break;
                    case 4:
                        return;
                }
                break;
            case CAMERA_GRID_3:
                switch(result){
                    case 1:
                        imageViewCenter.setBackgroundResource(R.drawable.preview_camera_grid_3_2);
                        imageViewCenter1.setBackgroundResource(R.drawable.preview_camera_grid_3_0);
                        break;
                    case 2:
                        return;
                }
                break;
            case CAMERA_GRID_4:
                switch(result){
                    case 1:
                        imageViewCenter.setBackgroundResource(R.drawable.preview_camera_grid_4_2);
                        imageViewCenter1.setBackgroundResource(R.drawable.preview_camera_grid_4_0);
                        break;
                    case 2:
                        imageViewCenter.setBackgroundResource(R.drawable.preview_camera_grid_4_3);
                        imageViewCenter1.setBackgroundResource(R.drawable.preview_camera_grid_4_0);
                        break;
                    case 3:
                        imageViewCenter.setBackgroundResource(R.drawable.preview_camera_grid_4_4);
                        imageViewCenter1.setBackgroundResource(R.drawable.preview_camera_grid_4_0);
                        break;
                    case 4:
                        return;
                }
                break;
        }

        startCameraGridAnimation();
    }

    /**
     * Returns to single-shot state like the grid branch of endCameraMode, then composites the
     * collected frames in the background.
     */
    @Override
    public void onGridTakeEnd() {
        shootMode = 0;
        mCameraView.setTakeMode(shootMode, 0);
        shootCount = 0;
        imageViewCenter.setVisibility(View.GONE);
        imageViewCenter.clearAnimation();
        imageViewCenter1.setVisibility(View.GONE);
        cameraGridMode = 0;
        mButtonShutter.setBackgroundResource(R.drawable.preview_take_photo_btn_normal);
        mButtonTimer.setEnabled(true);
        mButtonChangeCamera.setEnabled(Camera.getNumberOfCameras() > 1);
        // A compositing task from an earlier grid is cancelled and its reference dropped before
        // the new one starts.
        if(loadGridPhotoThread != null){
            if(!loadGridPhotoThread.isCancelled()){
                loadGridPhotoThread.cancel(true);
            }
            loadGridPhotoThread = null;
        }
        // The new task copies cameraGridPaths and compositeGridStatus when it is constructed, so
        // it must be built before the list is cleared; in the reverse order it would get no
        // frames.
        loadGridPhotoThread = new LoadGridPhotoThread();
        loadGridPhotoThread.execute();
        cameraGridPaths.clear();
    }

    private int compositeGridStatus = 0;
    /**
     * Appended on the main thread by onGridTakePhoto. onGridTakeEnd hands LoadGridPhotoThread a
     * copy and clears it; endCameraMode also clears it when a grid capture is abandoned.
     */
    private ArrayList<String> cameraGridPaths = new ArrayList<String>();

    private LoadGridPhotoThread loadGridPhotoThread = null;

    /**
     * Composites the grid frames on a worker thread into one ARGB_8888 bitmap the size of a
     * portrait frame, then saves it through CameraView.
     */
    private class LoadGridPhotoThread extends AsyncTask<Void,Void,Void>{
        // This capture's own frames and layout, so a grid started meanwhile cannot change them.
        final ArrayList<String> paths = new ArrayList<String>(cameraGridPaths);
        final int gridStatus = compositeGridStatus;
        Bitmap resultBmp = null;
        Canvas resultCanvas = null;
        /**
         * 1-based position of the frame being drawn; only the positions the layout has a case for
         * are drawn.
         */
        int index = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            switch (gridStatus){
                case CAMERA_GRID_1:
                    // Two side-by-side columns. A 4000 by 3000 frame becomes 3000 by 4000 after
                    // rotation; its middle strip, x 750 to 2250, goes to x 0 to 1500 for the first
                    // frame and to 1500 to 3000 for the second, keeping its shape.
                    index = 0;
                    for(String path : paths){
                        index++;
                        Matrix matrix = new Matrix();
                        Bitmap tempBmp = BitmapFactory.decodeFile(path);
                        // Landscape frames get a 90 degree turn, so every frame is portrait and
                        // matches the result bitmap.
                        adapterRoate(tempBmp, matrix);
                        Bitmap scaleBmp = Bitmap.createBitmap(tempBmp, 0, 0, tempBmp.getWidth(), tempBmp.getHeight(), matrix, false);
                        // The result size comes from the first frame with its sides swapped when
                        // it is landscape, which is the size of the rotated frame.
                        if(resultBmp == null){
                            if(tempBmp.getWidth() > tempBmp.getHeight()){
                                resultBmp = Bitmap.createBitmap(tempBmp.getHeight(), tempBmp.getWidth(), Bitmap.Config.ARGB_8888);
                            }else{
                                resultBmp = Bitmap.createBitmap(tempBmp.getWidth(), tempBmp.getHeight(), Bitmap.Config.ARGB_8888);
                            }
                            resultCanvas = new Canvas(resultBmp);
                        }

                        switch (index){
                            case 1:
                                resultCanvas.drawBitmap(scaleBmp, new Rect(scaleBmp.getWidth() / 4,
                                                0, scaleBmp.getWidth() * 3 / 4, scaleBmp.getHeight()),
                                        new RectF(0, 0, scaleBmp.getWidth() / 2, scaleBmp.getHeight()), null);
                                break;
                            case 2:
                                resultCanvas.drawBitmap(scaleBmp, new Rect(scaleBmp.getWidth() / 4,
                                                0, scaleBmp.getWidth() * 3 / 4, scaleBmp.getHeight()),
                                        new RectF(scaleBmp.getWidth() / 2, 0, scaleBmp.getWidth(), scaleBmp.getHeight()), null);
                                break;
                        }

                        // createBitmap can hand back the source itself when the matrix changes
                        // nothing, as it does for an upright portrait frame here, so the
                        // isRecycled checks keep the second recycle off a bitmap already recycled.
                        if(!tempBmp.isRecycled()){
                            tempBmp.recycle();
                        }
                        if(!scaleBmp.isRecycled()){
                            scaleBmp.recycle();
                        }
                    }
                    save();
                    break;
                case CAMERA_GRID_2:
                    index = 0;
                    for(String path : paths){
                        index++;
                        Matrix matrix = new Matrix();
                        // Halving every frame lets four of them fill the full-size result: a 3000
                        // by 4000 result takes 1500 by 2000 cells.
                        matrix.postScale(0.5f, 0.5f);
                        Bitmap tempBmp = BitmapFactory.decodeFile(path);
                        adapterRoate(tempBmp, matrix);
                        Bitmap scaleBmp = Bitmap.createBitmap(tempBmp, 0, 0, tempBmp.getWidth(), tempBmp.getHeight(), matrix, false);
                        if(resultBmp == null){
                            if(tempBmp.getWidth() > tempBmp.getHeight()){
                                resultBmp = Bitmap.createBitmap(tempBmp.getHeight(), tempBmp.getWidth(), Bitmap.Config.ARGB_8888);
                            }else{
                                resultBmp = Bitmap.createBitmap(tempBmp.getWidth(), tempBmp.getHeight(), Bitmap.Config.ARGB_8888);
                            }
                            resultCanvas = new Canvas(resultBmp);
                        }

                        // Frames fill the 2 by 2 cells in reading order; with 1500 by 2000 cells
                        // they are drawn at (0,0), (1500,0), (0,2000) and (1500,2000).
                        switch (index){
                            case 1:
                                resultCanvas.drawBitmap(scaleBmp, 0, 0, null);
                                break;
                            case 2:
                                resultCanvas.drawBitmap(scaleBmp, scaleBmp.getWidth(), 0, null);
                                break;
                            case 3:
                                resultCanvas.drawBitmap(scaleBmp, 0, scaleBmp.getHeight(), null);
                                break;
                            case 4:
                                resultCanvas.drawBitmap(scaleBmp, scaleBmp.getWidth(), scaleBmp.getHeight(), null);
                                break;
                        }

                        if(!tempBmp.isRecycled()){
                            tempBmp.recycle();
                        }
                        if(!scaleBmp.isRecycled()){
                            scaleBmp.recycle();
                        }
                    }
                    save();
                    break;
                case CAMERA_GRID_3:
                    index = 0;
                    for(String path : paths){
                        index++;
                        Matrix matrix = new Matrix();
                        Bitmap tempBmp = BitmapFactory.decodeFile(path);
                        adapterRoate(tempBmp, matrix);
                        Bitmap scaleBmp = Bitmap.createBitmap(tempBmp, 0, 0, tempBmp.getWidth(), tempBmp.getHeight(), matrix, false);
                        if(resultBmp == null){
                            if(tempBmp.getWidth() > tempBmp.getHeight()){
                                resultBmp = Bitmap.createBitmap(tempBmp.getHeight(), tempBmp.getWidth(), Bitmap.Config.ARGB_8888);
                            }else{
                                resultBmp = Bitmap.createBitmap(tempBmp.getWidth(), tempBmp.getHeight(), Bitmap.Config.ARGB_8888);
                            }
                            resultCanvas = new Canvas(resultBmp);
                        }

                        // Two stacked rows. For a 3000 by 4000 frame, the middle band, y 1000 to
                        // 3000, goes to y 0 to 2000 for the first frame and to y 2000 to 4000 for
                        // the second.
                        switch (index){
                            case 1:
                                resultCanvas.drawBitmap(scaleBmp, new Rect(0,
                                                scaleBmp.getHeight() / 4, scaleBmp.getWidth(), scaleBmp.getHeight() * 3 / 4),
                                        new RectF(0, 0, scaleBmp.getWidth(), scaleBmp.getHeight() / 2), null);
                                break;
                            case 2:
                                resultCanvas.drawBitmap(scaleBmp, new Rect(0,
                                                scaleBmp.getHeight() / 4, scaleBmp.getWidth(), scaleBmp.getHeight() * 3 / 4),
                                        new RectF(0, scaleBmp.getHeight() / 2, scaleBmp.getWidth(), scaleBmp.getHeight()), null);
                                break;
                        }

                        if(!tempBmp.isRecycled()){
                            tempBmp.recycle();
                        }
                        if(!scaleBmp.isRecycled()){
                            scaleBmp.recycle();
                        }
                    }
                    save();
                    break;
                case CAMERA_GRID_4:
                    index = 0;
                    for(String path : paths){
                        index++;
                        Matrix matrix = new Matrix();
                        Bitmap tempBmp = BitmapFactory.decodeFile(path);
                        adapterRoate(tempBmp, matrix);
                        Bitmap scaleBmp = Bitmap.createBitmap(tempBmp, 0, 0, tempBmp.getWidth(), tempBmp.getHeight(), matrix, false);
                        if(resultBmp == null){
                            if(tempBmp.getWidth() > tempBmp.getHeight()){
                                resultBmp = Bitmap.createBitmap(tempBmp.getHeight(), tempBmp.getWidth(), Bitmap.Config.ARGB_8888);
                            }else{
                                resultBmp = Bitmap.createBitmap(tempBmp.getWidth(), tempBmp.getHeight(), Bitmap.Config.ARGB_8888);
                            }
                            resultCanvas = new Canvas(resultBmp);
                        }

                        // Four columns. For a 3000 by 4000 frame, the strip x 1125 to 1875 (750
                        // wide) is drawn at x 0, 750, 1500 and 2250 for frames 1 to 4, each strip
                        // 750 wide and full height.
                        switch (index){
                            case 1:
                                resultCanvas.drawBitmap(scaleBmp, new Rect(scaleBmp.getWidth() * 3 / 8,
                                                0, scaleBmp.getWidth() * 5 / 8, scaleBmp.getHeight()),
                                        new RectF(0, 0, scaleBmp.getWidth() / 4, scaleBmp.getHeight()), null);
                                break;
                            case 2:
                                resultCanvas.drawBitmap(scaleBmp, new Rect(scaleBmp.getWidth() * 3 / 8,
                                                0, scaleBmp.getWidth() * 5 / 8, scaleBmp.getHeight()),
                                        new RectF(scaleBmp.getWidth() / 4, 0, scaleBmp.getWidth() / 2, scaleBmp.getHeight()), null);
                                break;
                            case 3:
                                resultCanvas.drawBitmap(scaleBmp, new Rect(scaleBmp.getWidth() * 3 / 8,
                                                0, scaleBmp.getWidth() * 5 / 8, scaleBmp.getHeight()),
                                        new RectF(scaleBmp.getWidth() / 2, 0, scaleBmp.getWidth() * 3 / 4, scaleBmp.getHeight()), null);
                                break;
                            case 4:
                                resultCanvas.drawBitmap(scaleBmp, new Rect(scaleBmp.getWidth() * 3 / 8,
                                                0, scaleBmp.getWidth() * 5 / 8, scaleBmp.getHeight()),
                                        new RectF(scaleBmp.getWidth() * 3 / 4, 0, scaleBmp.getWidth(), scaleBmp.getHeight()), null);
                                break;
                        }

                        if(!tempBmp.isRecycled()){
                            tempBmp.recycle();
                        }
                        if(!scaleBmp.isRecycled()){
                            scaleBmp.recycle();
                        }
                    }
                    save();
                    break;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        private void save(){
            resultCanvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG |
                    Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            // resultCanvas is no longer needed at this point; from here on only resultBmp carries
            // the composite.
            resultCanvas = null;
           
            // With auto-save on, the composite goes to the path from getDicmFilePath with the last
            // argument true; otherwise it goes to the camera temp path with false. This call runs
            // on the task's worker thread.
            if(SettingKeeper.getPhotoAutoSaveSetting(Preview.this)){
                String filePath = Constants.getDicmFilePath(Preview.this);
                mCameraView.savePhotoWithProgress(resultBmp, 0.0f, filePath, true);
            }else{
                String filePath = Constants.getCameraTempFilePath(Preview.this);
                mCameraView.savePhotoWithProgress(resultBmp, 0.0f, filePath, false);
            }
        }
    }

    /**
     * Adds a 90 degree turn to the matrix for landscape bitmaps. createBitmap moves the turned
     * bounds back to the origin, so no translation is needed, and a matrix that already scales, as
     * in the 2 by 2 layout, scales before it turns.
     */
    private void adapterRoate(Bitmap bmp, Matrix matrix){
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        if(bmpWidth > bmpHeight) {
            matrix.postRotate(90.0f);
        }
    }

    /**
     * Each branch undoes just what its mode's setup disabled: grid re-enables the timer and, when
     * more than one camera exists, the switch button; burst re-enables the timer and screen-take.
     * In single-shot mode with a timer set, only the digit is hidden; the countdown itself is not
     * stopped here.
     */
    private void endCameraMode(){
        if(shootMode == 2){
            shootMode = 0;
            mCameraView.setTakeMode(shootMode, 0);
            shootCount = 0;
            imageViewCenter.setVisibility(View.GONE);
            imageViewCenter.clearAnimation();
            imageViewCenter1.setVisibility(View.GONE);
            cameraGridMode = 0;
            mButtonShutter.setBackgroundResource(R.drawable.preview_take_photo_btn_normal);
            mButtonTimer.setEnabled(true);
            mButtonChangeCamera.setEnabled(Camera.getNumberOfCameras() > 1);
            // Frames from an abandoned grid are dropped, so they never join the next grid's
            // collage.
            cameraGridPaths.clear();
        }else if(shootMode == 1){
            shootMode = 0;
            mCameraView.setTakeMode(shootMode, 0);
            shootCount = 0;
            imageViewCenter.setVisibility(View.GONE);
            mButtonShutter.setBackgroundResource(R.drawable.preview_take_photo_btn_normal);
            mButtonTimer.setEnabled(true);
            mButtonScreenTake.setEnabled(true);
        }else if(timerMode != TIMER_MODE_OFF){
            imageViewCenter.setVisibility(View.GONE);
        }
    }

    /**
     * The first press shows a toast and arms the exit; a press while it is still armed finishes
     * the activity and ends the process with System.exit(0).
     */
    private void exit() {
        if (exit.isExit()) {
            finish();
            System.exit(0);
        } else {
            Toast.makeText(Preview.this,
                    getResources().getString(R.string.preview_exit), Toast.LENGTH_SHORT).show();
            exit.doExitInOneSecond();
        }
    }

    @Override
    public void changeCameraOver(boolean isBackface) {
        mButtonOpenFlashLight.setBackgroundResource(R.drawable.preview_flashlight_normal);
        if (isBackface) {
            mSeekBarZoom.setVisibility(View.VISIBLE);
            mSeekBarZoom.setProgress(0);
            mCameraView.setZoom(0.0f);
        } else {
            mSeekBarZoom.setVisibility(View.GONE);
        }
    }

    @Override
    public void startProgress() {
        mProgressController.startProgress();
    }

    @Override
    public void endProgress() {
        mProgressController.endProgress();
    }

    /**
     * CameraView locks the preview here; the clickable layout then blocks the back key's exit
     * until unLockPreview.
     */
    @Override
    public void lockPreview() {
        imageViewCenterLayout.setClickable(true);
    }

    @Override
    public void unLockPreview() {
        imageViewCenterLayout.setClickable(false);
    }

    private void checkExternalStorageState() {
        // Warns with a long toast only for removed, badly removed, unformatted, unmountable or
        // unmounted storage; any other state shows nothing.
        String state = Environment.getExternalStorageState();
        if (state.equalsIgnoreCase(Environment.MEDIA_REMOVED) ||
                state.equalsIgnoreCase(Environment.MEDIA_BAD_REMOVAL) ||
                state.equalsIgnoreCase(Environment.MEDIA_NOFS) ||
                state.equalsIgnoreCase(Environment.MEDIA_UNMOUNTABLE) ||
                state.equalsIgnoreCase(Environment.MEDIA_UNMOUNTED)) {
            Toast.makeText(this, R.string.no_sd, Toast.LENGTH_LONG).show();
        }
    }
}
