// Stand-in for TiffBitmapFactory (not served by any registry): the compressions TiffConverter
// writes. Own code written from this project's callers.
package org.beyka.tiffbitmapfactory;

public enum CompressionScheme {
    /** Uncompressed black and white rows. */
    NONE(1),
    /** CCITT Group 4 (T.6) fax coding of black and white pages. */
    CCITTFAX4(4);

    final int tiffCode;

    CompressionScheme(int tiffCode) {
        this.tiffCode = tiffCode;
    }
}
