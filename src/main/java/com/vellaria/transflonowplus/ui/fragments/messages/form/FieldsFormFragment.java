package com.vellaria.transflonowplus.ui.fragments.messages.form;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.messages.RecipientOutgoingMessageModel;
import com.vellaria.transflonowplus.ui.activities.barcode.BarCodeScannerActivity;
import com.vellaria.transflonowplus.ui.widgets.TransField;
import com.vellaria.transflonowplus.util.KeyboardUtil;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * FieldsFormFragment builds and sends status message from status fields.
 */
public class FieldsFormFragment extends BaseFormFragment {
    private static final String TAG = "FieldsFormFragment";

    // Out State
    private static final String OUT_STATE_FIRST_FIELD_ID = "out_state_first_field_id";

    // Intent Extras
    private static final String BAR_CODE_FIELD_ID_EXTRA = "BarCodeFieldId";
    private static final String BAR_CODE_SCANNED_RESULTS_EXTRA = "BarCodeScannedResults";

    /**
     * Request code that marks barcode scanner results in onActivityResult.
     */
    final private int BARCODE_SCAN_REQUEST = 1129;

    // Views
    private LinearLayout mFieldsContainer;

    // Fields
    private List<TransField> mTransFieldsList;

    // Id of the first generated field. Prevents duplicate resource ids
    private int mFirstFieldId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts empty so getTransField and validation work before any field is built.
        mTransFieldsList = new ArrayList<>();

        if (savedInstanceState != null) {
            // Restoring the first id makes rebuilt fields get the same ids, so a barcode result
            // that arrives after recreation still finds its field.
            mFirstFieldId = savedInstanceState.getInt(OUT_STATE_FIRST_FIELD_ID);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mFieldsContainer = (LinearLayout) mRoot.findViewById(R.id.fields_layout);

        return mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initActionListener();
        addLabeledButton(R.string.label_send);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(OUT_STATE_FIRST_FIELD_ID, mFirstFieldId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == BARCODE_SCAN_REQUEST) {
            // The field id sent with the scan request identifies which field gets the scanned
            // text; -1 means it is absent.
            int initiatingFieldId = data.getIntExtra(BAR_CODE_FIELD_ID_EXTRA, -1);
            if (initiatingFieldId != -1) {
                TransField transField = getTransField(initiatingFieldId);
                if (null != transField) {
                    transField.setText(data.getStringExtra(BAR_CODE_SCANNED_RESULTS_EXTRA));
                }
            }
        }
    }

    @Override
    public void initForm() {
        if (mFormHelper.getFields().size() > 0) {
            showStatusFields();
        } else {
            hideStatusFields();
        }
    }

    @Override
    public RecipientOutgoingMessageModel createFormMessage() {
        // Add any field values to the message
        List<IdValueModel> fields = new ArrayList<>();
        if (mFormHelper.getFields() != null && mFormHelper.getFields().size() > 0) {
            if (!validateFields()) {
                return null;
            }

            for (TransField field : mTransFieldsList) {
                IdValueModel item = new IdValueModel();
                item.setId(field.getFieldConfig().getFieldId());
                // Time fields are converted from local time to a short GMT string; other fields
                // send the value held by the view's config copy.
                if (field.getFieldConfig().getIntention().equals("Time")) {
                    item.setValue(TimeUtils.convertLocalTimeToShortGMTString(field.getValue()));
                } else {
                    item.setValue(field.getFieldConfig().getFieldValue());
                }
                fields.add(item);
            }
        }

        // Get location for the message
        Location l = Chest.getLastKnowLocation();

        // Create the Message
        RecipientOutgoingMessageModel message = new RecipientOutgoingMessageModel();
        message.setRecipientId(mRecipient.getRecipientId());
        message.setMessage(mFormHelper.getStatus());
        message.setMetaFields(fields);
        message.setForm(true);
        // Latitude and longitude are left out when there is no known location.
        if (l != null) {
            message.setLocationLatitude(String.valueOf(l.getLatitude()))
                    .setLocationLongitude(String.valueOf(l.getLongitude()));
        }

        return message;
    }

