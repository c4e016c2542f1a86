/*
 * Base class for matchers keyed by feature class. Its public entry point first removes the
 * menuText and functionClass keys used to find the item, then lets the subclass drop its own keys,
 * then lets the subclass build the result from what remains. The constructor injects the string
 * store through the app component, so subclasses can read localized messages.
 */
package com.vellaria.transflonowplus.ui.activities.home.menu;

import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.ui.activities.home.deeplink.MenuIntegrationHelper;
import com.vellaria.transflonowplus.ui.activities.home.deeplink.SimpleDeepLinkResult;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;

import java.util.Map;

import javax.inject.Inject;

public abstract class MenuItemDeepLinkMatcher {

  @Inject
  protected StringStore stringStore;

  protected final MenuItemConfigModel menuItem;

  public MenuItemDeepLinkMatcher(MenuItemConfigModel menuItem) {
    // Runs before any subclass constructor body, so stringStore is already set whenever
    // createMatchedMenuItem is called.
    AppComponentProvider.getAppComponent().inject(this);
    this.menuItem = menuItem;
  }

  public SimpleDeepLinkResult<MenuItemConfigModel> matchMenuItemWithDeepLink(RecipientHelper recipientHelper, Map<String, String> linkParams) {
    return createMatchedMenuItem(recipientHelper, sanitizeMenuItemParams(linkParams));
  }

  private Map<String, String> sanitizeMenuItemParams(Map<String, String> linkParams) {
    // A null map skips sanitizing and reaches the subclass as null; a non-null map has entries
    // removed in place, so the caller's map changes.
    if (linkParams != null) {
      linkParams.remove(MenuIntegrationHelper.FUNCTION_CLASS_TAG);
      linkParams.remove(MenuIntegrationHelper.MENU_TEXT_TAG);
      linkParams = sanitizeParams(linkParams);
    }
    return linkParams;
  }

  protected abstract Map<String, String> sanitizeParams(Map<String, String> linkParams);

  protected abstract SimpleDeepLinkResult<MenuItemConfigModel> createMatchedMenuItem(RecipientHelper recipientHelper, Map<String, String> linkParams);

}
