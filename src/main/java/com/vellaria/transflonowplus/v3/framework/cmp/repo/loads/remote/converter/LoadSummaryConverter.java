/*
 * Maps legacy short load records into domain LoadSummary objects, one per input record and in
 * input order. toSummaryList loops over the list and delegates each record to toSummary, which
 * copies flags, counts and identifiers, formats the delivery and shipping dates with the pattern
 * "MM/dd/yyyy", lowercases the state and passes the nested broker and data fields to helper
 * conversions. One metadata converter is created per instance and reused for every load converted
 * by it.
 */
package com.vellaria.transflonowplus.v3.framework.cmp.repo.loads.remote.converter;

import com.vellaria.transflonowplus.data.model.loads.BrokerData;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Broker;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.LoadSummary;
import com.vellaria.transflonowplus.v3.domain.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class LoadSummaryConverter extends BaseLoadConverter {

    private final LoadMetaDataConverter loadMetaDataConverter = new LoadMetaDataConverter();

    /**
     * Builds a new list with the same length and order as the input, so an empty input gives an
     * empty list.
     */
    public List<LoadSummary> toSummaryList(List<LoadShortModel> legacyLoadList) {
        List<LoadSummary> list = new ArrayList<>();
        for (LoadShortModel legacyLoad : legacyLoadList) {
            list.add(toSummary(legacyLoad));
        }
        return list;
    }

    /**
     * The numeric id becomes text through String.valueOf, so id 42 becomes "42". The state must
     * not be null, because toLowerCase is called on it before the summary is built. The load
     * number is passed both as its own field and to the metadata converter alongside the raw data.
     */
    public LoadSummary toSummary(LoadShortModel legacyLoad) {
        return new LoadSummary(
                String.valueOf(legacyLoad.getId()),
                legacyLoad.isAdhesive(),
                legacyLoad.isFragile(),
                legacyLoad.isHighValue(),
                legacyLoad.getStopCount(),
                DateUtil.format(legacyLoad.getDeliveryDate(), "MM/dd/yyyy"),
                DateUtil.format(legacyLoad.getShippingDate(), "MM/dd/yyyy"),
                legacyLoad.getRecipientId(),
                legacyLoad.getState().toLowerCase(),
                legacyLoad.getBolNumber(),
                legacyLoad.getLoadNumber(),
                legacyLoad.getConfirmationNumber(),
                legacyLoad.getShippingTime(),
                legacyLoad.getDeliveryTime(),
                toDirection(legacyLoad.getFrom()),
                toDirection(legacyLoad.getTo()),
                toBroker(legacyLoad.getBrokerData()),
                loadMetaDataConverter.toExtra(legacyLoad.getData(), legacyLoad.getLoadNumber())
        );
    }

    /**
     * When the load has no broker data this returns null rather than an empty Broker, so a
     * LoadSummary may carry a null broker.
     */
    private Broker toBroker(BrokerData legacyBroker) {
        if (legacyBroker != null) {
            return new Broker(legacyBroker.getName(), legacyBroker.getLogoUrl(), legacyBroker.getRegister());
        }
        return null;
    }

}
