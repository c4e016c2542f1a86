package com.vellaria.transflodocscan.zrefactor.a_view.usecase.container;

/**
 * Two MemCache.Data subtypes, each carrying a path or a barcode string alongside its id.
 */
public class SharedDataModel {

    public static class PhotoData extends MemCache.Data {
        public final String path;

        public PhotoData(String id, String path) {
            super(id);
            this.path = path;
        }

        public static String key() {
            // Returns the simple class name, "PhotoData".
            return PhotoData.class.getSimpleName();
        }
    }

    public static class BarcodeData extends MemCache.Data {
        public final String barcode;

        public BarcodeData(String id, String barcode) {
            super(id);
            this.barcode = barcode;
        }
    }
}
