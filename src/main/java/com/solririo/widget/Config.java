/*
 * Declares the LayerType tags a Bmp carries, with OTHER as the default.
 */
package com.solririo.widget;

public class Config {

	public static enum LayerType {
		WORD, OTHER, FOREGROUND, FRAME, LOCAL_FRAME,
	}

}
