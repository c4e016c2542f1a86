/*
 * Forwards navigation-screen visibility to an AlkEventListener as event 1, with false when the
 * screen is shown and true when it is left.
 */
package com.vellaria.transflonowplus.ui.activities.alk.listeners;

import com.elrorio.cpik.ui.MapDrawer;

public class UIListener extends com.elrorio.cpik.ui.UIListener {
    private final AlkEventListener alkEventListener;

    public UIListener(final AlkEventListener eventListener) {
        this.alkEventListener = eventListener;
    }

    @Override
    public void onShowNavigationScreen(final MapDrawer.MapViewType eType) {
        System.out.println("onShowNavigationScreen()");
        alkEventListener.onEvent(1, false);
    }

    @Override
    public void onLeaveNavigationScreen() {
        alkEventListener.onEvent(1, true);
    }

    /**
     * Detaches this listener from the UI callbacks so no further events are forwarded.
     */
    public void unregister() {
        unregisterListener(this);
    }
}
