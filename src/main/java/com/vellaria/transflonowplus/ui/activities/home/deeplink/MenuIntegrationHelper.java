/*
 * Resolves a menu deep link to a configured home-screen menu item. It validates the incoming
 * feature summary, loads the current user's recipient configuration for the link's fleet, and
 * searches that fleet's menu for an item whose text and feature class match the link's menuText
 * and functionClass parameters. It then hands the item and the link parameters to a matcher chosen
 * by the item's feature class. Every failure comes back as a SimpleDeepLinkResult that carries
 * only an error string.
 */
package com.vellaria.transflonowplus.ui.activities.home.deeplink;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.ui.activities.home.menu.MenuItemDeepLinkMatcherHelper;
import com.vellaria.transflonowplus.ui.activities.home.menu.MenuItemFinder;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.link.FeatureSummary;

public class MenuIntegrationHelper {

  /**
   * Link parameter keys used to locate the item; the matcher base class removes these same keys
   * before building its result, so they never reach the item's URL.
   */
  public static final String FUNCTION_CLASS_TAG = "functionClass";
  public static final String MENU_TEXT_TAG = "menuText";

  private StringStore stringStore;

  public MenuIntegrationHelper(StringStore stringStore) {
    this.stringStore = stringStore;
  }

  public SimpleDeepLinkResult<MenuItemConfigModel> handleNewMenuLink(FeatureSummary featureSummary) {
    if(!featureSummary.isValid()) {
      return createErrorResult(featureSummary.getReason());
    }

    // A null here covers both a missing user helper and a fleet id the user has no recipient for.
    RecipientHelper fleetConfig = getFleetConfig(featureSummary.getFleetId());
    if (fleetConfig == null) {
      return createErrorResult(stringStore.getString(R.string.menu_item_fleet_not_found));
    }

    MenuItemFinder menuItemFinder = new MenuItemFinder();
    String menuText = featureSummary.getParams().get(MENU_TEXT_TAG);
    String functionClass = featureSummary.getParams().get(FUNCTION_CLASS_TAG);
    MenuItemConfigModel menuItem = menuItemFinder.findMenuItem(fleetConfig.getMenuConfiguration(), menuText, functionClass);

    if (menuItem != null) {
      // Matchers remove entries from the map they are given, so the summary's parameters are
      // changed by this call.
      SimpleDeepLinkResult<MenuItemConfigModel> menuItemResult = MenuItemDeepLinkMatcherHelper.createMatchedMenuItem(menuItem, fleetConfig, featureSummary.getParams());
      // A matcher reports failure with a null result plus an error; only that error is kept.
      if (menuItemResult.getResult() == null) {
        return createErrorResult(menuItemResult.getError());
      }
      return menuItemResult;
    } else{
      // No matching item gives an error result whose message is null.
      return createErrorResult(null);
    }

  }

  private RecipientHelper getFleetConfig(String fleetId) {
    UserHelper currentUserHelper = Chest.getUserHelper(TransFloApp.instance);
    // With no user helper the lookup yields null, which the caller reports as fleet not found.
    return currentUserHelper != null ? currentUserHelper.getRecipient(fleetId) : null;
  }

  private SimpleDeepLinkResult<MenuItemConfigModel> createErrorResult(String error) {
    // Every field except the error is null.
    return new SimpleDeepLinkResult<>(null, null, null, error);
  }

}
