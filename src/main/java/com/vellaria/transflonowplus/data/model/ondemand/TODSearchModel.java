package com.vellaria.transflonowplus.data.model.ondemand;

import com.vellaria.transflonowplus.data.model.IdValueModel;
import java.util.ArrayList;
import java.util.List;

/**
 * A search for on-demand batches: the fleet, the remote delivery division and the search field
 * values.
 */
public class TODSearchModel {
    private String recipientId;
    private String remoteDeliveryDivisionId;
    private List<IdValueModel> fields = new ArrayList<>();

    public TODSearchModel() {
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public void setRemoteDeliveryDivisionId(String remoteDeliveryDivisionId) {
        this.remoteDeliveryDivisionId = remoteDeliveryDivisionId;
    }

    public void addField(IdValueModel field) {
        fields.add(field);
    }

}
