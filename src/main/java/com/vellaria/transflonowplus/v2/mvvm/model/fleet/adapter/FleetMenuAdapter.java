/*
 * Converts menus in both directions between the configuration models (MenuConfigModel,
 * MenuItemConfigModel, MenuItemStyleAttributeModel, MobileFeatureAttributeModel) and the fleet
 * types (FleetMenu, FleetMenuItem, MenuItemStyle, MenuItemFunction). Each convertMenu overload
 * maps a menu's items in order, and each item's style and function are converted by the matching
 * overload. A function can carry its own menu, which is passed back to convertMenu, so nested
 * submenus are converted recursively to any depth. The two directions are not exact inverses: the
 * tint flag is negated each way, and overrideStyle adjusts styles only when converting from the
 * configuration side.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.fleet.adapter;

import com.vellaria.transflonowplus.data.model.configs.features.MobileFeatureAttributeModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuConfigModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemStyleAttributeModel;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.FleetMenu;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.FleetMenuItem;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.MenuItemFunction;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.MenuItemStyle;

import java.util.ArrayList;
import java.util.List;

public class FleetMenuAdapter {

    /**
     * Returns null for a null menu; otherwise it copies the logo flag and title and converts the
     * items. FleetAdapter calls it for the top-level menu, and convertItemFunction calls it for
     * submenus.
     */
    FleetMenu convertMenu(final MenuConfigModel menu){
        if(menu==null) return null;

        return new FleetMenu(
                menu.getLogoVisible(),
                menu.getMenuTitle(),
                convertMenuItemModels(menu.getItems())
        );
    }


    /**
     * Reverse of the overload above, used when a MenuItemFunction's submenu is turned back into
     * configuration form.
     */
    MenuConfigModel convertMenu(final FleetMenu menu){
        if(menu==null) return null;

        return new MenuConfigModel(
                menu.isLogoVisible(),
                menu.getMenuTitle(),
                convertFleetMenuItems(menu.getItems())
        );
    }


    /**
     * Keeps the source order. The items list must be non-null, because its size is read before the
     * loop.
     */
    private List<FleetMenuItem> convertMenuItemModels(List<MenuItemConfigModel> items) {
        List<FleetMenuItem> list = new ArrayList<>(items.size());
        for(MenuItemConfigModel item: items) {
            // The feature class is also handed to convertItemStyle, so style overrides can depend
            // on what the item does.
            list.add(new FleetMenuItem(
                    item.getStyleClass(),
                    item.getDashTag(),
                    item.getFeatureClass(),
                    convertItemStyle(item.getFeatureClass(), item.getStyleAttributes()),
                    convertItemFunction(item.getFeatureAttributes())
            ));
        }

        return list;
    }


    /**
     * A null style returns null and gets no overrides. For a non-null style, functionClass must be
     * non-null, because overrideStyle calls equals on it.
     */
    private MenuItemStyle convertItemStyle(final String functionClass, final MenuItemStyleAttributeModel style){
        if(style==null) return null;

        // noTint is negated into the applyTint argument: a configuration with noTint false gives a
        // style that applies tint.
        MenuItemStyle menuItemStyle = new MenuItemStyle(
                style.hasHeader(),
                style.hasBadge(),
                style.hasCounter(),
                !style.noTint(),
                style.hasState(),
                style.getTemplateId(),
                style.getIconTemplate(),
                style.getText(),
                style.getThumbnailUrl(),
                style.getIconUrl(),
                style.getDescription()
        );

        // Overrides run after the style is built, so they take precedence over the configured
        // values.
        this.overrideStyle(functionClass, menuItemStyle);
        return menuItemStyle;
    }


    /**
     * The nested menu goes through convertMenu, which returns null when the function has no menu,
     * so the recursion stops at leaf items.
     */
    public MenuItemFunction convertItemFunction(MobileFeatureAttributeModel function){
        if(function==null)  return null;

        return new MenuItemFunction(
                function.getLogin(),
                function.getUrl(),
                function.getHtmlUserElementId(),
                function.getHtmlPasswordElementId(),
                function.getHtmlSubmitButtonId(),
                function.getHtmlUserDefaultValue(),
                function.getHtmlPasswordDefaultValue(),
                function.getHtmlSubmitFormId(),
                function.getYouTubeId(),
                function.getTitle(),
                function.getDivision(),
                function.getFilterByNotificationTypeIn(),
                function.getFilterByLoadStatusIn(),
                function.getFilterByLoadStateIn(),
                function.getSelectedMessage(),
                function.getGoogleId(),
                convertMenu(function.getMenu())
        );
    }


    /**
     * Mirror of convertMenuItemModels; here the style is converted without the function class, so
     * no overrides apply in this direction.
     */
    private List<MenuItemConfigModel> convertFleetMenuItems(List<FleetMenuItem> items) {
        List<MenuItemConfigModel> list = new ArrayList<>(items.size());
        for(FleetMenuItem item: items) {
            list.add(new MenuItemConfigModel(
                    item.getStyleClass(),
                    item.getDashTag(),
                    item.getFunctionClass(),
                    convertItemStyle(item.getStyle()),
                    convertItemFunction(item.getFunction())
            ));
        }

        return list;
    }


    private MenuItemStyleAttributeModel convertItemStyle(final MenuItemStyle style){
        if(style==null) return null;

        // The argument order differs from the MenuItemStyle constructor: the header flag and five
        // strings come first, then badge, counter, negated tint, state and description. A style
        // with applyTint false therefore gives noTint true.
        return new MenuItemStyleAttributeModel(
                style.isHeader(),
                style.getTemplateId(),
                style.getIconTemplate(),
                style.getText(),
                style.getThumbnailUrl(),
                style.getIconUrl(),
                style.hasBadge(),
                style.hasCounter(),
                !style.applyTint(),
                style.hasState(),
                style.getItemDescription()
        );
    }


    /**
     * Private counterpart of the public convertItemFunction. doHtmlLogin supplies the login value,
     * and the submenu is converted back recursively.
     */
    private MobileFeatureAttributeModel convertItemFunction(MenuItemFunction function){
        if(function==null)  return null;

        return new MobileFeatureAttributeModel(
                function.doHtmlLogin(),
                function.getUrl(),
                function.getHtmlUserElementId(),
                function.getHtmlPasswordElementId(),
                function.getHtmlSubmitButtonId(),
                function.getHtmlUserDefaultValue(),
                function.getHtmlPasswordDefaultValue(),
                function.getHtmlSubmitFormId(),
                function.getYouTubeId(),
                function.getTitle(),
                function.getDivision(),
                function.getFilterByNotificationTypeIn(),
                function.getFilterByLoadStatusIn(),
                function.getFilterByLoadStateIn(),
                function.getSelectedMessage(),
                function.getGoogleId(),
                convertMenu(function.getMenu())
        );
    }


    /**
     * Forces style flags by exact, case-sensitive match on the function class: Chat items always
     * show a badge, and Video or YouTubeVideo items never tint, whatever the configuration says.
     * For example, a Video item configured with noTint false first gets applyTint true, which this
     * method then sets to false.
     */
    private void overrideStyle(final String id, MenuItemStyle style){
        if(id.equals(FleetMenuItem.FUNCTION_CHAT)){
            style.setBadge(true);
        }

        if(id.equals(FleetMenuItem.FUNCTION_YT_VIDEO) || id.equals(FleetMenuItem.FUNCTION_VIDEO)){
            style.applyTint(false);
        }
    }

}
