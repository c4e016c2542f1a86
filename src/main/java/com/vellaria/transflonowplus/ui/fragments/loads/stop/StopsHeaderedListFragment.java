/*
 * Shows one stop of a load: a small map with a pin at the stop above a list whose first row
 * describes the stop and whose following rows are its pickup legs, then its dropoff legs. The
 * stop, load id and load state come from the arguments on first creation and from saved state
 * afterwards; onCreate builds the leg list, and onActivityCreated sets the marker position,
 * requests the map asynchronously and fills the list. When the map is ready it applies the stored
 * map type and places the pin, geocoding the stop through ProcessorHelper first when its
 * coordinates are 0,0. While the fragment is started the map type follows the MAP_TYPE preference,
 * and tapping a leg opens that leg's contents screen.
 */
package com.vellaria.transflonowplus.ui.fragments.loads.stop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.loads.LegModel;
import com.vellaria.transflonowplus.data.model.loads.PackageItemModel;
import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.ui.adapters.loads.LoadStopsAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.stops.LoadStopsInfoDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.stops.utils.LegDataModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.dialogs.ChangeMapTypeDialogFragment;
import com.vellaria.transflonowplus.ui.fragments.BaseListFragment;
import com.vellaria.transflonowplus.ui.gross.loads.contents.ContentInfoSplit;
import com.vellaria.transflonowplus.ui.widgets.loads.custom.LoadContentsPackage;
import com.vellaria.transflonowplus.util.DateFormatter;
import com.vellaria.transflonowplus.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class StopsHeaderedListFragment extends BaseListFragment implements AdapterView.OnItemClickListener,
        SharedPreferences.OnSharedPreferenceChangeListener, OnMapReadyCallback {
    /**
     * Argument keys: the caller supplies the stop as a Parcelable, the load id as a long and the
     * load state as a string.
     */
    public static final String EXTRA_STOP = "extra_stop"; // MODEL
    public static final String EXTRA_DELIVERY_ID = "extra_delivery_id"; // LONG
    public static final String EXTRA_DELIVERY_STATE = "extra_delivery_state"; // STRING
    private static final String STOP_OUT_STATE = "stop_out_state";
    private static final String CATEGORY_ID_OUT_STATE = "category_id_out_state";
    private static final String DELIVERY_ID_OUT_STATE = "delivery_id_out_state";
    private static final String DELIVERY_STATE_OUT_STATE = "delivery_state_out_state";

    /**
     * The stop shown here; its address gives the pin position, and its pickups and dropoffs give
     * the legs.
     */
    private StopModel mStop;
    private long mLoadId;
    /**
     * Pickups of mStop followed by its dropoffs, built in onCreate; list row i + 1 shows entry i
     * because row 0 is the stop info row.
     */
    private List<LegModel> mLegsList;
    /**
     * Compared against "InTransit" to decide whether legs show picked or dropped times.
     */
    private String mLoadState;

    private ListView mPickupDroppoffList;
    private MapView mMapView;

    //OBJECTS
    private GoogleMap mGoogleMap;
    //POSITION
    private LatLng mMarkerPosition;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation getArguments must be non-null and carry the three extras.
        if (savedInstanceState == null) {
            mStop = getArguments().getParcelable(EXTRA_STOP);
            mLoadId = getArguments().getLong(EXTRA_DELIVERY_ID);
            mLoadState = getArguments().getString(EXTRA_DELIVERY_STATE);
        } else {
            mStop = savedInstanceState.getParcelable(STOP_OUT_STATE);
            mLoadId = savedInstanceState.getLong(DELIVERY_ID_OUT_STATE);
            mLoadState = savedInstanceState.getString(DELIVERY_STATE_OUT_STATE);
            // After reading, the fragment's own keys are removed from the bundle that onCreateView
            // later passes to the MapView's onCreate.
            savedInstanceState.remove(STOP_OUT_STATE);
            savedInstanceState.remove(DELIVERY_ID_OUT_STATE);
            savedInstanceState.remove(DELIVERY_STATE_OUT_STATE);
            savedInstanceState.remove(CATEGORY_ID_OUT_STATE);
        }
        // createLegsList reads mStop, so it must run after mStop is set.
        mLegsList = createLegsList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_map_stop, container, false);
        // This progress dialog is dismissed at the end of populateList.
        showProgressDialog(R.string.dialog_progress_loading);

        // FIND VIEWS
        mPickupDroppoffList = (ListView) view.findViewById(android.R.id.list);
        FrameLayout mapFrameLayout = (FrameLayout) view.findViewById(R.id.fl_map_frame);
        ImageButton layers = (ImageButton) view.findViewById(R.id.ib_layers);
        // Opens ChangeMapTypeDialogFragment; the map type is applied only from the MAP_TYPE
        // preference, in onMapReady and onSharedPreferenceChanged.
        layers.setOnClickListener(v -> onLayersClick());
        mMapView = (MapView) mapFrameLayout.findViewById(R.id.map);
        // MapView needs its lifecycle forwarded: onCreate here, then onResume, onPause,
        // onLowMemory, onSaveInstanceState and onDestroy in the matching fragment methods.
        mMapView.onCreate(savedInstanceState);
        ImageButton layersImageButton = (ImageButton) mapFrameLayout.findViewById(R.id.ib_layers);
        layersImageButton.setOnClickListener(v -> ChangeMapTypeDialogFragment.getInstance()
                .show(getActivity().getSupportFragmentManager(), ChangeMapTypeDialogFragment.class.getName()));
        //noinspection ResourceType
        MapsInitializer.initialize(getActivity());
        return view;
    }

    private void onLayersClick() {
        ChangeMapTypeDialogFragment.getInstance()
                .show(getActivity().getSupportFragmentManager(), ChangeMapTypeDialogFragment.class.getName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The marker position is set before getMapAsync is requested, so onMapReady can place the
        // pin; mStop must have an address.
        mMarkerPosition = new LatLng(mStop.getAddress().getLat(), mStop.getAddress().getLng());
        bindMapView();
        populateList();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        Chest.registerOnSharedPrefsChangeListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Chest.unregisterOnSharedPrefsChangeListener(this);
    }

    // MAP METHODS
    // =========================================================================
    private void createStopLocationMarker(LatLng stopLocation) {
        // Coordinates 0,0 are treated as unknown: the stop is sent to the geocoder and
        // mStopsAfterGeocoder adds the pin; otherwise the pin is added directly, with its anchor
        // given as fractions of the icon's width and height.
        if (stopLocation.equals(new LatLng(0, 0))) {
            List<StopModel> stopModelList = new ArrayList<>();
            stopModelList.add(mStop);
            ProcessorHelper.getInstance().clarifyStopsCoordsWithGeocoder(stopModelList, mStopsAfterGeocoder);
        } else {
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_tracking_pin);
            MarkerOptions marker = new MarkerOptions().position(stopLocation).icon(bitmapDescriptor).anchor(0.3235f, 0.97f);
            mGoogleMap.addMarker(marker);
            setCameraPosition(stopLocation);
        }
    }

    private void bindMapView() {
        mMapView.getMapAsync(this);
    }

    private void setCameraPosition(LatLng markerPosition) {
        CameraPosition.Builder cameraPositionBuilder = CameraPosition.builder();
        // Moves the camera without animation to the marker at zoom level 14.
        mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPositionBuilder
                .target(markerPosition).zoom(14).build()));
    }

    private void setGoogleMapOptions() {
        UiSettings uiSettings = mGoogleMap.getUiSettings();
        // All gestures, zoom controls and the map toolbar are off, so the user cannot move or zoom
        // the map.
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMapToolbarEnabled(false);
    }

    // =========================================================================
    private List<LegModel> createLegsList() {
        // The existing list is reused and cleared before refilling; for example, two pickups and
        // one dropoff give three legs, shown in rows 1 to 3.
        if (mLegsList == null) {
            mLegsList = new ArrayList<>();
        }
        if (!mLegsList.isEmpty()) {
            mLegsList.clear();
        }
        mLegsList.addAll(mStop.getPickups());
        mLegsList.addAll(mStop.getDropoffs());
        return mLegsList;
    }

    private LegDataModel processLegToDataModel(LegModel leg, Context context, int index) {
        //LOAD CONTENT
        LegDataModel<LegModel> legDataModel = new LegDataModel<>(leg, index + 1);

        //LEG INFO
        legDataModel.setOperation(null);

        // For an InTransit load the state reads picked plus the formatted pickedAt when this stop
        // is the leg's pickup stop with a pickup time, otherwise dropped plus droppedAt when it is
        // the dropoff stop with a drop time; if neither holds, no state is set. Any other load
        // state gets the not-in-transit label.
        if ("InTransit".equals(mLoadState)) {
            if (leg.getPickupStopId() == mStop.getId() &&
                    !StringUtils.isEmpty(leg.getPickedAt())) {

                legDataModel.setmLegState(
                        getString(R.string.label_leg_type_picked) +
                                " " +
                                DateFormatter.fromFullTimestampToFullDate(leg.getPickedAt()));
            } else if (leg.getDropoffStopId() == mStop.getId() &&
                    !StringUtils.isEmpty(leg.getDroppedAt())) {
                legDataModel.setmLegState(
                        getString(R.string.label_leg_type_dropped) +
                                " " +
                                DateFormatter.fromFullTimestampToFullDate(leg.getDroppedAt()));
            }
        } else
            legDataModel.setmLegState(getString(R.string.label_leg_not_intransit));

        //PACKAGE INFO
        List<LoadContentsPackage> packagesList = new ArrayList<>();
        // A leg without a package is returned with no package list set.
        if (leg.getPackage() == null) return legDataModel;
        for (PackageItemModel packageItemModel : leg.getPackage().getPackageItems()) {
            // Each package item becomes one LoadContentsPackage view showing its type and quantity
            // as text.
            LoadContentsPackage contentsPackage = new LoadContentsPackage(context);
            contentsPackage.setPackageDescription(packageItemModel.getType());
            contentsPackage.setPackageQuantity(String.valueOf(packageItemModel.getQuantity()));
            packagesList.add(contentsPackage);
        }
        legDataModel.setPackages(packagesList);
        return legDataModel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LoadStopsAdapter loadStopsAdapter = (LoadStopsAdapter) parent.getAdapter();
        // The row's data is cast to LegModel, and the load and leg ids are passed to the contents
        // screen as strings.
        LegModel legModel = (LegModel) loadStopsAdapter.getItem(position).getData();
        Intent intent = ContentInfoSplit.createIntent(getActivity());
        intent.putExtra("load_id", String.valueOf(mLoadId));
        intent.putExtra("leg_id", String.valueOf(legModel.getId()));
        getActivity().startActivity(intent);
    }

    @Override
    public LoadStopsAdapter getListAdapter() {
        // Narrows the base class's adapter to LoadStopsAdapter.
        return (LoadStopsAdapter) super.getListAdapter();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView writes its own state into the same bundle as the fragment's keys.
        mMapView.onSaveInstanceState(outState);
        outState.putParcelable(STOP_OUT_STATE, mStop);
        outState.putLong(DELIVERY_ID_OUT_STATE, mLoadId);
        outState.putString(DELIVERY_STATE_OUT_STATE, mLoadState);
    }

    @Override
    public void onDestroyView() {
        // The MapView is destroyed with the fragment's view, before the base class tears the view
        // down.
        mMapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // =========================================================================
    private void populateList() {
        // Capacity covers the legs plus the stop info row.
        List<DelegateAdapterDataModel> legsInfo = new ArrayList<>(mLegsList.size() + 1);

        //INFO MODEL ALWAYS FIRST
        LoadStopsInfoDelegateAdapter.LoadStopsInfoDataModel stopsInfoDataModel =
                new LoadStopsInfoDelegateAdapter.LoadStopsInfoDataModel(mStop);
        legsInfo.add(stopsInfoDataModel);

        //LEGS MODELS AFTER
        for (int i = 0; i < mLegsList.size(); i++) {
            LegDataModel dataModel = processLegToDataModel(mLegsList.get(i), getActivity(), i);
            if (dataModel != null)
                legsInfo.add(dataModel);
        }
        setListAdapter(new LoadStopsAdapter(getActivity(), legsInfo));
        // The click listener is set on the android.R.id.list view found in the layout, after its
        // adapter is in place.
        mPickupDroppoffList.setOnItemClickListener(this);

        // Ends the progress dialog started in onCreateView.
        hideProgressDialog();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the MAP_TYPE key is handled; the new type is applied to mGoogleMap, which is set in
        // onMapReady.
        if (Chest.RegistrationInfo.MAP_TYPE.equals(key)) {
            //noinspection ResourceType
            mGoogleMap.setMapType(Chest.RegistrationInfo.getMapType());
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is kept for the marker, camera and preference-driven map type changes.
        mGoogleMap = googleMap;
        //noinspection ResourceType
        googleMap.setMapType(Chest.RegistrationInfo.getMapType());
        // The pin is placed only if onActivityCreated has already set the position; map options
        // are applied either way.
        if (mMarkerPosition != null) {
            createStopLocationMarker(mMarkerPosition);
        }
        setGoogleMapOptions();
    }

    // CALLBACKS
    // =========================================================================
    private final Observer<List<StopModel>> mStopsAfterGeocoder = new Observer<List<StopModel>>() {

        @Override
        public void onNext(List<StopModel> stopModels) {

            // For each geocoded stop, one still at 0,0 is skipped and the rest each get a pin with
            // the camera moved to it; with several stops the camera ends on the last one.
            for (StopModel model : stopModels) {
                LatLng markerPosition = new LatLng(model.getAddress().getLat(), model.getAddress().getLng());
                LatLng null_island = new LatLng(0.0, 0.0);
                if (markerPosition.equals(null_island)) {
                    continue;
                }

                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_tracking_pin);
                MarkerOptions marker = new MarkerOptions().position(markerPosition).icon(bitmapDescriptor).anchor(0.3235f, 0.97f);
                mGoogleMap.addMarker(marker);
                setCameraPosition(markerPosition);
            }

        }

        // Errors and completion are ignored, so a stop that cannot be geocoded shows a map with no
        // pin.
        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onCompleted() {
        }
    };
}
