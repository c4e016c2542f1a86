/*
 * Compile-time settings for one build flavor: a registration type, many boolean feature switches,
 * identifiers, schema names, content-provider authorities and a EULA URL. Every member except
 * REG_TYPE is a primitive or String constant built from constant expressions, so javac copies the
 * value into each class that reads it. Changing a value therefore requires recompiling those
 * classes. Branches guarded by false flags are fixed for this build.
 */
package com.vellaria.transflonowplus;

import com.vellaria.transflonowplus.flavors.FlavorsDef;

public class FlavorConstants {

    /**
     * An enum reference is not a compile-time constant, so unlike the other members it is read at
     * run time.
     */
    public static final FlavorsDef.FlavorTypes REG_TYPE = FlavorsDef.FlavorTypes.MULTIFLEET;

    public static final boolean HAS_FLEET_SWAP_ON_CONFIG_REFRESH = false;
    public static final boolean FORGOT_PASSWORD_URL = false;
    public static final boolean NEEDS_NEW_PASSWORD = false;
    public static final boolean SHOW_PROCEED_REGISTRATION = false;
    public static final boolean HAS_SCORE_CARD = false;
    public static final boolean NON_DRIVER_DISABLED = false;
    public static final boolean PROMPT_NON_DRIVER = false;
    public static final boolean AUTO_NON_DRIVER = true;
    public static final boolean CAN_ADD_RECIPIENTS = false;
    public static final boolean CAN_LOCK_APP = false;


    public static final boolean HAS_LOCK_VALIDATION = false;
    public static final boolean USE_BASE_RECIPIENT = true;
    public static final String RECIPIENT_ID = "HIRS1ND";
    public static final boolean GEOTAB_AUTO_LOGIN = false;
    public static final String HEADER_APP_ID = "29";
    public static final String FLAVOR_NAME = "hirschbach";
    public static final String INTEGRATION_SCHEMA = "hirschbach";
    public static final String INTEGRATION_LEGACY_SCHEMA = "";
    /**
     * The two Strings are joined with no separator, so the result is the integration schema name
     * followed directly by "migration". It changes whenever INTEGRATION_SCHEMA changes.
     */
    public static final String MIGRATION_SCHEMA = INTEGRATION_SCHEMA+ "migration";

    public static final boolean HIDE_WEB_NAVIGATION = false;

    public static final boolean HAS_SECURE_MENU_ITEMS = false;

    public static final boolean HAS_TB_LOGO = false;

    public static final boolean HAS_REG_INSTRUCTIONS = false;

    public static final boolean HAS_RECIP_INSTRUCTIONS = false;
    public static final String DRIVER_SCORE_CARD_URL = "";
    public static final String EULA_URL = "https://svc.appvendor.example/eula/tfmpeula-fleetcustomer.html";
    /**
     * These three ids hold the non-empty literal NOT_USED rather than null or an empty string, so
     * a null or empty check will not treat them as absent.
     */
    public static final String PASSWORD_FIELD_ID = "NOT_USED";
    public static final String ALTERNATE_ID = "NOT_USED";
    public static final String PIN_FIELD_ID = "NOT_USED";

    public static final boolean HAS_MOTION_LOCK_INTEGRATION = false;
    public static final boolean IS_HOS_SOLUTION = false;
    public static final boolean IS_INCAB_SOLUTION = false;
    public static final boolean IS_MULTI_CUSTOMER = false;
    public static final boolean HAS_PHONE_NUMBER = true;

    public static final boolean HAS_CONDENSED_HEADER = false;
    public static final boolean SEND_POI_FLEET_ID = false;
    public static final boolean SEND_TIME_UTC = true;
    public static final boolean USE_APP_VERSION = true;

    /**
     * Both authorities start with the same value as BuildConfig.APPLICATION_ID. Android requires
     * provider authorities to be unique on a device, so they must change together with the
     * application id.
     */
    public static final String TRANSFLO_PROVIDER_AUTHORITY = "com.vellaria.transflonowplus.hirschbach.provider";
    public static final String CLOUD_LOGISTIC_PROVIDER_AUTHORITY = "com.vellaria.transflonowplus.hirschbach.cloudlogistics";

    public static final boolean IS_KIOSK_MODE = true;
    public static final boolean SHOW_FLEET_ID = false;
}
