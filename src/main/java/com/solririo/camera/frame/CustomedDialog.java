/*
 * Holds a callback that reports which dialog button was clicked.
 */
package com.solririo.camera.frame;

public class CustomedDialog {

    public interface OnAlertSelectId {
        public void onClick(int whichButton);
    }
}
