package com.vellaria.transflonowplus.data.model.recipients;


/**
 * Where a fleet's ELD (hours of service) server is: its URL and database name.
 */
public class ELDSettingsModel {
    private String url;
    private String databaseName;

    public ELDSettingsModel() {
    }

    public String getUrl() {
        return url;
    }

    public String getDatabaseName() {
        return databaseName;
    }

}
