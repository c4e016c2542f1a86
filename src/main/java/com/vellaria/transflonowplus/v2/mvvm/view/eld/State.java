/*
 * Mutable holder for the ELD panel's status line and its violation text and time, each with its
 * own text color; EldSetter reads it to fill its views. The two violation colors are only ever
 * written together, by the constructor and by setViolationColor. So they always hold the same
 * value, even though each has its own getter.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.eld;

public class State {
    private String status;
    private String violationText;
    private String violationTime;
    private int statusColor;
    private int violationTextColor;
    private int violationTimeColor;

    /**
     * One violationColor argument sets both violation colors.
     */
    public State(String status, String violationText, String violationTime, int statusColor, int violationColor) {
        this.status = status;
        this.violationText = violationText;
        this.violationTime = violationTime;
        this.statusColor = statusColor;
        this.violationTextColor = violationColor;
        this.violationTimeColor = violationColor;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getViolationText() {
        return violationText;
    }

    public void setViolationText(String violationText) {
        this.violationText = violationText;
    }

    public String getViolationTime() {
        return violationTime;
    }

    public void setViolationTime(String violationTime) {
        this.violationTime = violationTime;
    }

    public int getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(int statusColor) {
        this.statusColor = statusColor;
    }

    public int getViolationTextColor() {
        return violationTextColor;
    }

    public int getViolationTimeColor() {
        return violationTimeColor;
    }

    /**
     * EldSetter's logged-off path uses this to grey both violation views at once.
     */
    public void setViolationColor(int violationColor) {
        this.violationTextColor = violationColor;
        this.violationTimeColor = violationColor;
    }
}
