package com.vellaria.transflonowplus.ui.activities.alk.listeners;

/**
 * Receives CoPilot events: 0 when its view is ready to be shown (no data), 1 with a Boolean that
 * tells whether the CoPilot view should take the focus.
 */
public interface AlkEventListener {
    void onEvent(int eventType, Object data);
}
