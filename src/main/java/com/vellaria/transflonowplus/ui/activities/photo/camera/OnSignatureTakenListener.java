package com.vellaria.transflonowplus.ui.activities.photo.camera;

/**
 * Receives a signature drawn on the signature pad.
 */
public interface OnSignatureTakenListener {

    /**
     * @param photo        the signature as JPEG bytes
     * @param exifRotation the EXIF orientation to store with it
     */
    void onSignatureTaken(byte[] photo, int exifRotation);
}
