/*
 * Reads a recipient's deliveries from the local provider, narrowed by a filter name and value.
 * Fetching and persisting are inherited unchanged from GetDeliveriesByRecipientOperation, so the
 * network request and the stored list are unfiltered, and the filter applies only to the local
 * read.
 */
package com.vellaria.transflonowplus.processor.operations.impl.load;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.loads.LoadShortListModel;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.util.LogUtils;

import java.util.List;

/**
 * @see GetDeliveriesByRecipientOperation
 */
public class GetFilteredDeliveriesOperation
        extends GetDeliveriesByRecipientOperation {
    private static final String TAG = LogUtils.makeLogTag(GetFilteredDeliveriesOperation.class);
    private final String mFilter;
    private final String mFilterValue;

    public GetFilteredDeliveriesOperation(Context context,
                                          String recipientId,
                                          String dataProvider,
                                          String filter,
                                          String filterValue) {
        super(context, recipientId, dataProvider);
        this.mFilter = filter;
        this.mFilterValue = filterValue;
    }

    @Override
    protected LoadShortListModel getPersisted() throws JustThrowable {
        LoadShortListModel model = new LoadShortListModel();
        List<LoadShortModel> filteredDeliveries =
                mProviderHelper.getFilteredDeliveries(mRecipientId, mFilter, mFilterValue.toLowerCase());
        model.setDeliveries(filteredDeliveries);
        return model;
    }
}
