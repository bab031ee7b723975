/*
 * Receives the success flag and image path from ImageRotateTask.
 */
package com.mitano.dev.library.upload.image;

public interface RotateCallback {
    public void onRotateResult(boolean result, String path);
}
