/*
 * Matcher for feature classes that deep links cannot open. It passes the parameters through
 * untouched and always answers with an error result naming the item's feature class, with no item,
 * recipient or text.
 */
package com.vellaria.transflonowplus.ui.activities.home.menu;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.ui.activities.home.deeplink.SimpleDeepLinkResult;

import java.util.Map;

public class UnsupportedDeepLinkMatcher extends MenuItemDeepLinkMatcher {

  public UnsupportedDeepLinkMatcher(MenuItemConfigModel menuItem) {
    super(menuItem);
  }

  @Override
  public SimpleDeepLinkResult<MenuItemConfigModel> createMatchedMenuItem(RecipientHelper recipientHelper, Map<String, String> linkParams) {
    // The feature class fills the format argument of the localized message.
    return new SimpleDeepLinkResult<>(null, null, null, stringStore.getString(R.string.menu_item_unsupported_function_class, menuItem.getFeatureClass()));
  }

  @Override
  protected Map<String, String> sanitizeParams(Map<String, String> linkParams) {
    return linkParams;
  }
}
