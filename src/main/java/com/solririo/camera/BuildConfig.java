package com.solririo.camera;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
