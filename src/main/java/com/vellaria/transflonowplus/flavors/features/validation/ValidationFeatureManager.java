/*
 * Chooses a FleetValidation implementation from FlavorConstants.REG_TYPE (CORE, BRANDED or
 * MULTIFLEET) and passes work on to it. validateRegistration stores the listener and helpers
 * first, because getFleetValidation(true) builds the implementation from those fields.
 * validateConfigUpdate uses the no-argument constructors instead.
 */
package com.vellaria.transflonowplus.flavors.features.validation;

import com.vellaria.transflonowplus.FlavorConstants;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.flavors.features.validation.callback.FleetValidationListener;
import com.vellaria.transflonowplus.flavors.features.validation.impl.BrandedFleetValidation;
import com.vellaria.transflonowplus.flavors.features.validation.impl.CoreFleetValidation;
import com.vellaria.transflonowplus.flavors.features.validation.impl.MultiFleetValidation;

public class ValidationFeatureManager
{
	private UserHelper userHelper;
	private RecipientHelper recipientHelper;

	private FleetValidationListener validationListener;

	public ValidationFeatureManager()
	{

	}

	public void validateRegistration(FleetValidationListener validationListener, RecipientValidationResponseModel validationResponse, UserHelper userHelper, RecipientHelper recipientHelper, String errorInitialMessage)
	{
		// These fields must be set before getFleetValidation(true), which reads them when
		// constructing the implementation.
		this.validationListener = validationListener;

		this.userHelper = userHelper;
		this.recipientHelper = recipientHelper;

		FleetValidation fleetFeatureManager = getFleetValidation(true);
		if (fleetFeatureManager != null)
		{
			fleetFeatureManager.setDialogMessages(errorInitialMessage);
			fleetFeatureManager.validateFleetInfo(validationResponse);
		}
		else
		{
			// No implementation matched the build type, so failure is reported with a null
			// argument.
			validationListener.onFleetValidationFailed(null);
		}
	}

	public boolean validateConfigUpdate(RecipientValidationResponseModel responsetValidation, String recipientId)
	{
		// Stays false when no implementation matches REG_TYPE.
		boolean result = false;
		FleetValidation fleetFeatureManager = getFleetValidation(false);
		if (fleetFeatureManager != null)
		{
			result = fleetFeatureManager.validateConfigUpdate(responsetValidation, recipientId);
		}
		return result;
	}

	/**
	 * true selects the constructors that take the listener and helpers; false selects the empty
	 * ones. A REG_TYPE outside the three cases returns null.
	 */
	private FleetValidation getFleetValidation(boolean disconnectAccountInNegativeCase)
	{
		FleetValidation result = null;
		switch (FlavorConstants.REG_TYPE)
		{
			case CORE:
				result = disconnectAccountInNegativeCase ? new CoreFleetValidation(validationListener, userHelper, recipientHelper) : new CoreFleetValidation();
				break;

			case BRANDED:
				result = disconnectAccountInNegativeCase ? new BrandedFleetValidation(validationListener, userHelper, recipientHelper) : new BrandedFleetValidation();
				break;
			case MULTIFLEET:
				result = disconnectAccountInNegativeCase ? new MultiFleetValidation(validationListener, userHelper, recipientHelper) : new MultiFleetValidation();
				break;
		}
		return result;
	}
}
