/*
 * Finds a dash tag in the active recipient's menu configuration and starts the matching feature
 * screen. The lookup walks the menu tree depth first and descends into items whose feature class
 * is "Menu". The intent it starts depends on the current UI mode.
 */
package com.vellaria.transflonowplus.v2.mvvm.view;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.util.features.MobileFeatureFactory;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;
import com.vellaria.transflonowplus.v2.view.overflow.OverflowMenuActivity;

import java.util.List;

public class LegacyAdapter {

    /**
     * Returns the found item, or null when no item has the tag; in that case nothing is started.
     */
    public static MenuItemConfigModel navigate(Context context, String dashTag) {
        RecipientHelper recipient = Chest.getRecipientActived(context);
        MenuItemConfigModel menuItemConfigModel = findItemByDashTag(recipient.getMenuConfiguration().getItems(), dashTag);
        Intent intent = null;

        if (menuItemConfigModel != null) {
            int uiMode = new UIModeRoute().getMode();
            // Modes 1 and 4 always use the feature factory intent. Mode 2 sends "Menu" items to
            // OverflowMenuActivity with the dash tag and an is_from_menu flag, and sends every
            // other item through the factory.
            switch (uiMode) {
                case 1:
                case 4:
                    intent = MobileFeatureFactory.getTFMFeatureIntent(
                            context, recipient,
                            menuItemConfigModel,
                            menuItemConfigModel.getStyleAttributes().getText());
                    break;
                case 2:
                    if (menuItemConfigModel.getFeatureClass().equals("Menu")) {
                        intent = new Intent(context, OverflowMenuActivity.class);
                        intent.putExtra("extra_dash_tag", dashTag);
                        intent.putExtra("is_from_menu", true);
                    } else
                        intent = MobileFeatureFactory.getTFMFeatureIntent(
                                context, recipient,
                                menuItemConfigModel,
                                menuItemConfigModel.getStyleAttributes().getText());
                    break;
            }

            context.startActivity(intent);
        }

        return menuItemConfigModel;
    }


    /**
     * Each item's own tag is checked before descending into it. So for items [Menu A holding tag
     * X, item B tagged X], the search returns the X inside A, not B. Tags are compared with equals
     * on the item's tag, so an item with a null tag throws.
     */
    private static MenuItemConfigModel findItemByDashTag(List<MenuItemConfigModel> items, String dashTag) {
        for (MenuItemConfigModel item : items) {
            if (item.getDashTag().equals(dashTag)) {
                return item;
            } else if (item.getFeatureClass().equals("Menu")) {
                MenuItemConfigModel menuItem = findItemByDashTag(item.getFeatureAttributes().getMenu().getItems(), dashTag);

                if (menuItem != null) {
                    return menuItem;
                }
            }
        }

        return null;
    }
}
