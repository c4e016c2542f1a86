/*
 * Shows a vehicle list in a RecyclerView, filters it by vehicle number and passes each selection
 * on to the host activity. The full list lives in vehicleModels, set by setFullVehiclesList, and
 * reaches the adapter through setVehiclesList, which also switches between the list container and
 * the no-vehicles label. The adapter exists only between onCreateView and onDestroyView, so list
 * updates outside that span are dropped. onResume pushes the full list again, which replaces any
 * filtered view.
 */
package com.vellaria.transflonowplus.drivewyze.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.drivewyze.data.model.DWVehicleModel;
import com.vellaria.transflonowplus.drivewyze.ui.adapter.VehicleListAdapter;
import com.vellaria.transflonowplus.drivewyze.ui.listener.OnVehicleSelectedListener;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.util.Log;

import java.util.ArrayList;
import java.util.List;

public class VehicleListFragment extends BaseFragment implements OnVehicleSelectedListener {

    private VehicleListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView noVehiclesLabel;
    private View vehicleListContainer;

    private final String TAG = Log.getNormalizedTag(VehicleListFragment.class);
    /**
     * Full, unfiltered list. It starts empty and is replaced by the list object handed to
     * setFullVehiclesList.
     */
    private List<DWVehicleModel> vehicleModels = new ArrayList<>();

    public VehicleListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dw_vehicle_list, container, false);

        vehicleListContainer = rootView.findViewById(R.id.vehicle_list_container);
        noVehiclesLabel = (TextView) rootView.findViewById(R.id.vehicle_no_items);

        // Recycler View
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.vehicle_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Recycler View - Setup Adapter
        mAdapter = new VehicleListAdapter(getContext(), this);
        mRecyclerView.setAdapter(mAdapter);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mRecyclerView.setLayoutManager(null);
        mRecyclerView = null;

        // Once mAdapter is null, setVehiclesList and the filtering branch of searchVehicles do
        // nothing until onCreateView runs again.
        mAdapter.destroy();
        mAdapter = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();

        setVehiclesList(vehicleModels);
    }

    @Override
    public void onVehicleSelected(DWVehicleModel vehicleModel) {
        // Selections are forwarded only when the host activity implements the listener; otherwise
        // they are dropped.
        if (getActivity() instanceof OnVehicleSelectedListener) {
            ((OnVehicleSelectedListener) getActivity()).onVehicleSelected(vehicleModel);
        }
    }

    /**
     * Only stores the list. The screen shows it at the next onResume or blank search.
     */
    public void setFullVehiclesList(List<DWVehicleModel> vehicles) {
        vehicleModels = vehicles;
    }

    public void setVehiclesList(List<DWVehicleModel> vehicles) {
        // Skipped while no view exists, which also leaves the label and container visibility
        // untouched.
        if (mAdapter != null) {
            mAdapter.addVehiclesToList(vehicles);
            showRecyclerView(vehicles);
        }
    }

    public void searchVehicles(String searchText) {
        // Null, empty or whitespace-only text restores the full list.
        if (searchText == null || searchText.equalsIgnoreCase("") || searchText.trim().equalsIgnoreCase("")) {
            setVehiclesList(vehicleModels);
        } else if (mAdapter != null) {
            List<DWVehicleModel> searchedVehicles = new ArrayList<>();

            for (int i = 0; i < vehicleModels.size(); i++) {
                if (vehicleModels.get(i) != null) {
                    String number = vehicleModels.get(i).getNumber();
                    // Matching ignores case and is tried on the raw strings and then on the
                    // trimmed ones; null entries and null numbers never match. For number "TRK 12"
                    // and search "12 ", the raw test fails but the trimmed test finds "12".
                    if (number != null
                            && (number.toUpperCase().contains(searchText.toUpperCase())
                            || number.toUpperCase().trim().contains(searchText.toUpperCase().trim()))) {
                        searchedVehicles.add(vehicleModels.get(i));
                    }
                }
            }

            setVehiclesList(searchedVehicles);
        }
    }

    /**
     * Method to control if the recyclerView should be displayed based on the vehicle list.
     * If vehicleList is empty it will display the no-vehicles label instead.
     *
     * @param vehicleList - updated list vehicles
     */
    private void showRecyclerView(List<DWVehicleModel> vehicleList) {
        // vehicleList must not be null, since size() is called on it.
        if (vehicleList.size() == 0) {
            vehicleListContainer.setVisibility(View.GONE);
            noVehiclesLabel.setVisibility(View.VISIBLE);
        } else {
            vehicleListContainer.setVisibility(View.VISIBLE);
            noVehiclesLabel.setVisibility(View.GONE);
        }
    }

}
