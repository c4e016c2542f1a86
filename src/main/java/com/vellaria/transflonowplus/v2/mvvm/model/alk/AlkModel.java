package com.vellaria.transflonowplus.v2.mvvm.model.alk;

import com.vellaria.transflonowplus.ui.activities.alk.data.ALKManager;
import com.vellaria.transflonowplus.v2.mvvm.model.BaseModel;
import com.vellaria.transflonowplus.v2.mvvm.model.Flow;
import com.vellaria.transflonowplus.v2.mvvm.model.component.message.Message;
import com.vellaria.transflonowplus.v2.mvvm.model.component.message.MessageID;

/**
 * Whether navigation is running a route, from the navigation manager at start and then from its
 * route messages.
 */
public class AlkModel extends BaseModel {

    private final Flow<AlkData> flowAlk;

    public AlkModel() {
        flowAlk = new Flow<>();
        flowAlk.onSuccess(new AlkData(ALKManager.instance.isInRoute()));
    }

    public Flow<AlkData> getFlowAlk() {
        return flowAlk;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // navigation route state, payload "true" while in route
        if (message.id == MessageID.ALK_ROUTE) {
            flowAlk.onSuccess(new AlkData(Boolean.parseBoolean((String) message.obj)));
        }
    }
}
