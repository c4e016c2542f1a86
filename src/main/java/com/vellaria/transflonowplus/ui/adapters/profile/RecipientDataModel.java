package com.vellaria.transflonowplus.ui.adapters.profile;

import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

/**
 * A list row that carries one recipient (fleet). Subclasses give the row type that picks the
 * delegate drawing it.
 */
public abstract class RecipientDataModel extends DelegateAdapterDataModel<RecipientHelper> {

    private final RecipientHelper recipient;

    public RecipientDataModel(RecipientHelper recipient) {
        this.recipient = recipient;
    }

    @Override
    public RecipientHelper getData() {
        return recipient;
    }
}
