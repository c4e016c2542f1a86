package com.vellaria.transflonowplus.util.images;

/**
 * Loads scaled bitmaps of the scanned pages; the scanning module's ImageLoader does the work
 * (loadFromUri).
 */
public class ImageLoader extends com.vellaria.transflodocscan.util.images.ImageLoader {
}
