package com.vellaria.transflonowplus.ui.activities.uploads;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflodocscan.api.entity.PTCUploadReport;
import com.vellaria.transflodocscan.zrefactor.a_view._components.resource.messages.MessageListener;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.messages.Message;
import com.vellaria.transflonowplus.data.model.web.WebTarget;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.ui.activities.web.WebViewActivity;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import javax.inject.Inject;

/**
 * Answers the scanning module's messages for the app: a document to view opens in the app's web
 * viewer, and an uploaded batch refreshes the notifications (the server reports each upload as one)
 * and, for an external app that asked for it, records the confirmation number.
 */
public class ScanMessageHandler implements MessageListener {

    /** The scanning module asks to show a document; the data is its URL. */
    public static final int MESSAGE_VIEW_DOCUMENT = 0;
    /** A batch was uploaded; the data is the server's report of it. */
    public static final int MESSAGE_UPLOAD_REPORT = 1;

    @Inject
    MessageDispatcher messageDispatcher;

    private final Context mContext;

    public ScanMessageHandler(Context context) {
        mContext = context.getApplicationContext();
        AppComponentProvider.getAppComponent().inject(this);
    }

    /**
     * @param context the screen that sent the message, or null when it comes from the background
     * @return whether the message was handled; an unhandled document is opened by the scanning module
     */
    @Override
    public boolean handleMessage(Context context, Message<?> message) {
        if (message == null) {
            return false;
        }
        switch (message.getCode()) {
            case MESSAGE_VIEW_DOCUMENT:
                return viewDocument(context, message.getData());
            case MESSAGE_UPLOAD_REPORT:
                return onUploaded(message.getData());
            default:
                return false;
        }
    }

    private boolean viewDocument(Context context, Object url) {
        if (!(url instanceof String)) {
            return false;
        }
        WebTarget target = new WebTarget();
        target.setUrl((String) url);
        target.setTitle("Scan Information");
        target.setAutoAuthentication(false);
        if (context == null) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra(WebViewActivity.EXTRA_WEB_TARGET, target);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            WebViewActivity.launchWebView(context, target);
        }
        return true;
    }

    private boolean onUploaded(Object data) {
        messageDispatcher.dispatchMessage("fullRefreshNotifications");
        if (data instanceof PTCUploadReport && ExternalIntegrationHelper.hasReturnParameters("confnumber")) {
            ExternalIntegrationHelper.AddNewResultForAppSource("confnumber", ((PTCUploadReport) data).getObjectId());
        }
        return true;
    }
}
