package com.vellaria.transflonowplus.data.model.recipients;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the fleets a config request asks for.
 */
public class RecipientIdListModel {
    private List<String> recipients = new ArrayList<>();

    public RecipientIdListModel() {
    }

    public List<String> getRecipients() {
        return recipients;
    }

}
