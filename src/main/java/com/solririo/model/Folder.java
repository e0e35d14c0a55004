package com.solririo.model;

import com.solririo.widget.Config;

import java.util.ArrayList;

/**
 * A folder of a decoration theme: its type ("0" frames, "1" foregrounds) and its icons.
 */
public class Folder {

	public String type;
	private final ArrayList<Icon> icons = new ArrayList<Icon>();

	public ArrayList<Icon> getIcons() {
		return icons;
	}

	/** One decoration of the folder; the popup stamps the layer type it is shown for. */
	public static class Icon {
		public Config.LayerType layerType;
	}
}
