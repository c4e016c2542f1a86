/*
 * Mutable holder of a finished scan's outcome, filled field by field through setters; nothing here
 * validates or links the values, so numberOfImages is not checked against imageData.
 */
package com.vellaria.transflodocscan.api.entity;

import java.util.List;

/**
 * What a finished scan reports back to the host: the confirmation number of the uploaded batch,
 * its size, viewer link, duration, image count, time and the data of each image.
 */
public class PTCScanResult {

    private String confirmationNumber;
    private long size;
    private String confirmationViewer;
    private double duration;
    private int numberOfImages;
    private long timestamp;
    /**
     * Stays null until setImageData is called, while the numeric fields start at zero, so readers
     * of a half-filled result must check it.
     */
    private List<PTCImageData> imageData;

    /**
     * Null until setConfirmationNumber runs, the same as confirmationViewer.
     */
    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getConfirmationViewer() {
        return confirmationViewer;
    }

    public void setConfirmationViewer(String confirmationViewer) {
        this.confirmationViewer = confirmationViewer;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public int getNumberOfImages() {
        return numberOfImages;
    }

    public void setNumberOfImages(int numberOfImages) {
        this.numberOfImages = numberOfImages;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<PTCImageData> getImageData() {
        return imageData;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show through
     * getImageData.
     */
    public void setImageData(List<PTCImageData> imageData) {
        this.imageData = imageData;
    }
}
