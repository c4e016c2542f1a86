/*
 * Fills link and header templates by replacing case-insensitive angle-bracket placeholders with
 * registration, device, custom field and load values. buildFinalValue does the work for the
 * buildFinalUrl overloads and for buildHeaders. In URL mode each value is percent-encoded as UTF-8
 * form data, in header mode it is inserted raw, and any placeholder left over is stripped at the
 * end. buildLinkMetadataUrl applies the same substitution to a LoadSummary and prefixes a scheme
 * when one is missing. areFieldsValidAndSetValues goes the other way, copying query parameters of
 * an incoming Uri into field helpers and an optional batch.
 */
package com.vellaria.transflonowplus.util;

import android.net.Uri;
import android.text.TextUtils;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;
import com.vellaria.transflonowplus.v3.domain.common.model.KeyValue;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.LoadSummary;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkUtil {
    private final static String TAG = "LinkUtil";

    /**
     * Each placeholder is used as a regex after a "(?i)" prefix, so "<RegEmail>" in a template
     * matches as well. The angle brackets are plain characters in the pattern.
     */
    private final static String PARAMS_REG_EMAIL = "<regemail>"; // Driver email
    private final static String PARAMS_FIRST_NAME = "<firstname>"; // Driver first name
    private final static String PARAMS_LAST_NAME = "<lastname>"; // Driver last name
    private final static String PARAMS_LOAD_NUMBER = "<loadnumber>"; // Load number
    private final static String PARAMS_LOAD_BOL_NUMBER = "<bolnumber>"; // Load BOL number
    private final static String PARAMS_PHONE_NUMBER = "<regphone>";
    private final static String PARAMS_LOAD_ZIP_CODE = "<zipcode>";

    private final static String PARAMS_RECIPIENT_ID = "<recipientid>";
    private final static String PARAMS_INTEGRATION_STOP_ID = "<integrationstopid>";
    /**
     * The two literals join at compile time into "<integrationlegid>".
     */
    private final static String PARAMS_INTEGRATION_LEG_ID = "<integrationleg" + "id>";
    private final static String PARAMS_USER_TOKEN = "<usertoken>";
    private final static String PARAMS_USER_TOKEN_CAMEL_CASE = "<userToken>";
    /**
     * <drivertoken> is filled from the authorization header, not from the driver token used for
     * <usertoken>.
     */
    private final static String PARAMS_DRIVER_TOKEN = "<drivertoken>";

    // params name
    //  OS - android version
    //  ClientVersion - app version.
    //  DeviceType - device type(smart phone name)
    public final static String PARAMS_OPERATING_SYSTEM = "<os>";
    public final static String PARAMS_APP_VERSION = "<appversion>";
    public final static String PARAMS_DEVICE_TYPE = "<devicetype>";


    /**
     * Passes no load and empty stop and leg ids, so load-related placeholders are removed rather
     * than filled, and no scheme is added.
     */
    public static String buildFinalUrl(String url, String recipientID, List<FieldHelper> fieldHelpers) {
        return buildFinalUrl(url, recipientID, null, "", "", fieldHelpers);
    }

    public static String buildFinalUrl(String value, String recipientID, LoadShortModel mLoad, String integrationStopID, String integrationLegID,
        List<FieldHelper> fieldHelpers) {
        return buildFinalValue(value,
            recipientID,
            mLoad,
            integrationStopID,
            integrationLegID,
            fieldHelpers,
            true);
    }

    /**
     * Header values go through raw substitution. A later header with the same id overwrites an
     * earlier one in the map, and any exception, including one from a null list, drops every
     * header by returning an empty map.
     */
    public static Map<String, String> buildHeaders(List<IdValueModel> mHeadersToAppendList, String recipientID, LoadShortModel mLoad, String integrationStopID, String integrationLegID, List<FieldHelper> fieldHelpers) {
        try {
            Map<String, String> headers = new HashMap<>();
            for (int i = 0; i < mHeadersToAppendList.size(); i++) {
                IdValueModel header = mHeadersToAppendList.get(i);
                headers.put(header.getId(), buildFinalValue(header.getValue(), recipientID, mLoad, integrationStopID, integrationLegID, fieldHelpers, false));
            }
            return headers;
        } catch (Exception e) {
            Log.e("WebViewActivity", e);
            return new HashMap<>();
        }
    }

    private static String buildFinalValue(
        String value,
        String recipientID,
        LoadShortModel mLoad,
        String integrationStopID,
        String integrationLegID,
        List<FieldHelper> fieldHelpers,
        boolean haveToAddHttpToUrl
    ) {
        Log.d(TAG, "buildFinalUrl: called");

        try {
            // Built-in placeholders are replaced before field and load ones, so a field id or
            // metadata key that spells a built-in name never receives its own value. A null value
            // that reaches URLEncoder.encode throws and ends in the catch below. Encoding also
            // turns '$' and '\' into percent escapes, which replaceAll would otherwise read as
            // group references.
            String url = value.replaceAll("(?i)" + LinkUtil.PARAMS_REG_EMAIL, haveToAddHttpToUrl ? URLEncoder.encode(Chest.RegistrationInfo.getEmail(),
                "UTF-8") : Chest.RegistrationInfo.getEmail())
                .replaceAll("(?i)" + LinkUtil.PARAMS_RECIPIENT_ID,
                    haveToAddHttpToUrl ? URLEncoder.encode(recipientID, "UTF-8") : recipientID)
                .replaceAll("(?i)" + LinkUtil.PARAMS_FIRST_NAME,
                    haveToAddHttpToUrl ? URLEncoder.encode(Chest.RegistrationInfo.getFirstName(),
                        "UTF-8") : Chest.RegistrationInfo.getFirstName())
                .replaceAll("(?i)" + LinkUtil.PARAMS_LAST_NAME,
                    haveToAddHttpToUrl ? URLEncoder.encode(Chest.RegistrationInfo.getLastName(),
                        "UTF-8") : Chest.RegistrationInfo.getLastName())
                .replaceAll("(?i)" + LinkUtil.PARAMS_PHONE_NUMBER,
                    haveToAddHttpToUrl ? URLEncoder.encode(Chest.RegistrationInfo.getPhone(), "UTF-8") : Chest.RegistrationInfo.getPhone())
                .replaceAll("(?i)" + LinkUtil.PARAMS_USER_TOKEN,
                    haveToAddHttpToUrl ? URLEncoder.encode(Chest.RegistrationInfo.getDriverToken(),
                        "UTF-8") : Chest.RegistrationInfo.getDriverToken())
                .replaceAll("(?i)" + LinkUtil.PARAMS_USER_TOKEN_CAMEL_CASE,
                    haveToAddHttpToUrl ? URLEncoder.encode(Chest.RegistrationInfo.getDriverToken(),
                        "UTF-8") : Chest.RegistrationInfo.getDriverToken())
                .replaceAll("(?i)" + LinkUtil.PARAMS_DEVICE_TYPE,
                    haveToAddHttpToUrl ? URLEncoder.encode(Chest.BuildInfo.getDeviceModel(),
                        "UTF-8") : Chest.BuildInfo.getDeviceModel())
                .replaceAll("(?i)" + LinkUtil.PARAMS_OPERATING_SYSTEM,
                    haveToAddHttpToUrl ? URLEncoder.encode(Chest.BuildInfo.getDeviceOsVersion(), "UTF-8") : Chest.BuildInfo.getDeviceOsVersion())
                .replaceAll("(?i)" + LinkUtil.PARAMS_APP_VERSION,
                    haveToAddHttpToUrl ? URLEncoder.encode(Chest.BuildInfo.getClientVersion(),
                        "UTF-8") : Chest.BuildInfo.getClientVersion())
                .replaceAll("(?i)" + LinkUtil.PARAMS_DRIVER_TOKEN,
                    haveToAddHttpToUrl ? URLEncoder.encode(Chest.RegistrationInfo.getAuthorizationHeader(),
                        "UTF-8") : Chest.RegistrationInfo.getAuthorizationHeader());

            if (fieldHelpers != null) {
                for (FieldHelper h : fieldHelpers) {
                    // A null or empty field value becomes an empty string.
                    String fieldValue = StringUtils.isEmpty(h.getFieldValue()) ? "" : h.getFieldValue();
                    // The pattern comes from the lowercased field id. For example, id "PONumber"
                    // with value "A 1" replaces "<ponumber>" with "A+1" in URL mode.
                    url = url.replaceAll("(?i)" + String.format("<%s>", h.getFieldId().toLowerCase()), haveToAddHttpToUrl ? URLEncoder.encode(fieldValue, "UTF-8") : fieldValue);
                }
            }

            if (mLoad == null) {
                return cleanFinalUrl(url);
            }

            url = url.replaceAll("(?i)" + LinkUtil.PARAMS_INTEGRATION_STOP_ID,
                haveToAddHttpToUrl ? URLEncoder.encode(integrationStopID, "UTF-8") : integrationStopID)
                .replaceAll("(?i)" + LinkUtil.PARAMS_INTEGRATION_LEG_ID,
                    haveToAddHttpToUrl ? URLEncoder.encode(integrationLegID, "UTF-8") : integrationLegID);

            String loadNumber = TextUtils.isEmpty(mLoad.getLoadNumber()) ? "" : mLoad.getLoadNumber();
            url = url.replaceAll("(?i)" + LinkUtil.PARAMS_LOAD_NUMBER,
                haveToAddHttpToUrl ? URLEncoder.encode(loadNumber, "UTF-8") : loadNumber);

            String bolNumber = TextUtils.isEmpty(mLoad.getBolNumber()) ? "" : mLoad.getBolNumber();
            url = url.replaceAll("(?i)" + LinkUtil.PARAMS_LOAD_BOL_NUMBER,
                haveToAddHttpToUrl ? URLEncoder.encode(bolNumber, "UTF-8") : bolNumber);

            // A missing destination gives an empty zip. In URL mode, a destination with a null zip
            // fails in URLEncoder.encode and ends in the catch.
            String zipCode = mLoad.getTo() != null ? mLoad.getTo().getZip() : "";
            url = url.replaceAll("(?i)" + LinkUtil.PARAMS_LOAD_ZIP_CODE,
                haveToAddHttpToUrl ? URLEncoder.encode(zipCode, "UTF-8") : zipCode);

            if (mLoad.getLoadMetadata().size() == 0) {
                return cleanFinalUrl(url);
            }

            // Each metadata key becomes a placeholder the same way field ids do, filled by
            // getMetadataValue.
            for (String key : mLoad.getLoadMetadata().keySet()) {
                url = url.replaceAll("(?i)" + String.format("<%s>", key.toLowerCase()), haveToAddHttpToUrl ? URLEncoder.encode(mLoad.getMetadataValue(key), "UTF-8") : mLoad.getMetadataValue(key));
            }

            return cleanFinalUrl(url);
        } catch (Exception e) {
            Log.e("WebViewActivity", e);
            return "";
        }
    }

    /**
     * Uses the same placeholders as buildFinalValue but always URL-encodes them, with the fleet id
     * as recipient; there is no raw mode and no stop, leg or driver token placeholder.
     * Placeholders that nothing matched stay in the result, since cleanFinalUrl is not applied.
     * Any null along the load's destination or metadata chain, or a non-String metadata key or
     * value, returns an empty string.
     */
    public static String buildLinkMetadataUrl(String url, LoadSummary mLoad, List<FieldHelper> fieldHelpers) {
        try {
            url = url.replaceAll("(?i)" + LinkUtil.PARAMS_REG_EMAIL, URLEncoder.encode(Chest.RegistrationInfo.getEmail(), "UTF-8"))
                .replaceAll("(?i)" + LinkUtil.PARAMS_RECIPIENT_ID, URLEncoder.encode(mLoad.getFleetId(), "UTF-8"))
                .replaceAll("(?i)" + LinkUtil.PARAMS_FIRST_NAME, URLEncoder.encode(Chest.RegistrationInfo.getFirstName(), "UTF-8"))
                .replaceAll("(?i)" + LinkUtil.PARAMS_LAST_NAME, URLEncoder.encode(Chest.RegistrationInfo.getLastName(), "UTF-8"))
                .replaceAll("(?i)" + LinkUtil.PARAMS_PHONE_NUMBER, URLEncoder.encode(Chest.RegistrationInfo.getPhone(), "UTF-8"))
                .replaceAll("(?i)" + LinkUtil.PARAMS_USER_TOKEN, URLEncoder.encode(Chest.RegistrationInfo.getDriverToken(), "UTF-8"))
                .replaceAll("(?i)" + LinkUtil.PARAMS_USER_TOKEN_CAMEL_CASE, URLEncoder.encode(Chest.RegistrationInfo.getDriverToken(), "UTF-8"))
                .replaceAll("(?i)" + LinkUtil.PARAMS_DEVICE_TYPE, URLEncoder.encode(Chest.BuildInfo.getDeviceModel(), "UTF-8"))
                .replaceAll("(?i)" + LinkUtil.PARAMS_OPERATING_SYSTEM, URLEncoder.encode(Chest.BuildInfo.getDeviceOsVersion(), "UTF-8"))
                .replaceAll("(?i)" + LinkUtil.PARAMS_APP_VERSION, URLEncoder.encode(Chest.BuildInfo.getClientVersion(), "UTF-8"));

            if (fieldHelpers != null) {
                for (FieldHelper h : fieldHelpers) {
                    url = url.replaceAll("(?i)" + String.format("<%s>", h.getFieldId().toLowerCase()), URLEncoder.encode(
                        StringUtils.isEmpty(h.getFieldValue()) ? "" : h.getFieldValue(), "UTF-8"));
                }
            }


            url = url.replaceAll("(?i)" + LinkUtil.PARAMS_LOAD_NUMBER, URLEncoder.encode(mLoad.getNumber(), "UTF-8"))
                .replaceAll("(?i)" + LinkUtil.PARAMS_LOAD_BOL_NUMBER, URLEncoder.encode(mLoad.getBolNumber(), "UTF-8"))
                .replaceAll("(?i)" + LinkUtil.PARAMS_LOAD_ZIP_CODE, URLEncoder.encode(mLoad.getTo().getAddress().getZip(), "UTF-8"));

            for (KeyValue metadata : mLoad.getExtra().getGeneric()) {
                url = url.replaceAll("(?i)" + String.format("<%s>", ((String) metadata.getKey()).toLowerCase()), URLEncoder.encode((String) metadata.getValue(), "UTF-8"));
            }

            return addHttpToUrlIfNeeded(url);
        } catch (Exception e) {
            e.printStackTrace();

            return "";
        }
    }

    public static String buildFinalUrl(String url, String recipientID, LoadShortModel mLoad, List<FieldHelper> fieldHelpers) {
        String finalUrl = buildFinalValue(url, recipientID, mLoad, "", "", fieldHelpers, true);

        return addHttpToUrlIfNeeded(finalUrl);
    }

    private static String addHttpToUrlIfNeeded(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }

        return "http://" + url;
    }

    /**
     * Returns false at once for a null Uri or field list. Otherwise every field with a non-empty
     * id is updated, even after one fails. The result is true only when each such field had its
     * query parameter present and passed isValid after the value was set.
     */
    public static boolean areFieldsValidAndSetValues(Uri uri, List<FieldHelper> mFieldsArray, BatchHelper mBatch) {
        boolean areValid = true;
        if (mFieldsArray == null || uri == null) {
            return false;
        }

        for (FieldHelper mField : mFieldsArray) {
            String mFieldKey = mField.getFieldId();

            if (TextUtils.isEmpty(mFieldKey)) {
                continue;
            }

            String mUriField = mField.getUsageType();
            // A field whose usage type is "loadnumber" reads the "loadnumber" parameter; every
            // other field reads the parameter named by its own id.
            String uriValue = "loadnumber".equals(mUriField) ? uri.getQueryParameter(mUriField) : uri.getQueryParameter(mFieldKey);

            mField.setFieldValue(uriValue);
            // areValid comes last in the conjunction, so an earlier failure does not skip isValid
            // for this field.
            areValid = uriValue != null && mField.isValid() && areValid;
            if (mBatch != null) {
                if (uriValue == null) {
                    uriValue = "";
                }
                NameValueModel batchField = mBatch.getFieldById(mField.getFieldId());
                if (batchField != null) {
                    // An empty or missing parameter leaves an existing batch value as it was; for
                    // example, "?po=" keeps a stored po value. A field not yet in the batch is
                    // added even with an empty value.
                    batchField.setValue(uriValue.isEmpty() ? mBatch.getFieldById(mField.getFieldId()).getValue() : uriValue);
                } else {
                    mBatch.addField(new NameValueModel(mField.getFieldId(), uriValue));
                }
            }
        }

        return areValid;
    }

    private static String cleanFinalUrl(String url) {
        // The reluctant "<.*?>" removes each bracketed token separately, so "a<x>b<y>c" becomes
        // "abc". A greedy pattern would take "<x>b<y>" as one match and drop the b.
        return url.replaceAll("<.*?>", "");
    }
}
