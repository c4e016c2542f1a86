package com.vellaria.transflodocscan.zrefactor.c_model._components.resources;

import java.io.IOException;

/**
 * Document-image processing: rotation, page detection, sharpness, perspective crop and enhancement.
 * Frames are eight values, the x,y fractions of the top-left, top-right, bottom-left and
 * bottom-right corners.
 */
public interface PhotoScan {

    /**
     * Writes input turned by degrees to output; the callers undo an EXIF rotation by passing its
     * negation.
     */
    void rotate(String input, String output, int degrees) throws Exception;

    float[] detectFrame(String input) throws IOException;

    /**
     * A sharpness score: the higher, the sharper.
     */
    int getQuality(String input) throws IOException;

    void crop(String inPath, String outPath, float[] frame) throws IOException;

    /**
     * imageType: 1 black and white, 2 grey, 3 colour; darknessScale sets how dark the result is.
     */
    void enhance(String input, String output, int imageType, int darknessScale) throws IOException;
}
