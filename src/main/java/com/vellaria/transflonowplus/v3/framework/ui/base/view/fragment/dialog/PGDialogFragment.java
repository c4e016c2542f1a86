package com.vellaria.transflonowplus.v3.framework.ui.base.view.fragment.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs. A dialog made with "key.restore" false is not brought back when its
 * screen is recreated: its listeners and target live only in memory, so it closes instead.
 */
public class PGDialogFragment extends DialogFragment {

    public static final String KEY_RESTORE = "key.restore";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean restore = getArguments() == null || getArguments().getBoolean(KEY_RESTORE, true);
        if (savedInstanceState != null && !restore) {
            dismissAllowingStateLoss();
        }
    }
}
