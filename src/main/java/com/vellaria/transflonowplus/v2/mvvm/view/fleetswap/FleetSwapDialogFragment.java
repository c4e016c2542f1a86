/*
 * Presents a dialog listing the user's fleets and reacts to the swap started from a tapped row.
 * The VMFleetSwap is created and observed in onCreate, before any view exists; onCreateView then
 * builds the list, whose adapter and holders share that view model. A loading event locks the
 * dialog, making it non-cancelable and detaching the close action, until loading ends. A swap
 * result either shows its error with a route to edit the registration or restarts the app on the
 * dashboard.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.fleetswap;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.gross.home.DashboardV3Split;
import com.vellaria.transflonowplus.ui.gross.settings.editfleet.EditFleetSplit;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.fleetswap.FleetSwapResponse;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.fleetswap.VMFleetSwap;

public class FleetSwapDialogFragment extends DialogFragment {

    private RecyclerView fleetRecycler;
    private VMFleetSwap viewModel;
    private View loadingView;
    private View closeButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = ViewModelProviders.of(this).get(VMFleetSwap.class);
        setupLiveDataObservers();
        // Set in onCreate, before the dialog itself is created, so the untitled transparent style
        // takes effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_fleet_swap, container, false);

        loadingView = layout.findViewById(R.id.loading_view);
        fleetRecycler = layout.findViewById(R.id.fleet_swap_recycler);
        fleetRecycler.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        closeButton = layout.findViewById(R.id.close_button);
        // The close button starts enabled; showLoadingView and hideLoadingView detach and reattach
        // its listener.
        enableCloseButton();
        setupList();

        return layout;
    }

    /**
     * listen to model updates for showing the initial loading screen
     * and when the api to actually fleet swap the tablet is complete
     */
    private void setupLiveDataObservers() {
        // Only a non-blank error counts as failure; a null response or a blank error both take the
        // success path and reload the dashboard.
        viewModel.getFleetSwapEvent().observe(this, response -> {
            if (response != null && response.getError() != null && !response.getError().trim().isEmpty()) {
                hideLoadingView();
                showErrorDialog(response);
            } else {
                reloadDashboard();
            }
        });
        viewModel.getShowLoadingEvent().observe(this, response -> {
            // While loading, the dialog can be neither cancelled nor closed; both return when
            // loading ends.
            if (response.isLoading()) {
                showLoadingView();
            } else {
                hideLoadingView();
            }
        });
    }

    /**
     * add the recyclerview to the dialog
     */
    private void setupList() {
        FleetSwapAdapter fleetSwapAdapter = new FleetSwapAdapter(viewModel);
        fleetRecycler.setAdapter(fleetSwapAdapter);
    }

    /**
     * show the loading spinning circle
     */
    private void showLoadingView() {
        // Blocks back-press and outside-touch dismissal while the loading view is shown.
        getDialog().setCancelable(false);
        loadingView.setVisibility(View.VISIBLE);
        disableCloseButton();
    }

    private void disableCloseButton() {
        // Clearing the listener makes taps do nothing; the button stays visible.
        closeButton.setOnClickListener(null);
    }

    private void enableCloseButton() {
        closeButton.setOnClickListener(v -> getDialog().dismiss());
    }

    /**
     * hide the loading spinning circle and re-display the main view
     */
    private void hideLoadingView() {
        getDialog().setCancelable(true);
        loadingView.setVisibility(View.GONE);
        enableCloseButton();
    }

    /**
     * reload the dashboard
     */
    private void reloadDashboard() {
        if (getContext() != null) {
            Intent intent = DashboardV3Split.createIntent(getContext());
            // Clearing the task and starting a new one leaves the dashboard as the only activity,
            // discarding the back stack that hosts this dialog.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    /**
     * show the error with an option to edit the fleet registration
     */
    private void showErrorDialog(final FleetSwapResponse response) {
        if (getContext() != null) {
            // Non-cancelable, so the user must pick Cancel, which only closes the alert, or Edit
            // registration, which opens the fleet editor with the response's fleet id under the
            // "fleet_id" extra.
            new AlertDialog.Builder(getContext())
                    .setMessage(response.getError())
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.edit_registration, (dialog, which) -> {
                        Intent intent = EditFleetSplit.createIntent(getContext());
                        intent.putExtra("fleet_id", response.getFleetID());
                        getContext().startActivity(intent);
                    })
                    .setCancelable(false)
                    .show();
        }
    }
}
