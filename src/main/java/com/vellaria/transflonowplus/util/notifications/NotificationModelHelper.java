/*
 * Converts notification action models, MobileFeatureModel and MenuItemFunction, to and from JSON
 * strings through JsonHandler, so an action can travel as a plain string and be rebuilt later.
 * Each call uses a new JsonHandler, and each model type has a matching pair of encode and decode
 * methods.
 */
package com.vellaria.transflonowplus.util.notifications;

import com.vellaria.transflonowplus.data.model.configs.features.MobileFeatureModel;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.MenuItemFunction;

public class NotificationModelHelper {
  public static String createNotificationActionString(MobileFeatureModel actionModel) {
    return new JsonHandler<MobileFeatureModel>().toJsonString(actionModel);
  }

  public static MobileFeatureModel createNotificationActionModel(String actionString) {
    return new JsonHandler<MobileFeatureModel>().fromJsonString(actionString, MobileFeatureModel.class);
  }

  public static MenuItemFunction createMenuItemFunction(String actionString) {
    return new JsonHandler<MenuItemFunction>().fromJsonString(actionString, MenuItemFunction.class);
  }

  public static String createMenuItemFunctionString(MenuItemFunction menuItemFunction) {
    return new JsonHandler<MenuItemFunction>().toJsonString(menuItemFunction);
  }
}
