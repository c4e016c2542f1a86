/*
 * Holds the app's server calls as static methods that share no state besides path constants. Each
 * method serializes its model with JsonHandler when it has a body and builds a MethodGet,
 * MethodPost, MethodPut, MethodDelete or MethodMultipartPut with the path parts in order. It
 * returns the raw response text of perform(context), leaving parsing to the caller. Where a call
 * takes useDefaultAuth, it can swap in a request that overrides addAuthHeader to send the base
 * authorization header from Chest.RegistrationInfo.
 */
package com.vellaria.transflonowplus.processor.net;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.breadcrumb.BreadcrumbWrapperModel;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceLocationRequestModel;
import com.vellaria.transflonowplus.data.model.indexing.IndexFieldValidationRequestModel;
import com.vellaria.transflonowplus.data.model.messages.RecipientOutgoingMessageModel;
import com.vellaria.transflonowplus.data.model.migration.MigrationStatusModel;
import com.vellaria.transflonowplus.data.model.ondemand.TODSearchModel;
import com.vellaria.transflonowplus.data.model.recipients.RecipientIdListModel;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationModel;
import com.vellaria.transflonowplus.data.model.user.RegisterUserModel;
import com.vellaria.transflonowplus.drivewyze.data.model.net.request.DWVehicleSearchRequest;
import com.vellaria.transflonowplus.drivewyze.data.model.net.request.DriverInfo;
import com.vellaria.transflonowplus.drivewyze.data.model.net.request.EventRequest;
import com.vellaria.transflonowplus.drivewyze.data.model.net.request.LogoutRequest;
import com.vellaria.transflonowplus.drivewyze.data.model.net.request.SessionRequest;
import com.vellaria.transflonowplus.eld.geotab.model.HOSMonitorData;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.methods.MethodDelete;
import com.vellaria.transflonowplus.processor.net.methods.MethodGet;
import com.vellaria.transflonowplus.processor.net.methods.MethodMultipartPut;
import com.vellaria.transflonowplus.processor.net.methods.MethodPost;
import com.vellaria.transflonowplus.processor.net.methods.MethodPut;
import com.vellaria.transflonowplus.processor.operations.impl.registration.methods.PutDefaultRegistration;
import com.vellaria.transflonowplus.processor.operations.impl.registration.methods.PutRegistration;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.mvvm.model.component.KeyValue;
import com.vellaria.transflonowplus.v2.mvvm.model.registration.ForgotPasswordPayload;

import java.net.HttpURLConnection;

public class TransFloApi {
    // Logging Variables
    private static final String TAG = Log.getNormalizedTag(TransFloApi.class);

    /////////////////////////////////////////////////////
    // Request Paths
    /////////////////////////////////////////////////////

    // Categories
    private static final String CAT_SYSTEM = "system";
    /**
     * Category and suffix constants are path parts, and several are reused across groups; for
     * example, SUFX_CONFIG appears in both getConfig and getEldConfig.
     */
    private static final String CAT_REGISTRATION = "registration";
    private static final String CAT_RECIPIENTS = "recipients";
    private static final String CAT_USER = "user";
    private static final String CAT_MIGRATION = "migration";
    private static final String CAT_MIGRATION_STATUS = "status";
    private static final String CAT_BATCH = "batches";
    private static final String CAT_MESSAGES = "messages";
    private static final String CAT_OPERATIONS = "operations";
    private static final String CAT_REPORT = "report";
    private static final String CAT_VEHICLES = "vehicles";
    private static final String CAT_EVENT = "events";
    private static final String CAT_EVENTS = "events";
    private static final String CAT_ELD = "eld";
    private static final String CAT_BREADCRUMB = "breadcrumbs";
    private static final String CAT_LOCATION = "location";
    private static final String CAT_ONDEMAND = "ondemand";
    private static final String CAT_SETTINGS = "settings";
    private static final String CAT_INDEX = "index";
    private static final String CAT_NOTIFICATION = "notification";

