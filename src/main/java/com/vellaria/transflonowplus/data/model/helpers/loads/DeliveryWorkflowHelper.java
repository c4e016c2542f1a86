/*
 * Prepares a load's stops for the delivery workflow: it attaches each stop's pickup and drop-off
 * legs, derives the stop type from those counts, sets the completed flag, and then picks the
 * load's next stop. The two bind methods link stop and leg in both directions by matching leg IDs.
 * They must run before the type and completion steps, which read the bound lists.
 */
package com.vellaria.transflonowplus.data.model.helpers.loads;

import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.loads.LegModel;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.LoadWorkflowHelper;
import com.vellaria.transflonowplus.data.model.loads.StopModel;

public class DeliveryWorkflowHelper {

	private final Context mContext;

	public DeliveryWorkflowHelper(Context context) {
		// Keeps the application context so the helper does not hold on to an activity.
		mContext = context.getApplicationContext();
	}

	public LoadFullModel prepFullLoadStops(LoadFullModel load) {
		String stopType;
		int puCount;
		int dlCount;

		for(StopModel sm : load.getStops()) {
			puCount = bindPickupObjects(load, sm);
			dlCount = bindDropoffObjects(load, sm);
			stopType = LoadWorkflowHelper.getStopType(puCount, dlCount);
			sm.setStopType(stopType);

			// A delivered or declined load counts every stop as done without asking the
			// recipient's workflow helper.
			if(load.getState().equals("Delivered") || load.getState().equals("Declined")) {
				sm.setCompleted(true);
			}
			else {
				sm.setCompleted(Chest.getUserHelper(mContext).getRecipient(load.getRecipientId()).getLoadWorkflowHelper().isStopCompleted(sm));
			}

			sm.setLegOperationCompleted();
		}

		// Runs after the loop so it sees every stop's type and completed flag.
		load.setNextStop(LoadWorkflowHelper.getNextStopForLoad(load));

		return load;
	}

	private int bindPickupObjects(LoadFullModel load, StopModel stop) {
		for (Long id : stop.getPickUpLegIds()) {
			for (LegModel leg : load.getLegs()) {
				if (id.equals(leg.getId())) {
					stop.addPickup(leg);

					leg.setInPickups(true);
					leg.setPickupStopId(stop.getId());
				}
			}
		}

		return stop.getPickups().size();
	}

	private int bindDropoffObjects(LoadFullModel load, StopModel stop) {
		for (Long id : stop.getDropOffLegIds()) {
			for (LegModel leg : load.getLegs()) {
				if (id.equals(leg.getId())) {
					stop.addDropoff(leg);

					leg.setInDropoffs(true);
					leg.setDropoffStopId(stop.getId());
				}
			}
		}

		return stop.getDropoffs().size();
	}
}
