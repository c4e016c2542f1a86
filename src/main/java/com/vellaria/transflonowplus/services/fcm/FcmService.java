/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. onMessageReceived passes any
 * non-empty data map to processMessage, which switches on its "Type" entry. Notification types go
 * to buildNotification, chat types to buildMessageAlert, and commands to parseCommandAlert, which
 * starts, stops or checks the breadcrumb foreground service. buildNotification caches topic items,
 * requests a notification report, dispatches refresh messages and, unless the message is silent,
 * records and shows the alert through AlertCache. onNewToken stores the token in Chest and uploads
 * it only after registration was sent.
 */
package com.vellaria.transflonowplus.services.fcm;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.AlertCache;
import com.vellaria.transflonowplus.data.model.helpers.ChatRoomsHelper;
import com.vellaria.transflonowplus.data.model.messages.MessageReportModel;
import com.vellaria.transflonowplus.data.model.notifications.AlertCacheWrapperObject;
import com.vellaria.transflonowplus.data.model.notifications.NotificationModel;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.fcm.UploadFCMTokenOperation;
import com.vellaria.transflonowplus.processor.operations.impl.notifications.GetNotificationReportOperation;
import com.vellaria.transflonowplus.services.breadcrumb.BreadcrumbAnalytics;
import com.vellaria.transflonowplus.services.breadcrumb.BreadcrumbForegroundService;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.notifications.NotificationAlertHelper;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.mvvm.model.breadcrumbs.BreadcrumbRestrictions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FcmService extends FirebaseMessagingService {

  /**
   * Values of the "Type" entry that processMessage matches. COMMAND_TYPE names a separate entry:
   * the check command arrives as a "Type" value, while start and stop arrive as "CommandType"
   * values.
   */
  public static final String MESSAGE_TYPE_LOADS = "Loads";
  public static final String MESSAGE_TYPE_SETTLEMENTS = "Settlements";
  public static final String COMMAND_TYPE = "CommandType";
  public static final String COMMAND_TYPE_CHECK_BREADCRUMB = "CheckBreadcrumbTracking";
  private static final String COMMAND_TYPE_START_BREADCRUMB = "StartBreadcrumbTracking";
  private static final String COMMAND_TYPE_STOP_BREADCRUMB = "StopBreadcrumbTracking";
  private static final String MESSAGE_TYPE_NOTIFICATIONS = "Notifications";
  private static final String MESSAGE_TYPE_NEWS = "News";
  private static final String MESSAGE_TYPE_TWO_WAY = "TwoWayMessaging";
  private static final String MESSAGE_TYPE_TOD_SEARCH_RESULT = "SearchResult";
  private static final String MESSAGE_TYPE_TOD_SEARCH_PENDING = "SearchPending";
  private static final String MESSAGE_TYPE_TRUCKSTOP_DEAL = "TruckStopDeal";
  private static final String MESSAGE_TYPE_LOAD_MESSAGE = "LoadMessage";
  private static final String MESSAGE_TYPE_COMMAND = "Command";
  private static final String MESSAGE_TYPE_TOPIC = "Topic";
  private static final String MESSAGE_TYPE_TOPIC_NEWS = "TopicNews";
  private static final String MESSAGE_TYPE_DOCUMENT_WORKFLOW = "DocumentWorkflow";

  private static final String TAG = Log.getNormalizedTag(FcmService.class);

  /**
   * Set by the inject call in the constructor and used by notifyNotificationsChanged and
   * buildMessageAlert.
   */
  @Inject MessageDispatcher messageDispatcher;

  public FcmService() {
    // Injection runs in the constructor, so messageDispatcher is set before any callback can use
    // it.
    AppComponentProvider.getAppComponent().inject(this);
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    super.onMessageReceived(remoteMessage);

    Log.d(TAG, "From: " + remoteMessage.getFrom());

    // Check if message contains a data payload.
    final Map<String, String> remoteMessageData = remoteMessage.getData();

    // A push with an empty data map is only logged and otherwise ignored.
    if (hasDataPayload(remoteMessageData)) {
      processMessage(remoteMessageData);
    }
  }

  private boolean hasDataPayload(Map<String, String> remoteMessageData) {
    return remoteMessageData.size() > 0;
  }

  @Override
  public void onDeletedMessages() {
    super.onDeletedMessages();
    Log.i(TAG, "Deleted messages on server:");
    // Records a non-fatal exception so that messages deleted on the server show up in crash
    // reports.
    FirebaseCrashlytics.getInstance().recordException(new JustThrowable("Deleted messages on server:"));
  }

  @Override
  public void onSendError(String messageId, Exception e) {
    super.onSendError(messageId, e);
    Log.i(TAG, "Send error: " + messageId);
    FirebaseCrashlytics.getInstance().recordException(new JustThrowable("Error: " + e.toString()));
  }

  @Override
  public void onNewToken(String refreshedToken) {
    android.util.Log.d(TAG, "onTokenRefresh() called");

    android.util.Log.d(TAG, "Refreshed token received");

    // Stored before any upload, so Chest keeps the new token even if the upload fails.
    Chest.RegistrationInfo.setFcmToken(refreshedToken);

    // Uploads only when registration was already sent; otherwise the token is marked as not
    // registered.
    if (Chest.RegistrationInfo.isRegistrationSend()) {
      Processor processor = new Processor();
      processor.performOperation(Processor
                                     .getId(),
                                 new UploadFCMTokenOperation(getApplicationContext(), refreshedToken),
                                 new SimpleObserver<String>() {

                                   @Override
                                   public void onError(Throwable e) {
                                     e.printStackTrace();
                                     // Only a failed upload clears the flag; onCompleted and
                                     // onNext leave it unchanged.
                                     Chest.RegistrationInfo.setIsFcmRegisteredToken(false);
                                   }

                                   @Override
                                   public void onCompleted() {
                                   }

                                   @Override
                                   public void onNext(String result) {
                                   }
                                 });
    } else {
      Chest.RegistrationInfo.setIsFcmRegisteredToken(false);
    }
  }

  private void processMessage(Map<String, String> remoteMessageData) {
    // "Type" selects the handler. A missing or empty value returns early, and a value that matches
    // no case is dropped.
    String messageType = remoteMessageData.get("Type");
    Log.d(TAG, "FCM Message type received: " + messageType);

    if (StringUtils.isEmpty(messageType)) {
      return;
    }

    // A switch on a null String throws, which is why the empty check above must come first.
    switch (messageType) {
      case MESSAGE_TYPE_NOTIFICATIONS:
      case MESSAGE_TYPE_NEWS:
      case MESSAGE_TYPE_TOD_SEARCH_RESULT:
      case MESSAGE_TYPE_TOD_SEARCH_PENDING:
      case MESSAGE_TYPE_TRUCKSTOP_DEAL:
      case MESSAGE_TYPE_SETTLEMENTS:
      case MESSAGE_TYPE_TOPIC:
      case MESSAGE_TYPE_TOPIC_NEWS:
      case MESSAGE_TYPE_DOCUMENT_WORKFLOW:
      case MESSAGE_TYPE_LOADS:
        buildNotification(messageType, remoteMessageData);
        break;
      case MESSAGE_TYPE_LOAD_MESSAGE:
      case MESSAGE_TYPE_TWO_WAY:
        buildMessageAlert(remoteMessageData);
        break;
      // Needs a user helper and an active recipient id; if either is missing, it returns before
      // analytics or the service start.
      case COMMAND_TYPE_CHECK_BREADCRUMB:
        if (Chest.getUserHelper(TransFloApp.instance) == null) {
          return;
        }

        if (StringUtils.isEmpty(Chest.getRecipientActived(TransFloApp.instance).getRecipientId())) {
          return;
        }

        final BreadcrumbRestrictions breadcrumbConfig = new BreadcrumbRestrictions();
        new BreadcrumbAnalytics(breadcrumbConfig).sendAnalytics();

        Intent checkBreadcrumbIntent = new Intent(this, BreadcrumbForegroundService.class);
        startBreadcrumbService(checkBreadcrumbIntent, "checkBreadcrumb");

        // Falls into parseCommandAlert with the same data: without "CommandType" it returns, and
        // an unmatched "CommandType" does not build this notification again.
        buildNotification(messageType, remoteMessageData);
        // falls through to the command handling
      case MESSAGE_TYPE_COMMAND:
        parseCommandAlert(messageType, remoteMessageData);
        break;
    }
  }

  private void parseCommandAlert(String messageType, Map<String, String> extras) {
    Log.d(TAG, "parseCommandAlert() called with: type = [" + messageType + "], extras = [" + extras + "]");
    if (extras == null) {
      return;
    }

    // Integer.parseInt throws NumberFormatException on a missing or non-numeric value. The catch
    // below then logs it, and the breadcrumb service is not started.
    try {
      if (TextUtils.isEmpty(extras.get(COMMAND_TYPE))) {
        return;
      }

      // Example: Type "Command" with CommandType "StopBreadcrumbTracking" starts the service with
      // action "stopBreadcrumb".
      switch (extras.get(COMMAND_TYPE)) {
        case COMMAND_TYPE_START_BREADCRUMB:
          Log.d(TAG, "StartBreadcrumbTracking message FCM received");

          // Example: "TrackingTime"="60" becomes 60 and is passed to the service as "trackLength";
          // intervals go as "collect" and "sync".
          int trackingTime = Integer.parseInt(extras.get("TrackingTime"));
          int trackingInterval = Integer.parseInt(extras.get("TrackingInterval"));
          int serverInterval = Integer.parseInt(extras.get("ServerInterval"));
          TransFloApp.FileLogger.appendLog("*****BREADCRUMB***** -> TrackingTime: " + trackingTime);
          TransFloApp.FileLogger.appendLog("*****BREADCRUMB***** -> TrackingInterval: " + trackingInterval);
          TransFloApp.FileLogger.appendLog("*****BREADCRUMB***** -> ServerInterval: " + serverInterval);
          Intent breadcrumbServiceIntent = new Intent(this, BreadcrumbForegroundService.class);
          breadcrumbServiceIntent.putExtra("trackLength", trackingTime);
          breadcrumbServiceIntent.putExtra("collect", trackingInterval);
          breadcrumbServiceIntent.putExtra("sync", serverInterval);
          startBreadcrumbService(breadcrumbServiceIntent, "startBreadcrumb");
          break;
        case COMMAND_TYPE_STOP_BREADCRUMB:
          Log.d(TAG, "StopBreadcrumbTracking message FCM recieved");
          TransFloApp.FileLogger.appendLog("*****BREADCRUMB***** -> Stop " + "Push Received - stopping breadcrumb tasks ");

          Intent breadcrumbStopServiceIntent = new Intent(this, BreadcrumbForegroundService.class);
          startBreadcrumbService(breadcrumbStopServiceIntent, "stopBreadcrumb");
          break;
        default:
          // An unknown command builds a notification, except for the check type, because
          // processMessage already built that one before falling through.
          if (!COMMAND_TYPE_CHECK_BREADCRUMB.equals(messageType)) {
            buildNotification(messageType, extras);
          }
          break;
      }
    } catch (Exception e) {
      Log.e(TAG, "parseCommandAlert: ", e);
    }
  }

  /**
   * The action set on the intent selects what the service does: start, stop or check.
   */
  private void startBreadcrumbService(Intent serviceIntent, String action) {
    serviceIntent.setAction(action);

    // From Android O a service started in the background must go through startForegroundService,
    // which then has to call startForeground soon after.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForegroundService(serviceIntent);
    } else {
      startService(serviceIntent);
    }
  }

  public void buildNotification(String messageType, Map<String, String> message) {
    // Only Topic and TopicNews items are written to the provider cache; other types are only
    // alerted.
    boolean isTopic = MESSAGE_TYPE_TOPIC.equals(messageType) || MESSAGE_TYPE_TOPIC_NEWS.equals(messageType);
    NotificationModel messageModel = new NotificationModel();
    messageModel.setTitle(message.get("Title"));
    messageModel.setMessageHtml(message.get("Body"));
    messageModel.setObjectType(messageType);
    messageModel.setRecipientId(message.get("RecipientId"));
    // "LoadId" becomes the object id for every type, not only loads.
    messageModel.setObjectId(message.get("LoadId"));
    messageModel.setNotificationId(message.get("NotificationId"));
    messageModel.setTimeStamp(message.get("Timestamp"));

    // Optional action fields are set only when present, so absent keys leave the model's defaults.
    if (message.containsKey("actionButtonLabel")) {
      messageModel.setActionButtonLabel(message.get("actionButtonLabel"));
    }

    if (message.containsKey("actionString")) {
      messageModel.setActionString(message.get("actionString"));
    }

    if (isTopic) {
      List<NotificationModel> messageModelList = new ArrayList<>();
      messageModelList.add(messageModel);

      // A failed cache write is logged and the alert still proceeds.
      try {
        ProviderHelper.getInstance(getApplicationContext()).cacheModel(messageModelList, false);
      } catch (JustThrowable justThrowable) {
        Log.e(TAG, "Message not saved");
      }
    }

    // Runs before the silent check, so silent pushes still refresh notifications.
    notifyNotificationsChanged(messageType);

    String isSilentFlag = message.get("IsSilent");

    // Compared case-insensitively: "TRUE" is silent, while "yes" or a missing key shows the alert.
    if (isSilentFlag != null && isSilentFlag.equalsIgnoreCase("true")) {
      return;
    }

    AlertCacheWrapperObject mAlerts = AlertCache.readAlerts(getApplicationContext());

    // An empty cache shows this single notification; otherwise it is appended first and the whole
    // list is shown. Example: 2 cached alerts become a list of 3.
    if (mAlerts.getNotifications().size() == 0) {
      NotificationAlertHelper.showNotification(getApplicationContext(), messageModel, messageType);
      mAlerts.getNotifications().add(messageModel);
    } else {
      mAlerts.getNotifications().add(messageModel);
      NotificationAlertHelper.showNotificationList(getApplicationContext(), mAlerts.getNotifications());
    }

    // Saved after showing, so the next push reads a cache that includes this alert.
    AlertCache.SaveAlerts(getApplicationContext(), mAlerts);
  }

  private void notifyNotificationsChanged(String messageType) {
    // Passing a null observer means the report result is not observed here.
    new Processor().performOperation(Processor
                                         .getId(),
                                     new GetNotificationReportOperation(getApplicationContext(), "cloud_only"),
                                     null);
    messageDispatcher.dispatchMessage("fullRefreshNotifications");
    // Loads pushes also dispatch a load report update on top of the full refresh.
    if (messageType.equals(MESSAGE_TYPE_LOADS)) {
      messageDispatcher.dispatchMessage("actionLoadReportUpdated", "", "");
    }
  }

  public void buildMessageAlert(Map<String, String> message) {
    // The report fetch runs on the calling thread before the alert is built.
    new MessagesBroadcastHelper().broadcastMessageUpdates(messageDispatcher, getApplicationContext());

    AlertCacheWrapperObject mAlerts = AlertCache.readAlerts(getApplicationContext());
    MessageReportModel reportModel = new MessageReportModel();
    reportModel.setRecipientId(message.get("RecipientId"));
    // A new room starts at one new message.
    reportModel.setNumberOfNewMessages(String.valueOf(1));

    // With no rooms, a helper is created holding this room. A known recipient's count is
    // incremented (2 becomes 3), and an unknown recipient is added with 1.
    if (mAlerts.getMessages() == null) {
      ChatRoomsHelper helper = new ChatRoomsHelper();
      helper.addChatRoom(reportModel);
      mAlerts.setMessages(helper);
    } else {
      if (mAlerts.getMessages().getRoomForRecipientId(reportModel.getRecipientId()) != null) {
        int numberOfNewMessage = mAlerts.getMessages()
                                     .getRoomForRecipientId(reportModel.getRecipientId())
                                     .getNumberOfNewMessages();
        mAlerts.getMessages()
            .getRoomForRecipientId(reportModel.getRecipientId())
            .setNumberOfNewMessages(numberOfNewMessage + 1);
      } else {
        mAlerts.getMessages().addChatRoom(reportModel);
      }
    }

    // The alert is shown from the updated counts and then saved for the next push.
    NotificationAlertHelper.showMsgNotification(getApplicationContext(), mAlerts.getMessages());
    AlertCache.SaveAlerts(getApplicationContext(), mAlerts);
  }
}
