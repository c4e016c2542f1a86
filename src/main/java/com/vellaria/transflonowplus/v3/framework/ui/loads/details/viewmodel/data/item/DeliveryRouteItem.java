/*
 * Builds one DELIVERY_ROUTE row from either a load summary or a leg by turning each end's
 * Direction into an End of plain strings at construction. The getters then only pick a field of
 * the from or to End, so nothing reads the summary or leg again. The alk flag follows the caller's
 * setting for a load and is fixed off for a leg.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item;

import com.vellaria.transflonowplus.v3.domain.loads.model.leg.Leg;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Address;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Direction;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.LoadSummary;
import com.vellaria.transflonowplus.v3.domain.util.StringUtils;

/**
 * The from and to ends of a load or a leg: company, address lines, city line, phone and contact.
 * Missing values are empty strings. A load's route may offer navigation (ALK); a leg's never does.
 */
public class DeliveryRouteItem extends BaseItem {

    private final End from;
    private final End to;
    private final boolean alk;

    /**
     * Both ends are read once here, so later changes to the summary do not reach this row.
     */
    public DeliveryRouteItem(LoadSummary summary, boolean alkEnabled) {
        super(DELIVERY_ROUTE);
        this.from = new End(summary.getFrom());
        this.to = new End(summary.getTo());
        this.alk = alkEnabled;
    }

    public DeliveryRouteItem(Leg leg) {
        super(DELIVERY_ROUTE);
        this.from = new End(leg.getFrom());
        this.to = new End(leg.getTo());
        // A leg never offers navigation, whatever the app's setting.
        this.alk = false;
    }

    public boolean hasAlk() {
        return alk;
    }

    /**
     * Each getter below returns a value End resolved at construction and does no work of its own.
     */
    public String getCompanyNameFrom() {
        return from.company;
    }

    public String getCompanyNameTo() {
        return to.company;
    }

    public String getAddressLineOneFrom() {
        return from.line1;
    }

    public String getAddressLineOneTo() {
        return to.line1;
    }

    public String getAddressLineTwoFrom() {
        return from.line2;
    }

    public String getAddressLineTwoTo() {
        return to.line2;
    }

    public String getAddressLineThreeFrom() {
        return from.line3;
    }

    public String getAddressLineThreeTo() {
        return to.line3;
    }

    public String getCityFrom() {
        return from.city;
    }

    public String getCityTo() {
        return to.city;
    }

    public String getPhoneFrom() {
        return from.phone;
    }

    public String getPhoneTo() {
        return to.phone;
    }

    public String getContactFrom() {
        return from.contact;
    }

    public String getContactTo() {
        return to.contact;
    }

    /**
     * One end of the route, flattened to strings so the view never touches Direction or Address.
     */
    private static final class End {
        final String company;
        final String line1;
        final String line2;
        final String line3;
        final String city;
        final String phone;
        final String contact;

        End(Direction direction) {
            // The address is looked up once and checked on its own. A direction without an address
            // still gives company, phone and contact, with empty address lines and city.
            Address address = direction != null ? direction.getAddress() : null;
            // A null direction leaves every field EMPTY.
            company = direction != null ? StringUtils.guard(direction.getCompany()) : StringUtils.EMPTY;
            phone = direction != null ? StringUtils.guard(direction.getPhoneNumber()) : StringUtils.EMPTY;
            contact = direction != null ? StringUtils.guard(direction.getName()) : StringUtils.EMPTY;
            line1 = address != null ? StringUtils.guard(address.getRawLine1()) : StringUtils.EMPTY;
            line2 = address != null ? StringUtils.guard(address.getRawLine2()) : StringUtils.EMPTY;
            line3 = address != null ? StringUtils.guard(address.getRawLine3()) : StringUtils.EMPTY;
            // The city line is whatever Address.buildAddressCityStateZip() returns for this
            // address.
            city = address != null ? address.buildAddressCityStateZip() : StringUtils.EMPTY;
        }
    }
}
