/*
 * Holds per-load display settings: free-form and scan flags, a carrier-instructions width, a
 * status string, labelled values for the load number, call number and link buttons, and generic
 * and link lists. All fields are fixed at construction. The has methods let callers test for
 * optional parts before reading them.
 */
package com.vellaria.transflonowplus.v3.domain.loads.model.load.extra;

import com.vellaria.transflonowplus.v3.domain.common.model.KeyValue;

import java.util.List;

public class Extra {

    private final boolean isFreeFormLoad;
    private final boolean scanEnabled;
    private final int maxCarrierInstructionsWidth;
    private final String loadStatus;
    private final String freeFormLoadDesc;
    private final String scanLoadNumber;

    /**
     * These four labelled values may be null, which the matching has methods check.
     */
    private final KeyValue<String, String> displayLoadNumber;
    private final KeyValue<String, String> callNumber;
    private final KeyValue<String, String> linkButton;
    private final KeyValue<String, String> linkInTransitButton;

    private final List<KeyValue<String, String>> generic;
    private final List<KeyValue<String, String>> links;

    /**
     * Takes twelve positional arguments, with the two booleans and the int first. The
     * linkButtonInTransit argument feeds the linkInTransitButton field.
     */
    public Extra(boolean isFreeFormLoad, boolean scanEnabled, int maxCarrierInstructionsWidth,
                 String loadStatus, String freeFormLoadDesc, String scanLoadNumber,
                 KeyValue<String, String> displayLoadNumber, KeyValue<String, String> callNumber,
                 KeyValue<String, String> linkButton, KeyValue<String, String> linkButtonInTransit,
                 List<KeyValue<String, String>> generic, List<KeyValue<String, String>> links) {
        this.isFreeFormLoad = isFreeFormLoad;
        this.scanEnabled = scanEnabled;
        this.maxCarrierInstructionsWidth = maxCarrierInstructionsWidth;
        this.loadStatus = loadStatus;
        this.freeFormLoadDesc = freeFormLoadDesc;
        this.scanLoadNumber = scanLoadNumber;

        this.displayLoadNumber = displayLoadNumber;
        this.callNumber = callNumber;
        this.linkButton = linkButton;
        this.linkInTransitButton = linkButtonInTransit;

        this.generic = generic;
        this.links = links;
    }

    public boolean isFreeFormLoad() {
        return isFreeFormLoad;
    }

    public boolean isScanEnabled() {
        return scanEnabled;
    }

    public int getMaxCarrierInstructionsWidth() {
        return maxCarrierInstructionsWidth;
    }

    public String getLoadStatus() {
        return loadStatus;
    }

    public String getFreeFormLoadDesc() {
        return freeFormLoadDesc;
    }

    public String getScanLoadNumber() {
        return scanLoadNumber;
    }

    public KeyValue<String, String> getDisplayLoadNumber() {
        return displayLoadNumber;
    }

    public KeyValue<String, String> getCallNumber() {
        return callNumber;
    }

    public KeyValue<String, String> getLinkButton() {
        return linkButton;
    }

    public KeyValue<String, String> getLinkInTransitButton() {
        return linkInTransitButton;
    }

    public List<KeyValue<String, String>> getGeneric() {
        return generic;
    }

    public List<KeyValue<String, String>> getLinks() {
        return links;
    }

    /**
     * The presence checks for the optional pairs are plain null tests, so any non-null pair counts
     * as present whatever it holds.
     */
    public boolean hasCallNumber() {
        return callNumber != null;
    }

    public boolean hasLinkButton() {
        return linkButton != null;
    }

    public boolean hasLinkButtonInTransit() {
        return linkInTransitButton != null;
    }

    /**
     * Unlike the null tests above, these test string emptiness, so loadStatus and freeFormLoadDesc
     * are expected to be non-null and an empty string means absent. A whitespace-only value such
     * as " " counts as present.
     */
    public boolean hasLoadStatus() {
        return !loadStatus.isEmpty();
    }

    public boolean hasFreeLoadDesc() {
        return !freeFormLoadDesc.isEmpty();
    }
}
