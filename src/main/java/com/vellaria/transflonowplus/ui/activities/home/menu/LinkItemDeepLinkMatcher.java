/*
 * Builds a copy of a "Link" menu item whose URL is filled in from the deep link's parameters. The
 * configured URL's query values may be placeholders in angle brackets. Each placeholder whose name
 * equals a link parameter key, ignoring case, is replaced with that parameter's URL-encoded value,
 * and the parameter is then dropped. The result goes through LinkUtil.buildFinalUrl with the
 * recipient's id and registration fields. Any link parameters still left are then appended as
 * encoded key=value pairs.
 */
package com.vellaria.transflonowplus.ui.activities.home.menu;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.features.MobileFeatureAttributeModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.ui.activities.home.deeplink.SimpleDeepLinkResult;
import com.vellaria.transflonowplus.util.LinkUtil;
import com.vellaria.transflonowplus.v2.mvvm.model.link.UriWrapper;
import com.vellaria.transflonowplus.v2.mvvm.view.link.UriWrapperImpl;
import com.vellaria.transflonowplus.v2.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LinkItemDeepLinkMatcher extends MenuItemDeepLinkMatcher {

  public LinkItemDeepLinkMatcher(MenuItemConfigModel menuItem) {
    super(menuItem);
  }

  @Override
  protected Map<String, String> sanitizeParams(Map<String, String> linkParams) {
    if (linkParams != null) {
      // The link's recipientid is removed so it is not appended as a leftover parameter; the
      // recipient id given to buildFinalUrl comes from the recipient config instead.
      linkParams.remove("recipientid");
    }
    return linkParams;
  }

  @Override
  public SimpleDeepLinkResult<MenuItemConfigModel> createMatchedMenuItem(RecipientHelper recipientHelper, Map<String, String> linkParams) {
    String url = makeUrl(linkParams, recipientHelper);
    // Null means the item has no URL, or building the URL threw.
    if (url == null) {
      return new SimpleDeepLinkResult<>(null, null, null, stringStore.getString(R.string.menu_item_url_parse_error));
    }

    MobileFeatureAttributeModel mobileFeatureAttributes = new MobileFeatureAttributeModel(menuItem.getFeatureAttributes());
    mobileFeatureAttributes.setUrl(url);
    MenuItemConfigModel linkMenuItem = new MenuItemConfigModel(menuItem.getStyleClass(), menuItem.getDashTag(), menuItem.getFeatureClass(), menuItem.getStyleAttributes(), mobileFeatureAttributes);
    // The result's text is the item's display text from its style attributes.
    return new SimpleDeepLinkResult<>(linkMenuItem, recipientHelper, linkMenuItem.getStyleAttributes().getText(), null);
  }

  /**
   * Maps each lowercased key to its original spelling, so placeholders match regardless of case
   * while the original key is still used to read and remove the value; keys differing only in case
   * collapse to the one iterated last.
   */
  private Map<String, String> createLowercaseKeyMap(Set<String> sourceMapKeys) {
    Map<String, String> lowercaseMapKey = new HashMap<>();
    for (String key : sourceMapKeys) {
      lowercaseMapKey.put(key.toLowerCase(), key);
    }
    return lowercaseMapKey;
  }

  private String makeUrl(Map<String, String> deepLinkParams, RecipientHelper recipientHelper) {

    String url = menuItem.getFeatureAttributes().getUrl();

    if (StringUtils.isEmpty(url)) {
      return null;
    }

    try {
      UriWrapper uri = getUri(url);

      Map<String, String> menuParams = getParamsMap(uri);

      // Without a parameter map the configured URL is returned as is, skipping buildFinalUrl and
      // appended parameters.
      if (menuParams == null) {
        return url;
      }

      // A null link parameter map throws here, and the catch below turns that into a null URL.
      Map<String, String> lowercaseLinkParamsKey = createLowercaseKeyMap(deepLinkParams.keySet());

      List<String> matchingKeys = getMatchingValuesToKeys(menuParams, lowercaseLinkParamsKey);
      if (!matchingKeys.isEmpty()) {
        for (String matchingKey : matchingKeys) {
          if (lowercaseLinkParamsKey.containsKey(matchingKey)) {
            // Example: a menu value "<OrderId>" and a link key "orderID" give matchingKey
            // "orderid", so the pattern is "(?i)<orderid>". The encoded value of "orderID"
            // replaces every such placeholder in the URL, and "orderID" is then removed so it is
            // not appended again.
            String keyToRemove = String.format("<%s>", matchingKey.toLowerCase());
            String unformattedKey = lowercaseLinkParamsKey.get(matchingKey);
            url = url.replaceAll("(?i)" + keyToRemove, URLEncoder.encode(deepLinkParams.get(unformattedKey), "UTF-8"));
            deepLinkParams.remove(unformattedKey);
          }
        }
      }

      // Applied after substitution, so the final-URL step sees placeholders already filled.
      url = LinkUtil.buildFinalUrl(url, recipientHelper.getRecipientId(), recipientHelper.getRegistrationFields());
      // Whatever link parameters were not consumed by a placeholder are appended here.
      url = appendToUrl(url, deepLinkParams);

      return url;

    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }

  }

  private List<String> getMatchingValuesToKeys(Map<String, String> menuParams, Map<String, String> linkParams) {
    List<String> matchingKeys = new ArrayList<>();

    for (Map.Entry<String, String> menuParam : menuParams.entrySet()) {
      // Strips the angle brackets and lowercases the menu parameter's value, so "<OrderId>"
      // becomes "orderid"; it counts only if some link key lowercases to the same text.
      String key = menuParam.getValue().replaceAll("<", "").replaceAll(">", "").toLowerCase();

      if (linkParams.containsKey(key)) {
        matchingKeys.add(key);
      }
    }
    return matchingKeys;
  }

  private UriWrapper getUri(String url) {
    if (StringUtils.isEmpty(url)) {
      return null;
    }

    return new UriWrapperImpl(url);
  }

  private Map<String, String> getParamsMap(UriWrapper uri) {
    if (uri == null) {
      return null;
    }

    return uri.getUniqueParameters(true);
  }

  /**
   * Joins encoded pairs onto the URL with "&" in the map's iteration order; "&" is left out only
   * while the builder is empty, which happens when url is null or empty.
   */
  private String appendToUrl(String url, Map<String, String> paramsMap) {

    StringBuilder builder = new StringBuilder();

    if (url != null) {
      builder.append(url);
    }

    // Example: url "a?x=1" and {y: "b c"} give "a?x=1&y=b+c", since URLEncoder turns a space into
    // "+".
    for (Map.Entry<String, String> param : paramsMap.entrySet()) {
      String paramString;
      try {
        paramString = URLEncoder.encode(param.getKey(), "UTF-8") + "=" + URLEncoder.encode(param.getValue(), "UTF-8");
      } catch (UnsupportedEncodingException e) {
        // The platform must support UTF-8, so this is not expected to happen.
        throw new IllegalStateException(e);
      }

      if (!builder.toString().isEmpty()) {
        builder.append("&");
      }

      builder.append(paramString);
    }

    return builder.toString();
  }

}