    /**
     * Used to inflate status fields.
     */
    private void showStatusFields() {
        if (mFieldsContainer == null) {
            throw new IllegalArgumentException(
                    "Layout must contain linear layout with id: ll_recipient_fields_container");
        }

        mEmptyLabel.setVisibility(View.GONE);
        mFieldsContainer.setVisibility(View.VISIBLE);
        // Cleared first so calling initForm again replaces the fields instead of adding to them.
        mFieldsContainer.removeAllViews();

        LayoutInflater inflater = getActivity().getLayoutInflater();

        mTransFieldsList = new ArrayList<>(mFormHelper.getFields().size());

        /* Generate a random starting number if we need it. */
        if (mFirstFieldId < 0) {
            // Field ids are consecutive from a random start, for example a start of 1000 with
            // three fields gives 1000, 1001 and 1002. Java int arithmetic wraps at the maximum
            // value.
            mFirstFieldId = new Random().nextInt(Integer.MAX_VALUE);
        }

        /* The first View id to create. */
        int id = mFirstFieldId;

        for (int i = 0; i < mFormHelper.getFields().size(); i++) {
            // Inflate the view
            View view = inflater.inflate(R.layout.layout_recipient_model_field,
                    mFieldsContainer);

            // Get the TransField
            TransField field = (TransField) view.findViewById(R.id.et_field);

            // Make sure the view is not focused when inflated
            view.setFocusable(false);

            // Give the field a unique id so ids are not reused between fields
            final int transFieldId = id;
            // This id also identifies the field in barcode results.
            field.setId(transFieldId);

            // add the transfield to the list of created fields
            mTransFieldsList.add(field);

            // If the view is not the last field, add Spacer
            if (i < mFormHelper.getFields().size() - 1) {
                View spacer = new View(getActivity());
                int height = getResources().getDimensionPixelSize(R.dimen.margin_and_half);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height);
                mFieldsContainer.addView(spacer, params);
            }

            // Increment the id now that we have used the current id
            id++;
        }

