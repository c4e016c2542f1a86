package com.vellaria.transflonowplus.v2.mvvm.view.dialogs.breadcrumbs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.dialogs.breadcrumbs.TrackingHelperViewModel;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.fragment.dialog.PGDialogFragment;

/**
 * This is the implementation of the {@link PGDialogFragment} dialog to show the details for
 * resolving tracking issues.
 */
public class TrackingHelpDialogFragment extends PGDialogFragment {

    private RecyclerView recyclerView;
    private TrackingHelperViewModel viewModel;

    /**
     * Creates and returns an instance of this fragment.
     *
     * @param restore the value stored under the restore argument key.
     * @return Instance of a TrackingHelpDialogFragment.
     */
    public static TrackingHelpDialogFragment newInstance(boolean restore) {
        Bundle params = new Bundle();
        // Stored under "key.restore"; this class never reads it back.
        params.putBoolean("key.restore", restore);
        TrackingHelpDialogFragment fragment = new TrackingHelpDialogFragment();
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the same ViewModel is returned across configuration changes.
        viewModel = ViewModelProviders.of(this).get(TrackingHelperViewModel.class);
        // The style must be set here, before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.TransparentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tracking_help, container, false);
        recyclerView = view.findViewById(R.id.tracking_help_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));

        View closeButton = view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(v -> getDialog().dismiss());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume, so coming back from a settings screen shows only the
        // restrictions still active.
        setupList();
    }

    /**
     * Creates a list of all restrictions that need to be resolved for breadcrumb tracking.
     * If none of the restrictions are active, then the dialog will close.
     */
    private void setupList() {
        // Dismissing does not return early; the adapter below is still built and attached.
        if (!viewModel.isRestricted()) {
            getDialog().dismiss();
        }

        TrackingUserHelpListAdapter adapter = new TrackingUserHelpListAdapter(viewModel.getRestrictions());
        recyclerView.setAdapter(adapter);
    }
}
