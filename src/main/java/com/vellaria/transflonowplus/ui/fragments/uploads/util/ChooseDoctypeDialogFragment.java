/*
 * Shows a dialog listing document types and reports the one the user taps to the host activity,
 * which must implement OnDoctypeChosenListener. A static factory packs the doctypes and an
 * optional title resource into the arguments, and onCreate reads them back, or reads the saved
 * list after recreation. onCreateDialog flags the types found in ExternalIntegrationHelper's
 * scheme or required lists and moves them to the front, then builds a ListView over that reordered
 * list. Because onItemClick indexes the same list the adapter shows, the tapped row and the
 * reported doctype always match.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;

import java.util.ArrayList;
import java.util.List;

public class ChooseDoctypeDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {

    /**
     * Argument and state keys. The title key is optional, because only the two-argument factory
     * writes it.
     */
    private static final String TITLE_EXTRA = "title_extra";
    private static final String DOCTYPES_EXTRA = "doctypes_extra";
    private static final String DOCTYPES_OUT_STATE = "doctypes_out_state";

    /**
     * Backs the adapter and is read by onItemClick. onCreateDialog replaces it with a reordered
     * list of flagged clones.
     */
    private List<DocTypeModel> mDoctypes;
    private int mTitleResId;

    private OnDoctypeChosenListener mListener;

    public interface OnDoctypeChosenListener {
        void onDoctypeChosen(DocTypeModel doctype);
    }

    /**
     * The cast needs the caller to pass an ArrayList, since any other List implementation fails
     * with a ClassCastException.
     */
    public static ChooseDoctypeDialogFragment getInstance(List<DocTypeModel> availableDoctypes) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(DOCTYPES_EXTRA, (ArrayList<? extends Parcelable>) availableDoctypes);
        ChooseDoctypeDialogFragment fragment = new ChooseDoctypeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ChooseDoctypeDialogFragment getInstance(List<DocTypeModel> availableDoctypes, int titleResId) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(DOCTYPES_EXTRA, (ArrayList<? extends Parcelable>) availableDoctypes);
        args.putInt(TITLE_EXTRA, titleResId);
        ChooseDoctypeDialogFragment fragment = new ChooseDoctypeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_Dialog);
        // A missing title key returns the -1 sentinel, which selects the default title. This is
        // the case for the one-argument factory.
        mTitleResId = getArguments().getInt(TITLE_EXTRA, -1);
        if (mTitleResId == -1)
            mTitleResId = R.string.dialog_title_choose_doctype; // Default title

        // After recreation the saved list wins over the arguments, so the reorder and required
        // flags from a previous onCreateDialog carry over.
        if (savedInstanceState == null) {
            mDoctypes = getArguments().getParcelableArrayList(DOCTYPES_EXTRA);
        } else {
            mDoctypes = savedInstanceState.getParcelableArrayList(DOCTYPES_OUT_STATE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Once the dialog has been built, this saves the reordered, flagged list rather than the
        // original argument list.
        outState.putParcelableArrayList(DOCTYPES_OUT_STATE, new ArrayList<>(mDoctypes));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // A host without the callback makes the cast fail, and that failure is rethrown as an
            // IllegalArgumentException during attach.
            mListener = (OnDoctypeChosenListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new IllegalArgumentException("Activity must implement OnDoctypeChosenListener interface");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Required doctypes come from the scheme if it has any, otherwise from the required list
        List<DocTypeModel> requiredDocTypes = new ArrayList<>();
        // A non-empty scheme list takes priority over the required list. If both are empty,
        // nothing is reordered and no flags are touched.
        if (ExternalIntegrationHelper.getSchemeDocTypes().size() > 0)
            requiredDocTypes = ExternalIntegrationHelper.getSchemeDocTypes();
        else if (ExternalIntegrationHelper.getRequiredDocTypes().size() > 0)
            requiredDocTypes = ExternalIntegrationHelper.getRequiredDocTypes();

        // Mark required doctypes and list them first
        if (requiredDocTypes.size() > 0) {
            // Separate required from not required
            List<DocTypeModel> requiredDoctypes = new ArrayList<>();
            List<DocTypeModel> unrequiredDoctypes = new ArrayList<>();

            for (DocTypeModel doctype : mDoctypes) {
                // Membership is decided by contains, so it follows DocTypeModel's equals.
                if (requiredDocTypes.contains(doctype)) {
                    // This is a required doctype
                    DocTypeModel required = doctype.clone();
                    required.setRequired(true);
                    requiredDoctypes.add(required);
                } else {
                    // This is NOT a required doctype
                    DocTypeModel unrequired = doctype.clone();
                    unrequired.setRequired(false);
                    unrequiredDoctypes.add(unrequired);
                }
            }

            // Required items come first and the rest follow, each group keeping its original
            // order. For example, doctypes [A, B, C] with C required become [C*, A, B].
            mDoctypes = new ArrayList<>();
            mDoctypes.addAll(requiredDoctypes);
            mDoctypes.addAll(unrequiredDoctypes);
        }

        ListView lv = new ListView(getActivity());
        lv.setAdapter(new DoctypesAdapter(getActivity(), mDoctypes));
        lv.setOnItemClickListener(this);

        builder.setTitle(mTitleResId).setView(lv);

        Dialog result = builder.create();
        // A touch outside the dialog does not dismiss it, so the user has to pick a row or cancel
        // another way.
        result.setCanceledOnTouchOutside(false);
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is valid for mDoctypes because the adapter was built on this same list in
        // onCreateDialog.
        mListener.onDoctypeChosen(mDoctypes.get(position));
        getDialog().dismiss();
    }

    private static class DoctypesAdapter extends ArrayAdapter<DocTypeModel> {

        private final LayoutInflater mInflater;

        public DoctypesAdapter(Context context, List<DocTypeModel> objects) {
            super(context, R.layout.list_item_choose_doctype, objects);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DocTypeModel doctype = getItem(position);
            // A new row is inflated on every call, and convertView is never reused.
            View rootView = mInflater.inflate(R.layout.list_item_choose_doctype, parent, false);

            // Required doctypes show their id prefixed with "* ". That flag comes only from the
            // marking done in onCreateDialog.
            if (doctype.isRequired()) {
                ((TextView) (rootView.findViewById(R.id.tv_doctype_type))).setText("* " + doctype.getId());
            } else {
                ((TextView) (rootView.findViewById(R.id.tv_doctype_type))).setText(doctype.getId());
            }
            ((TextView) (rootView.findViewById(R.id.tv_doctype_name))).setText(doctype.getName());

            return rootView;
        }
    }
}
