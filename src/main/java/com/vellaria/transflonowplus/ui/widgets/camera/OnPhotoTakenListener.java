package com.vellaria.transflonowplus.ui.widgets.camera;

/**
 * Receives the picture the camera took.
 */
public interface OnPhotoTakenListener {

    /**
     * @param photoData    the JPEG bytes, as the camera gave them
     * @param exifRotation the EXIF orientation matching how the device was held
     */
    void onPhotoTaken(byte[] photoData, int exifRotation);
}
