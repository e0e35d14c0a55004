/*
 * Holds one photo's media store id, file path and time added, set once in the constructor and only
 * read afterwards.
 */
package com.solririo.albums.multiimagechooser;

/**
 * One photo that the media store lists.
 */
public class Image {

	private long imageId;
	private String path;
	private long dateAdded;

	public Image(long imageId, String path, long dateAdded) {
		this.imageId = imageId;
		this.path = path;
		this.dateAdded = dateAdded;
	}

	public long getImageId() {
		return imageId;
	}

	public String getPath() {
		return path;
	}

	public long getDateAdded() {
		return dateAdded;
	}
}
