/*
 * Routes incoming deep links and external-app calls. On creation it sorts the launch URI into a
 * menu link, a register or token-register link, or anything else, and then opens a feature screen,
 * registration, or home, or leaves the work to onResume. For other links the URI is stored through
 * ExternalIntegrationHelper's static methods, which the rest of the class reads and invalidates;
 * onResume then starts document or photo scanning for a known recipient or returns to the calling
 * app. An unknown recipient can be auto-registered in a chain: fetch the recipient info, check its
 * fields, validate, then save the registration. Each step starts from the previous observer's
 * onNext, and any failure falls back to the add-fleet screen.
 */
package com.vellaria.transflonowplus.ui.activities.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.vellaria.transflodocscan.api.entity.PTCFieldModel;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.fields.FieldModel;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.data.provider.token_registration.DriverTokenHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.home.deeplink.MenuIntegrationHelper;
import com.vellaria.transflonowplus.ui.activities.home.deeplink.SimpleDeepLinkResult;
import com.vellaria.transflonowplus.ui.activities.uploads.LoadScanDataSummary;
import com.vellaria.transflonowplus.ui.activities.uploads.ResolveNextUploadActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.ScanManager;
import com.vellaria.transflonowplus.ui.gross.registration.pending.PendingSplit;
import com.vellaria.transflonowplus.ui.gross.settings.addfleet.AddFleetSplit;
import com.vellaria.transflonowplus.util.AutoRegistrationHelper;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.features.MobileFeatureFactory;
import com.vellaria.transflonowplus.v2.mvvm.model.link.FeatureSummary;
import com.vellaria.transflonowplus.v2.mvvm.model.link.LinkModel;
import com.vellaria.transflonowplus.v2.mvvm.view.route.RegistrationRoute;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import java.util.ArrayList;
import java.util.List;

public class IntegrationActivity extends BaseActivity {
    //Fields
    private static final String TAG = Log.getNormalizedTag(IntegrationActivity.class);
    /**
     * Receives the recipient-info result that starts the auto-registration chain; it is created
     * once so a resumed request can reattach to the same observer.
     */
    private final GetRecipientInfoObserver getRecipientInfoObserver = new GetRecipientInfoObserver();
    private AutoRegistrationHelper autoRegistrationHelper;
    /**
     * Id of the pending recipient-info operation; -1 means none is pending. It is saved in
     * onSaveInstanceState and read back in restoreVariables.
     */
    private long getRegistrationInfoOperationId = -1;
    /**
     * Bundle keys for the three operation ids; each must stay distinct or one saved id would
     * overwrite another.
     */
    private final String GET_REGISTRATION_INFO_KEY = "get_registration_info";
    private final String VALIDATE_REGISTRATION_INFO_KEY = "validate_registration_info";
    private long validateRecipientInfoOperationId = -1;
    private final ValidateRecipientInfoObservable validateRecipientInfoObservable = new ValidateRecipientInfoObservable();
    /**
     * Recipient being validated, kept so ValidateRecipientInfoObservable.onNext can pass it on to
     * putRegistration.
     */
    private RecipientHelper validatingRecipientHelper;
    private final PutRegistrationObservable putRegistrationObservable = new PutRegistrationObservable();
    private long putRegistrationOperationId = -1;
    private final String PUT_REGISTRATION_KEY = "put_registration";

    //Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_logo_screen);

        // Restoring happens before the link checks because it may resume auto-registration, which
        // shows a progress dialog.
        restoreVariables(savedInstanceState);

        ScanManager.init(getApplicationContext());
        final Intent intent = getIntent();
        // The menu check runs first, so a URI whose feature code is 5 never reaches the register
        // checks or the scheme storage below.
        FeatureSummary linkType = linkIsMenuType(intent);
        if (linkType != null) {
            handleMenuLink(linkType);
            return;
        }
        if (linkIsRegisterType(intent) || linkIsTokenRegisterType(intent)) {
            handleRegisterLink(intent);
            return;
        }

