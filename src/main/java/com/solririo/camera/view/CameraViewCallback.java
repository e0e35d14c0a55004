/*
 * Callbacks a camera view can invoke for progress, preview locking and camera switching.
 */
package com.solririo.camera.view;

public interface CameraViewCallback {
	public void startProgress();
	public void endProgress();
	public void lockPreview();
	public void unLockPreview();
	public void changeCameraOver(boolean isSwitch);
}
