/*
 * Holds an id, a file path and a loaded BitmapDrawable together in public, mutable fields.
 */
package com.solririo.camera.frame;

import android.graphics.drawable.BitmapDrawable;

public class FileDrawable {
    public String path;
    public BitmapDrawable drawable;
    public int id;

    public FileDrawable(int id, String path, BitmapDrawable drawable) {
        this.path = path;
        this.drawable = drawable;
        this.id = id;
    }

    /**
     * Leaves every field at its default: null or 0.
     */
    public FileDrawable() {
    }
}