    // Path Sufixes
    private static final String SUFX_VALIDATION = "validation";
    private static final String SUFX_CONFIG = "config";
    private static final String SUFX_RESET = "reset";
    private static final String SUFX_PASSWORD = "password";
    private static final String SUFX_NOTIFICATIONS = "notifications";
    /**
     * The CAT_ constants in this group (pushes, markasreadrequest, registrationLink) are path
     * parts too. They are used by updateFcmToken, the mark-as-read calls and getRegistrationLink.
     */
    private static final String CAT_PUSHES = "pushes";
    private static final String CAT_MARK_AS_READ = "markasreadrequest";
    private static final String CAT_REG_LINK = "registrationLink";

    // Parameter Part Names for Multipart Put
    private static final String PARAM_BATCH_PART_NAME = "batch";
    /**
     * Only PARAM_BATCH_PART_NAME names a multipart part. The constants after it are path parts for
     * the search, start and stop calls.
     */
    private static final String CAT_START = "start";
    private static final String CAT_SEARCH = "search";
    private static final String CAT_STOP = "stop";
    private static final String SUFX_DRIVER = "driver";
    private static final String CAT_DRIVEWYZE = "drivewyze";

    public static String getRecipientInfo(Context context, String recipientId) throws JustThrowable {
        // A GET with the parts recipients and the recipient id, and no body.
        MethodGet method = new MethodGet(null, CAT_RECIPIENTS, recipientId);

        return method.perform(context);
    }

    ///////////////////////////////////////////////
    // Connection Methods - POST
    ///////////////////////////////////////////////

    public static String validateRecipient(Context context, String recipientId, RecipientValidationModel regFormData) throws JustThrowable {
        // The form is sent as the body, while the recipient id is the last path part, after
        // recipients and validation.
        String json = new JsonHandler<RecipientValidationModel>().toJsonString(regFormData);

        MethodPost method = new MethodPost(json, CAT_RECIPIENTS, SUFX_VALIDATION, recipientId);

        return method.perform(context);
    }


    public static String updateRegistration(Context context, @NonNull RegisterUserModel registerForm, boolean useDefaultAuth,
                                            @Nullable KeyValue header) throws JustThrowable {
        String json = new JsonHandler<RegisterUserModel>().toJsonString(registerForm);

        // With useDefaultAuth, the PutDefaultRegistration subclass is chosen. Both variants get
        // the same optional header, JSON body and registration path.
        PutRegistration method = useDefaultAuth
                ? new PutDefaultRegistration(header, json, CAT_REGISTRATION)
                : new PutRegistration(header, json, CAT_REGISTRATION);

        return method.perform(context);
    }

    ///////////////////////////////////////////////
    // Connection Methods - GET
    ///////////////////////////////////////////////

    @WorkerThread
    public static String getMigrationData(Context context, String migrationId, boolean useDefaultAuth) throws JustThrowable
    {

        // Both branches request the same path. The anonymous subclass only overrides
        // addAuthHeader, so that the Authorization header carries the base authorization from
        // Chest.RegistrationInfo. With useDefaultAuth false, the plain MethodGet keeps its own
        // addAuthHeader.
        MethodGet method = useDefaultAuth
                ? new MethodGet(null, CAT_MIGRATION, migrationId)
                {
                    @Override
                    protected void addAuthHeader(HttpURLConnection connection)
                    {
                        connection.addRequestProperty("Authorization", Chest.RegistrationInfo.getBaseAuthorizationHeader());
                    }
                }
                : new MethodGet(null, CAT_MIGRATION, migrationId);

        return method.perform(context);
    }

    ///////////////////////////////////////////////
    // Connection Methods - PUT
    ///////////////////////////////////////////////

