/*
 * Checks the headline timer that DOTViewStateManager picks for on-duty data. Of the availability
 * timers, the one with the fewest seconds wins, but the Driving timer is left out.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.dot;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The headline timer of the hours-of-service view. */
public class DOTViewStateManagerTest {

    @Test
    public void onDutyTheHeadlineIsTheLowestTimerOtherThanDriving() {
        DOTData data = new DOTData();
        data.setDutyStatus(1);
        data.setLastSyncTimestamp(System.currentTimeMillis());
        // Driving holds the lowest value, 600. So a headline of Duty at 3600 rather than Cycle at
        // 7200 shows that Driving is skipped, not simply ranked.
        data.getAvailabilityList().add(new DOTAvailabilityData(600, "Driving"));
        data.getAvailabilityList().add(new DOTAvailabilityData(3600, "Duty"));
        data.getAvailabilityList().add(new DOTAvailabilityData(7200, "Cycle"));

        DOTViewState state = new DOTViewStateManager().determineNewViewState(data);

        assertEquals("Duty", state.getTimerLabel());
        assertEquals(3600, state.getTimeInSeconds());
    }
}
