/*
 * Shows the confirmation screen that follows a successful document upload. getIntent packs the
 * batch (confirmation) number, the recipient id and the upload source as extras. onCreate fills
 * the inherited views from them: a heading with a green tail, the dashed confirmation number, a
 * link that opens the batch in a web view, and a bottom message shown or hidden per recipient. The
 * stored upload source decides where Back and Up lead. navigate opens the matching screen, or home
 * by default, resets the external-integration doc types and finishes; otherwise the normal back
 * behaviour runs.
 */
package com.vellaria.transflonowplus.ui.activities.uploads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.notifications.NotificationModel;
import com.vellaria.transflonowplus.data.model.notifications.NotificationWrapperModel;
import com.vellaria.transflonowplus.data.model.web.WebTarget;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.ui.activities.base.BatchViewerActivity;
import com.vellaria.transflonowplus.ui.activities.home.IntegrationActivity;
import com.vellaria.transflonowplus.ui.activities.web.WebViewActivity;
import com.vellaria.transflonowplus.ui.gross.loads.info.LoadInfoSplit;
import com.vellaria.transflonowplus.ui.gross.loads.list.LoadListSplit;
import com.vellaria.transflonowplus.ui.gross.loads.scanlist.LoadScanSplit;
import com.vellaria.transflonowplus.ui.gross.loads.stop.LoadStopSplit;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.v2.mvvm.view.route.NotificationsRoute;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

public class UploadSuccessfulActivity extends BatchViewerActivity {

    private static final String TAG = Log.getNormalizedTag(UploadSuccessfulActivity.class);

    /**
     * Null when the launching intent carried no source; any non-null value, even one matching no
     * case in navigate, makes Back and Up call navigate instead of the default back behaviour.
     */
    private String mUploadRequestSource;

    /**
     * A null context is ignored here, so getIntent never returns null on this path; it either
     * builds the intent or throws.
     */
    public static void launch(Context ctx, NotificationWrapperModel notification, String uploadSource) {
        if (ctx == null) {
            return;
        }
        ctx.startActivity(getIntent(ctx, notification, uploadSource));
    }

