/*
 * Searches the server for a load by number on behalf of one recipient and parses the JSON reply
 * into a LoadSearchResponseModel. buildRequestModel pairs the load number with the recipient id.
 * When the current user's helper in Chest knows that recipient, it also attaches each of the
 * recipient's registration fields as id and value metadata.
 */
package com.vellaria.transflonowplus.processor.operations.impl.load;

import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadSearchRequestModel;
import com.vellaria.transflonowplus.data.model.loads.LoadSearchResponseModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.LoadsApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.LogUtils;

public class SearchDeliveryByLoadNumberOperation extends Operation<LoadSearchResponseModel> {
    private static final String TAG = LogUtils.makeLogTag(SearchDeliveryByLoadNumberOperation.class);

    private final String mRecipientId;
    private final String mLoadNumber;

    public SearchDeliveryByLoadNumberOperation(Context context, String recipient, String number) {
        super(context);
        mRecipientId = recipient;
        mLoadNumber = number;
    }

    @Override
    protected LoadSearchResponseModel doWork() throws JustThrowable {
        // The request model is rebuilt on each doWork call, so the registration fields are read
        // from Chest at that moment.
        String error_or_response = LoadsApi
                .searchForLoad(mContext, buildRequestModel());
        final JsonHandler<LoadSearchResponseModel> handler = new JsonHandler<>();
        return handler
                .fromJsonString(error_or_response, LoadSearchResponseModel.class);
    }

    private LoadSearchRequestModel buildRequestModel() {
        final LoadSearchRequestModel model = new LoadSearchRequestModel(mLoadNumber, mRecipientId);
        final RecipientHelper helper = Chest.getUserHelper(mContext).getRecipient(mRecipientId);
        // An unknown recipient still produces a search request, only with no metadata added.
        if (helper == null) {
            return model;
        }
        // Each registration field adds one IdValueModel, so a recipient with two fields sends two
        // metadata entries, each carrying that field's id and value.
        for (FieldHelper field : helper.getRegistrationFields()) {
            model.getMetadata().add(new IdValueModel(field.getFieldId(),
                    field.getFieldValue()));
        }

        return model;
    }
}
