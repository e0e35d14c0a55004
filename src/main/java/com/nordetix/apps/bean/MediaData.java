package com.nordetix.apps.bean;

/**
 * One media file of the media store: its id, path, name, time added (ms) and size.
 */
public class MediaData {

	private int id;
	private String path;
	private String name;
	private long time;
	private long size;

	public MediaData(int id, String path, String name, long time, long size) {
		this.id = id;
		this.path = path;
		this.name = name;
		this.time = time;
		this.size = size;
	}

	public String getPath() {
		return path;
	}
}
