package com.vellaria.transflonowplus.data.model.loads;

import com.vellaria.transflonowplus.data.model.IdValueModel;
import java.util.ArrayList;
import java.util.List;

/**
 * A search for a load by its number in a fleet, with the driver's registration values as metadata.
 */
public class LoadSearchRequestModel {
    private String loadNumber;
    private String recipientId;
    private List<IdValueModel> metadata = new ArrayList<>();

    public List<IdValueModel> getMetadata() {
        return metadata;
    }

    public LoadSearchRequestModel(String loadNumber, String recipientId) {
        this.loadNumber = loadNumber;
        this.recipientId = recipientId;
    }

}
