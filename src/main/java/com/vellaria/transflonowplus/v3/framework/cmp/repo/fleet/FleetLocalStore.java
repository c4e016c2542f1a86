/*
 * Reads the user's recipients from Chest storage and maps them to domain Fleet objects, either the
 * active recipient or one chosen by id, and counts the stored recipients. toFleet copies the id
 * and name and hands the features and ALK options to their own mappers.
 */
package com.vellaria.transflonowplus.v3.framework.cmp.repo.fleet;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.ALKOptions;
import com.vellaria.transflonowplus.data.model.recipients.FeaturesModel;
import com.vellaria.transflonowplus.v3.domain.fleet.model.AlkOptions;
import com.vellaria.transflonowplus.v3.domain.fleet.model.Features;
import com.vellaria.transflonowplus.v3.domain.fleet.model.Fleet;
import com.vellaria.transflonowplus.v3.domain.fleet.repo.IFleetLocalStorage;

public class FleetLocalStore implements IFleetLocalStorage {

    @Override
    public Fleet getCurrentFleet() {

        return toFleet(Chest.getRecipientActived(TransFloApp.instance));
    }

    /**
     * Looks the recipient up by fleet id through the user helper and maps whatever it returns with
     * toFleet.
     */
    @Override
    public Fleet getFleet(String fleetId) {
        UserHelper user = Chest.getUserHelper(TransFloApp.instance);
        RecipientHelper recipient = user.getRecipient(fleetId);

        return toFleet(recipient);
    }

    @Override
    public int count() {
        UserHelper user = Chest.getUserHelper(TransFloApp.instance);
        return user.getRecipients().size();
    }

    private Fleet toFleet(RecipientHelper recipient) {
        return new Fleet(recipient.getRecipientId(),
            recipient.getRecipientName(),
            toFeatures(recipient.getFeatures()),
            toALkOptions(recipient.getAlkOptions()));
    }

    /**
     * Copies the stored ALK options field by field, in the constructor's order: two flags, three
     * licenses, partner id and default device id.
     */
    private AlkOptions toALkOptions(ALKOptions options) {
        return new AlkOptions(
            options.isEnabled(),
            options.isManagedInPortal(),
            options.getNavigationLicense(),
            options.getTrafficLicense(),
            options.getRouteSyncLicense(),
            options.getPartnerId(),
            options.getDefaultDeviceId());
    }

    /**
     * Only two feature flags carry over: load search and load geofence.
     */
    private Features toFeatures(FeaturesModel featuresModel) {

        return new Features(
            featuresModel.canLoadSearch(), featuresModel.isEnableLoadGeofence());
    }
}