    /**
     * Returns null for a null context but throws IllegalArgumentException when the wrapper or its
     * inner notification is null. The notification's object id is what onCreate reads back as the
     * batch number. The upload source may be null.
     */
    public static Intent getIntent(Context srcCtx, NotificationWrapperModel notification, String uploadSource) {
        if (srcCtx == null) {
            return null;
        }
        if (notification == null) {
            throw new IllegalArgumentException("Notification model can't be null.");
        }
        NotificationModel notificationModel = notification.getNotification();
        if (notificationModel == null) {
            throw new IllegalArgumentException("Notification can't be null.");
        }
        Intent intent = new Intent(srcCtx, UploadSuccessfulActivity.class);
        intent.putExtra("extra_notification_object_id", notificationModel.getObjectId());
        intent.putExtra("extra_notification_recipient_id", notificationModel.getRecipientId());
        intent.putExtra("extra_upload_source", uploadSource);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Chest.Configs.setLastSavedScan(null);
        iv_conf_viewer_icon.setImageResource(R.drawable.ic_conf_viewer_link);

        Intent intent = getIntent();
        mUploadRequestSource = intent.getStringExtra("extra_upload_source");
        final String batchNumber = intent.getStringExtra("extra_notification_object_id");
        final String recipientId = intent.getStringExtra("extra_notification_recipient_id");
        // The batch number is recorded as an integration result only when the external app asked
        // for a confnumber return parameter.
        if (ExternalIntegrationHelper.hasReturnParameters("confnumber")) {
            ExternalIntegrationHelper.AddNewResultForAppSource("confnumber", batchNumber);
        }

        String topMessage = getString(R.string.label_docs_upload_top_message);
        String topMessageHighLighter = getString(R.string.label_docs_upload_top_message_hl);
        Spannable spannable = new SpannableString(topMessage + " " + topMessageHighLighter);
        // The span runs from the end of topMessage to the end of the text, so the joining space
        // and the highlighted part turn green; with "Docs sent" and "OK" it covers indices 9 to
        // 12.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_default)), topMessage.length(), topMessage.length() + 1 + topMessageHighLighter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        tv_top_message.setText(spannable);

        tv_confirmation_number.setText(StringUtils.splitStringWithDashes(batchNumber, 4));
        FontUtil.setMediumTypeface(tv_confirmation_number);

        rl_conf_viewer_link.setOnClickListener(v-> {
            WebTarget model = new WebTarget();
            // The batch number is appended straight to the viewer base with no separator added.
            model.setUrl(BehaviorHelper.getViewerUri() + batchNumber);
            model.setTitle("Scan Information");
            model.setAutoAuthentication(false);
            WebViewActivity.launchWebView(UploadSuccessfulActivity.this, model);});
        rl_find_printer_link.setVisibility(View.GONE);

        iv_tod_feature_logo.setVisibility(View.GONE);

        // With no recipient id the bottom message keeps whatever visibility it already had; with
        // an id whose recipient cannot be found it is shown.
        if(!TextUtils.isEmpty(recipientId)) {
            RecipientHelper recipient = Chest.getUserHelper(this).getRecipient(recipientId);
            boolean confEmailDisabled = recipient != null && recipient.isScanConfirmationEmailDisabled();
            tv_bottom_message.setVisibility(confEmailDisabled ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The same rule as onBackPressed in negated form: the default back behaviour runs only while
     * other activities remain and no source is set.
     */
    @Override
    public void onUpButtonClicked() {
        //Navigates to the upload source's screen if there's no more activity in the stack or a source is set
        if(!TransFloApp.isLastActivityInStack() && mUploadRequestSource == null) {
            Log.i(TAG, "This is not last activity in the stack");
            super.onBackPressed();
        }
        else {
            Log.i(TAG, "This is last activity in the stack");
            navigate();
        }
    }

    @Override
    public void onBackPressed() {
        //Navigates to the upload source's screen if there's no more activity in the stack or a source is set
        if(TransFloApp.isLastActivityInStack() || mUploadRequestSource != null ) {
            Log.i(TAG, "This is last activity in the stack");
            navigate();
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Sends the user to the screen matching the upload source, then clears the integration doc
     * type state and closes this screen.
     */
    private void navigate(){
        Intent intent;

        // An existing key is overwritten with true; the flag is not created when it is absent.
        if(Chest.contains("::load_scanning_dialog_confirmation")) {
            Chest.putBoolean("::load_scanning_dialog_confirmation", true);
        }

        // A switch on a null String throws NullPointerException, so null is mapped to "null",
        // which matches no case and falls through to the home screen.
        switch (mUploadRequestSource == null ? "null": mUploadRequestSource){
            case "go_to_external_app":
                intent = new Intent(this, IntegrationActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an instance of the target already in the stack
                // and closes the screens above it, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Marks the integration scan as finished before IntegrationActivity comes back to
                // the front.
                ExternalIntegrationHelper.setScanFinished(true);
                startActivity(intent);
                break;
            case "go_to_load_view":
                intent = LoadInfoSplit.createIntent(this);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case "go_to_stop_view":
                intent = LoadStopSplit.createIntent(this);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case "go_to_load_scan_list_view":
                intent = LoadScanSplit.createIntent(this);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case "go_to_load_list_view":
                intent = LoadListSplit.createIntent(this);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case "go_to_notification":
                intent = new NotificationsRoute().createNotificationsIntent(this);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            default:
                intent = new UIModeRoute().createHomeIntent(this);
                // Home opens in a fresh task with the old one cleared, so Back from home cannot
                // return into the upload screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
        }

        // Runs after every branch, so the doc type state is reset whichever screen was opened,
        // before this activity finishes.
        ExternalIntegrationHelper.ResetRequiredDocTypes();
        ExternalIntegrationHelper.resetAutoAssignDocTypes();

        finish();
    }
}
