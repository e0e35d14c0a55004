/*
 * Holds the app's custom permission name as one string constant.
 */
package com.solririo.camera;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.solririo.camera.permission.C2D_MESSAGE";
    }
}
