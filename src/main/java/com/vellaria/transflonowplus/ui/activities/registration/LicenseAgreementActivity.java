/*
 * Shows the license agreement in a WebView and, when the user agrees, either opens the normal
 * registration screen or runs an automatic registration chain. The chain has three asynchronous
 * steps in order: fetch the recipient info, validate that recipient together with the user from
 * AutoRegistrationHelper, then submit the registration. Each step's observer either starts the
 * next step or hides the progress dialog and falls back to the normal registration screen. Each
 * step has an operation id field that is -1 when idle, is reset when the step reports back, and is
 * saved in the instance state so a recreated activity can pass a pending fetch id back to the
 * processor. The "justShow" extra hides the agree and disagree buttons, so the page is view-only.
 */
package com.vellaria.transflonowplus.ui.activities.registration;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.gross.registration.pending.PendingSplit;
import com.vellaria.transflonowplus.ui.gross.registration.reg.RegSplit;
import com.vellaria.transflonowplus.util.AutoRegistrationHelper;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.utils.StringUtils;

import java.util.List;

public class LicenseAgreementActivity extends BaseActivity {

    /**
     * Intent extra. When it is true, the button row is hidden and no agree or disagree handling is
     * set up.
     */
    public static final String JUST_SHOW_EXTRA = "justShow";

    private static final String TAG = "LicenseAgreementActivity";

    /**
     * Read from the "autoRegister" intent extra. It decides whether Agree tries automatic
     * registration before the normal flow.
     */
    private boolean isAutoReg = false;
    /**
     * Both fields are set only in autoRegistration. checkRegistrationFields, validateRecipient and
     * putRegistration read them, so those steps depend on autoRegistration having run first in
     * this instance.
     */
    private AutoRegistrationHelper autoRegistrationHelper;
    private UserHelper userHelperFromLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflating the layout can throw when the WebView cannot be created. A message containing
        // "webview" shows a dialog whose OK closes the screen, and onCreate returns before the
        // missing views are looked up. Any other runtime error is rethrown unchanged.
        try{
            setContentView(R.layout.activity_license_agreement);
        }catch (AndroidRuntimeException e){
            if(e.getMessage() != null && e.getMessage().contains("webview")){
                showMessageDialog(getString(R.string.wv_error_title),

                        getString(R.string.wv_error_text),

                        getString(R.string.ok),

                        (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        }
                        );
                e.printStackTrace();
                return;
            }
            throw e;
        }

        // Restores the operation ids before the buttons are wired. A saved recipient-info fetch
        // restarts the automatic chain from here.
        restoreVariables(savedInstanceState);

        Intent intent = getIntent();
        if(intent != null){
            isAutoReg = intent.getBooleanExtra("autoRegister", false);
        }

        WebView webView = (WebView) findViewById(R.id.wv_license_agreement);

        // The plain WebViewClient keeps navigation inside this WebView instead of handing links to
        // another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://svc.example/eula/eula.html");


