/*
 * Lets the driver pick a vehicle by typing into a search field that filters a list, then shows
 * details for the chosen vehicle. On create, the activity shows a progress dialog, attaches the
 * list fragment and requests the fleet's vehicles through ProcessorHelper. The observer converts
 * the response into DWVehicleModel items, sorts them and hands them to the list fragment. Tapping
 * a row calls onVehicleSelected, which swaps in the details fragment on the back stack, and any
 * later edit to the search text pops it so the list returns. The pending request id is kept in
 * saved state so a recreated activity reuses it.
 */
package com.vellaria.transflonowplus.drivewyze.ui.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.drivewyze.data.model.DWVehicleModel;
import com.vellaria.transflonowplus.drivewyze.data.model.net.response.VehicleInfo;
import com.vellaria.transflonowplus.drivewyze.ui.fragment.VehicleDetailsFragment;
import com.vellaria.transflonowplus.drivewyze.ui.fragment.VehicleListFragment;
import com.vellaria.transflonowplus.drivewyze.ui.listener.OnVehicleSelectedListener;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.util.AlphaNumericStringComparator;
import com.vellaria.transflonowplus.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DwVehicleSelectActivity extends BaseActivity implements OnVehicleSelectedListener, VehicleDetailsFragment.OnDwDialogSelect {
    private final String TAG = Log.getNormalizedTag(DwVehicleSelectActivity.class);

    /**
     * Tags let FragmentManager find the restored fragments after recreation; the detail tag also
     * names its back stack entry.
     */
    private static final String LIST_FRAGMENT_TAG = "DW_LIST";
    private static final String DETAIL_FRAGMENT_TAG = "DW_DETAIL";

    private FragmentManager fragmentManager;
    private VehicleListFragment vehicleListFragment;
    private VehicleDetailsFragment vehicleDetailsFragment;
    /**
     * -1 means no request in flight. It is set before the request is sent and reset to -1 by both
     * observer callbacks.
     */
    private long searchVehiclesListOperationId = -1;
    private final String SEARCH_VEHICLES_LIST_OPERATION_KEY = "search_vehicles_list";
    private EditText vehicleInput;
    private ImageView clearButton;

    private final SearchVehiclesListObserver searchVehiclesListObserver = new SearchVehiclesListObserver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dw_vehicle);

        fragmentManager = getSupportFragmentManager();

        // Must run before getVehiclesList so that a restored id is reused instead of a fresh one
        // being taken.
        initVariables(savedInstanceState);

        setTitle(R.string.title_activity_dw_vehicle_select);
        addHomeButton();
        setupViews();
        // The observer hides this dialog on both success and error.
        showProgressDialog(R.string.dialog_progress_loading);
        // The list fragment is assigned before the request goes out, so the observer has a target
        // for the result.
        loadListFragment();
        getVehiclesList();
    }

    @Override
    public void onBackPressed() {
        // With details showing, clearing the text fires the text watcher, which pops the details
        // entry, so Back returns to the list instead of leaving the activity.
        if (vehicleDetailsFragment != null && vehicleDetailsFragment.isVisible()) {
            vehicleInput.getText().clear();
        } else
            super.onBackPressed();
    }

    protected void initVariables(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            searchVehiclesListOperationId = savedInstanceState.getLong(SEARCH_VEHICLES_LIST_OPERATION_KEY, -1);
        }
    }

    private void setupViews() {
        vehicleInput = findViewById(R.id.vehicle_input);

        // Appends AllCaps after any filters set by the layout rather than replacing them. For
        // example, one existing filter gives a two-slot array with AllCaps last.
        InputFilter[] currentAllowedChars = vehicleInput.getFilters();
        InputFilter[] newCharsFilter = new InputFilter[currentAllowedChars.length + 1];
        System.arraycopy(currentAllowedChars, 0, newCharsFilter, 0, currentAllowedChars.length);
        newCharsFilter[newCharsFilter.length - 1] = new InputFilter.AllCaps();
        vehicleInput.setFilters(newCharsFilter);

        vehicleInput.clearFocus();

        clearButton = findViewById(R.id.cancel);

        // The stored number is filled in before the watcher is attached, so it does not trigger a
        // search or a pop. When there is no stored vehicle, the field is set to "".
        if (getCurrentVehicle() != null)
            vehicleInput.setText(getCurrentVehicle());

        vehicleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit first returns to the list if details are shown, then filters by the
                // full current text.
                popDetailsToListIfVisible();
                searchForVehicle(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        clearButton.setOnClickListener(view -> vehicleInput.getText().clear());
    }

    /**
     * Reads the stored vehicle JSON from Chest. Returns "" when it parses to null or has no
     * number.
     */
    private String getCurrentVehicle() {
        String currentVehicleJson = Chest.DriveWyze.getCurrentVehicleJson();
        DWVehicleModel vehicle = new JsonHandler<DWVehicleModel>().fromJsonString(currentVehicleJson, DWVehicleModel.class);
        if (vehicle != null && vehicle.getNumber() != null) {
            return vehicle.getNumber();
        }
        return "";
    }

    private void getVehiclesList() {
        // An id of 1 or more (restored or still pending) is reused; only a value below 1 takes a
        // new id from Processor.getId.
        if (searchVehiclesListOperationId < 1) {
            searchVehiclesListOperationId = Processor.getId();
        }
        // The fleet is identified by the active recipient's id.
        String recipientId = Chest.getRecipientActived(DwVehicleSelectActivity.this).getRecipientId();
        ProcessorHelper.getInstance().searchVehiclesList(searchVehiclesListOperationId,
                recipientId, searchVehiclesListObserver);
    }

    private void searchForVehicle(String word) {
        // While the list is hidden, no filtering happens and the clear button's visibility is left
        // unchanged.
        if (!vehicleListFragment.isVisible())
            return;
        vehicleListFragment.searchVehicles(word);

        showClearButton(word);
    }

    private void loadListFragment() {
        // After recreation the FragmentManager has already restored the list under its tag;
        // reusing it avoids adding a second list.
        vehicleListFragment = (VehicleListFragment) fragmentManager.findFragmentByTag(LIST_FRAGMENT_TAG);
        if (vehicleListFragment != null)
            return;
        vehicleListFragment = new VehicleListFragment();
        fragmentManager.beginTransaction()
                .add(R.id.dw_vehicle_frag_container, vehicleListFragment, LIST_FRAGMENT_TAG)
        .commit();
    }

    private void popDetailsToListIfVisible() {
        // Pops the top back stack entry, which is the details transaction added in
        // onVehicleSelected.
        if (fragmentManager.findFragmentByTag(DETAIL_FRAGMENT_TAG) != null) {
            fragmentManager.popBackStackImmediate();
        }
    }

    /**
     * A null input returns null. Otherwise each VehicleInfo maps its name, plate and in-use flag
     * to a model, keeping the input order.
     */
    private List<DWVehicleModel> convertVehicleInfoToDwVehicleModel(List<VehicleInfo> vehicleInfoList) {
        if (vehicleInfoList == null)
            return null;
        List<DWVehicleModel> list = new ArrayList<>();
        for (VehicleInfo item: vehicleInfoList) {
            DWVehicleModel vehicle = new DWVehicleModel(item.getVehicleName(), item.getLicensePlate(), item.getIsInUse());
            list.add(vehicle);
        }
        return list;
    }

    private void showClearButton(String input) {
        // Blank or whitespace-only text hides the button: "  " hides it, while " A" shows it.
        if (input == null || input.equalsIgnoreCase("") || input.trim().equalsIgnoreCase(""))
            clearButton.setVisibility(View.GONE);
        else
            clearButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both overloads store the id; the PersistableBundle variant is the one called for
        // persistable activities.
        outState.putLong(SEARCH_VEHICLES_LIST_OPERATION_KEY, searchVehiclesListOperationId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putLong(SEARCH_VEHICLES_LIST_OPERATION_KEY, searchVehiclesListOperationId);
    }

    @Override
    public void onVehicleSelected(DWVehicleModel vehicle) {
        // Setting the text fires the watcher, which filters the list, before the details fragment
        // exists. If this ran after the transaction, the watcher would pop the new details at
        // once.
        vehicleInput.setText(vehicle.getNumber());
        vehicleDetailsFragment = new VehicleDetailsFragment();
        Bundle extras = new Bundle();
        // The key must match the one read in VehicleDetailsFragment.getVehicleExtra.
        extras.putParcelable("dw_selected_vehicle", vehicle);
        vehicleDetailsFragment.setArguments(extras);
        // Replace plus addToBackStack lets a pop bring the list fragment back.
        fragmentManager.beginTransaction()
                .replace(R.id.dw_vehicle_frag_container, vehicleDetailsFragment, DETAIL_FRAGMENT_TAG)
                .addToBackStack(DETAIL_FRAGMENT_TAG)
                .commit();
    }

    @Override
    public void onSelectAnotherVehicle() {
        // Goes through onBackPressed so that, with details visible, the search is cleared and the
        // list is shown again.
        onBackPressed();
    }

    /**
     * Both callbacks reset the operation id to -1 and hide the progress dialog.
     */
    private class SearchVehiclesListObserver extends SimpleObserver<List<VehicleInfo>> {

        @Override
        public void onNext(List<VehicleInfo> list) {
            Log.d(TAG, "Search vehicles list by word is successful");
            searchVehiclesListOperationId = -1L;
            hideProgressDialog();
            List<DWVehicleModel> vehicleList = convertVehicleInfoToDwVehicleModel(list);
            // The same sorted list is given as both the full list and the shown list, so later
            // filtering starts from the complete set.
            Collections.sort(vehicleList, new AlphaNumericStringComparator());
            if (vehicleListFragment != null) {
                vehicleListFragment.setFullVehiclesList(vehicleList);
                vehicleListFragment.setVehiclesList(vehicleList);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            Log.d(TAG, "Search vehicles list by word with error " + throwable.getMessage());
            searchVehiclesListOperationId = -1L;
            hideProgressDialog();
            showError(throwable);
        }
    }
}
