/*
 * Defines the integer event codes that analytics calls identify events by, together with a small
 * wrapper that carries one code. The constants are grouped by screen or feature, and the @Code
 * annotation lists the values that lint accepts wherever a code is expected. AnalyticsEventCode
 * stores one value and returns it through getCode, and Analytics.sendEvent passes that object to
 * each provider.
 */
package com.vellaria.android.analytics;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AnalyticsEventCode {

    @IntDef({   EXTERNAL_CAMERA, CLICK_EVENT, BUTTON_CLICK, MENU_CLICK,
                SPEECH_SUCCESS, LOCATION_CHANGED, LOCATION_COORDINATE,
                BOTTOM_NAV_BUTTON_CLICK, MICROPHONE_BUTTON_CLICK, UI_MODE_TOGGLE,
                LCKSCRN_MOTION_DISPLAYED, LCKSCRN_MOTION_CLOSED_BY_USER, LCKSCRN_MOTION_CLOSED_BY_MOTION,
                LCKSCRN_MOTION_LAUNCHED_NAVIGATION, LCKSCRN_MOTION_LAUNCHED_VOICE, LCKSCRN_LOCATION_SETTINGS_CLICK,

                STNGS_VIEW_STYLE_TOGGLED, STNGS_UPDATE_USER_INFO_CLICK, STNGS_USER_INFO_UPDATED,
                STNGS_USER_INFO_UPDATE_CANCELLED, STNGS_LICENSE_AGREEMENT_CLICK, STNGS_LOGOUT_CLICK,
                STNGS_ADDITIONAL_SETTINGS_CLICK, STNGS_AUTO_DETECT_BORDERS_TOGGLED, STNGS_SHOW_LOAD_EVENTS_TOGGLED,
                STNGS_REMEMBER_HOS_PASSWORD_TOGGLED,
                STNGS_RESET_ELD_CLICK, STNGS_FLEET_LIST_CLICK, STNGS_FLEET_CLICK,
                STNGS_FLEET_EDIT_INFO_CLICK, STNGS_FLEET_INFO_EDITED, STNGS_FLEET_INFO_EDIT_CANCELLED,
                STNGS_FLEET_DELETED, STNGS_FLEET_ADD_NEW_CLICK,

                NAV_MENU_ITEM_SELECTED, NAV_DIAL_CLICK, NAV_TILE_CLICK, NAV_OVERFLOW_BUTTON_CLICK,
                NAV_OVERFLOW_MENU_ITEM_CLICK, NAV_DIALS_EXPANDED_COLLAPSED, NAV_DIALS_SHOWN_TABLET,
                NAV_FIND_TFX_CLICK_FLEET_SWAP, NAV_FLEET_SWAP_OPENED, NAV_SETTINGS_CLICK_FLEET_SWAP,
                NAV_FLEET_SWAPPED,

                BOTTOM_NAV_DASHBOARD_CLICK, BOTTOM_NAV_CHAT_CLICK, BOTTOM_NAV_HELP_CLICK,
                BOTTOM_NAV_NOTIFICATIONS_CLICK, BOTTOM_NAV_SPEECH_CLICK,

                CNTXMENU_DASHBOARD_CLICK, CNTXMENU_OPENED, CNTXMENU_SETTINGS_CLICK, CNTXMENU_SETTINGS_CLICK,
                CNTXMENU_NOTIFICATIONS_CLICK, CNTXMENU_CLOSED_NO_CLICK, CNTXMENU_HELP_CLICK, CNTXMENU_CHAT_CLICK,

                NOTIFICATIONS_OPENED, NOTIFICATIONS_ACTION_TAKEN,

                CHAT_FLEET_SELECTED,

                DRWYZ_STARTED, DRWYZ_STOPPED, DRWYZ_ALERT_SHOWN,

                HOS_GEOTAB_LOGIN, HOS_GEOTAB_LOGOUT, HOS_DUTY_STATUS_CHANGED, HOS_ELD_ODOMETER_READING_SUBMITTED,

                DBMIGRATION_IS_SUCCESSFUL,DBMIGRATION_IS_DB_EXTERNAL, DBMIGRATION_NUM_OF_REMOTE_REGISTERED,
                DBMIGRATION_BUTTON_CLICK,

                FNDTFX_LOCATION_CLICK,

                WEATHER_FORECAST_CLICK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Code {}

    /**
     * These first values are hexadecimal; for example, 0x9C is 156, 0x3E9 is 1001, and 0x3EA and
     * 0x3EB are 1002 and 1003.
     */
    public static final int EXTERNAL_CAMERA = 0x9C;
    public static final int CLICK_EVENT = 0x9E;
    public static final int BUTTON_CLICK = 0x65;
    public static final int MENU_CLICK = 0x66;
    public static final int SPEECH_SUCCESS = 0x3e9;
    public static final int LOCATION_CHANGED = 0x3EA;
    public static final int LOCATION_COORDINATE = 0x3EB;
    public static final int BOTTOM_NAV_BUTTON_CLICK = 0x3F3;
    public static final int MICROPHONE_BUTTON_CLICK = 0x3F4;
    public static final int UI_MODE_TOGGLE = 1030;

    //    ---------------------------------------- Motion Lockscreen --------------------------------
    public static final int LCKSCRN_MOTION_DISPLAYED                = 1030010;
    public static final int LCKSCRN_MOTION_CLOSED_BY_USER           = 1030011;
    public static final int LCKSCRN_MOTION_CLOSED_BY_MOTION         = 1030012;
    public static final int LCKSCRN_MOTION_LAUNCHED_NAVIGATION      = 1030013;
    public static final int LCKSCRN_MOTION_LAUNCHED_VOICE           = 1030014;
    public static final int LCKSCRN_LOCATION_SETTINGS_CLICK         = 1030015;

    //    ------------------------------------------ Settings/Account -------------------------------
    public static final int    STNGS_VIEW_STYLE_TOGGLED = 10231;
    public static final int    STNGS_UPDATE_USER_INFO_CLICK = 10232;
    public static final int    STNGS_USER_INFO_UPDATED = 10233;
    public static final int    STNGS_USER_INFO_UPDATE_CANCELLED = 10234;
    public static final int    STNGS_LICENSE_AGREEMENT_CLICK = 10235;
    public static final int    STNGS_LOGOUT_CLICK = 10236;
    public static final int    STNGS_ADDITIONAL_SETTINGS_CLICK = 10237;
    public static final int    STNGS_AUTO_DETECT_BORDERS_TOGGLED = 10238;
    public static final int    STNGS_SHOW_LOAD_EVENTS_TOGGLED = 10239;
    public static final int    STNGS_REMEMBER_HOS_PASSWORD_TOGGLED = 102311;
    public static final int    STNGS_RESET_ELD_CLICK = 102312;
    public static final int    STNGS_FLEET_LIST_CLICK = 102313;
    public static final int    STNGS_FLEET_CLICK = 102314;
    public static final int    STNGS_FLEET_EDIT_INFO_CLICK = 102315;
    public static final int    STNGS_FLEET_INFO_EDITED = 102316;
    public static final int    STNGS_FLEET_INFO_EDIT_CANCELLED = 102317;
    public static final int    STNGS_FLEET_DELETED = 102318;
    public static final int    STNGS_FLEET_ADD_NEW_CLICK = 102319;
//    ----------------------------------------------- Navigation --------------------------------------
    public static final int NAV_MENU_ITEM_SELECTED          = 10241;
    public static final int NAV_DIAL_CLICK                  = 10242;
    public static final int NAV_TILE_CLICK                  = 10243;
    public static final int NAV_OVERFLOW_BUTTON_CLICK       = 10244;
    public static final int NAV_OVERFLOW_MENU_ITEM_CLICK    = 10245;
    public static final int NAV_DIALS_EXPANDED_COLLAPSED    = 10246;
    public static final int NAV_DIALS_SHOWN_TABLET          = 10247;
    public static final int NAV_FIND_TFX_CLICK_FLEET_SWAP   = 102411;
    public static final int NAV_FLEET_SWAP_OPENED           = 10248;
    public static final int NAV_SETTINGS_CLICK_FLEET_SWAP   = 102412;
    public static final int NAV_FLEET_SWAPPED               = 10249;

//    ----------------------------------------------- Bottom Navigation --------------------------------------
    public static final int BOTTOM_NAV_DASHBOARD_CLICK = 10111;
    public static final int BOTTOM_NAV_CHAT_CLICK = 10113;
    public static final int BOTTOM_NAV_HELP_CLICK = 10114;
    public static final int BOTTOM_NAV_NOTIFICATIONS_CLICK = 10112;
    public static final int BOTTOM_NAV_SPEECH_CLICK = 10115;

//    ----------------------------------------------- Main Context Menu --------------------------------------
    public static final int CNTXMENU_DASHBOARD_CLICK = 10222;
    public static final int CNTXMENU_OPENED = 10220;
    public static final int CNTXMENU_SETTINGS_CLICK = 10221;
    public static final int CNTXMENU_NOTIFICATIONS_CLICK = 10223;
    public static final int CNTXMENU_CLOSED_NO_CLICK = 10226;
    public static final int CNTXMENU_HELP_CLICK = 10225;
    public static final int CNTXMENU_CHAT_CLICK = 10224;

//    -------------------------------------------- Notifications --------------------------------------------
    public static final int NOTIFICATIONS_OPENED        = 1029100;
    public static final int NOTIFICATIONS_ACTION_TAKEN  = 1029101;

//    -------------------------------------------- Chat --------------------------------------------
    public static final int CHAT_FLEET_SELECTED = 1029001;

//    -------------------------------------------- DRWYZ --------------------------------------------
    public static final int DRWYZ_STARTED       = 205001;
    public static final int DRWYZ_STOPPED       = 205002;
    public static final int DRWYZ_ALERT_SHOWN   = 205003;

//    -------------------------------------------- GeoTab HOS --------------------------------------------
    public static final int HOS_STATUS                          = 0x7F8;

    public static final int HOS_GEOTAB_LOGIN                    = 204001;
    public static final int HOS_GEOTAB_LOGOUT                   = 204002;
    public static final int HOS_DUTY_STATUS_CHANGED             = 204003;
    public static final int HOS_ELD_ODOMETER_READING_SUBMITTED  = 204004;

//    ---------------------------------------- DB Migration -------------------------------------------

    public static final int DBMIGRATION_IS_SUCCESSFUL           = 999001;
    public static final int DBMIGRATION_IS_DB_EXTERNAL          = 999002;
    public static final int DBMIGRATION_NUM_OF_REMOTE_REGISTERED= 999003;
    public static final int DBMIGRATION_BUTTON_CLICK            = 999004;

//    ---------------------------------------- FindTFX -------------------------------------------

    public static final int FNDTFX_LOCATION_CLICK               = 205200;

//    ---------------------------------------- Weather -------------------------------------------

    public static final int WEATHER_FORECAST_CLICK              = 205100;


    /**
     * Holds the raw value exactly as given; there is no setter, so the value is fixed once the
     * object is built.
     */
    private int code;
    public AnalyticsEventCode(@Code int code) {
        this.code = code;
    }

    /**
     * Returns the stored int unchanged, such as 10236 for an object built with STNGS_LOGOUT_CLICK.
     */
    public int getCode() {
        return code;
    }

}