        if(!getIntent().getBooleanExtra(JUST_SHOW_EXTRA,false)){
            // The two leading spaces matter: the span covering index 0 to 1 replaces the first
            // space with the icon, and the second space stays as a gap before the label.
            Spannable agree = new SpannableString("  " + getString(R.string.label_agree));
            agree.setSpan(new ImageSpan(getApplicationContext(), R.drawable.ic_agree, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Button btnAgree = (Button) findViewById(R.id.btn_license_agreement_agree);
            btnAgree.setText(agree);
            // autoRegistration returns true once it has started the chain, and the early return
            // then skips the normal flow. A false result, meaning no user was available from the
            // helper, falls through to the normal registration screen.
            btnAgree.setOnClickListener(view -> {
                if(isAutoReg){
                    if(autoRegistration()){return;}
                }

                //goto RegSplit
                loadNormalRegistrationFlow();
            });


            Spannable disagree = new SpannableString("  " + getString(R.string.label_disagree));
            disagree.setSpan(new ImageSpan(getApplicationContext(), R.drawable.ic_disagree, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Button btnDisagree = (Button) findViewById(R.id.btn_license_agreement_disagree);
            btnDisagree.setText(disagree);
            // Disagree only closes this screen. No registration is started.
            btnDisagree.setOnClickListener(view -> finish());
        } else {
            // View-only mode. The whole button container is removed, so no agree or disagree
            // action exists.
            findViewById(R.id.ll_license_agreement_btn_container).setVisibility(View.GONE);
        }
    }

    private void loadNormalRegistrationFlow() {
        Intent intent = RegSplit.createIntent(this);
        startActivity(intent);
    }

    @Override
    public void onUpButtonClicked() {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving all three ids lets a recreated activity tell which step was pending. A value of
        // -1 means that step was idle.
        outState.putLong(GET_REGISTRATION_INFO_KEY, getRegistrationInfoOperationId);
        outState.putLong(VALIDATE_REGISTRATION_INFO_KEY, validateRecipientInfoOperationId);
        outState.putLong(PUT_REGISTRATION_KEY, putRegistrationOperationId);
    }


    /**
     * Only the recipient-info fetch is resumed here. The validate and submit ids are just read
     * back, and later calls to validateRecipient or putRegistration reuse them when they are at
     * least 1.
     */
    private void restoreVariables(Bundle savedInstanceState){
        if(savedInstanceState != null){
            getRegistrationInfoOperationId = savedInstanceState.getLong(GET_REGISTRATION_INFO_KEY);
            // A stored id above 1 means the fetch had not reported back. autoRegistration reuses
            // that id, and if no automatic-registration user is available, the normal registration
            // screen opens instead.
            if(getRegistrationInfoOperationId > 1){
                Log.d(TAG, "Operation get recipient info is restored");
                if(autoRegistration()){return;}
                loadNormalRegistrationFlow();
            }
            validateRecipientInfoOperationId = savedInstanceState.getLong(VALIDATE_REGISTRATION_INFO_KEY);
            putRegistrationOperationId = savedInstanceState.getLong(PUT_REGISTRATION_KEY);
        }
    }


    //Begin auto registration
    private final String GET_REGISTRATION_INFO_KEY = "get_registration_info";
    private final GetRecipientInfoObserver getRecipientInfoObserver = new GetRecipientInfoObserver();
    /**
     * Set when the fetch starts and reset to -1 in both observer callbacks.
     */
    private long getRegistrationInfoOperationId = -1;

    private final String VALIDATE_REGISTRATION_INFO_KEY = "validate_registration_info";
    private long validateRecipientInfoOperationId = -1;
    private final ValidateRecipientInfoObservable validateRecipientInfoObservable = new ValidateRecipientInfoObservable();

    private final PutRegistrationObservable putRegistrationObservable = new PutRegistrationObservable();
    private long putRegistrationOperationId = -1;
    private final String PUT_REGISTRATION_KEY = "put_registration";

    /**
     * Returns true only when the helper yields a user. In that case it shows the progress dialog,
     * stores the trimmed email under both EMAIL and GT_EMAIL, clears the stored GT password and
     * starts the recipient fetch.
     */
    private boolean autoRegistration(){
        autoRegistrationHelper = new AutoRegistrationHelper();
        userHelperFromLink = autoRegistrationHelper.checkStaticFieldsAndGetUserHelper();

        if(userHelperFromLink != null){
            LicenseAgreementActivity.this.showProgressDialog(R.string.dialog_progress_registering);
            Chest.putString(Chest.RegistrationInfo.EMAIL, userHelperFromLink.getEmail().trim());
            Chest.putString(Chest.RegistrationInfo.GT_EMAIL, userHelperFromLink.getEmail().trim());
            Chest.putString(Chest.RegistrationInfo.GT_PASSWORD, "");

            String recipientId = autoRegistrationHelper.getRecipientId();
            // A positive id means a fetch is already known, so it is passed along instead of
            // starting a new one. Otherwise the id returned by the new fetch is kept for saving
            // and resuming.
            if(getRegistrationInfoOperationId > 0){
                ProcessorHelper.getInstance().getRecipientInfo(recipientId, getRegistrationInfoOperationId, getRecipientInfoObserver);
            } else {
                getRegistrationInfoOperationId =
                        ProcessorHelper.getInstance().getRecipientInfo(recipientId, getRecipientInfoObserver);
            }
            return true;
        } else {
            // Hides any progress dialog so the caller can open the normal flow cleanly.
            LicenseAgreementActivity.this.hideProgressDialog();
            return false;
        }
    }

    /**
     * A null recipient is ignored. areFieldsValidAndSetValues checks the recipient's registration
     * fields and fills them. If that fails, the normal registration screen opens so the user can
     * enter the data by hand.
     */
    private void checkRegistrationFields(RecipientHelper recipientHelper){
        if(recipientHelper != null){
            List<FieldHelper> list = recipientHelper.getRegistrationFields();
            if(autoRegistrationHelper.areFieldsValidAndSetValues(list)){
                validateRecipient(recipientHelper);
            } else {
                LicenseAgreementActivity.this.hideProgressDialog();
                Intent intent = RegSplit.createIntent(this);

                startActivity(intent);
            }
        }
    }

    private void validateRecipient(RecipientHelper recipient){
        // A new id is taken only when none is pending, so a restored id is reused.
        if(validateRecipientInfoOperationId < 1){
            validateRecipientInfoOperationId = Processor.getId();
        }

        // The recipient is added only when the user has none, so a repeated validation does not
        // add it a second time.
        if(userHelperFromLink.getRecipients() == null || userHelperFromLink.getRecipients().isEmpty()){
            userHelperFromLink.addRecipient(recipient);
        }

        ProcessorHelper.getInstance().validateRecipientInfo(recipient, userHelperFromLink, validateRecipientInfoOperationId, validateRecipientInfoObservable);
    }

    /**
     * Submits the user, now holding the validated recipient, through UpdateRegistrationOperation.
     * The id is reused the same way as in validateRecipient.
     */
    private void putRegistration(){
        if(putRegistrationOperationId < 1){
            putRegistrationOperationId = Processor.getId();
        }
        new Processor<>().performOperation(
                putRegistrationOperationId,
                new UpdateRegistrationOperation(this, userHelperFromLink),
                putRegistrationObservable);
    }

    private class GetRecipientInfoObserver extends SimpleObserver<RecipientHelper> {
        @Override
        public void onError(Throwable e) {
            Log.d(TAG, "Get recipient info: error " + e.getMessage());
            // Resets the id first, so a later save does not resume a fetch that has already
            // failed.
            getRegistrationInfoOperationId = -1;
            LicenseAgreementActivity.this.hideProgressDialog();
            startActivity(RegSplit.createIntent(LicenseAgreementActivity.this));
        }

        @Override
        public void onNext(RecipientHelper recipientHelper) {
            Log.d(TAG, "Get recipient info: " + recipientHelper.getRecipientId());
            // The fetch is finished, so resetting the id keeps a recreated activity from
            // restarting it.
            getRegistrationInfoOperationId = -1;

            Bundle bundle = new Bundle();
            bundle.putParcelable("user_model_extra", userHelperFromLink.clone());
            bundle.putParcelable("recipient_model_extra", recipientHelper.clone());

            checkRegistrationFields(recipientHelper);
        }
    }

    private class ValidateRecipientInfoObservable extends SimpleObserver<RecipientValidationResponseModel> {
        @Override
        public void onError(Throwable e) {
            Log.d(TAG, "Validate recipient info: error " + e.getMessage());
            validateRecipientInfoOperationId = -1;
            LicenseAgreementActivity.this.hideProgressDialog();
            startActivity(RegSplit.createIntent(LicenseAgreementActivity.this));
        }

        @Override
        public void onNext(RecipientValidationResponseModel model) {
            Log.d(TAG, "Validate recipient info");
            validateRecipientInfoOperationId = -1;
            // An empty error from validation continues to the submit step. Any error text sends
            // the user to normal registration instead.
            if (StringUtils.isEmpty(model.getError())){
                putRegistration();
            } else {
                LicenseAgreementActivity.this.hideProgressDialog();
                startActivity(RegSplit.createIntent(LicenseAgreementActivity.this));
            }
        }
    }

    private class PutRegistrationObservable extends SimpleObserver<RegistrationModel> {
        @Override
        public void onError(Throwable e) {
            Log.d(TAG, "Put registration info: error " + e.getMessage());
            putRegistrationOperationId = -1;
            LicenseAgreementActivity.this.hideProgressDialog();
            // A failed submit differs from the earlier steps: it shows the error and stays on this
            // screen rather than opening normal registration.
            showError(e);
        }

        @Override
        public void onNext(RegistrationModel registrationModel) {
            Log.d(TAG, "Put registration");
            putRegistrationOperationId = -1;
            LicenseAgreementActivity.this.hideProgressDialog();
            // The finished flag is set only when external integration data is present.
            if (ExternalIntegrationHelper.hasData()) {
                ExternalIntegrationHelper.setRegistrationFinished(true);
            }
            // The second argument is true when the response says no email confirmation is
            // required.
            startActivity(PendingSplit.createIntent(
                    LicenseAgreementActivity.this,
                    !registrationModel.isEmailConfirmationRequired(),
                    false));
        }
    }
}