        // Any other URI with a valid scheme is stored for ManageExternalCalls, which onResume runs
        // later; the stored data must be in place before then.
        if (ExternalIntegrationHelper.isThereAValidScheme(intent.getData()))
            ExternalIntegrationHelper.setSchemeData(intent.getData());
        // The boolean result is ignored here. When the user is registered and confirmed, the
        // activity stays open and onResume carries on with the stored call.
        handleUnregisteredStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the three operation ids so a recreated activity can rejoin them. -1 is saved when
        // no operation is pending.
        outState.putLong(GET_REGISTRATION_INFO_KEY, getRegistrationInfoOperationId);
        outState.putLong(PUT_REGISTRATION_KEY, putRegistrationOperationId);
        outState.putLong(VALIDATE_REGISTRATION_INFO_KEY, validateRecipientInfoOperationId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Finishing and restarting with the new intent makes the new link go through the full
        // onCreate routing, instead of reusing state from the old link.
        finish();
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs when external data was stored earlier or the launch URI itself carries a valid
        // scheme. ManageExternalCalls ignores register and menu links because onCreate already
        // handled them.
        if(ExternalIntegrationHelper.hasData() || ExternalIntegrationHelper.isThereAValidScheme(getIntent().getData()))
            ManageExternalCalls();
    }

    @Override
    protected boolean hasLock() {
        return false;
    }

