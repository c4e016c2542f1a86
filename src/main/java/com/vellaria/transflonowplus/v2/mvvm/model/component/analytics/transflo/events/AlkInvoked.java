package com.vellaria.transflonowplus.v2.mvvm.model.component.analytics.transflo.events;

import java.util.Collections;

/**
 * Navigation was started, either for a load ("withinLoad") or by hand ("manual").
 */
public class AlkInvoked extends BaseEvent {
    public AlkInvoked(String recipientId, String startTripType) {
        super(recipientId, "Alk", "Invoked", Collections.singletonMap("startTripType", startTripType));
    }
}
