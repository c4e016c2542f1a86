/*
 * Mutable holder for one in-route flag, set in the constructor and changeable through setInRoute.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.alk;

public class AlkData {

    private boolean isInRoute;

    public AlkData(boolean isInRoute) {
        this.isInRoute = isInRoute;
    }

    public boolean isInRoute() {
        return isInRoute;
    }

    public void setInRoute(boolean inRoute) {
        isInRoute = inRoute;
    }
}
