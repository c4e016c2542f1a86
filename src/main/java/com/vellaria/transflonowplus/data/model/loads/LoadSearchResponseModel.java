package com.vellaria.transflonowplus.data.model.loads;


/**
 * The load the server found for a searched load number.
 */
public class LoadSearchResponseModel {
    private long loadId;

    public LoadSearchResponseModel() {
    }

    public long getLoadId() {
        return loadId;
    }

}
