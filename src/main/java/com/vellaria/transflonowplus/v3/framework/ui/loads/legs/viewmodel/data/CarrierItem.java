/*
 * Turns a PackageItem into display strings for a carrier information row. All formatting happens
 * once in the constructor and the getters only return the stored text.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel.data;

import com.vellaria.transflonowplus.v3.domain.loads.model.leg.packagee.PackageItem;

public class CarrierItem extends BaseItem {

    private final String weight;
    private final String volume;
    private final String packageType;
    private final String packageQuantity;
    /**
     * Not final because it is built in up to two steps. It stays null when both the description
     * and the freight class are empty.
     */
    private String packageContent;

    public CarrierItem(PackageItem packageItem) {
        super(CARRIER_INFO);
        // Value and unit are joined by a single space, e.g. a value of 1200 with unit lb gives
        // "1200 lb".
        weight = packageItem.getWeight().getValue() + " " + packageItem.getWeight().getUnit();
        volume = packageItem.getVolume().getValue() + " " + packageItem.getVolume().getUnit();
        packageType = packageItem.getType();
        packageQuantity = String.valueOf(packageItem.getQuantity());
        // Expects a non-null description and freight class, because isEmpty is called on both.
        // Description "Pallets" with class "70" gives "Pallets, 70 Freight Class"; an empty
        // description with class "70" gives just "70".
        if (!packageItem.getDescription().isEmpty()) {
            packageContent = packageItem.getDescription();
            if (!packageItem.getFreightClass().isEmpty()) {
                packageContent = packageContent + ", " + packageItem.getFreightClass() + " Freight Class";
            }
        } else if (!packageItem.getFreightClass().isEmpty()) {
            packageContent = packageItem.getFreightClass();
        }

    }

    public String getWeight() {
        return weight;
    }

    public String getVolume() {
        return volume;
    }

    public String getPackageType() {
        return packageType;
    }

    public String getPackageQuantity() {
        return packageQuantity;
    }

    public String getPackageContent() {
        return packageContent;
    }
}
