/*
 * Searches a menu configuration depth first for the first item whose feature class and display
 * text equal the given values, ignoring case. Items of class "Menu" are never returned themselves;
 * instead their nested menu is searched at that point, in item order.
 */
package com.vellaria.transflonowplus.ui.activities.home.menu;

import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuConfigModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.v2.utils.StringUtils;

public class MenuItemFinder {

  public MenuItemConfigModel findMenuItem(MenuConfigModel menuConfiguration, String menuText, String functionClass) {

    // A null configuration, or empty text or class, returns null at once; a nested "Menu" item
    // with no submenu therefore contributes nothing.
    if (menuConfiguration != null && !StringUtils.isEmpty(menuText) && !StringUtils.isEmpty(functionClass)) {
      for (MenuItemConfigModel item : menuConfiguration.getItems()) {

        // This comparison is exact and case-sensitive, unlike the match below, so an item whose
        // class is "menu" is treated as an ordinary item.
        if (item.getFeatureClass().equals("Menu")) {
          MenuItemConfigModel nestedMenuItemConfig = findMenuItem(item.getFeatureAttributes().getMenu(), menuText, functionClass);

          if (nestedMenuItemConfig != null) {
            return nestedMenuItemConfig;
          }

        } else {

          if (menuTextAndFunctionClassMatch(menuText, functionClass, item)) {
            return item;
          }

        }

      }
    }
    return null;
  }

  private boolean menuTextAndFunctionClassMatch(String menuText, String functionClass, MenuItemConfigModel menuItemConfigModel) {
    return menuItemConfigModel.getFeatureClass().equalsIgnoreCase(functionClass) && menuItemConfigModel.getStyleAttributes().getText().equalsIgnoreCase(menuText);
  }
}
