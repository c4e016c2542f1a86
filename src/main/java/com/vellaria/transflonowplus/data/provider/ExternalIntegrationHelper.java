package com.vellaria.transflonowplus.data.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.vellaria.transflonowplus.FlavorConstants;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.fields.FieldModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The call another app makes into this one through the integration scheme, e.g.
 * {@code hirschbach://scan?recipientid=HIRS1ND&loadnumber=L1&doctypes=BOL,POD&returnurl=other://done&returnparams=confnumber}.
 * It is kept from the moment the link arrives until the work it asks for (registration, a scan)
 * is done and the results are handed back to the calling app (ReturnToSourceApp).
 * <p>
 * Parameters the app reads itself: recipientid, token, loadnumber, confirmationnumber, photoscanid,
 * email, firstname, lastname, phonenumber, doctypes (document types the scan must hold),
 * autodoctypes (document types given to the first pages by themselves), returnurl and
 * returnparams (the results the calling app wants back, e.g. confnumber). Any other parameter is
 * a field value, by field id.
 */
public class ExternalIntegrationHelper {

    private static final String PARAM_RECIPIENT_ID = "recipientid";
    private static final String PARAM_TOKEN = "token";
    private static final String PARAM_LOAD_NUMBER = "loadnumber";
    private static final String PARAM_CONFIRMATION_NUMBER = "confirmationnumber";
    private static final String PARAM_DOC_TYPES = "doctypes";
    private static final String PARAM_AUTO_DOC_TYPES = "autodoctypes";
    private static final String PARAM_RETURN_URL = "returnurl";
    private static final String PARAM_RETURN_PARAMS = "returnparams";
    private static final List<String> RESERVED_PARAMS = Arrays.asList(PARAM_RECIPIENT_ID, PARAM_TOKEN,
            PARAM_LOAD_NUMBER, PARAM_CONFIRMATION_NUMBER, PARAM_DOC_TYPES, PARAM_AUTO_DOC_TYPES,
            PARAM_RETURN_URL, PARAM_RETURN_PARAMS, "photoscanid", "email", "firstname", "lastname",
            "phonenumber");
    /**
     * The alias of the integration activity that answers the legacy scheme.
     */
    private static final String LEGACY_SCHEME_ALIAS = "com.vellaria.transflonowplus.LegacyIntegrationActivity";

    private static Uri sUrl;
    private static String sRegistrationFleetId;
    private static boolean sScanFinished;
    private static boolean sRegistrationFinished;
    private static boolean sFirstDocDone;
    private static final List<DocTypeModel> sRequiredDocTypes = new ArrayList<>();
    private static final List<DocTypeModel> sAutoDocAssignments = new ArrayList<>();
    private static final Map<String, String> sResults = new LinkedHashMap<>();

    /**
     * Whether the link uses this app's integration scheme (or its legacy one).
     */
    public static Boolean isThereAValidScheme(Uri uri) {
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        String scheme = uri.getScheme();
        return scheme.equalsIgnoreCase(FlavorConstants.INTEGRATION_SCHEMA)
                || (!FlavorConstants.INTEGRATION_LEGACY_SCHEMA.isEmpty()
                && scheme.equalsIgnoreCase(FlavorConstants.INTEGRATION_LEGACY_SCHEMA));
    }

    /**
     * Starts handling a new call: the former one, its state and results are dropped.
     */
    public static synchronized void setSchemeData(Uri uri) {
        InvalidateExternalCall();
        sUrl = uri;
        sAutoDocAssignments.addAll(toDocTypes(getParameter(PARAM_AUTO_DOC_TYPES)));
    }

    public static synchronized boolean hasData() {
        return sUrl != null;
    }

    public static synchronized Uri getUrl() {
        return sUrl;
    }

    public static synchronized Uri getExternalUrl() {
        return sUrl;
    }

    /**
     * What the call asks for (the link's host): "scan", "photoscan", "register", ...; null
     * without a call.
     */
    public static synchronized String getRequestHost() {
        return sUrl == null ? null : sUrl.getHost();
    }

    /**
     * The value of the parameter, names compared without case; null when absent.
     */
    public static synchronized String getParameter(String name) {
        if (sUrl == null || sUrl.isOpaque()) {
            return null;
        }
        for (String key : sUrl.getQueryParameterNames()) {
            if (key.equalsIgnoreCase(name)) {
                return sUrl.getQueryParameter(key);
            }
        }
        return null;
    }

    /**
     * The value given for a field, by field id.
     */
    public static String getParameterById(String fieldId) {
        return fieldId == null ? null : getParameter(fieldId);
    }

    /**
     * The field values the call carries: every parameter the app doesn't read itself.
     */
    public static synchronized List<FieldModel> getDataFields() {
        List<FieldModel> fields = new ArrayList<>();
        if (sUrl == null || sUrl.isOpaque()) {
            return fields;
        }
        for (String key : sUrl.getQueryParameterNames()) {
            if (!RESERVED_PARAMS.contains(key.toLowerCase(Locale.US))) {
                fields.add(new FieldModel().setId(key).setName(key).setValue(sUrl.getQueryParameter(key)));
            }
        }
        return fields;
    }

    public static boolean hasFields() {
        return !getDataFields().isEmpty();
    }

    public static String getRecipientId() {
        return getParameter(PARAM_RECIPIENT_ID);
    }

    /**
     * The driver token of a token registration link.
     */
    public static String getDriverToken() {
        return getParameter(PARAM_TOKEN);
    }

    public static boolean hasLoadNumber() {
        return getLoadNumber() != null && !getLoadNumber().isEmpty();
    }

    public static String getLoadNumber() {
        return getParameter(PARAM_LOAD_NUMBER);
    }

    public static boolean hasConfirmationNumber() {
        return getConfirmationNumber() != null && !getConfirmationNumber().isEmpty();
    }

    public static String getConfirmationNumber() {
        return getParameter(PARAM_CONFIRMATION_NUMBER);
    }

    /**
     * The fleet named in a link (its recipientid).
     */
    public static String getFleet(Uri uri) {
        if (uri == null || uri.isOpaque()) {
            return null;
        }
        for (String key : uri.getQueryParameterNames()) {
            if (key.equalsIgnoreCase(PARAM_RECIPIENT_ID)) {
                return uri.getQueryParameter(key);
            }
        }
        return null;
    }

    /**
     * The document types the call's scan must hold.
     */
    public static List<DocTypeModel> getSchemeDocTypes() {
        return toDocTypes(getParameter(PARAM_DOC_TYPES));
    }

    /**
     * The document types the driver chose as required for the scan being made; callers fill it.
     */
    public static List<DocTypeModel> getRequiredDocTypes() {
        return sRequiredDocTypes;
    }

    public static void ResetRequiredDocTypes() {
        sRequiredDocTypes.clear();
    }

    /**
     * The document types given to the first pages without asking the driver.
     */
    public static List<DocTypeModel> getSchemeAutoDocAssignments() {
        return sAutoDocAssignments;
    }

    public static void resetAutoAssignDocTypes() {
        sAutoDocAssignments.clear();
    }

    private static List<DocTypeModel> toDocTypes(String ids) {
        List<DocTypeModel> docTypes = new ArrayList<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) {
                    docTypes.add(new DocTypeModel(id.trim().toUpperCase(Locale.US), ""));
                }
            }
        }
        return docTypes;
    }

    public static synchronized boolean hasDoneFirstDoc() {
        return sFirstDocDone;
    }

    public static synchronized void setFirstDocDone(boolean done) {
        sFirstDocDone = done;
    }

    public static synchronized boolean isScanFinished() {
        return sScanFinished;
    }

    public static synchronized void setScanFinished(boolean finished) {
        sScanFinished = finished;
    }

    public static synchronized boolean isRegistrationFinished() {
        return sRegistrationFinished;
    }

    public static synchronized void setRegistrationFinished(boolean finished) {
        sRegistrationFinished = finished;
    }

    /**
     * A driver not registered yet came with the call: the fleet of the link is the one the new
     * registration is for.
     */
    public static synchronized void prepRegisterScheme() {
        String recipientId = getRecipientId();
        sRegistrationFleetId = recipientId == null || recipientId.isEmpty() ? null : recipientId.toUpperCase(Locale.US);
    }

    /**
     * The fleet a registration made from a link is for; null otherwise.
     */
    public static synchronized String getRegistrationFleetId() {
        return sRegistrationFleetId;
    }

    /**
     * Whether the calling app wants the result back (listed in returnparams).
     */
    public static boolean hasReturnParameters(String name) {
        String wanted = getParameter(PARAM_RETURN_PARAMS);
        if (wanted == null || getParameter(PARAM_RETURN_URL) == null) {
            return false;
        }
        for (String param : wanted.split(",")) {
            if (param.trim().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    public static synchronized void AddNewResultForAppSource(String name, String value) {
        sResults.put(name, value);
    }

    /**
     * Back to the calling app: its returnurl with the results as parameters; null when it gave
     * none.
     */
    public static synchronized Intent ReturnToSourceApp() {
        String returnUrl = getParameter(PARAM_RETURN_URL);
        if (returnUrl == null || returnUrl.isEmpty()) {
            return null;
        }
        Uri.Builder builder = Uri.parse(returnUrl).buildUpon();
        for (Map.Entry<String, String> result : sResults.entrySet()) {
            builder.appendQueryParameter(result.getKey(), result.getValue());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The call is over: its link, state and results are dropped.
     */
    public static synchronized void InvalidateExternalCall() {
        sUrl = null;
        sRegistrationFleetId = null;
        sScanFinished = false;
        sRegistrationFinished = false;
        sFirstDocDone = false;
        sRequiredDocTypes.clear();
        sAutoDocAssignments.clear();
        sResults.clear();
    }

    /**
     * Turns the answer to the legacy integration scheme on or off (the flavor may have none).
     */
    public static void EnableLegacyScheme(Context context, boolean enable) {
        if (FlavorConstants.INTEGRATION_LEGACY_SCHEMA.isEmpty()) {
            return;
        }
        context.getPackageManager().setComponentEnabledSetting(
                new ComponentName(context, LEGACY_SCHEME_ALIAS),
                enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
