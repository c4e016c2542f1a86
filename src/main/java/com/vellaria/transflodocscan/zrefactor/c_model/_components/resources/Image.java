package com.vellaria.transflodocscan.zrefactor.c_model._components.resources;

/**
 * Image file work done before an upload; every method rewrites or writes files on disk.
 */
public interface Image {

    /**
     * Scales the image down to at most resolutionLimit megapixels and re-encodes it in place as
     * JPEG with the given quality (0 to 100).
     */
    void resizeAndCompress(String filePath, double resolutionLimit, int compressQuality);

    /**
     * Re-encodes the image in place as JPEG with the given quality (0 to 100).
     */
    void compress(String filePath, int compressQuality);

    /**
     * Writes the image as a black and white TIFF page.
     */
    void convertToTiff(String fromFilePath, String toFilePath);

    int getOrientation(String filePath);
}