    @WorkerThread
    public static String updateMigrationState(Context context, String migrationId, MigrationStatusModel migrationStatus,
                                              boolean useDefaultAuth) throws JustThrowable {
        // The new status goes in the path (migration, id, status, value) and the body is null.
        // migrationStatus must not be null, because getStatus is read in both branches. The auth
        // override matches the one in getMigrationData.
        MethodPut method = useDefaultAuth
                ? new MethodPut(null, CAT_MIGRATION, migrationId, CAT_MIGRATION_STATUS, migrationStatus.getStatus())
                {
                    @Override
                    protected void addAuthHeader(HttpURLConnection connection)
                    {
                        connection.addRequestProperty("Authorization", Chest.RegistrationInfo.getBaseAuthorizationHeader());
                    }
                }
                : new MethodPut(null, CAT_MIGRATION, migrationId, CAT_MIGRATION_STATUS, migrationStatus.getStatus());

        return method.perform(context);
    }

    @WorkerThread
    public static String getOnDemandBatches(@NonNull Context context, String divisionId) throws JustThrowable {
        // The division id sits between ondemand and batches in the path.
        MethodGet method = new MethodGet(null, CAT_ONDEMAND, divisionId, CAT_BATCH);

        return method.perform(context);
    }

    @WorkerThread
    public static String submitTODBatchSearch(@NonNull Context context, @NonNull TODSearchModel searchContent) throws JustThrowable {
        // The search criteria travel as the POST body to the ondemand and search parts.
        String json = new JsonHandler<TODSearchModel>().toJsonString(searchContent);

        MethodPost method = new MethodPost(json, CAT_ONDEMAND, CAT_SEARCH);

        return method.perform(context);
    }

    ///////////////////////////////////////////////
    // Connection Methods - Configuration
    ///////////////////////////////////////////////

    @WorkerThread
    public static String getConfig(@NonNull Context context, @NonNull RecipientIdListModel recipientIds) throws JustThrowable {
        // The whole id list is serialized into a single POST body under system and config.
        String json = new JsonHandler<RecipientIdListModel>().toJsonString(recipientIds);

        MethodPost method = new MethodPost(json, CAT_SYSTEM, SUFX_CONFIG);

        return method.perform(context);
    }

    ///////////////////////////////////////////////
    // Connection Methods - Data
    ///////////////////////////////////////////////

    @WorkerThread
    public static String getEldConfig(@NonNull Context context, String divisionId) throws JustThrowable {
        // Unlike getConfig, this is a GET whose path starts with config, then settings, eld and
        // the division id.
        MethodGet method = new MethodGet(null, SUFX_CONFIG, CAT_SETTINGS, CAT_ELD, divisionId);

        return method.perform(context);
    }

    @WorkerThread
    public static String resetHOSPassword(@NonNull Context context, ForgotPasswordPayload user) throws JustThrowable {
        // Posted to user, password, reset. The payload's field names become the JSON keys
        // unchanged, because the shared Gson uses IDENTITY naming.
        String json = new JsonHandler<ForgotPasswordPayload>().toJsonString(user);

        MethodPost method = new MethodPost(json, CAT_USER, SUFX_PASSWORD, SUFX_RESET);

        return method.perform(context);
    }

    ///////////////////////////////////////////////
    // Connection Methods - TOD Batch
    ///////////////////////////////////////////////

    @WorkerThread
    public static String uploadBatch(@NonNull Context context, String filePath) throws JustThrowable {
        // The file at filePath is sent as the multipart part named batch under the batches path.
        MethodMultipartPut method = new MethodMultipartPut(filePath, PARAM_BATCH_PART_NAME, CAT_BATCH);

        return method.perform(context);
    }

    ///////////////////////////////////////////////////////////////////////
    // Connection Methods - Notifications
    ///////////////////////////////////////////////////////////////////////

    @WorkerThread
    public static String getNewNotificationReports(@NonNull Context context) throws JustThrowable {
        MethodGet method = new MethodGet(null, CAT_REPORT, SUFX_NOTIFICATIONS);

        return method.perform(context);
    }

    @WorkerThread
    public static String getNewNotifications(@NonNull Context context, String lowBound, String highBound) throws JustThrowable {
        // The bounds go low then high in the path, the reverse of getMessagesForRecipient, which
        // takes high then low.
        MethodGet method = new MethodGet(null, SUFX_NOTIFICATIONS, lowBound, highBound);

        return method.perform(context);
    }

