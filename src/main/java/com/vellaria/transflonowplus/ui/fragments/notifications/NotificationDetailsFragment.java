/*
 * Shows one notification by id: its title, its HTML body, a date line with an optional recipient
 * name, and an optional action button. onCreate marks the notification read when an id was passed,
 * then starts a CursorLoader for that notification's row. onLoadFinished fills the views from that
 * row. If the row is missing, the fragment fetches notifications through
 * GetNotificationsOperation, and on success it restarts the loader so the row is queried again.
 * mNotificationRequested limits this fetch to once per resume. Tapping the action button turns the
 * stored action into an Intent through MobileFeatureFactory, sends an analytics event and starts
 * the Intent, or shows a toast when no Intent is returned.
 */
package com.vellaria.transflonowplus.ui.fragments.notifications;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.features.MobileFeatureModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.notifications.NotificationListWrapperObject;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.notifications.GetNotificationsOperation;
import com.vellaria.transflonowplus.processor.operations.impl.notifications.MarkNotificationAsRead;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.util.DateFormatter;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.features.MobileFeatureFactory;
import com.vellaria.transflonowplus.util.notifications.NotificationModelHelper;

import rx.Observer;

/**
 * A fragment for showing a notification detail page.
 */
public class NotificationDetailsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Type string passed along with the id to MarkNotificationAsRead.
     */
    private static final String NOTIFTICATION_TYPE = "Notifications";

    //region Loader ids
    private static final int NOTIFICATION_LOADER_ID = 1;
    //endregion

    private TextView mTitleTextView;
    private TextView mDateTextView;
    private WebView mMessageWebView;
    private Button mActionButton;

    /* Model */
    private MobileFeatureModel mAction;
    /**
     * Comes from the "id" argument; it builds the loader URI and selects which notification is
     * marked read.
     */
    private String mId;
    /**
     * True once a remote fetch has started for a missing row; it stops the loader callback from
     * refetching over and over.
     */
    private boolean mNotificationRequested;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects arguments to be set; if "id" is absent, marking as read is skipped but the
        // loader still starts with a null id.
        mId = getArguments().getString("id");
        if(mId != null) {
            markNotificationAsRead();
        }
        // Init loaders
        getLoaderManager().initLoader(NOTIFICATION_LOADER_ID, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_notification_details, container, false);

        mTitleTextView = (TextView) root.findViewById(R.id.tv_notification_title);
        mDateTextView = (TextView) root.findViewById(R.id.tv_notification_date);
        mMessageWebView = (WebView) root.findViewById(R.id.tv_notification_message);
        mActionButton = (Button) root.findViewById(R.id.btn_notification_action);
        // Stays hidden until a loaded row carries a non-empty action.
        mActionButton.setVisibility(View.GONE);
        mActionButton.setOnClickListener(v -> doActionEvent());

        // The body is arbitrary HTML, so script and DOM storage are enabled for it.
        mMessageWebView.getSettings().setJavaScriptEnabled(true);
        mMessageWebView.getSettings().setDomStorageEnabled(true);

        FontUtil.setMediumTypeface(mTitleTextView);
        FontUtil.setLightTypeface(mDateTextView);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume, so a missing row can trigger one fresh fetch after each resume.
        this.mNotificationRequested = false;
        this.mMessageWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses the WebView along with the fragment, matching the onResume call above.
        this.mMessageWebView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        this.mMessageWebView.destroy();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri notificationUri = TransFloContract.Notifications.buildNotificationUri(mId);

        return new CursorLoader(getActivity(),
                notificationUri,
                TransFloContract.Notifications.PROJECTION,
                null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
        // A null cursor is ignored; the views keep their current content.
        if (c == null) return;

        if(c.moveToFirst()) {
            mTitleTextView.setText(c.getString(c.getColumnIndex("title")));

            String message = c.getString(c.getColumnIndex("messageHtml"));
            // HTML collapses plain newlines, so each one becomes a break; for example "A\nB" turns
            // into "A<br>B" and renders on two lines.
            message = message.replace("\n", "<br>");
            mMessageWebView.loadDataWithBaseURL(null, message,"text/html", "UTF-8", null);

            String action = c.getString(c.getColumnIndex("action"));
            // An empty or null action leaves the button hidden. A missing label keeps the button's
            // layout text, and only a non-empty label replaces it.
            if(action != null && !action.isEmpty()) {
                String label = c.getString(c.getColumnIndex("action_label"));
                if (!StringUtils.isEmpty(label)) {
                    mActionButton.setText(label);
                }
                mAction = NotificationModelHelper.createNotificationActionModel(action);
                mActionButton.setVisibility(View.VISIBLE);
            }

            // The timestamp column is read as epoch milliseconds.
            String notificationDateString = DateFormatter.
                    formatMillisToNotificationFullDate(c.
                            getLong(c.
                                    getColumnIndex("timestamp")));
            String recipientName = c.getString(c.getColumnIndex("recipient_name"));
            String recipientId = c.getString(c.getColumnIndex("recipient_id"));

            // Without a recipient id, only the date is shown. Otherwise the leading space added
            // above yields "<date> |  <full name>", with two spaces after the bar.
            if(recipientId == null) {
                mDateTextView.setText(notificationDateString);
            } else {
                recipientName = " "+RecipientHelper.buildRecipientFullName(recipientName, recipientId);
                mDateTextView.setText(String.format("%s | %s", notificationDateString, recipientName));
            }

        } else if(!mNotificationRequested){

            // The flag is set before the request, so further empty load callbacks do not start a
            // second fetch.
            mNotificationRequested = true;
            requestNotifications();

        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Do nothing
    }

    private void doActionEvent(){
        // Tapping does nothing when no action was loaded.
        if (mAction != null){
            RecipientHelper currentRecipient = Chest.getRecipientActived(this.getContext());
            Intent intent = MobileFeatureFactory.getTFMFeatureIntent(getContext(), currentRecipient, mAction, "");
            // A null Intent means the action is not supported here. Otherwise currentRecipient
            // must be non-null for the analytics call.
            if(intent != null){
                sendAnalyticsEvent(currentRecipient.getRecipientId());
                startActivity(intent);
            } else {
                Toast.makeText(getContext(), "Action not supported.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void markNotificationAsRead() {
        // Runs without waiting: the result is ignored and errors are only printed.
        new Processor<Integer>()
                .performOperation(Processor.getId(),
                        new MarkNotificationAsRead(getActivity().getApplicationContext(), mId, NOTIFTICATION_TYPE), new SimpleObserver<Integer>() {
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(Integer result) {
                            }
                        });
    }

    public void requestNotifications() {
        // The result itself is unused; the observer below only restarts the loader or shows the
        // error.
        new Processor<NotificationListWrapperObject>()
                .performOperation(Processor.getId(),
                        new GetNotificationsOperation(getContext().getApplicationContext()), getNotificationsObserver);
    }

    private final Observer<NotificationListWrapperObject> getNotificationsObserver = new SimpleObserver<NotificationListWrapperObject>() {

        @Override
        public void onNext(NotificationListWrapperObject notificationListWrapperObject) {

            // Skips the restart once the fragment is detached from its activity.
            if(isDetached()) return;
            // Restarting the loader re-runs the query; if the row is still missing, the flag
            // prevents another fetch until the next resume.
            getLoaderManager().restartLoader(NOTIFICATION_LOADER_ID, null, NotificationDetailsFragment.this);

        }

        @Override
        public void onError(Throwable e) {

            e.printStackTrace();

            // Error
            showError(e.getMessage());

        }
    };

    private void sendAnalyticsEvent(String recipientId) {
        AnalyticsEventCode eventCode = new AnalyticsEventCode(1029101);
        // The event carries a single parameter, fleetId, set to the active recipient's id.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("fleetId", recipientId);
        Analytics.getInstance(TransFloApp.instance).sendEvent(eventCode, params);
    }
}
