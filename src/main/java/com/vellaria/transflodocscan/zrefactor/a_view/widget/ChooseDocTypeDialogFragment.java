/*
 * Shows a modal list of document types taken from a Data supplier, hands the tapped Type to a
 * listener, then closes. The host creates it through getInstance, which puts only the title
 * resource into the arguments bundle and keeps the listener and data as plain fields. After the
 * system recreates the fragment, onCreate finds data null and dismisses it without showing
 * anything. Otherwise onCreateDialog wraps a ListView fed by TypesAdapter in an AlertDialog, and
 * onItemClick forwards the adapter item at the clicked position.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.Type;

import java.util.List;

/**
 * ChooseDocTypeDialogFragment shows a dialog that allows a user to pick a selection for a type of doc.
 */

public class ChooseDocTypeDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener{
    /**
     * Arguments key for the title resource id, the only setting that outlives recreation.
     */
    private static final String TITLE_EXTRA = "title_extra";

    /**
     * Held in memory only and never saved to the bundle, so it is null in a recreated instance.
     */
    private OnTypeChosenListener onTypeChosenListener;
    private Data data;
    private int titleResId;

    public interface Data {
        List<Type> getDocTypeList();
    }

    public interface OnTypeChosenListener {
        void onTypeChosen(Type type);
    }

    /**
     * Listener and data should be non-null, because onCreateDialog and onItemClick use them
     * without checks.
     */
    public static ChooseDocTypeDialogFragment getInstance(final int titleResId, OnTypeChosenListener onTypeChosenListener, Data data) {
        Bundle args = new Bundle();
        args.putInt(TITLE_EXTRA, titleResId);
        ChooseDocTypeDialogFragment chooseDocTypeFragment = new ChooseDocTypeDialogFragment();
        chooseDocTypeFragment.setOnTypeChosenListener(onTypeChosenListener);
        chooseDocTypeFragment.setData(data);
        chooseDocTypeFragment.setArguments(args);
        return chooseDocTypeFragment;
    }

    public void setOnTypeChosenListener(OnTypeChosenListener onTypeChosenListener) {
        this.onTypeChosenListener = onTypeChosenListener;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments set by getInstance and falls back to the default choose-doctype
        // title when the key is missing.
        titleResId = getArguments().getInt(TITLE_EXTRA, R.string.dialog_title_choose_doctype);
        // Recreated by the system (rotation, process restore), the fragment has no data or
        // listener: it closes without a dialog, and the host shows a new one when asked again.
        if (data == null) {
            // Turning off showsDialog before dismissing means no dialog is built from the null
            // data.
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);

        ListView listView = new ListView(getContext());
        listView.setAdapter(new TypesAdapter(getContext(), data.getDocTypeList()));
        listView.setOnItemClickListener(this);

        // The list is the dialog's whole content view, so it has no buttons and closes only
        // through selection or cancellation.
        builder.setTitle(titleResId).setView(listView);

        Dialog dialog = builder.create();
        // Touches outside the dialog are ignored so that a stray tap does not drop the choice.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The adapter is a TypesAdapter, so the item is a Type. The listener is called before the
        // dialog closes.
        onTypeChosenListener.onTypeChosen((Type) parent.getAdapter().getItem(position));
        getDialog().dismiss();
    }

    private static class TypesAdapter extends ArrayAdapter<Type> {
        private final LayoutInflater inflater;

        public TypesAdapter(@NonNull Context context, @NonNull List<Type> fileTypeList) {
            super(context, R.layout.dsl_list_item_choose_doctype, fileTypeList);
            inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView. The id gets a "* " prefix
            // when the subtype is required, so a required id "A1" shows as "* A1".
            Type.SubType subType = getItem(position).getSubType();
            View v = inflater.inflate(R.layout.dsl_list_item_choose_doctype, parent, false);
            TextView tvType = v.findViewById(R.id.tv_doctype_type);
            TextView tvName = v.findViewById(R.id.tv_doctype_name);

            if (subType.isRequired()) {
                tvType.setText("* " + subType.getId());
            } else {
                tvType.setText(subType.getId());
            }

            tvName.setText(subType.getName());

            return v;
        }
    }
}
