package com.vellaria.transflonowplus.processor.operations.impl.indexing;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.indexing.IndexFieldValidationRequestModel;
import com.vellaria.transflonowplus.data.model.indexing.IndexFieldValidationResponseModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

/**
 * Has the server check a document's index fields (e.g. a load number) against the driver's fleet
 * data; the result tells which fields passed and which document types they allow.
 */
public class ValidateIndexFieldsOperation extends Operation<IndexFieldValidationResponseModel> {

    private final IndexFieldValidationRequestModel request;

    public ValidateIndexFieldsOperation(Context context, IndexFieldValidationRequestModel request) {
        super(context);
        this.request = request;
    }

    @Override
    protected IndexFieldValidationResponseModel doWork() throws JustThrowable {
        String response = TransFloApi.submitIndexFieldToValidate(mContext, request);
        return new JsonHandler<IndexFieldValidationResponseModel>()
                .fromJsonResponse(response, IndexFieldValidationResponseModel.class);
    }
}
