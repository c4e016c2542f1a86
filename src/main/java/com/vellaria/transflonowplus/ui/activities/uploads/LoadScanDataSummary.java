package com.vellaria.transflonowplus.ui.activities.uploads;

/**
 * The load a scan is made for: its id (-1 for none), load number, BOL number, destination zip and
 * integration stop id, plus the confirmation number to reuse, if any. The scan flows turn these
 * into linked fields and meta fields of the upload.
 */
public class LoadScanDataSummary {

    private final long loadId;
    private final String loadNumber;
    private final String bolNumber;
    private final String zip;
    private final String integrationStopId;
    private String confirmationNumber;

    public LoadScanDataSummary(long loadId, String loadNumber, String bolNumber, String zip,
                               String integrationStopId) {
        this.loadId = loadId;
        this.loadNumber = loadNumber;
        this.bolNumber = bolNumber;
        this.zip = zip;
        this.integrationStopId = integrationStopId;
    }

    public long getLoadId() {
        return loadId;
    }

    public String getLoadNumber() {
        return loadNumber;
    }

    public String getBolNumber() {
        return bolNumber;
    }

    public String getZip() {
        return zip;
    }

    public String getIntegrationStopId() {
        return integrationStopId;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }
}
