package com.solririo.albums.multiimagechooser;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of photos: its name, path, photos (newest first) and the newest one as cover.
 */
public class ImageDir {

	private String dirName;
	private String dirPath;
	private List<String> imageFiles = new ArrayList<String>();
	private String recentlyImagePath;

	public String getDirName() {
		return dirName;
	}

	public void setDirName(String dirName) {
		this.dirName = dirName;
	}

	public String getDirPath() {
		return dirPath;
	}

	public void setDirPath(String dirPath) {
		this.dirPath = dirPath;
	}

	public List<String> getImageFiles() {
		return imageFiles;
	}

	public String getRecentlyImagePath() {
		return recentlyImagePath;
	}

	public void setRecentlyImagePath(String recentlyImagePath) {
		this.recentlyImagePath = recentlyImagePath;
	}
}