        // Binding happens only after every view exists, because it pairs configs with views by
        // index.
        bindFieldConfigs(mFormHelper.getFields());
    }

    /**
     * Used to hide status fields when they are not needed.
     */
    private void hideStatusFields() {
        if (mFieldsContainer == null) {
            throw new IllegalArgumentException(
                    "Layout must contain linear layout with id: ll_recipient_fields_container");
        }

        // Reset so the next time fields are shown they get a new random starting id.
        mFirstFieldId = -1;
        mFieldsContainer.setVisibility(View.GONE);
        mEmptyLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Used to bind FieldConfig data to its corresponding TransField.
     *
     * @param fields Array listing of all fields from the {@link FormMessageHelper}
     */
    private void bindFieldConfigs(List<FieldHelper> fields) {
        // Load generics
        String bolNumber = "";
        String scanLoadNumber = "";
        String zip = "";
        if (mLoad != null) {
            bolNumber = mLoad.getBolNumber();
            scanLoadNumber = mLoad.getScanLoadNumber();
            if (null != mLoad.getTo()) {
                zip = mLoad.getTo().getZip();
            }
        }

        for (int i = 0; i < mFormHelper.getFields().size(); i++) {
            // Get the field
            FieldHelper field = fields.get(i);

            // Make a copy
            field = field.clone();

            // Get the matching view
            TransField fieldView = mTransFieldsList.get(i);
            // Captured for the barcode click listener below.
            final int id = fieldView.getId();

            // Set the copied config on the view
            fieldView.setFieldConfig(field);

            // Use the usageType if it's available to fill out the field
            String fieldValue;
            String usageType = field.getUsageType();
            if (field.getFieldValue() == null) {
                fieldValue = "";
            } else {
                fieldValue = field.getFieldValue();
            }

            // A load value fills the field only when the field's own value is empty or equal to
            // it. For example, if the field value is "A1" and the BOL number is "B2", the text is
            // not set and the field is marked not prepopulated.
            if (null != usageType) {
                if ("bolnumber".equals(usageType) &&
                        !StringUtils.isEmpty(bolNumber)) {
                    if (!StringUtils.isEmpty(fieldValue) && !fieldValue.equals(bolNumber)) {
                        fieldView.setPrePopulated(false);
                    } else {
                        fieldView.setText(bolNumber);
                        fieldView.setPrePopulated(true);
                    }
                } else if ("loadnumber".equals(usageType) &&
                        !StringUtils.isEmpty(scanLoadNumber)) {
                    if (!StringUtils.isEmpty(fieldValue) && !fieldValue.equals(scanLoadNumber)) {
                        fieldView.setPrePopulated(false);
                    } else {
                        fieldView.setText(scanLoadNumber);
                        fieldView.setPrePopulated(true);
                    }
                } else if ("zipcode".equals(usageType) &&
                        !StringUtils.isEmpty(zip)) {
                    if (!StringUtils.isEmpty(fieldValue) && !fieldValue.equals(zip)) {
                        fieldView.setPrePopulated(false);
                    } else {
                        fieldView.setText(zip);
                        fieldView.setPrePopulated(true);
                    }
                }
            }

            // Add a click listener for barcode fields
            if (fieldView.getFieldConfig().getIntention().equals("Barcode")) {
                fieldView.getImageButton().setOnClickListener(view -> {
                    Intent intent = new Intent(view.getContext(), BarCodeScannerActivity.class);
                    intent.putExtra(BAR_CODE_FIELD_ID_EXTRA, id);
                    startActivityForResult(intent, BARCODE_SCAN_REQUEST);
                });
            }

            // Look at the registration fields and fill in the appropriate field
            bindRegistrationFieldValue(fieldView);

            // Bind generic fields containing load data
            bindLoadGenerics(fieldView);
        }
    }

    /**
     * Attempts to bind registration field data to a recipient model field.
     *
     * @param transField {@link TransField} view able to hold value
     */
    private void bindRegistrationFieldValue(TransField transField) {
        // If the field is not mapped to a registration field or already has text, skip it.
        if (StringUtils.isEmpty(transField.getFieldConfig().getmRegistrationField()) ||
                !StringUtils.isEmpty(transField.getText().toString())) {
            return;
        }

        // Loop each registration field to find a match.
        for (FieldHelper helper : mRecipient.getRegistrationFields()) {
            // Skip helpers whose field id does not match the transfield mapped id (ignoring case)
            // or that have no value.
            if (!helper.getFieldId().toLowerCase().equals(
                    transField.getFieldConfig().getmRegistrationField().toLowerCase()) ||
                    StringUtils.isEmpty(helper.getFieldValue())) {
                continue;
            }

            // The transField and helper is a valid match. We assign the value and prePopulate the 
            // field if needed. 
            transField.setText(helper.getFieldValue());
            transField.setPrePopulated(true);

            if (!StringUtils.isEmpty(transField.getValue()) &&
                    !transField.getValue().equals(helper.getFieldValue())) {
                transField.setPrePopulated(false);
            } else {
                transField.setText(helper.getFieldValue());
                transField.setPrePopulated(true);
            }

            // Only the first match is used
            return;
        }
    }

    /**
     * Used to fill out status message fields with any value they might have.
     *
     * @param fieldView {@link TransField} element capable of containing text. The method reads the
     *                  transfield fieldId and sets the text to whatever value is matched.
     */
    private void bindLoadGenerics(TransField fieldView) {
        // No load to read data from
        if (mLoad == null) {
            return;
        }

        // The metadata key is the field id, matched ignoring case; an empty result leaves the text
        // unchanged.
        String meta = mLoad.getMetadataValueIgnoreCase(fieldView.getFieldConfig().getFieldId());
        if (!StringUtils.isEmpty(meta)) {
            fieldView.setText(meta);
        }
    }

    /**
     * Returns the {@link TransField} that contains the same id as the given parameter.
     *
     * @param initiatingFieldId The id of the {@link TransField} you are trying to reference
     * @return {@link TransField} or null if the field was not found
     */
    private TransField getTransField(int initiatingFieldId) {
        if (null == mTransFieldsList) {
            return null;
        }

        for (TransField field : mTransFieldsList) {
            if (field.getId() == initiatingFieldId) {
                return field;
            }
        }

        return null;
    }

    /**
     * Validates all fields and shows the first error found.
     *
     * @return True if all fields are valid
     */
    private boolean validateFields() {
        Log.d(TAG, "Starting validation.");
        // Without a view validation fails, so createFormMessage returns null and the listener
        // receives an error.
        if (mRoot == null) {
            return false;
        }

        mRoot.clearFocus();

        for (TransField field : mTransFieldsList) {
            String error = field.validate();
            if (error != null) {
                showToast(error);

                // A prepopulated field that fails loses the flag on both the view and its config
                // copy. Validation stops at the first error.
                if (field.isPrePopulated()) {
                    field.setPrePopulated(false);
                    field.getFieldConfig().setPrePopulated(false);
                }

                KeyboardUtil.showKeyboard(getActivity(), field);
                field.requestFocus();

                return false;
            }
        }

        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_field_form_message;
    }
}
