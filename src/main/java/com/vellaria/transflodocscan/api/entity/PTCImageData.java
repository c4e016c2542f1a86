package com.vellaria.transflodocscan.api.entity;

/**
 * One uploaded image of a scan result. Quality is 2 for a sharp image and 1 for one below the
 * good-focus threshold.
 */
public class PTCImageData {

    private final String uniqueId;
    private final String encoding;
    private final long size;
    private int quality;

    public PTCImageData(String uniqueId, String encoding, long size) {
        this.uniqueId = uniqueId;
        this.encoding = encoding;
        this.size = size;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getEncoding() {
        return encoding;
    }

    public long getSize() {
        return size;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }
}
