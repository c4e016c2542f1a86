/*
 * A LEGS row that keeps the Leg itself and derives each shown value from it on every getter call,
 * so the card reflects the leg as it is when drawn. Ends become city lines through cityLine(),
 * timestamps become dates with DateUtil.MM_dd_yyyy, and package weight and volume become their
 * toString() text or an empty string.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item;

import com.vellaria.transflonowplus.v3.domain.loads.model.leg.Leg;
import com.vellaria.transflonowplus.v3.domain.loads.model.leg.packagee.Package;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Direction;
import com.vellaria.transflonowplus.v3.domain.util.DateUtil;
import com.vellaria.transflonowplus.v3.domain.util.StringUtils;

/**
 * The card of one leg: its route by city, its dates, weight, volume, badges and packages. A tap
 * opens the leg's contents.
 */
public class LegDetailsItem extends BaseItem {

    /**
     * Not copied: every getter reads through to this leg.
     */
    private final Leg leg;

    public LegDetailsItem(Leg leg) {
        super(LEGS);
        this.leg = leg;
    }

    /**
     * The leg's id.
     */
    public String getId() {
        return leg.getId();
    }

    public String getAddressFrom() {
        return cityLine(leg.getFrom());
    }

    public String getAddressTo() {
        return cityLine(leg.getTo());
    }

    public String getShippingDate() {
        return DateUtil.format(leg.getShippingTimestamp(), DateUtil.MM_dd_yyyy);
    }

    public String getDeliveryDate() {
        return DateUtil.format(leg.getDeliveryTimestamp(), DateUtil.MM_dd_yyyy);
    }

    public String getWeight() {
        // The leg must have a package, since getPackage() is dereferenced. A missing weight gives
        // an empty string, and the same holds for volume below.
        return leg.getPackage().getWeight() != null ? leg.getPackage().getWeight().toString() : StringUtils.EMPTY;
    }

    public String getVolume() {
        return leg.getPackage().getVolume() != null ? leg.getPackage().getVolume().toString() : StringUtils.EMPTY;
    }

    public boolean isFragile() {
        return leg.isFragile();
    }

    public boolean isAdhesive() {
        return leg.isAdhesive();
    }

    public Package getPackage() {
        return leg.getPackage();
    }

    /**
     * Empty when the end or its address is missing, so a partial leg still draws.
     */
    private static String cityLine(Direction direction) {
        return direction != null && direction.getAddress() != null
                ? direction.getAddress().buildAddressCityStateZip() : StringUtils.EMPTY;
    }
}
