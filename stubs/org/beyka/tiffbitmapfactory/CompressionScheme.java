// Stand-in for TiffBitmapFactory (not served by any registry): the compression TiffConverter
// writes, the only one this project asks for. Own code written from this project's callers.
package org.beyka.tiffbitmapfactory;

public enum CompressionScheme {
    /** CCITT Group 4 (T.6) fax coding of black and white pages. */
    CCITTFAX4
}
