/*
 * One menu entry: a style class, a dash tag used for lookups, a function class naming what the
 * entry does, and an optional style and function. When the function carries a menu with items, the
 * entry has children, and findChildrenByDashTag lets FleetMenu.findItemByDashTag descend into
 * them, so a search covers the whole menu tree.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu;

public class FleetMenuItem {

    /**
     * Known function class values. FleetMenuAdapter.overrideStyle compares the function class
     * against FUNCTION_CHAT, FUNCTION_VIDEO and FUNCTION_YT_VIDEO with case-sensitive equals.
     */
    public static final String FUNCTION_TOD = "TransfloOnDemand";
    public static final String FUNCTION_TRUCKSTOP = "FindTransfloExpress";
    public static final String FUNCTION_MY_PILOT_SDK = "PilotSDK";
    public static final String FUNCTION_DRIVEWYZE_SDK = "DrivewyzeSDK";
    public static final String FUNCTION_ALK_SDK = "AlkSdk";
    public static final String FUNCTION_SCAN = "Scan";
    public static final String FUNCTION_LOADS_SCAN = "LoadsScan";
    public static final String FUNCTION_PHOTO_SCAN = "PhotoScan";
    public static final String FUNCTION_LOADS = "Loads";
    public static final String FUNCTION_FUEL_NETWORK = "FuelNetwork";
    public static final String FUNCTION_MESSAGE_FORM = "MessageForm";
    public static final String FUNCTION_TRANSFLO_ELD = "TransfloEld";
    public static final String FUNCTION_VIDEO = "Video";
    public static final String FUNCTION_YT_VIDEO = "YouTubeVideo";
    public static final String FUNCTION_LINK = "Link";
    public static final String FUNCTION_WEATHER = "Weather";
    public static final String FUNCTION_CHAT = "Chat";
    public static final String FUNCTION_DUMMY = "DUMMY";
    public static final String FUNCTION_OS_AND_D = "Claims";
    public static final String FUNCTION_APP_LINK = "AppLink";
    public static final String FUNCTION_LOVES_APP = "LovesConnectAppLink";
    public static final String FUNCTION_SETTLEMENT = "Settlements";
    public static final String FUNCTION_ACCIDENT = "Accidents";
    public static final String FUNCTION_MENU = "Menu";
    public static final String FUNCTION_NOTIFICATIONS = "Notifications";
    public static final String FUNCTION_SETTINGS = "Settings";




    private final String styleClass;
    private final String dashTag;
    /**
     * Compared against the FUNCTION_ constants above; FleetMenuAdapter passes this value to
     * overrideStyle.
     */
    private final String functionClass;
    private final MenuItemStyle style;
    private final MenuItemFunction function;

    public FleetMenuItem(String styleClass, String dashTag, String functionClass, MenuItemStyle style, MenuItemFunction function) {
        this.styleClass = styleClass;
        this.dashTag = dashTag;
        this.functionClass = functionClass;
        this.style = style;
        this.function = function;
    }

    public String getStyleClass() {
        return styleClass;
    }

    public String getDashTag() {
        return dashTag;
    }

    public String getFunctionClass() {
        return functionClass;
    }

    public MenuItemStyle getStyle() {
        return style;
    }

    public MenuItemFunction getFunction() {
        return function;
    }

    /**
     * True only when there is a function whose menu holds at least one item. getItems never
     * returns null, so the isEmpty call cannot fail on a missing list.
     */
    public boolean hasChildren(){
        return function!=null && function.getMenu()!=null && !function.getMenu().getItems().isEmpty();
    }

    /**
     * Returns null for a leaf; otherwise it searches the submenu, which in turn calls back here
     * for each of its own items.
     */
    public FleetMenuItem findChildrenByDashTag(final String dashTag){
        if(this.hasChildren()){
            return this.function.getMenu().findItemByDashTag(dashTag);
        }

        return null;
    }

}
