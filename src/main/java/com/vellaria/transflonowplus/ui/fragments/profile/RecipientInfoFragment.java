/*
 * Displays one RecipientHelper, received as the "recipient_model_extra" argument, and passes a
 * successful edit of it back to the hosting activity. onCreate restores the model and onCreateView
 * turns it into a name, an id and one text row per field that is not a password. The labeled
 * button launches the edit screen for a result. onActivityResult passes an OK result on as
 * RESULT_EDITED and finishes the host.
 */
package com.vellaria.transflonowplus.ui.fragments.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.ui.activities.profile.RecipientInfoActivity;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.ui.gross.settings.editfleet.EditFleetSplit;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.StringUtils;

/**
 * Shows one fleet of the driver: its name, id and the registration fields with their values
 * (passwords left out). The host's Edit button opens the fleet's fields for editing; a successful
 * edit ends the host with RESULT_EDITED.
 */
public class RecipientInfoFragment extends BaseFragment {

    /**
     * Any int works here; it only matches the edit screen's result in onActivityResult.
     */
    private static final int REQUEST_EDIT_RECIPIENT = 4512;

    private RecipientHelper mRecipientHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so after recreation the model saved in
        // onSaveInstanceState under the same key is used.
        if (savedInstanceState != null) {
            mRecipientHelper = savedInstanceState.getParcelable("recipient_model_extra");
        } else if (getArguments() != null) {
            mRecipientHelper = getArguments().getParcelable("recipient_model_extra");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recipient_info, container, false);

        TextView nameView = view.findViewById(R.id.tv_recipient_info_name);
        TextView idView = view.findViewById(R.id.tv_recipient_info_id);
        LinearLayout fieldsContainer = view.findViewById(R.id.ll_recipient_info_fields);
        FontUtil.setMediumTypeface(nameView);

        // With no model the name, id and field rows are left empty.
        if (mRecipientHelper != null) {
            nameView.setText(mRecipientHelper.getRecipientName());
            idView.setText(mRecipientHelper.getRecipientId());

            for (FieldHelper field : mRecipientHelper.getRegistrationFields()) {
                // Only an intention exactly equal to "Password" is skipped; putting the constant
                // first means a null intention is shown rather than throwing.
                if ("Password".equals(field.getIntention())) {
                    continue;
                }
                // A value that StringUtils.isEmpty reports as empty is shown as an empty string.
                String value = StringUtils.isEmpty(field.getFieldValue()) ? "" : field.getFieldValue();
                // Inflated without attaching so the row takes the container's layout params, then
                // added explicitly below.
                TextView row = (TextView) inflater.inflate(R.layout.list_item_recipient_info_field, fieldsContainer, false);
                // The format string receives two arguments, the field name first and the value
                // second.
                row.setText(getString(R.string.label_recipient_info_field, field.getFieldName(), value));
                fieldsContainer.addView(row);
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host's labeled Edit button reports here.
        initActionListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("recipient_model_extra", mRecipientHelper);
    }

    @Override
    public void onLabeledButtonClicked() {
        // Without a model there is nothing to edit, so the click does nothing.
        if (mRecipientHelper != null) {
            EditFleetSplit.launchForResult(this, mRecipientHelper, REQUEST_EDIT_RECIPIENT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the edit request counts; a cancel leaves this screen open, and
        // the returned data is passed to the host's caller unchanged.
        if (requestCode == REQUEST_EDIT_RECIPIENT && resultCode == Activity.RESULT_OK && getActivity() != null) {
            getActivity().setResult(RecipientInfoActivity.RESULT_EDITED, data);
            getActivity().finish();
        }
    }
}
