/*
 * Shows the confirmation for an uploaded batch: its confirmation number, a link that opens a
 * viewer URI for the document, and a link to find a printer. Callers get the intent from getIntent
 * or launch, which sends them to the notification detail screen when the notification has no
 * object id, and otherwise builds the TODViewerSplit intent carrying the notification and an
 * optional upload-source string. onCreate reads both extras, and the stored source later decides
 * in onUpButtonClicked and navigate whether up opens the notifications list, the home screen, or
 * acts as back.
 */
package com.vellaria.transflonowplus.ui.activities.ondemand;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.model.notifications.NotificationModel;
import com.vellaria.transflonowplus.data.model.notifications.NotificationWrapperModel;
import com.vellaria.transflonowplus.ui.activities.base.BatchViewerActivity;
import com.vellaria.transflonowplus.ui.gross.integration.truckstop.TruckStopSplit;
import com.vellaria.transflonowplus.ui.gross.notifications.detail.NotificationDetailSplit;
import com.vellaria.transflonowplus.ui.gross.tod.viewer.TODViewerSplit;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.v2.mvvm.view.route.NotificationsRoute;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

public class TODBatchViewerActivity extends BatchViewerActivity {
    /**
     * Upload source read from the intent, null when none was passed; a non-null value makes up
     * navigation go through navigate() instead of back.
     */
    private String mUploadRequestSource;

    /**
     * Passes no upload source, so up later acts as plain back unless this is the last activity in
     * the stack.
     */
    public static void launch(Context context, NotificationWrapperModel notification){
        launch(context,notification,null);
    }

    public static void launch(Context context, NotificationWrapperModel notification, String uploadRequestSource){
        if(context==null) return;

        context.startActivity(getIntent(context,notification,uploadRequestSource));
    }

    public static Intent getIntent(Context context,
                                   NotificationWrapperModel notification,
                                   String uploadRequestSource){
        // An empty object id leaves nothing to view, so the notification detail screen is opened
        // by notification id; this runs before the context check, so notification must be
        // non-null.
        if(StringUtils.isEmpty(notification.getNotification().getObjectId()))
            return NotificationDetailSplit.createIntent(context,
                    notification.getNotification().getNotificationId());

        if(context==null) return null;

        Intent batchViewerIntent = TODViewerSplit.createIntent(context);

        // These keys must match the ones onCreate reads back.
        batchViewerIntent.putExtra("notification_extra", notification);
        batchViewerIntent.putExtra("extra_upload_source", uploadRequestSource);

        return batchViewerIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        iv_conf_viewer_icon.setImageResource(R.drawable.ic_forward_doc_link);


        Intent intent = getIntent();
        mUploadRequestSource = intent.getStringExtra("extra_upload_source");
        // Requires the notification extra put by getIntent; the cast and dereference assume it is
        // present.
        NotificationModel notificationModel = ((NotificationWrapperModel)intent.getParcelableExtra("notification_extra")).getNotification();

        String topMessage = getString(R.string.label_tod_batch_viewer_top_message);
        String topMessageHighlight = getString(R.string.label_tod_batch_viewer_top_message_hl);
        SpannableString highlightableText =
                new SpannableString(topMessage +" "+topMessageHighlight);
        ForegroundColorSpan fcSpan = new ForegroundColorSpan(getResources().getColor(R.color.green_default));

        // The coloured span covers the separating space plus the highlight, e.g. a 10-character
        // message and a 5-character highlight give span 10 to 16, the end being exclusive and
        // equal to the full length.
        int startSpan = topMessage.length();
        int stopSpan = startSpan + 1 + topMessageHighlight.length();
        highlightableText.setSpan(fcSpan,
                startSpan,
                stopSpan,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_top_message.setText(highlightableText);

        // The object id is shown as formatted by splitStringWithDashes with 4 as its grouping
        // argument.
        tv_confirmation_number.setText(StringUtils.splitStringWithDashes(notificationModel.getObjectId(),4));
        FontUtil.setMediumTypeface(tv_confirmation_number);

        rl_conf_viewer_link.setOnClickListener(view -> {
            Intent launchViewerIntent = new Intent(Intent.ACTION_VIEW);
            // The object id is appended directly to the base viewer URI, with no separator added
            // here.
            launchViewerIntent.setData(Uri.parse(BehaviorHelper.getViewerUri()+notificationModel.getObjectId()));
            launchViewerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launchViewerIntent);
        });

        rl_find_printer_link.setOnClickListener(view -> {
            Intent findPrinterIntent = TruckStopSplit.createIntent(this);
            findPrinterIntent.putExtra("extra_feature", "print");
            startActivity(findPrinterIntent);
        });

        tv_confirmation_viewer.setText(getString(R.string.tv_forward_document));
        tv_find_nearest_printer.setText(getString(R.string.tv_find_nearest_printer));
        rl_find_printer_link.setVisibility(View.VISIBLE); //TOD uploads always need the printer
        tv_bottom_message.setVisibility(View.GONE);//TOD uploads never have this
    }

    @Override
    public void onUpButtonClicked() {
        // Explicit routing is used when nothing lies beneath in the stack or a source was given;
        // otherwise up behaves like back.
        if (TransFloApp.isLastActivityInStack() ||
                mUploadRequestSource!=null) {
            navigate();
        } else {
            super.onBackPressed();
        }
    }

    private void navigate(){
        // a missing source falls through to the home screen
        switch (mUploadRequestSource == null ? "" : mUploadRequestSource){
            case "go_to_notification":
                // CLEAR_TOP with SINGLE_TOP reuses an existing notifications screen and removes
                // activities above it rather than stacking a new copy.
                Intent intent = new NotificationsRoute().createNotificationsIntent(this);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case "go_to_home_screen":
            default:
                Intent launchIntent = new UIModeRoute().createHomeIntent(this);
                // NEW_TASK with CLEAR_TASK empties the current task so home becomes its root, for
                // an unknown source as well.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(launchIntent);
                break;
        }
        finish();//close current activity
    }

}
