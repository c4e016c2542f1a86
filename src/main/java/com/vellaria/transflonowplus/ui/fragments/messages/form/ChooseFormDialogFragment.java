package com.vellaria.transflonowplus.ui.fragments.messages.form;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowStep;
import com.vellaria.transflonowplus.data.model.helpers.FormMessageHelper;

import java.util.ArrayList;
import java.util.List;

/** Dialog used for selecting load status. */
public class ChooseFormDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {
    // Intent Extras
    private static final String TITLE_EXTRA = "title_extra";
    private static final String OPERATION_EXTRA = "operation_extra";
    private static final String STATUS_MESSAGE_EXTRA = "status_message_extra";

    // Out State
    private static final String STATUS_OUT_STATE = "status_out_state";

    // Listener
    private OnStatusMessageChosenListener mListener;

    // List items to display
    private List<FormMessageHelper> status;

    // Dialog data
    private LoadWorkflowStep mOperation;
    private int mTitleResId;

    public static ChooseFormDialogFragment getInstance(
            List<FormMessageHelper> availableStatus,
            LoadWorkflowStep operation
    ) {
        Bundle args = new Bundle();
        // Copied because putParcelableArrayList requires an ArrayList, whatever List type the
        // caller passes.
        args.putParcelableArrayList(STATUS_MESSAGE_EXTRA, new ArrayList<>(availableStatus));
        args.putParcelable(OPERATION_EXTRA, operation);

        ChooseFormDialogFragment dialog = new ChooseFormDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 means no title was given; getInstance never puts one, so its dialogs get the default
        // title.
        mTitleResId = getArguments().getInt(TITLE_EXTRA, -1);
        if (mTitleResId == -1) {
            mTitleResId = R.string.dialog_title_choose_load_status;
        }

        if (null == savedInstanceState) {
            status = getArguments().getParcelableArrayList(STATUS_MESSAGE_EXTRA);
            mOperation = getArguments().getParcelable(OPERATION_EXTRA);
        } else {
            // After recreation the list comes from the copy written in onSaveInstanceState.
            status = savedInstanceState.getParcelableArrayList(STATUS_OUT_STATE);
            mOperation = getArguments().getParcelable(OPERATION_EXTRA);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The list is saved only when present, so a restored fragment may read back null.
        if (status != null) {
            outState.putParcelableArrayList(STATUS_OUT_STATE, new ArrayList<>(status));
        }
    }

    /**
     * Plain field, not kept across recreation; while it is null, a tap on an item or Cancel only
     * closes the dialog.
     */
    public void setmListener(OnStatusMessageChosenListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // init title
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Build list
        ListView view = new ListView(getActivity());
        List<String> strings = new ArrayList<>();
        // status must not be null. Labels are added in list order so an adapter position maps
        // straight back to the same helper.
        for (FormMessageHelper helper : status) {
            strings.add(helper.getStatus());
        }
        StatusMessageAdapter adapter = new StatusMessageAdapter(getActivity(), strings);
        view.setAdapter(adapter);
        view.setOnItemClickListener(this);

        builder.setTitle(mTitleResId).setView(view);
        builder.setNegativeButton(R.string.label_cancel,
            (dialog, which) -> {
                if (mListener != null) {
                    mListener.cancelled();
                }
                dismiss();
            }
        );
        // create the dialog
        Dialog dialog = builder.create();
        // Allow canceling, but not dismissing by touch outside
        dialog.setCancelable(true);
        // Returning true consumes the back key, so back never closes the dialog; only Cancel or a
        // choice does.
        dialog.setOnKeyListener((d, keyCode, event) -> {
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        // A touch outside the dialog does not dismiss it.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Callback to complete dialog
        if (mListener != null) {
            mListener.onStatusMessageChosen(status.get(position), mOperation);
        }
        getDialog().dismiss();
    }

    /** Interface to communicate the user's selection back to the caller. */
    public interface OnStatusMessageChosenListener {
        /** Called when the user selects a choice. */
        void onStatusMessageChosen(FormMessageHelper message, LoadWorkflowStep operation);

        /** Called when the user cancels the dialog. */
        void cancelled();
    }

    /** Custom view adapter for containing a long text string. */
    private static class StatusMessageAdapter extends ArrayAdapter<String> {
        private final LayoutInflater mInflater;

        /** Simple constructor to wrap arrayadapter. */
        StatusMessageAdapter(Context context, List<String> objects) {
            super(context, R.layout.list_item_choose_load_status_messages, objects);
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Recycled rows already carry a ViewHolder tag from createView; new rows get one there.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final String status = getItem(position);
            final View view;

            // If the view is being used for the first time, we will construct it by inflating the
            // content.
            if (convertView == null) {
                view = createView(parent);
            } else {
                view = convertView;
            }

            // Get the view holder from the tag and set the text values.
            final ViewHolder holder = (ViewHolder) view.getTag();
            holder.rawLine1.setText(status);

            return view;
        }

        /**
         * Inflates a new item view and attaches its view holder.
         *
         * @param parent The parent view that will contain this newly inflated view.
         */
        private View createView(ViewGroup parent) {
            // Inflate the view
            final View view = mInflater.inflate(
                    R.layout.list_item_choose_load_status_messages, parent, false);

            // Cache and set the view holder
            final ViewHolder viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);

            return view;
        }

        /**
         * ViewHolder stores references to views for optimization. It is stored within the tag
         * of the layout.
         */
        private static class ViewHolder {
            final TextView rawLine1;

            ViewHolder(View view) {
                rawLine1 = (TextView) view.findViewById(R.id.status_message);
            }
        }
    }
}
