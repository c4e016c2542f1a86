/*
 * Picks a matcher from the menu item's feature class and runs it. Only "Link" gets a working
 * matcher; every other listed class, and any unlisted one, gets UnsupportedDeepLinkMatcher, which
 * returns an error naming the class.
 */
package com.vellaria.transflonowplus.ui.activities.home.menu;

import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.ui.activities.home.deeplink.SimpleDeepLinkResult;

import java.util.Map;

public class MenuItemDeepLinkMatcherHelper {

  public static SimpleDeepLinkResult<MenuItemConfigModel> createMatchedMenuItem(MenuItemConfigModel menuItem, RecipientHelper recipientHelper, Map<String, String> linkParams) {
    MenuItemDeepLinkMatcher matcher = createMatcher(menuItem);
    return matcher.matchMenuItemWithDeepLink(recipientHelper, linkParams);
  }

  private static MenuItemDeepLinkMatcher createMatcher(MenuItemConfigModel menuItem) {
    // A switch on a String compares with equals, so matching is case-sensitive, and a null feature
    // class throws NullPointerException.
    switch (menuItem.getFeatureClass()) {
      case "Link":
        return new LinkItemDeepLinkMatcher(menuItem);
      case "Accidents":
      case "AlkSdk":
      case "Menu":
      case "Settlements":
      case "Claims":
      case "YouTubeVideo":
      case "Video":
      case "Loads":
      case "Chat":
      case "Notifications":
      case "FindTransfloExpress":
      case "Scan":
      case "PhotoScan":
      case "TransfloOnDemand":
      case "Settings":
      case "Weather":
      case "LoadsScan":
      case "FuelNetwork":
      case "MessageForm":
      case "TransfloEld":
      case "AppLink":
      case "LovesConnectAppLink":
      case "PilotSDK":
      case "DrivewyzeSDK":
      // These cases all share the default branch; listing them changes nothing at run time.
      case "DUMMY":
      default:
        return new UnsupportedDeepLinkMatcher(menuItem);
    }
  }
}
