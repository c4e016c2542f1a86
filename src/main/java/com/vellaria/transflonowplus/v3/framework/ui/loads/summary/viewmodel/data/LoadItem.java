/*
 * Row data for a structured load. It adds origin and destination companies, shipping and delivery
 * dates and times, and the contact names at each end. It always passes the LOAD view type to
 * BaseItem. Dates and times are stored as ready-made strings, so this class does no parsing,
 * formatting or ordering of them. Every field is final and set once.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.data;

public class LoadItem extends BaseItem {

    private final Company fromCompany;
    private final Company toCompany;
    /**
     * Shipping and delivery values are kept as separate date and time strings, exactly as given.
     */
    private final String shippingDate;
    private final String shippingTime;
    private final String deliveryDate;
    private final String deliveryTime;
    private final String contactNameFrom;
    private final String contactNameTo;

    /**
     * Company and schedule arguments sit between loadStatus and phone. The contact names come
     * last, after confirmationNumber. Only the shared fields go to the superclass.
     */
    public LoadItem(final String loadId,
                    final String fleetId,
                    final int stopsCount,
                    final boolean isAdhesive,
                    final boolean isFragile,
                    final boolean isHighValue,
                    final boolean isScanShown,
                    final String loadName,
                    final String loadStatus,
                    final Company fromCompany,
                    final Company toCompany,
                    final String shippingDate,
                    final String shippingTime,
                    final String deliveryDate,
                    final String deliveryTime,
                    final Phone phone,
                    final String fleetAssigned,
                    final String brokerLogo,
                    final String confirmationNumber,
                    final String contactNameFrom,
                    final String contactNameTo) {
        // Forwards the shared fields in BaseItem's order. The view type is fixed at LOAD.
        super(LOAD, loadId, fleetId, stopsCount, isAdhesive, isFragile, isHighValue,
                isScanShown, loadName, loadStatus, phone, fleetAssigned, brokerLogo, confirmationNumber);
        this.fromCompany = fromCompany;
        this.toCompany = toCompany;
        this.shippingDate = shippingDate;
        this.shippingTime = shippingTime;
        this.deliveryDate = deliveryDate;
        this.deliveryTime = deliveryTime;
        this.contactNameFrom = contactNameFrom;
        this.contactNameTo = contactNameTo;
    }

    public Company getFromCompany() {
        return fromCompany;
    }

    public Company getToCompany() {
        return toCompany;
    }

    public String getShippingDate() {
        return shippingDate;
    }

    public String getShippingTime() {
        return shippingTime;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getContactNameFrom() {
        return contactNameFrom;
    }

    public String getContactNameTo() {
        return contactNameTo;
    }
}