    //Helpers
    private void restoreVariables(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            getRegistrationInfoOperationId = savedInstanceState.getLong(GET_REGISTRATION_INFO_KEY);
            // Only an id above 1 resumes the recipient-info request. The default of -1 and a
            // missing key, which reads as 0, both skip it.
            if (getRegistrationInfoOperationId > 1) {
                Log.d(TAG, "Operation get recipient info is restored");

                // autoRegistration sees the restored id above 0 and reattaches to that operation
                // instead of starting a new one.
                autoRegistration();
            }

            validateRecipientInfoOperationId = savedInstanceState.getLong(VALIDATE_REGISTRATION_INFO_KEY);
            putRegistrationOperationId = savedInstanceState.getLong(PUT_REGISTRATION_KEY);
        }
    }

    /**
     * Parses the whole URI string into a FeatureSummary and returns it only when its feature code
     * is 5. It returns null when there is no intent or no data.
     */
    private FeatureSummary linkIsMenuType(Intent intent) {
        FeatureSummary returnValue = null;
        if (intent != null && intent.getData() != null) {
            String schemeData = intent.getData().toString();
            LinkModel linkFactory = new LinkModel();
            FeatureSummary feature = linkFactory.createFeatureSummary(schemeData);
            if (feature.getFeature() == 5) returnValue = feature;
        }
        return returnValue;
    }

    private void handleMenuLink(FeatureSummary linkType) {
        // Menu links need a sent registration; an unregistered user only sees an error.
        if (!Chest.RegistrationInfo.isRegistrationSend()) {
            showError(stringStore.getString(R.string.menu_item_not_registered));
            return;
        }
        MenuIntegrationHelper menuHelper = new MenuIntegrationHelper(stringStore);
        SimpleDeepLinkResult<MenuItemConfigModel> result = menuHelper.handleNewMenuLink(linkType);
        // A null result with no error message means the link is dropped quietly and home opens. A
        // null result with a message shows that message instead.
        if (result.getResult() == null) {
            if (StringUtils.isEmpty(result.getError())) {
                ExternalIntegrationHelper.InvalidateExternalCall();
                openHomeScreen(false);
            } else showError(result.getError());
            return;
        }
        // The helper's result supplies the recipient, menu item config and title used to build the
        // feature intent. This activity then finishes so Back does not return to the logo screen.
        Intent goToTFMFeature = MobileFeatureFactory.getTFMFeatureIntent(IntegrationActivity.this, result.getRecipientHelper(), result.getResult(), result.getTitle());
        startActivity(goToTFMFeature);
        finish();
    }

    private void handleRegisterLink(Intent intent) {
        if (isIncab()) {
            handleIncabInvalidLink();
            return;
        }
        // The scheme data is stored first because isInvalidTokenRegistration and the recipient
        // lookup below read the driver token and recipient id from ExternalIntegrationHelper.
        ExternalIntegrationHelper.setSchemeData(intent.getData());
        if (isInvalidTokenRegistration()) return;

        // When the user is unregistered or not email-confirmed, handleUnregisteredStart has
        // already opened the registration or pending screen and finished this activity.
        if (handleUnregisteredStart()) return;

        String recipientId = ExternalIntegrationHelper.getRecipientId();
        if (StringUtils.isEmpty(recipientId)) {
            ExternalIntegrationHelper.InvalidateExternalCall();
            openHomeScreen(false);
        } else {
            // The recipient id is compared in upper case. For example, a link id of "ab12" is
            // looked up as "AB12".
            recipientId = recipientId.toUpperCase();
            RecipientHelper recipientHelper = getFleetConfig(recipientId);

            if (recipientHelper == null) {
                externalUnknownRecipient();
            } else {
                setCurrentFleet(recipientHelper);
                // The temporary driver token is saved only for token-register links that carry a
                // non-empty token; plain register links skip it.
                if (!isInvalidTokenRegistration())
                    DriverTokenHelper.getInstance().saveTempToken(recipientId, ExternalIntegrationHelper.getDriverToken());
                openHomeScreen(true);
            }
        }
    }

    /**
     * Returns true, after invalidating the call and showing the token error dialog, only for a
     * token-register link whose driver token is empty. Every other link returns false.
     */
    private boolean isInvalidTokenRegistration() {
        if (!linkIsTokenRegisterType(getIntent())) return false;
        if (StringUtils.isEmpty(ExternalIntegrationHelper.getDriverToken())) {
            ExternalIntegrationHelper.InvalidateExternalCall();
            showInvalidTokenError();
            return true;
        }
        return false;
    }

    /**
     * Same parsing as linkIsMenuType, but true only for feature code 1.
     */
    private boolean linkIsRegisterType(Intent intent) {
        boolean returnValue = false;
        if (intent != null && intent.getData() != null) {
            String schemeData = intent.getData().toString();
            LinkModel linkFactory = new LinkModel();
            FeatureSummary feature = linkFactory.createFeatureSummary(schemeData);
            if (feature.getFeature() == 1)
                returnValue = true;
        }
        return returnValue;
    }

    /**
     * Same parsing as linkIsMenuType, but true only for feature code 4.
     */
    private boolean linkIsTokenRegisterType(Intent intent) {
        boolean returnValue = false;
        if (intent != null && intent.getData() != null) {
            String schemeData = intent.getData().toString();
            LinkModel linkFactory = new LinkModel();
            FeatureSummary feature = linkFactory.createFeatureSummary(schemeData);
            if (feature.getFeature() == 4)
                returnValue = true;
        }
        return returnValue;
    }

    /**
     * Returns true after sending the user to the start of registration, when no registration was
     * sent, or to the pending screen, when email is not confirmed. Returns false when both checks
     * pass and the caller should continue.
     */
    private boolean handleUnregisteredStart() {
        if (!Chest.RegistrationInfo.isRegistrationSend()) {
            // The register scheme is prepared before the next screen opens so the stored call is
            // there for that flow to use.
            ExternalIntegrationHelper.prepRegisterScheme();
            new RegistrationRoute().launchRegistrationFlowStart(this);
            setTokenUser();
            finish();
            return true;
        }

        if (!Chest.RegistrationInfo.isEmailConfirmed()) {
            ExternalIntegrationHelper.prepRegisterScheme();

            Intent intent = PendingSplit.createIntent(this, false, false);
            startActivity(intent);
            setTokenUser();
            finish();
            return true;
        }

        return false;
    }

    private void setTokenUser() {
        // The token-user flag is set only when the launch link is a token-register link.
        if (!linkIsTokenRegisterType(getIntent())) return;
        DriverTokenHelper.getInstance().setIsTokenUser(true);
    }

    /**
     * Turns each field parsed from the URI into a name/value PTCFieldModel, in the same order, for
     * the scan intents.
     */
    private List<PTCFieldModel> createFieldsFromUri() {
        List<FieldModel> modelFieldModels = ExternalIntegrationHelper.getDataFields();
        List<PTCFieldModel> ptcFieldModels = new ArrayList<>();
        for (FieldModel item : modelFieldModels)
            ptcFieldModels.add(new PTCFieldModel(item.getName(), item.getValue()));

        return ptcFieldModels;
    }

    /**
     * Keeps only the id of each document type named in the URI; the scan screens receive these
     * ids.
     */
    private List<String> createDocTypesFromUri() {
        List<DocTypeModel> docTypeModels = ExternalIntegrationHelper.getSchemeDocTypes();
        List<String> docTypes = new ArrayList<>();
        for (DocTypeModel item : docTypeModels)
            docTypes.add(item.getId());

        return docTypes;
    }

    private void GoToSourceApp() {
        // The return intent is built before the external call is invalidated. With no return
        // intent, or when no app can handle it, this activity simply closes.
        Intent returnIntent = ExternalIntegrationHelper.ReturnToSourceApp();
        ExternalIntegrationHelper.InvalidateExternalCall();
        try {
            if (returnIntent != null)
                startActivity(returnIntent);
            else
                finish();

        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "GoToSourceApp: ", e.getMessage());
            finish();
        }
    }

    private void openHomeScreen(boolean isExternalRegister) {
        Intent intent = new UIModeRoute().createHomeIntent(this);
        // NEW_TASK plus CLEAR_TASK makes home the only screen in a fresh task, so Back cannot
        // return to this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // For an external registration, home gets the registration flag and the stored external
        // URL. The re-registration event flag is reset, and then the call is invalidated so it is
        // not handled twice.
        if (isExternalRegister) {
            intent.putExtra("externalRegistered", true);
            intent.putExtra("externalRegData", ExternalIntegrationHelper.getExternalUrl());
            Chest.RegistrationInfo.setHasFinishedReRegEvent(false);
            ExternalIntegrationHelper.InvalidateExternalCall();
        }
        startActivity(intent);
        finish();
    }

    private void externalDocScan(RecipientHelper fleet) {
        String loadNumber = null;
        if (ExternalIntegrationHelper.hasLoadNumber())
            loadNumber = ExternalIntegrationHelper.getLoadNumber();
        // A load id of -1 and a null load number, when none was given, leave the scan without a
        // known load.
        LoadScanDataSummary loadScanData = new LoadScanDataSummary(-1, loadNumber, null, null, null);
        List<String> docTypes = createDocTypesFromUri();
        Intent intent = ResolveNextUploadActivity.getDocScanIntent(this, fleet, null, loadScanData, createFieldsFromUri(), docTypes);
        intent.putExtra("is_first", true);
        intent.putExtra("extra_upload_source", "go_to_external_app");
        intent.putExtra("from_external_app", true);
        // Uses the V2 flow only when the fleet has scan options that do not ask for the V1 flow. A
        // null fleet or null options fall back to V1.
        boolean isSchemeV2 = (fleet != null) && (fleet.getScanOptions() != null) && !fleet.getScanOptions().useVOneScanFlow();
        launchScanBasedOnVersion(isSchemeV2, intent);
    }

    /**
     * Precondition: the photoscanid parameter must match one of the fleet's photo scans.
     * validateRecipientScanningOptions calls this only after isValidPhotoScanId has confirmed a
     * match, so photoSelected is set before its scanning options are read.
     */
    private void externalPhotoScan(RecipientHelper fleet) {
        String photoId = ExternalIntegrationHelper.getParameter("photoscanid");
        UploadHelper photoSelected = null;

        for (UploadHelper photo : fleet.getPhotoScan())
            if (photo.getmUploadName().equals(photoId)) {
                photoSelected = photo;
                break;
            }

        String loadNumber = null;
        if (ExternalIntegrationHelper.hasLoadNumber())
            loadNumber = ExternalIntegrationHelper.getLoadNumber();
        LoadScanDataSummary loadScanData = new LoadScanDataSummary(-1, loadNumber, null, null, null);
        // Photo scans also carry the confirmation number when the link has one; document scans do
        // not.
        if (ExternalIntegrationHelper.hasConfirmationNumber())
            loadScanData.setConfirmationNumber(ExternalIntegrationHelper.getConfirmationNumber());
        List<String> docTypes = createDocTypesFromUri();
        Intent intent = ResolveNextUploadActivity.getPhotoScanIntent(this, fleet, photoSelected, null, loadScanData, createFieldsFromUri(), docTypes);
        intent.putExtra("is_first", true);
        intent.putExtra("extra_upload_source", "go_to_external_app");
        intent.putExtra("from_external_app", true);

        boolean isSchemeV2 = !photoSelected.getmScanningOptions().getScanOptions().useVOneScanFlow();
        launchScanBasedOnVersion(isSchemeV2, intent);
    }

    private void launchScanBasedOnVersion(boolean isSchemeV2, Intent intent) {
        // In V1 this activity and the stored call stay alive, so a later onResume can reach the
        // scan-finished branch of ManageExternalCalls and return to the source app. In V2 the call
        // is invalidated and this activity closes right after the scan starts.
        if (!isSchemeV2) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(intent);
        if (isSchemeV2) {
            ExternalIntegrationHelper.InvalidateExternalCall();
            finish();
        }
    }

    /**
     * The common fallback for every failure in the auto-registration chain. It opens the add-fleet
     * screen with the current user and the requested recipient id, then finishes.
     */
    private void startAddNewRegistrationScreen() {
        UserHelper userHelper = Chest.getUserHelper(getBaseContext());
        Intent intent = AddFleetSplit.createIntent(getBaseContext());
        intent.putExtra("user_model_extra", userHelper);
        intent.putExtra("flag_from_profile", false);
        intent.putExtra("external_app_new_recipient", ExternalIntegrationHelper.getRecipientId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    //Logic
    private void ManageExternalCalls() {
        // Register, token-register and menu links were fully handled in onCreate, so they are
        // skipped here on every resume.
        if (linkIsRegisterType(getIntent()) || linkIsTokenRegisterType(getIntent())) return;
        if (linkIsMenuType(getIntent()) != null) return;
        if (!ExternalIntegrationHelper.hasData()) {
            openHomeScreen(false);
            return;
        }
        // A finished scan means the caller is waiting, so control goes back to the source app
        // before any scheme routing.
        if (ExternalIntegrationHelper.isScanFinished()) {
            GoToSourceApp();
            return;
        }

        String scheme = ExternalIntegrationHelper.getUrl().getScheme();
        // Only the one named scheme and the empty scheme are routed; any other scheme leaves the
        // activity as it is.
        switch (scheme) {
            case "hirschbach":
            case "": {
                // Unregistered users get no action here; onCreate has already sent them to
                // registration.
                if (Chest.RegistrationInfo.isRegistrationSend()) {
                    if (StringUtils.isEmpty(ExternalIntegrationHelper.getRecipientId())) {
                        ExternalIntegrationHelper.InvalidateExternalCall();
                        openHomeScreen(false);
                        return;
                    }

                    // The finished flag is cleared before the recipient lookup;
                    // PutRegistrationObservable sets it to true after a successful
                    // auto-registration.
                    ExternalIntegrationHelper.setRegistrationFinished(false);
                    RecipientHelper recipientHelper = getFleetConfig(ExternalIntegrationHelper.getRecipientId().toUpperCase());

                    if (recipientHelper == null) {
                        externalUnknownRecipient();
                    } else {
                        validateRecipientScanningOptions(recipientHelper);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Chooses the scan type from the request host: "scan" needs the document-scan feature, and
     * "photoscan" needs a matching photo scan id. A null host or any other host drops the call and
     * opens home.
     */
    private void validateRecipientScanningOptions(RecipientHelper recipientHelper) {
        final String requestHost = ExternalIntegrationHelper.getRequestHost();

        if (requestHost == null) {
            ExternalIntegrationHelper.InvalidateExternalCall();
            openHomeScreen(false);
            return;
        }

        switch (requestHost) {
            case "scan": {
                if (recipientHelper.getFeatures().canScanDocs()) externalDocScan(recipientHelper);
                else externalUnauthorizedRecipient();
                break;
            }
            case "photoscan": {
                if (isValidPhotoScanId(recipientHelper)) externalPhotoScan(recipientHelper);
                else externalUnauthorizedPhotoScan();
                break;
            }
            default: {
                ExternalIntegrationHelper.InvalidateExternalCall();
                openHomeScreen(false);
                break;
            }
        }
    }

    /**
     * True only when the photoscanid parameter is non-empty, the recipient allows photos with
     * documents, its photo scan list is non-empty, and one entry's upload name equals the id
     * exactly, with matching case.
     */
    private boolean isValidPhotoScanId(RecipientHelper recipientHelper) {
        String photoScan = ExternalIntegrationHelper.getParameter("photoscanid");

        boolean isValid = false;

        if (StringUtils.isEmpty(photoScan)) return false;

        if (recipientHelper.getFeatures().canAllowPhotosWithDocuments() && recipientHelper.getPhotoScan() != null && recipientHelper.getPhotoScan().size() > 0) {
            for (UploadHelper photo : recipientHelper.getPhotoScan()) {
                if (photo.getmUploadName().equals(photoScan)) {
                    isValid = true;
                    break;
                }
            }
        }

        return isValid;
    }

    private boolean isIncab() {
        return false;
    }

    private void handleIncabInvalidLink() {
        // The call is invalidated first. The user then goes to registration if not registered in
        // this mode, or home otherwise.
        ExternalIntegrationHelper.InvalidateExternalCall();
        boolean isIncabRegistered = Chest.RegistrationInfo.isIncabRegistered();
        if (!isIncabRegistered) {
            new RegistrationRoute().launchRegistrationFlowStart(this);
            finish();
        } else {
            openHomeScreen(false);
        }
    }

    private void externalUnauthorizedRecipient() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.label_alert);

        String message = getResources().getString(R.string.external_app_unauthorized_recipient);
        // The recipient id fills the placeholder in the localized message. The dialog cannot be
        // cancelled, so its only way out is Accept, which returns to the source app.
        message = String.format(message, ExternalIntegrationHelper.getRecipientId());
        builder.setMessage(message);

        builder.setCancelable(false);
        builder.setPositiveButton(R.string.action_accept, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            GoToSourceApp();
        });

        builder.create().show();
    }

    private void externalUnauthorizedPhotoScan() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.label_alert);

        String message = getResources().getString(R.string.external_app_unauthorized_photoscan);
        // Same dialog as the unauthorized-recipient one, but with the photo-scan message.
        message = String.format(message, ExternalIntegrationHelper.getRecipientId());
        builder.setMessage(message);

        builder.setCancelable(false);
        builder.setPositiveButton(R.string.action_accept, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            GoToSourceApp();
        });

        builder.create().show();
    }


    private void externalUnknownRecipient() {
        if (isIncab()) {
            handleIncabInvalidLink();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.label_alert);

        String message = getResources().getString(R.string.external_app_dialog_message);
        // Asks whether to add the unknown recipient. Yes starts auto-registration; Cancel returns
        // to the source app. Back and outside touches are both turned off, so one button must be
        // chosen.
        message = String.format(message, ExternalIntegrationHelper.getRecipientId());
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.label_yes, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            autoRegistration();
        });
        builder.setNegativeButton(R.string.label_cancel, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            GoToSourceApp();
        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showInvalidTokenError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.label_alert);

        String message = getResources().getString(R.string.external_app_token_invalid);
        builder.setMessage(message);

        builder.setCancelable(false);
        // OK only closes this activity; it does not open home or return to the source app.
        builder.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            finish();
        });

        builder.create().show();
    }

    //Auto registration logic
    private void autoRegistration() {
        autoRegistrationHelper = new AutoRegistrationHelper();
        showProgressDialog(R.string.dialog_progress_registering);

        String recipientViewId = ExternalIntegrationHelper.getRecipientId();
        // An id above 0 came from a saved state, so the request is rejoined under that id.
        // Otherwise a new request starts and its id is stored for saving.
        if (getRegistrationInfoOperationId > 0) {
            ProcessorHelper.getInstance().getRecipientInfo(recipientViewId, getRegistrationInfoOperationId, getRecipientInfoObserver);
        } else {
            getRegistrationInfoOperationId = ProcessorHelper.getInstance().getRecipientInfo(recipientViewId, getRecipientInfoObserver);
        }
    }

    private void checkRegistrationFields(RecipientHelper recipientHelper) {
        if (recipientHelper != null) {
            List<FieldHelper> allRequiredFields = recipientHelper.getRegistrationFields();
            // When every registration field can be filled and validated, the chain moves on to the
            // server validation. Otherwise the user finishes the form on the add-fleet screen.
            if (autoRegistrationHelper.areFieldsValidAndSetValues(allRequiredFields)) {
                validateRecipient(recipientHelper);
            } else {
                hideProgressDialog();
                startAddNewRegistrationScreen();
            }
        }
    }

    private void validateRecipient(RecipientHelper recipientHelper) {
        // Ids below 1 mean no operation is pending, so a fresh id is taken from Processor; a
        // restored id is reused.
        if (validateRecipientInfoOperationId < 1)
            validateRecipientInfoOperationId = Processor.getId();
        validatingRecipientHelper = recipientHelper;

        ProcessorHelper.getInstance().validateRecipientInfo(recipientHelper, Chest.getUserHelper(this),
                validateRecipientInfoOperationId, validateRecipientInfoObservable);
    }

    private void putRegistration(RecipientHelper recipientHelper) {
        if (putRegistrationOperationId < 1)
            putRegistrationOperationId = Processor.getId();

        UserHelper userHelper = Chest.getUserHelper(getBaseContext());

        // The recipient is added and the registration saved only if the user exists and does not
        // already hold this recipient. For a duplicate recipient or a missing user, the add-fleet
        // screen opens instead.
        if (userHelper != null && userHelper.getRecipient(recipientHelper.getRecipientId()) == null) {
            userHelper.addRecipient(recipientHelper);
            new Processor<RegistrationModel>().performOperation(putRegistrationOperationId,
                    new UpdateRegistrationOperation(this, userHelper), putRegistrationObservable);
        } else {
            hideProgressDialog();
            startAddNewRegistrationScreen();
        }
    }

    /**
     * Looks the recipient up in the stored user's list in upper case and returns null when the
     * user does not have it.
     */
    private RecipientHelper getFleetConfig(String _fleetId) {
        UserHelper userHelper = Chest.getUserHelper(this);
        return userHelper.getRecipient(_fleetId.toUpperCase());
    }

    private void setCurrentFleet(RecipientHelper recipientHelper) {
        // Stores the recipient id under the active-division key and marks the recipient as active,
        // so later screens act on this fleet.
        Chest.putString(Chest.RegistrationInfo.DIVISION_ID_ACTIVED, recipientHelper.getRecipientId());
        Chest.setRecipientActived(recipientHelper);
    }

    //Inner types
    private class GetRecipientInfoObserver extends SimpleObserver<RecipientHelper> {
        @Override
        public void onError(Throwable e) {
            Log.d(TAG, "Get recipient info: error " + e.getMessage());

            // Each observer resets its id to -1 on success or failure, so a later save does not
            // resume a request that has already ended.
            getRegistrationInfoOperationId = -1;
            hideProgressDialog();
            startAddNewRegistrationScreen();
        }

        @Override
        public void onNext(RecipientHelper recipientHelper) {
            Log.d(TAG, "Get recipient info: " + recipientHelper.getRecipientId());

            getRegistrationInfoOperationId = -1;
            // The next chain step checks the fetched recipient's registration fields.
            checkRegistrationFields(recipientHelper);
        }
    }

    private class ValidateRecipientInfoObservable extends SimpleObserver<RecipientValidationResponseModel> {
        @Override
        public void onError(Throwable e) {
            Log.d(TAG, "Validate recipient info: error " + e.getMessage());

            validateRecipientInfoOperationId = -1;
            hideProgressDialog();
            startAddNewRegistrationScreen();
        }

        @Override
        public void onNext(RecipientValidationResponseModel recipientValidationResponseModel) {
            Log.d(TAG, "Validate recipient info");

            validateRecipientInfoOperationId = -1;
            // A response with no error moves on to saving the registration for the recipient
            // stored in validatingRecipientHelper; any error sends the user to add-fleet.
            if (recipientValidationResponseModel.getError() == null) {
                putRegistration(validatingRecipientHelper);
            } else {
                hideProgressDialog();

                startAddNewRegistrationScreen();
            }
        }
    }

    private class PutRegistrationObservable extends SimpleObserver<RegistrationModel> {
        @Override
        public void onError(Throwable e) {
            Log.d(TAG, "Put registration info: error " + e.getMessage());

            putRegistrationOperationId = -1;
            hideProgressDialog();
            startAddNewRegistrationScreen();
        }

        @Override
        public void onNext(RegistrationModel registrationModel) {
            Log.d(TAG, "Put registration");

            putRegistrationOperationId = -1;
            hideProgressDialog();
            // The finished flag is set only when an external call is still stored.
            if (ExternalIntegrationHelper.hasData()) {
                ExternalIntegrationHelper.setRegistrationFinished(true);
            }
            // The pending screen's second argument is true when the saved registration needs no
            // email confirmation.
            Intent intent = PendingSplit.createIntent(IntegrationActivity.this, !registrationModel.isEmailConfirmationRequired(), false);
            startActivity(intent);
        }
    }
}
