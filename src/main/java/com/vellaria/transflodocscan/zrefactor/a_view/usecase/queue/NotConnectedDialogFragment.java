/*
 * Shows a title-free dialog with a transparent style, built from a layout whose close view
 * dismisses it. onCreate sets the style, onCreateView inflates the layout, and onViewCreated wires
 * the close click.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.util.Log;

public class NotConnectedDialogFragment extends DialogFragment {

    public static final String TAG = Log.getNormalizedTag(NotConnectedDialogFragment.class);

    public static DialogFragment newInstance(){
        return new NotConnectedDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built, or the no-title flag and theme
        // are not applied to it.
        setStyle(STYLE_NO_TITLE, R.style.TransparentDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment places the view in its dialog itself, so it is not attached to the
        // container here.
        return inflater.inflate(R.layout.dsl_dialog_not_connected, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.close).setOnClickListener(view1 -> dismiss());
    }
}
