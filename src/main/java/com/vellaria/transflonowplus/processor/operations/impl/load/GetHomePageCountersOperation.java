/*
 * Gets the home page counters for a recipient from LoadsApi, parsed from JSON into a
 * CountersModel. Nothing is written to the local provider: updatePersisted only keeps the fetched
 * model in cloudModel on this instance. getPersisted returns that model when present and otherwise
 * reads the counters through the provider helper.
 */
package com.vellaria.transflonowplus.processor.operations.impl.load;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.loads.CountersModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.LoadsApi;
import com.vellaria.transflonowplus.processor.operations.base.CachedOperation;
import com.vellaria.transflonowplus.util.LogUtils;

public class GetHomePageCountersOperation
        extends CachedOperation<CountersModel> {
    private static final String TAG = LogUtils.makeLogTag(GetHomePageCountersOperation.class);

    private final String mRecipientId;
    /**
     * Null until updatePersisted runs on this instance, so getPersisted on a fresh operation reads
     * the counters through the provider helper instead.
     */
    private CountersModel cloudModel;

    public GetHomePageCountersOperation(Context context,
                                        String recipientId,
                                        String provider) {
        super(context, provider);
        mRecipientId = recipientId;
    }

    @Override
    protected void updatePersisted(CountersModel model) {
        cloudModel = model;
    }

    @Override
    protected CountersModel getPersisted() throws JustThrowable {
        LogUtils.LOGD(TAG, "getPersisted counters");
        if (cloudModel != null) {
            return cloudModel;
        } else {
            return mProviderHelper.getCountersModel(mRecipientId);
        }
    }

    @Override
    public CountersModel doWork() throws JustThrowable {
        LogUtils.LOGD(TAG, "doWork counters");
        String error_or_counters = LoadsApi.getHomePageCounters(mContext, mRecipientId);
        final JsonHandler<CountersModel> handler = new JsonHandler<>();
        // Returns the parsed model as it is; keeping it is left to updatePersisted.
        return handler
                .fromJsonString(error_or_counters, CountersModel.class);
    }
}