    @WorkerThread
    public static String updateFcmToken(@NonNull Context context, String fcmToken) throws JustThrowable {
        // The body is built by hand as a one-field object; for example, token abc gives
        // {"token":"abc"}, which is posted to pushes.
        String json = "{\"token\":\"" + fcmToken + "\"}";

        MethodPost method = new MethodPost(json, CAT_PUSHES);

        return method.perform(context);
    }

    @WorkerThread
    public static String submitIndexFieldToValidate(Context context, IndexFieldValidationRequestModel indexValidationRequest) throws JustThrowable {
        // The field values to check go as the body to index and validation.
        String json = new JsonHandler<IndexFieldValidationRequestModel>().toJsonString(indexValidationRequest);

        MethodPost method = new MethodPost(json, CAT_INDEX, SUFX_VALIDATION);

        return method.perform(context);
    }

    @WorkerThread
    public static String deleteNotification(@NonNull Context context, String notificationId) throws JustThrowable {
        // A single notification is deleted through notification, operations and its id.
        // deleteAllNotifications uses the separate notifications path, with no id.
        MethodDelete method = new MethodDelete(null, CAT_NOTIFICATION, CAT_OPERATIONS, notificationId);

        return method.perform(context);
    }

    @WorkerThread
    public static String deleteAllNotifications(@NonNull Context context) throws JustThrowable {
        MethodDelete method = new MethodDelete(null, SUFX_NOTIFICATIONS);

        return method.perform(context);
    }

    @WorkerThread
    public static String markNotificationAsRead(Context context, String notificationId) throws JustThrowable {
        // Same path as markAllNotificationsRead, with the notification id appended. Both send no
        // body.
        MethodPut method = new MethodPut(null, CAT_NOTIFICATION, CAT_OPERATIONS, CAT_MARK_AS_READ, notificationId);

        return method.perform(context);
    }

    @WorkerThread
    public static String markAllNotificationsRead(@NonNull Context context) throws JustThrowable {
        MethodPut method = new MethodPut(null, CAT_NOTIFICATION, CAT_OPERATIONS, CAT_MARK_AS_READ);

        return method.perform(context);
    }

    ///////////////////////////////////////////////////////////////////////
    // Connection Methods - Messages
    ///////////////////////////////////////////////////////////////////////

    @WorkerThread
    public static String getMessageReports(Context context) throws JustThrowable {
        // The message report, parallel to getNewNotificationReports but under messages.
        MethodGet method = new MethodGet(null, CAT_REPORT, CAT_MESSAGES);

        return method.perform(context);
    }

    @WorkerThread
    public static String getMessagesForRecipient(Context context, String recipientId, String highBound, String lowBound) throws JustThrowable {
        // The recipient id comes first in the path, before messages, followed by the high bound
        // and then the low bound.
        MethodGet method = new MethodGet(null, recipientId, CAT_MESSAGES, highBound, lowBound);

        return method.perform(context);
    }

    @WorkerThread
    public static String markMessagesAsRead(Context context, String recipientId, String highBound) throws JustThrowable {
        // Only the high bound is sent, as the last path part after the recipient id and messages.
        // The body is null.
        MethodPut method = new MethodPut(null, recipientId, CAT_MESSAGES, highBound);

        return method.perform(context);
    }

    @WorkerThread
    public static String sendMessageToRecipient(Context context, String recipientId, RecipientOutgoingMessageModel outgoingMessgeModel) throws JustThrowable {
        String json = new JsonHandler<RecipientOutgoingMessageModel>().toJsonString(outgoingMessgeModel);

        // Same recipient and messages path as the GET, but sent as a POST with the serialized
        // message as the body.
        MethodPost method = new MethodPost(json, recipientId, CAT_MESSAGES);

        return method.perform(context);
    }

