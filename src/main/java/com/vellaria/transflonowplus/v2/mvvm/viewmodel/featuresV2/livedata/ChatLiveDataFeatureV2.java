/*
 * Turns chat metadata into a menu entry showing unread messages for the current fleet. The
 * constructor subscribes to the metadata flow, and each emission builds a DataV2 that is passed to
 * success. loadData only asks the model to load metadata, so results reach the entry through that
 * subscription rather than as a return value.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.chat.ChatMetadata;
import com.vellaria.transflonowplus.v2.mvvm.model.chat.ChatModel;
import com.vellaria.transflonowplus.v2.mvvm.model.chat.Count;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.FleetModel;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.FleetMenuItem;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.FeatureLiveData;

import javax.inject.Inject;

public class ChatLiveDataFeatureV2 extends FeatureLiveData
{
    private final static int MAX_DISPLAY_COUNT = 99;

    @Inject ChatModel chatModel;
    @Inject FleetModel fleetModel;
    @Inject StringStore strings;

    public ChatLiveDataFeatureV2(FleetMenuItem fi) {
        super(fi);
        // Must run before the subscription below, which reads chatModel; otherwise that field
        // would still be null.
        AppComponentProvider.getAppComponent().inject(this);

        addSubscription(chatModel.metadataFlow().data().subscribe((ChatMetadata metaData) -> {
            Count count = metaData.getCountForFleet(fleetModel.getCurrentFleet().getFleetId());
            int raw = count.getRawValue();

            String subtitle;
            // Example: a raw count of 0 gives no subtitle, 5 gives the plural text for 5, and 99
            // or 150 gives the fixed over-99 text.
            if (raw <= 0) { subtitle = null; }
            else if (raw < MAX_DISPLAY_COUNT) { subtitle = strings.getString(R.plurals.unread_messages, count.getRawValue()); }
            else { subtitle = strings.getString(R.string.more_then_99_unread_messages); }

            success(new DataV2(feature.style.text, subtitle, count.getDisplayValue()));
        }));
    }

    @Override public void loadData() {
        chatModel.loadMetadata();
    }
}
