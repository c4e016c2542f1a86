/*
 * A CachedOperation that reads the active fleet's TOD batches from local storage, fetches them
 * from the server, and persists the fetched result under the same division id. doWork keeps the
 * parsed wrapper in fetched, which updatePersisted then saves. updatePersisted therefore relies on
 * doWork having run first on the same instance.
 */
package com.vellaria.transflonowplus.processor.operations.impl.ondemand;

import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.ondemand.TODBatchListWrapperObject;
import com.vellaria.transflonowplus.data.model.ondemand.TODBatchModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.CachedOperation;

import java.util.List;

/**
 * The on-demand (TOD) document batches of the active fleet: first the ones cached for it, then the
 * server's list, which replaces the cache.
 */
public class GetTODBatchListOperation extends CachedOperation<List<TODBatchModel>> {

    private final String divisionId;
    private TODBatchListWrapperObject fetched;

    public GetTODBatchListOperation(Context context) {
        super(context);
        // The division is fixed at construction to the fleet active at that moment; switching
        // fleets later does not change it.
        divisionId = Chest.getRecipientActived(context).getRecipientId();
    }

    @Override
    protected List<TODBatchModel> getPersisted() throws JustThrowable {
        return mProviderHelper.getTODBatchListByDivisionId(divisionId);
    }

    @Override
    protected List<TODBatchModel> doWork() throws JustThrowable {
        String response = TransFloApi.getOnDemandBatches(mContext, divisionId);
        fetched = new JsonHandler<TODBatchListWrapperObject>()
                .fromJsonResponse(response, TODBatchListWrapperObject.class);
        return fetched.getBatchList();
    }

    @Override
    protected void updatePersisted(List<TODBatchModel> responseObject) throws JustThrowable {
        // Saves the whole wrapper kept by doWork, not the list argument.
        mProviderHelper.persistTODBatchList(fetched, divisionId);
    }
}