    @WorkerThread
    public static String sendBreadcrumb(Context context, BreadcrumbWrapperModel breadcrumbModel) throws JustThrowable {
        String json = new JsonHandler<BreadcrumbWrapperModel>().toJsonString(breadcrumbModel);

        // The serialized body is written to the breadcrumb file log before the request, so an
        // entry exists even if perform throws.
        TransFloApp.FileLogger.appendBCLog("send bc: " + json);
        MethodPost method = new MethodPost(json, CAT_BREADCRUMB);

        return method.perform(context);
    }

    @WorkerThread
    public static String getLocationEvents(Context context, GeofenceLocationRequestModel model) throws JustThrowable {
        String json = new JsonHandler<GeofenceLocationRequestModel>().toJsonString(model);

        // The geofence request goes as the body to location and events.
        MethodPost method = new MethodPost(json, CAT_LOCATION, CAT_EVENTS);

        return method.perform(context);
    }

    @WorkerThread
    public static String sendDriverInformation(Context context, DriverInfo driverModel) throws JustThrowable {
        String json = new JsonHandler<DriverInfo>().toJsonString(driverModel);

        // Driver details are sent with PUT to the driver path under CAT_DRIVEWYZE.
        MethodPut method = new MethodPut(json, CAT_DRIVEWYZE, SUFX_DRIVER);

        return method.perform(context);
    }

    @WorkerThread
    public static String getListOfVehicles(Context context, String fleetId, String code) throws JustThrowable {
        // GET variant: the fleet id and code are path parts after vehicles and search.
        MethodGet method = new MethodGet(null, CAT_DRIVEWYZE, CAT_VEHICLES, CAT_SEARCH, fleetId, code);

        return method.perform(context);
    }

    // Searches vehicles with the request sent as a POST body
    @WorkerThread
    public static String getListOfVehicles(Context context, DWVehicleSearchRequest requestModel) throws JustThrowable {
        String json = new JsonHandler<DWVehicleSearchRequest>().toJsonString(requestModel);
        // Same vehicles and search path as the GET overload, but the criteria travel in the body.
        MethodPost method = new MethodPost(json, CAT_DRIVEWYZE, CAT_VEHICLES, CAT_SEARCH);
        return method.perform(context);
    }

    // Starts a drivewyze session
    @WorkerThread
    public static String startDrivewyzeSession(Context context, SessionRequest requestModel) throws JustThrowable {
        String json = new JsonHandler<SessionRequest>().toJsonString(requestModel);
        // Start and stop use parallel paths, CAT_START and CAT_STOP, each with its own serialized
        // request body.
        MethodPost method = new MethodPost(json, CAT_DRIVEWYZE, CAT_START);
        return method.perform(context);
    }

    // Stops a drivewyze session
    @WorkerThread
    public static String logoutDrivewyzeSession(Context context, LogoutRequest requestModel) throws JustThrowable {
        String json = new JsonHandler<LogoutRequest>().toJsonString(requestModel);
        MethodPost method = new MethodPost(json, CAT_DRIVEWYZE, CAT_STOP);
        return method.perform(context);
    }

    @WorkerThread
    public static String submitEvent(@NonNull Context context, @NonNull EventRequest requestModel) throws JustThrowable {
        String json = new JsonHandler<EventRequest>().toJsonString(requestModel);

        // submitHOSMonitorEvent posts to this same events path, so only the body differs between
        // the two.
        MethodPost method = new MethodPost(json, CAT_EVENTS);

        return method.perform(context);
    }

    // Sends HOSMonitorData directly
    @WorkerThread
    public static String submitHOSMonitorEvent(Context context, HOSMonitorData data) throws JustThrowable {
        // The HOS data object itself is the body, with no wrapper, since toJsonString writes its
        // runtime class directly.
        String json = new JsonHandler<HOSMonitorData>().toJsonString(data);
        MethodPost method = new MethodPost(json, CAT_EVENTS);
        return method.perform(context);
    }

    @SuppressWarnings("unused")
    @WorkerThread
    public static String getRegistrationLink(Context context, String recipientId) throws JustThrowable {
        // Built and performed in one expression, with the parts user, registrationLink and the
        // recipient id.
        return new MethodGet(null, CAT_USER, CAT_REG_LINK, recipientId).perform(context);
    }
}
