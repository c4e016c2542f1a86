package com.vellaria.transflodocscan.zrefactor.c_model._components.resources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * The device storage the models work on: the library's picture folder, the EXIF data of an image
 * and the content behind a URI.
 */
public interface FileSystem {

    /**
     * The app-specific pictures folder, or null when shared storage is not available.
     */
    File getExternalDirectory();

    ExifData getExifData(String filePath);

    /**
     * The caller closes the stream.
     */
    InputStream openStream(String contentUri) throws FileNotFoundException;

    /**
     * Size of an image and the clockwise rotation (0, 90, 180 or 270) its EXIF orientation asks
     * for.
     */
    final class ExifData {
        public final int width;
        public final int height;
        public final int orientation;

        public ExifData(int width, int height, int orientation) {
            this.width = width;
            this.height = height;
            this.orientation = orientation;
        }
    }
}
