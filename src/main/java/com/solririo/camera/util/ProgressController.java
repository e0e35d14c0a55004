/*
 * Shows a progress dialog, toasts and a save prompt for callers that may be on other threads. Each
 * public call posts a message to a Handler built on the constructing thread's Looper, and
 * UiHandler does the dialog and toast work there in message order. The progress dialog lives in
 * mDialog and is replaced on each start, while the save prompt is held apart. destroy drops queued
 * messages and the handler; after it, startProgress, endProgress and showInfo must not be called,
 * since they use the handler without a null check.
 */
package com.solririo.camera.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solririo.camera.R;

public class ProgressController {
    public static final int EVENT_START_PROGRESS = 0;
    public static final int EVENT_END_PROGRESS = 1;
    public static final int EVENT_SHOW_INFO = 2;
    public static final int EVENT_SHOW_DIALOG = 3;

    /**
     * Set only by the View constructor; the end-progress event invalidates it when present.
     */
    private View mParent = null;
    private Context mContext;
    private Dialog mDialog = null;
    private Dialog mSaveDialog = null;
    /**
     * Built in both constructors through the no-argument Handler constructor, so the constructing
     * thread must have a Looper.
     */
    private Handler mHandler = null;

    private DialogCancelListener mOnCancelListener = null;

    public ProgressController(View view) {
        mParent = view;
        mContext = view.getContext();
        mHandler = new UiHandler();
    }

    public ProgressController(Context context) {
        this.mContext = context;
        this.mHandler = new UiHandler();
    }

    /**
     * 销毁组件
     */
    public void destroy() {
        mContext = null;
        destroyDialog();
        if (mSaveDialog != null && mSaveDialog.isShowing()) {
            mSaveDialog.dismiss();
        }
        // Removing every queued message keeps a pending start, info or dialog event from running
        // with the context already cleared.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mOnCancelListener = null;
    }

    /**
     * 设置对话框取消事件监听
     */
    public void setOnCancelListener(DialogCancelListener listener) {
        mOnCancelListener = listener;
    }

    /**
     * 开启对话框
     */
    public void startProgress() {
        // Throws NullPointerException after destroy, because the handler is gone.
        mHandler.sendEmptyMessage(EVENT_START_PROGRESS);
    }

    /**
     * 结束进度条
     */
    public void endProgress() {
        mHandler.sendEmptyMessage(EVENT_END_PROGRESS);
    }

    /**
     * 显示提示信息
     */
    public void showInfo(String info) {
        mHandler.sendMessage(mHandler.obtainMessage(EVENT_SHOW_INFO, info));
    }

    /**
     * 显示保存对话框
     */
    public void showSaveDialog(final SaveDialogInterface inter) {

        // After destroy the request is dropped without error.
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(EVENT_SHOW_DIALOG, inter));
        }
    }

    /**
     * 销毁对话框
     */
    private void destroyDialog() {
        // Any exception from dismiss is printed, and mDialog is still cleared so that the next
        // start builds a fresh dialog.
        if (mDialog != null) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mDialog = null;
        }
    }

    /**
     * 取消监听
     */
    public interface DialogCancelListener {
        public void onDialogCancelListener();
    }

    /**
     * save runs from the save button and cancel from the not-save button; the cancel button calls
     * neither.
     */
    public interface SaveDialogInterface {

        public void cancel();

        public void save();
    }

    private class UiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EVENT_START_PROGRESS:
                    // Any earlier progress dialog is dismissed first, so at most one is held at a
                    // time.
                    destroyDialog();
                    try {
                        mDialog = new Dialog(mContext, R.style.transparentdialog);

                        mDialog.setContentView(R.layout.spin_progress_bar_layout);
                        // Cancelling the dialog, such as with the back key, reaches the caller's
                        // listener; taps outside are ignored by the next setting.
                        mDialog.setOnCancelListener(new Dialog.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (mOnCancelListener != null) {
                                    mOnCancelListener.onDialogCancelListener();
                                }
                            }
                        });
                        mDialog.setCanceledOnTouchOutside(false);
                        mDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case EVENT_END_PROGRESS:
                    destroyDialog();
                    // A controller built from a Context has no parent, so no redraw is requested.
                    if (mParent != null) {
                        mParent.invalidate();
                    }
                    break;

                case EVENT_SHOW_INFO:
                    String info = (String) msg.obj;
                    Toast.makeText(mContext, info, Toast.LENGTH_LONG).show();
                    break;

                case EVENT_SHOW_DIALOG:

                    final SaveDialogInterface inter = (SaveDialogInterface) msg.obj;

                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            mContext);
                    Resources res = mContext.getResources();
                    builder.setMessage(res.getString(R.string.savephotoornot));
                    builder.setPositiveButton(res.getString(R.string.save),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    inter.save();
                                }
                            });

                    builder.setNeutralButton(res.getString(R.string.notsave),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    inter.cancel();
                                }
                            });

                    // The negative button only closes the dialog and reports no choice to the
                    // caller.
                    builder.setNegativeButton(res.getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            });
                    // This dialog is kept apart from mDialog, so a progress end leaves it open;
                    // destroy dismisses it.
                    mSaveDialog = builder.create();
                    mSaveDialog.show();
                    break;
                default:
                    break;
            }
        }
    }

}
