/*
 * Builds a form of input fields for one recipient and runs local and optional remote validation on
 * it. onCreate resolves the recipient and a starting view id. onCreateView then inflates
 * getViewsCount() fields with consecutive ids. A subclass calls bindFieldConfigs to attach each
 * field's config and fill values from arguments, registration data and external integration.
 * Sending from the last field or pressing the labeled button runs validateFields, which checks
 * fields in display order, then lets a subclass start an async check or calls
 * onFieldValidationSuccess directly. Barcode fields open a scanner whose result comes back by view
 * id.
 */
package com.vellaria.transflonowplus.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.indexing.IndexFieldValidationRequestModel;
import com.vellaria.transflonowplus.data.model.indexing.IndexFieldValidationResponseModel;
import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.indexing.ValidateIndexFieldsOperation;
import com.vellaria.transflonowplus.ui.activities.barcode.BarCodeScannerActivity;
import com.vellaria.transflonowplus.ui.widgets.TransField;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.KeyboardUtil;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class BaseTransfloFieldsFragment extends BaseFragment {
    private static final String TAG = Log.getNormalizedTag(BaseTransfloFieldsFragment.class);

    /**
     * Resolved in onCreate from arguments or saved state, and saved again in onSaveInstanceState;
     * the form and validation requests are built from it.
     */
    protected RecipientHelper mRecipientHelper;
    /**
     * Filled in onCreateView in display order; bindFieldConfigs pairs its entries by index with
     * the field configs, and the dialog index passed to onEdit refers to this order.
     */
    protected List<TransField> mTransFieldsList;
    protected String mUploadRequestSource;
    private TextView recipToLabel;
    private TextView destinationLabel;
    private TextView instructionLabel;
    private View mRoot;
    /**
     * Id of the first field view; later fields use the following integers.
     */
    private int mFirstFieldId;

    /**
     * Request code that onActivityResult matches to recognise scanner results.
     */
    private final int BARCODE_SCAN_REQUEST = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On first creation the recipient comes from the arguments, either whole or looked up by
        // fleet_id; on recreation it comes from what onSaveInstanceState stored.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args.containsKey("recipient_model_extra")) {
                mRecipientHelper = args.getParcelable("recipient_model_extra");
            } else {
                mRecipientHelper = getHelperFromID(args.getString("fleet_id"));
            }
        } else {
            if (savedInstanceState.containsKey("recipient_model_extra")) {
                mRecipientHelper = savedInstanceState.getParcelable("recipient_model_extra");
            } else {
                mRecipientHelper = getHelperFromID(savedInstanceState.getString("fleet_id"));
            }
        }
        // The random start is drawn once and then saved, so recreated fields get the same ids and
        // a scanner result that arrives later still finds its field.
        mFirstFieldId = savedInstanceState != null && savedInstanceState.containsKey("first_field_id")
                ? savedInstanceState.getInt("first_field_id") : new Random().nextInt();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(getLayoutResId(), container, false);

        //init labels
        recipToLabel = mRoot.findViewById(R.id.tv_recipient_to);
        instructionLabel = mRoot.findViewById(R.id.tv_field_instructions);
        destinationLabel = mRoot.findViewById(R.id.tv_recipient_name);
        // Prefixes one space to the recipient's full name.
        destinationLabel.setText(String.format(" %s",
                RecipientHelper.buildRecipientFullName(mRecipientHelper)));
        FontUtil.setMediumTypeface(destinationLabel);

        LinearLayout fieldsContainer = mRoot.findViewById(R.id.ll_recipient_fields_container);

        // Layouts from an overridden getLayoutResId must also contain this container, or creating
        // the view fails here.
        if (fieldsContainer == null) {
            throw new IllegalArgumentException("Layout must contain linear layout with id: ll_recipient_fields_container");
        }

        int viewsCount = getViewsCount();
        mTransFieldsList = new ArrayList<>(viewsCount);
        // Ids run up from the start: a start of 500 with three fields gives 500, 501 and 502; near
        // Integer.MAX_VALUE they wrap to negative values.
        int currentId = mFirstFieldId;

        for (int index = 0; index < viewsCount; index++) {
            // Inflating with a parent attaches the row and returns the container, so findViewById
            // returns the first view still carrying et_field; this is the new row only because
            // every earlier one was already renumbered by setId below.
            View fieldView = inflater.inflate(R.layout.layout_recipient_model_field, fieldsContainer);

            final TransField field = fieldView.findViewById(R.id.et_field);
            field.setId(currentId++);

            mTransFieldsList.add(field);

            // Adds a spacer between rows but not after the last, so n fields get n − 1 spacers.
            if (index < viewsCount - 1) {
                View divider = new View(getActivity());
                fieldsContainer.addView(divider, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.margin_and_half))
                );
            }
        }

        // Only the last field gets the send action, so sending from the keyboard validates the
        // whole form.
        if (mTransFieldsList.size() > 0) {
            TransField fieldEditText = mTransFieldsList.get(mTransFieldsList.size() - 1);
            fieldEditText.setImeActionSend();
            fieldEditText.setOnEditorActionListener((textView, actionCode, keyEvent) -> {
                switch (actionCode) {
                    case EditorInfo.IME_ACTION_SEND:
                        validateFields();
                        break;
                    case EditorInfo.IME_ACTION_NEXT:
                    default:
                        break;
                }
                // Returning true consumes every editor action, including next, not just send.
                return true;
            });
        }

        return mRoot;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or any other request code leaves the fields unchanged.
        if (requestCode == BARCODE_SCAN_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // The id comes back in the same extra that the barcode button put into the scanner
                // intent; -1 means it is missing.
                int fieldId = data.getIntExtra("BarCodeFieldId", -1);
                // The list is null when the view has not been created, so there is no field to
                // fill.
                if (fieldId == -1 || mTransFieldsList == null)
                    return;

                TransField transField = null;
                for (TransField field : mTransFieldsList) {
                    if (field.getId() == fieldId) {
                        transField = field;
                        break;
                    }
                }

                if (transField != null) {
                    transField.setText(data.getStringExtra("BarCodeScannedResults"));
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initActionListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the whole recipient lets onCreate restore it without a fleet_id lookup.
        outState.putParcelable("recipient_model_extra", mRecipientHelper);
        outState.putInt("first_field_id", mFirstFieldId);
    }

    private RecipientHelper getHelperFromID(String recipientID) {
        return Chest.getUserHelper(getContext()).getRecipient(recipientID);
    }

    /**
     * Swaps the recipient header for an instruction text; it does nothing until onCreateView has
     * found the labels or if the layout has no instruction label.
     */
    protected void setInstructions(int resourceId) {
        if (instructionLabel != null) {
            recipToLabel.setVisibility(View.GONE);
            destinationLabel.setVisibility(View.GONE);
            instructionLabel.setVisibility(View.VISIBLE);
            instructionLabel.setText(getString(resourceId));
        }
    }

    @Override
    public void onLabeledButtonClicked() {
        validateFields();
    }

    @Override
    public void onUpButtonClicked() {
        super.onUpButtonClicked();
        KeyboardUtil.hideKeyboard(getActivity(), mRoot);
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(getBaseActivity(), mRoot);
    }

    /**
     * True as soon as any field has a non-empty value; false before the views exist or when there
     * are none.
     */
    public boolean hasEnteredData() {
        if (mTransFieldsList == null || mTransFieldsList.size() == 0) {
            return false;
        }

        for (TransField transField : mTransFieldsList) {
            if (!transField.getValue().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false both when the view is missing and when a field fails its own check.
     */
    private boolean validateFields() {
        Log.d(TAG, "Starting validation.");

        if (mRoot == null) {
            return false;
        }

        // Clearing focus first lets the focused field finish its edit before every field is
        // validated.
        mRoot.clearFocus();

        // Stops at the first failing field in display order, shows its error and puts focus and
        // the keyboard on it, so later fields are not checked.
        for (TransField transField : mTransFieldsList) {
            String error = transField.validate();
            if (error != null) {
                showToast(error);
                // A failing field is marked as no longer prefilled before it gets focus.
                if (transField.isPrePopulated())
                    transField.setPrePopulated(false);
                KeyboardUtil.showKeyboard(getActivity(), transField);
                transField.requestFocus();
                return false;
            }
        }

        // The progress dialog is shown before either path; when onFieldValidationSuccess is called
        // directly, nothing in this method dismisses it.
        showValidationDialog();

        KeyboardUtil.hideKeyboard(getActivity(), mRoot);

        boolean asyncOperationStarted = startValidatingOperationAsync();
        if (!asyncOperationStarted) {
            onFieldValidationSuccess();
        }
        return true;
    }

    protected abstract void onFieldValidationSuccess();

    protected abstract void onValidationFailed(Throwable throwable);

    /**
     * The default runs no remote check. A subclass that starts one returns true, and
     * validateFields then leaves calling onFieldValidationSuccess or onValidationFailed to that
     * operation.
     */
    protected boolean startValidatingOperationAsync() {
        return false;
    }

    /**
     * Builds a dialog listing the fields whose config field id is a key of the map, with a title
     * pluralised by the map size. Edit reports the list index of the first invalid field, or -1
     * when no field matches: with fields A, B, C and only B and C invalid, onEdit gets 1.
     */
    protected AlertDialog GetInvalidateFieldInformationDialog(final Map<String, String> inValidFieldIds, final OnValidationDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getQuantityString(R.plurals.dialog_message_field_validation, inValidFieldIds.size(), inValidFieldIds.size()));

        int topInvalidFieldIndex = -1;
        int counter = 0;
        StringBuilder errorBuilder = new StringBuilder();

        for (TransField transField : mTransFieldsList) {
            if (inValidFieldIds.containsKey(transField.getFieldConfig().getFieldId())) {
                String errorText = inValidFieldIds.get(transField.getFieldConfig().getFieldId());
                // Each invalid field becomes a line such as "-Name: error<br>".
                errorBuilder.append("-").append(transField.getFieldConfig().getFieldName()).append(": ").append(errorText).append("<br>");
                if (topInvalidFieldIndex < 0) {
                    topInvalidFieldIndex = counter;
                }
            }
            counter++;
        }

        // Html.fromHtml turns the <br> separators into line breaks; field names and error texts
        // are parsed as HTML too.
        builder.setMessage(Html.fromHtml(errorBuilder.toString()));

        builder.setPositiveButton(R.string.dialog_btn_continue_anyway, (dialog, which) -> {
            if (listener != null) {
                listener.onContinue();
            }
        });

        final int finalTopInvalidFieldIndex = topInvalidFieldIndex;
        builder.setNegativeButton(R.string.dialog_btn_edit_fields, (dialog, which) -> {
            if (listener != null) {
                listener.onEdit(finalTopInvalidFieldIndex);
            }
        });

        // The dialog cannot be dismissed by back or by a touch outside, so the user has to pick a
        // button.
        builder.setCancelable(false);

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * Overload for when validation itself could not complete: it offers continue anyway or retry,
     * with no per-field details.
     */
    protected AlertDialog GetInvalidateFieldInformationDialog(final OnValidationDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(R.string.dialog_title_field_validation_env_fail);

        builder.setPositiveButton(R.string.dialog_btn_continue_anyway, (dialog, which) -> {
            if (listener != null) {
                listener.onContinue();
            }
        });

        builder.setNegativeButton(R.string.dialog_btn_retry, (dialog, which) -> {
            if (listener != null) {
                listener.onRetry();
            }
        });

        builder.setCancelable(false);

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * Sends registration fields, except those with the Password intention, along with the given
     * index fields, division id, user email and phone to ValidateIndexFieldsOperation. The driver
     * id is the value of the registration field whose name equals driverIdFieldName ignoring case;
     * the last match wins, and it stays "" when none match. The result goes to observerChain.
     */
    protected void SendIndexValidationRequest(String driverIdFieldName, List<NameValueModel> indexFields, SimpleObserver<IndexFieldValidationResponseModel> observerChain) {
        IndexFieldValidationRequestModel requestModel = new IndexFieldValidationRequestModel();
        List<NameValueModel> registrationFields = new ArrayList<>();
        String driverId = "";
        for (FieldHelper fieldHelper : mRecipientHelper.getRegistrationFields()) {
            if (!fieldHelper.getIntention().equals("Password")) {
                registrationFields.add(fieldHelper.getNameValueModel());
            }
            if (fieldHelper.getFieldName().toUpperCase().equals(driverIdFieldName.toUpperCase())) {
                driverId = fieldHelper.getFieldValue();
            }
        }
        requestModel.setRegistrationFields(registrationFields);
        requestModel.setIndexFields(indexFields);
        requestModel.setDivisionId(mRecipientHelper.getRecipientId());
        requestModel.setEmail(Chest.getUserHelper(getActivity()).getEmail());
        requestModel.setPhoneNumber(Chest.getUserHelper(getActivity()).getPhone());
        requestModel.setDriverId(driverId);
        new Processor<IndexFieldValidationResponseModel>()
                .performOperation(Processor.getId(), new ValidateIndexFieldsOperation(getActivity(), requestModel), observerChain);
    }

    protected void showValidationDialog() {
        super.showProgressDialog(getString(R.string.dialog_progress_validating));
    }

    /**
     * Pairs the i-th config with the i-th field, so fieldHelpers needs at least getViewsCount()
     * entries. Values are applied in order: arguments, then registration data, then external
     * integration, and each later source can overwrite an earlier one.
     */
    protected void bindFieldConfigs(List<FieldHelper> fieldHelpers) {
        Bundle args = getArguments();
        String bolNumber = args.getString("bol_number");
        String loadId = args.getString("load_id");
        String zipCode = args.getString("zip_code");

        // Missing arguments become "" and so never prefill anything.
        bolNumber = StringUtils.isEmpty(bolNumber) ? "" : bolNumber;
        loadId = TextUtils.isEmpty(loadId) ? "" : loadId;
        zipCode = TextUtils.isEmpty(zipCode) ? "" : zipCode;

        for (int index = 0; index < getViewsCount(); index += 1) {

            FieldHelper fieldHelper = fieldHelpers.get(index);
            TransField field = mTransFieldsList.get(index);
            // The id is captured for the scanner button so the scan result comes back to this
            // field.
            final int id = field.getId();
            field.setFieldConfig(fieldHelper);
            String usageType = fieldHelper.getUsageType();
            String fieldVal = fieldHelper.getFieldValue() == null ? "" : fieldHelper.getFieldValue();

            if (usageType != null) {
                // An argument value is used only when the config's own value is empty or equal to
                // it. With a config value of "123" and a bol_number of "456", the field is left as
                // it is and marked not prefilled; with an empty config value it gets "456" and is
                // marked prefilled.
                if ("bolnumber".equals(usageType) && !StringUtils.isEmpty(bolNumber)) {
                    if (!StringUtils.isEmpty(fieldVal) && !fieldVal.equals(bolNumber)) {
                        field.setPrePopulated(false);
                    } else {
                        field.setText(bolNumber);
                        field.setPrePopulated(true);
                    }
                } else if ("loadnumber".equals(usageType) && !StringUtils.isEmpty(loadId)) {
                    if (!StringUtils.isEmpty(fieldVal) && !fieldVal.equals(loadId)) {
                        field.setPrePopulated(false);
                    } else {
                        field.setText(loadId);
                        field.setPrePopulated(true);
                    }
                } else if ("zipcode".equals(usageType) && !StringUtils.isEmpty(zipCode)) {
                    if (!StringUtils.isEmpty(fieldVal) && !fieldVal.equals(zipCode)) {
                        field.setPrePopulated(false);
                    } else {
                        field.setText(zipCode);
                        field.setPrePopulated(true);
                    }
                }
            }

            // Only fields with the Barcode intention get a click handler on their image button to
            // open the scanner.
            if (field.getFieldConfig().getIntention().equals("Barcode")) {
                field.getImageButton().setOnClickListener(view -> {
                    Intent intent = new Intent(view.getContext(), BarCodeScannerActivity.class);
                    intent.putExtra("BarCodeFieldId", id);
                    startActivityForResult(intent, BARCODE_SCAN_REQUEST);
                });
            }

            // Runs after the argument prefill, so a linked registration value overwrites it.
            BindRegistrationFieldValue(field);

            if (ExternalIntegrationHelper.hasFields()) {
                // Load number fields never take external values, so a load_id from the arguments
                // or registration data is kept.
                if (!"loadnumber".equals(fieldHelper.getUsageType())) {
                    String externalFieldValue = ExternalIntegrationHelper.getParameterById(fieldHelper.getFieldId());

                    if (!StringUtils.isEmpty(externalFieldValue)) {
                        if (!StringUtils.isEmpty(fieldVal) && !fieldVal.equals(externalFieldValue)) {
                            field.setPrePopulated(false);
                        } else {
                            field.setText(externalFieldValue);
                            field.setPrePopulated(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks for the registration field whose id matches the config's registration link, ignoring
     * case, and that has a non-empty value. It copies that value into the field, marks it
     * prefilled and stops at the first match. Nothing happens when the link is empty or no
     * registration field matches.
     */
    private void BindRegistrationFieldValue(TransField transField) {
        if (!StringUtils.isEmpty(transField.getFieldConfig().getmRegistrationField())) {
            for (FieldHelper fieldHelper : mRecipientHelper.getRegistrationFields()) {
                if (fieldHelper.getFieldId().toLowerCase().equals(transField.getFieldConfig().getmRegistrationField().toLowerCase())
                        && !StringUtils.isEmpty(fieldHelper.getFieldValue())) {
                    transField.setText(fieldHelper.getFieldValue());
                    transField.setPrePopulated(true);
                    if (!StringUtils.isEmpty(transField.getValue()) && !transField.getValue().equals(fieldHelper.getFieldValue())) {
                        transField.setPrePopulated(false);
                    } else {
                        transField.setText(fieldHelper.getFieldValue());
                        transField.setPrePopulated(true);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Subclasses may return another layout, but it must have the fields container and recipient
     * labels that onCreateView looks up.
     */
    protected int getLayoutResId() {
        return R.layout.fragment_input_fields;
    }

    protected abstract int getViewsCount();

    protected boolean ValidateIndexFieldsThroughIntegration() {
        return false;
    }

    /**
     * onEdit is fired only by the per-field dialog, onRetry only by the failure dialog, and
     * onContinue by both.
     */
    public interface OnValidationDialogListener {
        void onEdit(int invalidFieldIndex);

        void onContinue();

        void onRetry();
    }
}
