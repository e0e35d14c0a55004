package com.nordetix.apps.update;

/**
 * The newest version of the app that the server knows: its code, what is new and where to get it.
 */
public class ApplicationUpdate {

	private final int versionCode;
	private final String description;
	private final String url;

	public ApplicationUpdate(int versionCode, String description, String url) {
		this.versionCode = versionCode;
		this.description = description;
		this.url = url;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}
}
