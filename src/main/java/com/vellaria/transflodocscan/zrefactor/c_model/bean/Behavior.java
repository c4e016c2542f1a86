/*
 * Wraps a map of string settings and reads typed values from it through Item descriptors. Each
 * Item pairs a key with a default string that is used when the map has no value for that key; the
 * typed getters then parse the chosen string.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.bean;

import java.util.Map;

public class Behavior {

    /**
     * Defaults are stored as strings and parsed by whichever getter is called, so each default
     * must be valid for the type it is read as.
     */
    public static final Item VIEWER_URI = new Item("ViewerURL", "https://viewer.example/ViewBatch.asp?ConfNumber=");
    public static final Item PHOTO_MP = new Item("TfmpPhotoSizeMP", "1.0");
    public static final Item PHOTO_JPEG_COMPRESSION = new Item("TfmpPhotoJPEGCompression", "1.0");
    public static final Item DOC_COLORED_MP = new Item("TFMPDocColorSizeMP", "1.0");
    public static final Item DOC_COLORED_JPEG_COMPRESSION = new Item("TFMPDocColorJPEGCompression", "1.0");
    public static final Item DOC_GRAY_MP = new Item("TFMPDocGreySizeMP", "1.0");
    public static final Item DOC_GRAY_JPEG_COMPRESSION = new Item("TFMPDocGreyJPEGCompression", "1.0");

    public static final Item USE_FOCUS_THRESHOLD = new Item("TfmpUseFocusThreshold", "true");
    public static final Item GOOD_FOCUS_THRESHOLD = new Item("TfmpGoodFocusThreshold", "500");
    public static final Item BAD_FOCUS_THRESHOLD = new Item("TfmpBadFocusThreshold", "200");
    public static final Item LQ_BAD_FOCUS_THRESHOLD = new Item("TfmpLQBadFocusThreshold", "200");
    public static final Item LQ_GOOD_FOCUS_THRESHOLD = new Item("TfmpLQGoodFocusThreshold", "400");
    public static final Item DARKER_FACTOR_DEFAULT = new Item("TfmpDefaultDarkerValue", "88");
    public static final Item DARKER_FACTOR_MIN = new Item("TfmpMinDarkerValue", "76");
    public static final Item DARKER_FACTOR_MAX = new Item("TfmpMaxDarkerValue", "97");
    public static final Item DARKER_FACTOR_STEP = new Item("TfmpChangeDarkerValueBy", "3");

    public static final Item MIN_MP_THRESHOLD = new Item("TFMPMegaPixelMin", "5.0");
    public static final Item MAX_MP_THRESHOLD = new Item("TFMPMegaPixelMax", "12.0");
    /**
     * The default is the number converted with String.valueOf, so getLong returns it unchanged
     * when the key is absent.
     */
    public static final Item COMPLETED_DOC_RETAIN_TS = new Item("TfmpDocumentQueueCompletedRetainTimeInMinutes", String.valueOf(172800000));
    public static final Item FAILED_DOC_RETAINS_TS = new Item("TfmpDocumentQueueFailedRetainTimeInMinutesserver", String.valueOf(172800000));

    /**
     * Holds the caller's map itself, so later changes to that map are seen by every getter.
     */
    private Map<String, String> m;

    public Behavior(Map<String, String> map) {
        m = map;
    }

    public Map<String, String> getMap() {
        return m;
    }

    /**
     * A key mapped to null falls back to the default just like a missing key, while an empty
     * string is returned as it is.
     */
    public String getString(Item item) {
        return (m.get(item.key) == null) ? item.defaultValue : m.get(item.key);
    }


    public float getFloat(Item item) {
        // A map value that does not parse, such as "abc", throws NumberFormatException; "1.0"
        // gives 1.0f.
        return Float.parseFloat((m.get(item.key) == null) ? item.defaultValue : m.get(item.key));
    }

    public int getInt(Item item) {
        // Integer.parseInt rejects decimals, so an Item such as PHOTO_MP, whose default is "1.0",
        // throws here and has to be read with getFloat.
        return Integer.parseInt((m.get(item.key) == null) ? item.defaultValue : m.get(item.key));
    }


    public boolean getBoolean(Item item) {
        // Boolean.parseBoolean returns true only for "true" in any letter case, so a malformed
        // value gives false instead of throwing.
        return Boolean.parseBoolean((m.get(item.key) == null) ? item.defaultValue : m.get(item.key));
    }

    public long getLong(Item item) {
        return Long.parseLong((m.get(item.key) == null) ? item.defaultValue : m.get(item.key));
    }

    /**
     * Immutable pair of a map key and its fallback string.
     */
    public static class Item {

        public final String key;
        public final String defaultValue;

        public Item(String key, String defaultvalue) {
            this.key = key;
            this.defaultValue = defaultvalue;
        }
    }
}
