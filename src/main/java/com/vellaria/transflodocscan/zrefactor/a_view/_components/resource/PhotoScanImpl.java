/*
 * Wraps GeniusScanLibrary for the scanning steps: rotating, detecting a document frame, measuring
 * sharpness, perspective-cropping and enhancing images, each reading one path and, where there is
 * output, writing another. crop takes its frame as a flat float array of x,y pairs. Library
 * exceptions are passed on to the caller.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.resource;

import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.PhotoScan;
import com.thegrizzlylabs.geniusscan.sdk.GeniusScanLibrary;
import com.thegrizzlylabs.geniusscan.sdk.Quadrangle;

import java.io.IOException;

public class PhotoScanImpl implements PhotoScan {

    @Override
    public void rotate(String input, String output, int degrees) throws Exception {
        GeniusScanLibrary.rotateImage(input, output, degrees);
    }

    @Override
    public float[] detectFrame(String input) throws IOException {
        return GeniusScanLibrary.detectFrame(input).getPoints();
    }

    @Override
    public int getQuality(String input) throws IOException {
        // The sharpness score from detectImageSharpness is returned unchanged as the quality
        // value.
        return GeniusScanLibrary.detectImageSharpness(input);
    }

    @Override
    public void crop(String inPath, String outPath, float[] frame) throws IOException {

        // frame must hold at least eight values, read as points p0 to p3; fewer throws
        // ArrayIndexOutOfBoundsException. This array orders them p0, p1, p3, p2, and the
        // Quadrangle below reads its rows 0, 1, 3, 2, so the two swaps cancel and the Quadrangle
        // receives p0, p1, p2, p3 in their original order.
        float[][] frameToBeUsed;
        frameToBeUsed = new float[][]{
                {frame[0], frame[1]},
                {frame[2], frame[3]},
                {frame[6], frame[7]},
                {frame[4], frame[5]}
        };

        GeniusScanLibrary.warpImage(inPath, outPath, new Quadrangle(
                frameToBeUsed[0][0], frameToBeUsed[0][1],
                frameToBeUsed[1][0], frameToBeUsed[1][1],
                frameToBeUsed[3][0], frameToBeUsed[3][1],
                frameToBeUsed[2][0], frameToBeUsed[2][1]
        ));
    }

    @Override
    public void enhance(String input, String output, int imageType, int darknessScale) throws IOException {

        // The type is resolved first, so an unsupported imageType throws IllegalArgumentException
        // before enhanceImage runs; darknessScale is passed through unchanged.
        GeniusScanLibrary.ImageType type = getImageType(imageType);
        GeniusScanLibrary.enhanceImage(input, output, type, darknessScale);
    }

    // 1 = black and white, 2 = grayscale, 3 = color
    private GeniusScanLibrary.ImageType getImageType(int imageType) {
        switch (imageType) {
            case 1:
                return GeniusScanLibrary.ImageType.BLACK_WHITE;
            case 2:
                return GeniusScanLibrary.ImageType.GRAYSCALE;
            case 3:
                return GeniusScanLibrary.ImageType.COLOR;
            default:
                throw new IllegalArgumentException("Not Supported: " + imageType);
        }
    }
}
