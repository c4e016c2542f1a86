/*
 * Loads one full delivery by id, either from LoadsApi or from the local provider, and records it
 * as Chest's current load. doWork parses the JSON and prepares its stops through
 * DeliveryWorkflowHelper. It sets the current load only when the delivery is not delivered.
 * getPersisted reads the stored delivery and makes it current without that check. updatePersisted
 * writes both the full model and its short form.
 */
package com.vellaria.transflonowplus.processor.operations.impl.load;

import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.loads.DeliveryWorkflowHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.LoadsApi;
import com.vellaria.transflonowplus.processor.operations.base.CachedOperation;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.LogUtils;

public class GetDeliveryByIdOperation
        extends CachedOperation<LoadFullModel> {
    private static final String TAG = LogUtils.makeLogTag(GetDeliveryByIdOperation.class);

    private final long mDeliveryId;

    public GetDeliveryByIdOperation(Context context,
                                    long id,
                                    String dataProvider) {
        super(context, dataProvider);
        mDeliveryId = id;
    }

    @Override
    public void updatePersisted(LoadFullModel model) throws JustThrowable {
        mProviderHelper.persistDelivery(model);
        mProviderHelper.persistShortDeliveryById(model.getShortModel());
    }

    @Override
    public LoadFullModel getPersisted() throws JustThrowable {
        // Whatever the local store returns becomes the current load here, without the Delivered
        // check that doWork applies.
        LoadFullModel loadFullModel = mProviderHelper.getDeliveryById(mDeliveryId);
        // store current load in chest
        Chest.setCurrentLoad(loadFullModel);
        return loadFullModel;
    }

    @Override
    public LoadFullModel doWork() throws JustThrowable {
        String error_or_delivery = LoadsApi.getDeliveryById(mContext, mDeliveryId);
        // Tabs are stripped only from the logged text; the string passed to the parser keeps them.
        Log.d(TAG, "delivery = " + error_or_delivery.replaceAll("\t", ""));
        final JsonHandler<LoadFullModel> handler = new JsonHandler<>();
        final LoadFullModel model = handler.fromJsonString(error_or_delivery, LoadFullModel.class);
        final DeliveryWorkflowHelper helper = new DeliveryWorkflowHelper(mContext);
        LoadFullModel delivery = helper.prepFullLoadStops(model);
        // delivered loads are not kept as the current load
        if (delivery.getState().equalsIgnoreCase("Delivered")) {
            Chest.setCurrentLoad(null);
        } else {
            Chest.setCurrentLoad(delivery);
        }
        return delivery;
    }
}
