/*
 * Holds ELD data plus three connection and session flags in final fields, compared by value.
 * equals treats two instances as equal when all three flags match and the EldData values are equal
 * or both null. hashCode combines the same four parts, so equal instances hash alike.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.eld;

import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.eld.EldData;

public class EldStatus {
    private final EldData eldData;
    private final boolean isNotConnected;
    private final boolean isLoggedOut;
    private final boolean isFirstLaunch;

    public EldStatus(EldData eldData, boolean isNotConnected, boolean isLoggedOut, boolean isFirstLaunch) {
        this.eldData = eldData;
        this.isNotConnected = isNotConnected;
        this.isLoggedOut = isLoggedOut;
        this.isFirstLaunch = isFirstLaunch;
    }

    public EldData getEldData() {
        return eldData;
    }

    public boolean isNotConnected() {
        return isNotConnected;
    }

    public boolean isLoggedOut() {
        return isLoggedOut;
    }

    public boolean isFirstLaunch() {
        return isFirstLaunch;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        EldStatus eldStatus = (EldStatus) o;

        // Compare EldData
        boolean isEqual;

        // Null-safe comparison: one side null and the other not gives false, and both null gives
        // true.
        if (eldData != null && eldStatus.eldData != null) {
            isEqual = eldData.equals(eldStatus.getEldData());
        } else {
            isEqual = eldData == null && eldStatus.getEldData() == null;
        }

        if (isNotConnected != eldStatus.isNotConnected()
                || isLoggedOut != eldStatus.isLoggedOut()
                || isFirstLaunch != eldStatus.isFirstLaunch()
                || !isEqual) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Example: null data with only isNotConnected set gives 0, then 31·0+1 = 1, 31·1+0 = 31,
        // and 31·31+0 = 961.
        int result = eldData != null ? eldData.hashCode() : 0;
        result = 31 * result + (isNotConnected ? 1 : 0);
        result = 31 * result + (isLoggedOut ? 1 : 0);
        result = 31 * result + (isFirstLaunch ? 1 : 0);
        return result;
    }
}
