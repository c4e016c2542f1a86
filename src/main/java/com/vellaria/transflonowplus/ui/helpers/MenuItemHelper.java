/*
 * Maps a home-menu item's icon template to a drawable and works out the badge counter for an item.
 * GetBadgeCounter dispatches on the item's feature class to one of two private query builders.
 * Each builder turns the recipient id and the item's feature attributes into a content Uri from
 * TransFloContract and queries it through the ContentResolver. GetBadgeCounter then reads the
 * first column of the returned cursor as the count and closes the cursor in every case. Any
 * failure or missing data gives an empty string.
 */
package com.vellaria.transflonowplus.ui.helpers;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

public class MenuItemHelper {

    private static final String TAG = MenuItemHelper.class.getCanonicalName();

    /**
     * Return the resource icon based on the icon form the iconTemplate
     *
     * @param iconTemplate the template icon
     * @return corresponding icon for the template
     */
    public static int getIconResourceByIconTemplate(String iconTemplate) {

        // A null or empty template gets the same deals icon as an unknown template in the default
        // case.
        if (StringUtils.isEmpty(iconTemplate)) return R.drawable.ic_home_deals;

        // String switch matching is exact and case-sensitive: "loads" or "Loads " falls through to
        // the default deals icon.
        switch (iconTemplate) {
            case "Loads":
                return R.drawable.ic_loads;
            case "PhotoScan":
                return R.drawable.ic_home_photo_scan;
            case "Scan":
                return R.drawable.ic_home_scan;
            case "FuelNetwork":
                return R.drawable.ic_home_fuel_network;
            case "Payroll":
                return R.drawable.ic_home_payroll;
            case "Payroll Advanced":
                return R.drawable.ic_home_payroll_advanced;
            case "Settlements":
                return R.drawable.ic_home_settlements;
            case "Expirations":
                return R.drawable.ic_home_expirations;
            case "Accidents":
                return R.drawable.ic_home_accidents;
            case "Settings":
                return R.drawable.ic_home_settings;
            case "TransfloOnDemand":
                return R.drawable.ic_transflo_on_demand_v1;
            case "FindTransfloExpress":
                return R.drawable.ic_transflo_express_v1;
            case "Driver Referral":
                return R.drawable.ic_home_driver_referral;
            case "Truck Repair Orders":
                return R.drawable.ic_home_truck_repair_orders;
            case "Preventative Maintenance":
                return R.drawable.ic_home_preventative_maintenance;
            case "Weather":
                return R.drawable.ic_home_weather;
            case "OS&D":
                return R.drawable.ic_home_claims;
            case "Notifications":
                return R.drawable.ic_action_alerts_normal;
            case "Chat":
                return R.drawable.ic_action_messages_normal;
            default:
                return R.drawable.ic_home_deals;
        }
    }

    /**
     * Return the module counter value retrieved based on the menu item's feature class
     *
     * @param recipientHelper the selected recipient
     * @param menuItemConfigModel the module information
     * @param contentResolver content resolver
     * @param isBadge whether the counter is for a badge
     * @return the counter as text, or an empty string when there is none
     */
    public static String GetBadgeCounter(RecipientHelper recipientHelper, MenuItemConfigModel menuItemConfigModel, ContentResolver contentResolver, boolean isBadge) {
        Cursor counterCursor = null;
        String counterValue = "";
        // With no config there is nothing to query, so the result is the empty string.
        if (menuItemConfigModel == null) {
            return counterValue;
        }
        try {
            // Only "Loads" and "Notifications" build a query; any other class leaves the cursor
            // null and yields "". A null feature class makes the switch throw
            // NullPointerException, which the catch turns into "".
            switch (menuItemConfigModel.getFeatureClass()) {
                case "Loads":
                    counterCursor = getLoadBadge(recipientHelper, menuItemConfigModel, contentResolver);
                    break;
                case "Notifications":
                    counterCursor = getNotificationBadge(recipientHelper, menuItemConfigModel, contentResolver, isBadge);
                    break;
            }

            // Reads column 0 of the first row. A zero count becomes "" so no badge shows; a count
            // of 3 becomes "3". An empty cursor leaves "".
            if(counterCursor != null && counterCursor.moveToFirst()) {
                    counterValue = (counterCursor.getInt(0) != 0) ? String.valueOf(counterCursor.getInt(0)) : "";
                }
        } catch (Exception e) {
            Log.e(TAG, e);
            counterValue = "";
        } finally {
            // The cursor is closed on success and on failure, so callers never own it.
            if(counterCursor != null && !counterCursor.isClosed()) {
                counterCursor.close();
            }
        }
        return counterValue;
    }

    /*
     * Queries the notification counter for the recipient, filtered by the configured
     * notification types, or by all types when none are configured.
     */
    private static Cursor getNotificationBadge(RecipientHelper recipientHelper, MenuItemConfigModel moduleItem, ContentResolver contentResolver, boolean isBadge) {
        Uri uri;
        // The configured type filter is passed through as it is. Without one, the literal "all"
        // asks for the counter over every notification type.
        if (moduleItem != null && moduleItem.getFeatureAttributes()!= null && !TextUtils.isEmpty(moduleItem.getFeatureAttributes().getFilterByNotificationTypeIn())) {
            uri = TransFloContract.Notifications.getNotificationCounterFilteredByRecipientAndType(recipientHelper.getRecipientId(), moduleItem.getFeatureAttributes().getFilterByNotificationTypeIn(), isBadge);
        } else {
            uri = TransFloContract.Notifications.getNotificationCounterFilteredByRecipientAndType(recipientHelper.getRecipientId(), "all", isBadge);
        }
        // A null Uri gives a null cursor, which the caller shows as no badge.
        return (uri != null) ? contentResolver.query(uri, null, null, null, null) : null;
    }
    /*
     * Queries the delivery counter for the recipient, filtered by the configured load state,
     * else by the configured load status, else over all deliveries.
     */
    private static Cursor getLoadBadge(RecipientHelper recipientHelper, MenuItemConfigModel moduleItem, ContentResolver contentResolver) {

        Uri uri;
        String filterByLoadState = "";
        String filterByLoadStatus = "";

        // Both filters stay "" when the item has no feature attributes, and that leads to the
        // all-deliveries branch.
        if (moduleItem != null && moduleItem.getFeatureAttributes() != null) {
            filterByLoadState = moduleItem.getFeatureAttributes().getFilterByLoadStateIn();
            filterByLoadStatus = moduleItem.getFeatureAttributes().getFilterByLoadStatusIn();
        }

        // Load state takes priority over load status. If both are set, only the state filter is
        // used, with the "delivery_state" column.
        if (!TextUtils.isEmpty(filterByLoadState))
            uri = TransFloContract.ShortDeliveries.buildFilteredDeliveriesCounterUri(recipientHelper.getRecipientId(), "delivery_state", filterByLoadState);
        else if (!TextUtils.isEmpty(filterByLoadStatus))
            uri = TransFloContract.ShortDeliveries.buildFilteredDeliveriesCounterUri(recipientHelper.getRecipientId(), "delivery_status", filterByLoadStatus);
        else
            uri = TransFloContract.ShortDeliveries.buildFilteredDeliveriesCounterUri(recipientHelper.getRecipientId(), "all_delivery", "all_delivery");

        return (uri != null) ? contentResolver.query(uri, null, null, null, null) : null;
    }

}
