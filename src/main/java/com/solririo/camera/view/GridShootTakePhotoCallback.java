package com.solririo.camera.view;

/**
 * Callbacks for a grid shoot: one per photo taken, and one when the shoot ends.
 */
public interface GridShootTakePhotoCallback {
	/**
	 * GridShoot takes photos end
	 */
	public void onGridTakeEnd();
	
	/**
	 * take photo one by one
	 * @param currentCount
	 * @param filename
	 */
	public void onGridTakePhoto(int currentCount, String filename);
}
