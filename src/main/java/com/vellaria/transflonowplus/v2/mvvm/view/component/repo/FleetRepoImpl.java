/*
 * Exposes the signed-in user's fleets by reading RecipientHelper records through Chest and
 * converting each one with a single FleetAdapter. When no user helper is stored, getCurrentFleet
 * returns null, getFleets returns a fresh empty list and setCurrentFleet does nothing. Switching
 * fleets rewrites the active division state in Chest.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.component.repo;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.FleetRepo;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.Fleet;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.adapter.FleetAdapter;

import java.util.ArrayList;
import java.util.List;

public class FleetRepoImpl implements FleetRepo {
    private final FleetAdapter fleetAdapter = new FleetAdapter();

    @Override
    public Fleet getCurrentFleet() {
        if (Chest.getUserHelper(TransFloApp.instance) == null) {
            return null;
        }
        RecipientHelper recipientHelperActived = Chest.getRecipientActived(TransFloApp.instance);
        if (recipientHelperActived != null) {
            return fleetAdapter.convertToFleet(recipientHelperActived);
        }
        return null;
    }

    @Override
    public List<Fleet> getFleets() {
        if (Chest.getUserHelper(TransFloApp.instance) == null) {
            return new ArrayList<>();
        }
        // Conversion keeps the recipient order, and each call builds a new list, so callers may
        // modify the result.
        List<RecipientHelper> recipientHelperList = Chest.getUserHelper(TransFloApp.instance).getRecipients();
        if (recipientHelperList.isEmpty()) {
            return new ArrayList<>();
        }
        List<Fleet> fleets = new ArrayList<>();
        for (RecipientHelper recipientHelper : recipientHelperList) {
            fleets.add(fleetAdapter.convertToFleet(recipientHelper));
        }
        return fleets;
    }

    @Override
    public void setCurrentFleet(String fleetId) {
        if (Chest.getUserHelper(TransFloApp.instance) == null) {
            return;
        }
        List<RecipientHelper> list = Chest.getUserHelper(TransFloApp.instance).getRecipients();
        RecipientHelper newRecipient = null;
        // The first recipient whose id equals fleetId wins. An id that matches nothing leaves the
        // stored state unchanged.
        for (RecipientHelper recipientHelper: list) {
            if (recipientHelper.getRecipientId().equals(fleetId)) {
                newRecipient = recipientHelper;
                break;
            }
        }
        if (newRecipient == null) {
            return;
        }
        // The division id and the active recipient are both set from the same matched recipient,
        // so they agree. Deleting the validity entry means no value stored while the previous
        // division was active survives the switch.
        Chest.putString(Chest.RegistrationInfo.DIVISION_ID_ACTIVED, newRecipient.getRecipientId());
        Chest.delete(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED);
        Chest.setRecipientActived(newRecipient);
    }
}
