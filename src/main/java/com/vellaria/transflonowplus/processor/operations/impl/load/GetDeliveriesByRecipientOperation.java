/*
 * Fetches the delivery list for one recipient from LoadsApi and parses the JSON into a
 * LoadShortListModel. The CachedOperation hooks store that list in the local provider under the
 * recipient id and read it back the same way. mRecipientId is protected so
 * GetFilteredDeliveriesOperation can use it for its own filtered read.
 */
package com.vellaria.transflonowplus.processor.operations.impl.load;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.vellaria.transflonowplus.data.model.loads.LoadShortListModel;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.LoadsApi;
import com.vellaria.transflonowplus.processor.operations.base.CachedOperation;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.LogUtils;

import java.util.List;

public class GetDeliveriesByRecipientOperation
        extends CachedOperation<LoadShortListModel> {
    private static final String TAG = LogUtils.makeLogTag(GetDeliveriesByRecipientOperation.class);

    protected final String mRecipientId;

    public GetDeliveriesByRecipientOperation(Context context,
                                             String recipientId,
                                             String dataProvider) {
        super(context, dataProvider);
        mRecipientId = recipientId;
    }

    @Override
    protected void updatePersisted(LoadShortListModel model) throws JustThrowable {
        // Persists only the list returned by getDeliveries, under mRecipientId; getPersisted wraps
        // the stored list back into a fresh model.
        mProviderHelper.persistDeliveriesByRecipient(mRecipientId, model.getDeliveries());
    }

    @Override
    protected LoadShortListModel getPersisted() throws JustThrowable {
        LoadShortListModel model = new LoadShortListModel();
        model.setDeliveries(mProviderHelper.getDeliveriesByRecipient(mRecipientId));
        return model;
    }

    @Override
    protected LoadShortListModel doWork() throws JustThrowable {
        String error_or_list = LoadsApi.getDeliveryByRecipient(mContext, mRecipientId);
        Log.d(TAG, "deliveriesResult" + error_or_list);
        final JsonHandler<List<LoadShortModel>> handler = new JsonHandler<>();
        final LoadShortListModel model = new LoadShortListModel();
        // The anonymous TypeToken subclass captures the generic List<LoadShortModel> type, so Gson
        // parses the JSON array into typed LoadShortModel elements instead of raw maps.
        model.setDeliveries(handler.fromJsonString(error_or_list,
                new TypeToken<List<LoadShortModel>>() {
                }.getType()));
        return model;
    }
}
