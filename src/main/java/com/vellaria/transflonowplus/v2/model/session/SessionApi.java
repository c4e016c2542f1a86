/*
 * Validates a switch to another fleet for the signed-in user and reports the outcome to a
 * FleetSwapListener. It finds the user's recipient entry matching the fleet, runs a recipient
 * validation operation through Processor and judges the response with ValidationFeatureManager.
 * The processor id field doubles as an in-flight marker shared between the call and its callbacks.
 */
package com.vellaria.transflonowplus.v2.model.session;

import android.content.Context;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.flavors.features.validation.ValidationFeatureManager;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.recipients.ValidateRecipientInfoOperation;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.bean.FleetInfo;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.fleetswap.FleetSwapResponse;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.fleetswap.VMFleetSwap;

public class SessionApi {

    private final Context context;

    /**
     * -1 means no validation is running; any other value is the id of the pending operation.
     */
    private long fleetSwapValidationProcessorID = -1;

    public SessionApi(Context context) {
        this.context = context;
    }

    public void validateFleetSwap(final FleetInfo fleet, final VMFleetSwap.FleetSwapListener fleetSwapListener) {
        // While a validation is pending, further calls return at once and their listener is never
        // called.
        if (fleetSwapValidationProcessorID != -1) return;

        UserHelper userHelper = Chest.getUserHelper(context);

        if (userHelper == null) {
            fleetSwapListener.onValidationFail(new FleetSwapResponse("User info not found", fleet.getFleetId()));
            return;
        }

        RecipientHelper toRecipientHelper = getMatchingHelper(fleet);

        // Example: a fleet id matching none of the user's recipients fails here without starting
        // an operation, so the in-flight marker stays -1.
        if (toRecipientHelper == null) {
            fleetSwapListener.onValidationFail(new FleetSwapResponse("Fleet info not found", fleet.getFleetId()));
            return;
        }

        // Set before the operation starts so that a second call made meanwhile is rejected by the
        // guard above.
        fleetSwapValidationProcessorID = Processor.getId();

        new Processor<>().performOperation(fleetSwapValidationProcessorID, new ValidateRecipientInfoOperation(context, toRecipientHelper, userHelper), new SimpleObserver<RecipientValidationResponseModel>() {
            @Override
            public void onNext(RecipientValidationResponseModel recipientValidationResponseModel) {
                // Cleared before notifying the listener, so the listener may start a new
                // validation from inside its callback.
                fleetSwapValidationProcessorID = -1;
                ValidationFeatureManager validationFeatureManager = new ValidationFeatureManager();

                boolean valid = validationFeatureManager
                        .validateConfigUpdate(recipientValidationResponseModel, fleet.getFleetId());
                if (valid) {
                    fleetSwapListener.onValidationSuccess();
                }
                else {
                    fleetSwapListener.onValidationFail(new FleetSwapResponse(recipientValidationResponseModel.getError(), fleet.getFleetId()));
                }
            }

            @Override
            public void onError(Throwable e) {
                fleetSwapValidationProcessorID = -1;
                // The failure text is derived from the throwable through ErrorsFabric with the
                // application instance rather than the stored context.
                String message = ErrorsFabric.getErrorString(TransFloApp.instance, e);
                fleetSwapListener.onValidationFail(new FleetSwapResponse(message, fleet.getFleetId()));
            }
        });
    }

    /**
     * Returns the first recipient whose id equals the fleet id, or null when there is no user
     * helper or no match.
     */
    private RecipientHelper getMatchingHelper(FleetInfo fleetInfo) {
        if (Chest.getUserHelper(context) == null) return null;

        RecipientHelper result = null;
        for (RecipientHelper h : Chest.getUserHelper(context).getRecipients()) {
            if (h.getRecipientId().equals(fleetInfo.getFleetId())) {
                result = h;
                break;
            }
        }
        return result;
    }

}
