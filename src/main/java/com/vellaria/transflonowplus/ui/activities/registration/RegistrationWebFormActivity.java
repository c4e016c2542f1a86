/*
 * Shows a registration web form in a WebView with JavaScript enabled and a bridge that calls back
 * into formSubmitted or formError. onCreate reads the form address, title, user helper and an
 * optional single request header from the launching intent, then loads the page. On submit, the
 * activity runs UpdateRegistrationOperation through Processor with the user helper, and
 * registerObserver then opens the pending screen or shows the error. If the host name cannot be
 * resolved or the address cannot be reached, the page is hidden and a dialog is shown whose OK
 * button closes the activity.
 */
package com.vellaria.transflonowplus.ui.activities.registration;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.adapters.base.BaseWebViewClient;
import com.vellaria.transflonowplus.ui.fragments.messages.form.WebFormInterface;
import com.vellaria.transflonowplus.ui.gross.registration.pending.PendingSplit;
import com.vellaria.transflonowplus.util.Log;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class RegistrationWebFormActivity extends BaseActivity implements WebFormInterface.WebFormListener {

    /**
     * The constant TAG.
     */
    private static final String TAG = RegistrationWebFormActivity.class.getSimpleName();

    /**
     * The constant FORM_URL_EXTRA.
     */
    public static final String FORM_URL_EXTRA = "formurl";
    /**
     * The constant FORM_TITLE_EXTRA.
     */
    public static final String FORM_TITLE_EXTRA = "formtitle";
    /**
     * The constant USER_HELPER_EXTRA.
     */
    public static final String USER_HELPER_EXTRA = "userhelper";
    /**
     * The constant FORM_HEADER_NAME_EXTRA
     */
    public static final String FORM_HEADER_NAME_EXTRA = "formheadername";
    /**
     * The constant FORM_HEADER_VALUE_EXTRA
     */
    public static final String FORM_HEADER_VALUE_EXTRA = "formheadervalue";

    /**
     * The Title.
     */
    private String title = "";
    /**
     * The User helper.
     */
    private UserHelper userHelper;
    /**
     * The Web view.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_webform);
        webView = findViewById(R.id.reg_webview_form);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach this activity through the name TRANSFLOWebFormListener, so the form
        // must call that exact name for formSubmitted or formError to run.
        webView.addJavascriptInterface(new WebFormInterface(this), "TRANSFLOWebFormListener");
        // The custom client is what routes load failures into displayClientError.
        webView.setWebViewClient(initWebViewClient());
        // get the args
        if (getIntent() != null) {
            // The title may come back null when the extra is absent; the check below handles that.
            title = getIntent().getStringExtra(FORM_TITLE_EXTRA);
            userHelper = getIntent().getParcelableExtra(USER_HELPER_EXTRA);
            String url = getIntent().getStringExtra(FORM_URL_EXTRA);
            String headerName = getIntent().getStringExtra(FORM_HEADER_NAME_EXTRA);
            String headerValue = getIntent().getStringExtra(FORM_HEADER_VALUE_EXTRA);

            // The header is sent only when both name and value are non-empty; a name with an empty
            // value loads the page with no extra header. Headers passed this way apply to this
            // initial request.
            if (headerName != null && !headerName.isEmpty() && headerValue != null && !headerValue.isEmpty()) {
                Map<String, String> headers = new LinkedHashMap<>();
                headers.put(headerName, headerValue);
                webView.loadUrl(url, headers);
            } else {
                webView.loadUrl(url);
            }
        }
        // A missing or empty title extra falls back to the registration title resource.
        if (title != null && !title.isEmpty()) {
            setTitle(title);
        } else {
            setTitle(R.string.title_activity_registration);
        }
    }


    @Override
    public void formSubmitted(List<IdValueModel> list) {
        // With no user helper in the intent, a submission does nothing: no progress dialog and no
        // operation. The submitted list is not passed on; the operation works from the user helper
        // alone.
        if (userHelper != null) {
            // update registration
            showProgressDialog(R.string.dialog_progress_registering);
            // The result arrives in registerObserver, which hides the progress dialog shown just
            // above.
            new Processor<RegistrationModel>().performOperation(
                    Processor.getId(),
                    new UpdateRegistrationOperation(this, userHelper),
                    registerObserver
            );
        }
    }

    /**
     * The page's message is shown in a dialog whose OK button finishes the activity.
     */
    @Override
    public void formError(String val) {
        // show popup
        createErrorDialog(val);
    }

    /**
     * Init webview client base webview client.
     *
     * @return the base webview client
     */
    private BaseWebViewClient initWebViewClient() {
        // Both onReceivedError overloads are overridden so that older and newer WebView callbacks
        // reach displayClientError.
        return new BaseWebViewClient(this) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                displayClientError(description);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The request-based callback gives a CharSequence description, so it is converted
                // to a String for the substring checks.
                displayClientError(error.getDescription().toString());
            }
        };
    }

    /**
     * Display client error.
     *
     * @param description the description
     */
    // --------------------------------- PRIVATE METHODS --------------------------------------- //
    private void displayClientError(String description) {
        // Only these two error codes react; for example a description containing
        // "ERR_NAME_NOT_RESOLVED" matches, while other load errors leave the page visible and show
        // nothing.
        if (description.contains("ERR_NAME_NOT_RESOLVED") || description.contains("ERR_ADDRESS_UNREACHABLE")) {
            // The page is hidden so the WebView's error content does not show behind the dialog.
            webView.setVisibility(View.INVISIBLE);
            createErrorDialog("Error loading web page. Return to login.");
        }
    }

    private void createErrorDialog(String message) {
        // Because the dialog is not cancelable, OK is the only way out, and it finishes the
        // activity, so every error dialog ends this screen.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> finish()).show();
    }

    // ----------------------------- SERVICE COMMUNICATION ----------------------------------- //
    private final Observer<RegistrationModel> registerObserver = new SimpleObserver<RegistrationModel>() {
        @Override
        public void onNext(RegistrationModel data) {
            // when done close progress and open the pending screen
            hideProgressDialog();
            //hide flag to display registration page on next app launch
            if (ExternalIntegrationHelper.hasData()) {
                // The finished flag is set only when external integration data is present.
                ExternalIntegrationHelper.setRegistrationFinished(true);
            }
            // The second argument is the inverse of the email confirmation flag: when confirmation
            // is required it is false. This activity stays on the back stack after the pending
            // screen opens.
            startActivity(PendingSplit.createIntent(
                    RegistrationWebFormActivity.this,
                    !data.isEmailConfirmationRequired(),
                    false
            ));
        }

        @Override
        public void onError(Throwable e) {
            // On failure the progress dialog is hidden and the screen stays open so the form can
            // be submitted again.
            Log.d(TAG, "onError registration");
            hideProgressDialog();
            showError(e);
        }
    };
}
