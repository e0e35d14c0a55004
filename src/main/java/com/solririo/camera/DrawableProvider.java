/*
 * Gives fragments the host activity's loaded image paths and their drawables, looked up by path.
 */
package com.solririo.camera;

import android.graphics.drawable.BitmapDrawable;

import java.util.List;
import java.util.Map;

interface DrawableProvider {
    BitmapDrawable getDrawable(String key);
    Map<String, BitmapDrawable> getDrawables();
    List<String> getPaths();
}
