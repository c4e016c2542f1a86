package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item;

/**
 * The carrier instructions of a free-form load, shown as written.
 */
public class FreeFormCarrierInstructionsItem extends BaseItem {

    private final String carrierInstructions;

    public FreeFormCarrierInstructionsItem(String carrierInstructions) {
        super(FREEFORM_CARRIER_INSTRUCTION);
        this.carrierInstructions = carrierInstructions;
    }

    public String getCarrierInstructions() {
        return carrierInstructions;
    }
}
