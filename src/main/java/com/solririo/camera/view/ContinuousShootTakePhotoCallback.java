/*
 * Receives continuous-shooting events: each shot with its count, the end, and onContinuousIntent.
 */
package com.solririo.camera.view;

public interface ContinuousShootTakePhotoCallback {
	/*
	 * 第count次拍照
	 */
	public void onContinuousTakePhoto(int count);
	/*
	 * 连拍结束
	 */
	public void onContinuousTadkEnd();
	public void onContinuousIntent();
}
