/*
 * Fetches one load by id and lists its stops through DetailedStopAdapter. onCreate reads LOAD_ID
 * from the hosting activity's intent, starts the fetch with loadObserver and keeps the returned
 * operation id. onNext builds the adapter and fills it, while onDestroy clears the operation so a
 * late result is not delivered. Scan taps from the adapter open a scan chooser dialog for the load
 * and that stop's integration id.
 */
package com.vellaria.transflonowplus.ui.activities.loads.stopslist;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.util.images.ScanChooserDialogHelper;

import rx.Observer;

public class DetailedStopListFragment extends BaseFragment {

    public static final String EXTRA_LOAD_ID = "LOAD_ID";
    public static final String EXTRA_RECIPIENT_ID = "RECIP_ID";

    private RecyclerView listView;
    /**
     * A value of -1 means no fetch was started; onDestroy checks it to decide whether there is an
     * operation to clear.
     */
    private long operationId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle intentData = getActivity().getIntent().getExtras();

        if (intentData != null) {
            long loadId = intentData.getLong(EXTRA_LOAD_ID, -1);
            // -1 is the default when the extra is missing, so no fetch happens and the list stays
            // empty.
            if (loadId != -1) {
                operationId = ProcessorHelper.getInstance().getDeliveryById(loadId, "cloud_only", loadObserver);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detailed_stops_list, null, false);
        listView = rootView.findViewById(R.id.detailed_stops_recycler_view);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rootView;
    }

    @Override
    public void onDestroy() {
        // A fetch still running must not call back into this fragment once it is gone.
        if (operationId != -1) {
            Processor.clearOperation(operationId);
        }
        super.onDestroy();
    }

    private void populateStopsList(LoadFullModel load) {
        // The listener captures this load, so the chooser dialog is built for the same load whose
        // stops are listed.
        DetailedStopAdapter listAdapter = new DetailedStopAdapter(getActivity(), load, integrationId ->
                ScanChooserDialogHelper.createChooserDialog(
                        load,
                        integrationId)
                        .show(getFragmentManager(), ScanChooserDialogHelper.class.getName()));
        listView.setAdapter(listAdapter);

        for (StopModel nextStop : load.getStops()) {
            listAdapter.addDetailedStop(nextStop);
        }
    }

    /**
     * The observer is initialised with the fragment instance, so it already exists when onCreate
     * passes it to the fetch.
     */
    private final Observer<LoadFullModel> loadObserver = new Observer<LoadFullModel>() {
        @Override
        public void onCompleted() {}

        @Override
        public void onError(Throwable throwable) {
            // Failures are only logged, and no stops are added.
            throwable.printStackTrace();
            Log.e(DetailedStopListFragment.class.getSimpleName(), "getLoadById failed: " + throwable.getMessage());
        }

        @Override
        public void onNext(LoadFullModel loadFullModel) {
            populateStopsList(loadFullModel);
        }
    };
}
