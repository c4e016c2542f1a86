/*
 * Shows one load's stops, the device location and optional points of interest on a map hosted
 * inside an activity. When the map is ready it fetches the delivery by id. The delivery callback
 * records the last stop's id and draws a marker for each stop with coordinates, sending stops at
 * (0,0) to a geocoder first. It then gets the device location, using a cached fix if it is under
 * five minutes old and the location client otherwise, and fits the camera around the stops and
 * that location. If the recipient enables points of interest, or demo mode is on, a POI operation
 * runs; its result drives a route/trailer selector that renders a GeoJSON layer and changes the
 * camera and map type. Marker taps show a details panel whose forecast button opens a weather
 * screen, and previousSelectedMarker is the one selection state that taps, map clicks, the
 * selector and the location button all reset.
 */
package com.vellaria.transflonowplus.ui.fragments.loads.tracking;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.geojson.GeoJsonLayer;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.loads.LegModel;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.data.model.poi.PointOfInterest;
import com.vellaria.transflonowplus.data.model.poi.geojson.TransGeoCoords;
import com.vellaria.transflonowplus.data.model.poi.geojson.TransGeoWrapper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.integration.model.out.PointsOfInterestRequestModel;
import com.vellaria.transflonowplus.processor.integration.operations.GetPOIOperation;
import com.vellaria.transflonowplus.ui.adapters.poi.POIDetailsAdapter;
import com.vellaria.transflonowplus.ui.dialogs.ChangeMapTypeDialogFragment;
import com.vellaria.transflonowplus.ui.gross.weather.ForecastSplit;
import com.vellaria.transflonowplus.ui.widgets.loads.SlidingUpPanelLayout;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.LocationUtils;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.LogUtils;
import com.vellaria.transflonowplus.util.location.LocationClientListener;
import com.vellaria.transflonowplus.util.location.clients.BaseLocationClient;
import com.vellaria.transflonowplus.util.location.clients.GooglePlayLocationClient;
import com.vellaria.transflonowplus.util.poi.PointOfInteresHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observer;

/**
 * Extends SupportMapFragment so the map view made by super.onCreateView can be embedded under this
 * fragment's own overlay layout. The fragment is itself the listener for its buttons, camera
 * events, the sliding panel, preference changes, map readiness and the location client.
 */
public class TrackingMapFragment extends SupportMapFragment implements View.OnClickListener,
        GoogleMap.OnCameraChangeListener, SlidingUpPanelLayout.PanelSlideListener,
        SharedPreferences.OnSharedPreferenceChangeListener, OnMapReadyCallback,
        LocationClientListener, GoogleMap.OnCameraIdleListener {

    private static final String TAG = LogUtils.makeLogTag(TrackingMapFragment.class);

    /**
     * Key of the LoadFullModel parcelable read from the result of the tracked-stops request.
     */
    private static final String EXTRA_DELIVERY = "extra_delivery";

    private static final String DELIVERY_ID_OUT_STATE = "delivery_id_out_state";
    private static final String DELIVERY_OUT_STATE = "delivery_out_state";
    /**
     * Operation id is -1 on a fresh create; onMapReady treats any value above -1 as a reason to
     * request the delivery again.
     */
    private static final String OPERATION_ID_OUT_STATE = "operation_id_out_state";

    /**
     * Only results with this request code and RESULT_OK replace the delivery.
     */
    private static final int TRACKED_STOPS_REQUEST_CODE = 1000;

    private ImageButton mMyLocationImageButton;
    private ImageButton mLayersImageButton;
    private View mLocationDisabledView;

    private GoogleMap mGoogleMap;
    private Marker mMyLocationMarker;
    /**
     * Each stop marker carries its stop id as a snippet string; updateDelivery, the marker tap
     * handler and DisablePreviousMarker parse it back with Long.parseLong to find the matching
     * stop.
     */
    private final List<Marker> mStopMarkers = new ArrayList<>();

    private LoadFullModel mDelivery;
    private long mDeliveryId;
    private long mOperationId;

    /**
     * Together with mLocationRequestedRecently, decides in onCameraChange whether the my-location
     * button is shown selected; updateTrackingLocation clears both flags.
     */
    private boolean mFollowMarker;
    private boolean mLocationRequestedRecently;

    private ViewGroup mParent;
    private PointOfInteresHelper poiHelper;
    private LinearLayout poiDescriptionContainer;
    private BaseLocationClient mLocationClient;
    /**
     * Id of the final stop in the delivery's list, 0 until a delivery arrives; a stop whose id
     * matches gets the last-stop icon set.
     */
    private long lastStopId = 0;

    private RadioGroup pointsSelectorContainer;
    /**
     * The single marker currently drawn with its selected icon; DisablePreviousMarker restores its
     * normal icon.
     */
    private Marker previousSelectedMarker;

    private boolean isTrailerView = false;
    private boolean isRouteView = true;
    /**
     * Set by setTrailerMapStyle and consumed once by onCameraIdle, so the trailer zoom limit is
     * applied only after that one camera animation.
     */
    private boolean isTrailerMove = false;
    /**
     * Query parameter name under which weatherApiKey is appended to both forecast URLs.
     */
    private static final String WEATHER_APPID_KEY = "APPID";

    private String weatherApiKey;
    /**
     * Becomes true only when InitWeatherConfig finds a non-empty weather key; while false,
     * getForecastFromMarker returns false without launching, and POI details mark forecasts as not
     * allowed.
     */
    private boolean allowWeatherReport;
    private TextView mMapRouteDisclaimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false; this group becomes the fragment's root view, and the
        // map view is added into it below.
        mParent = inflateParentLayout(inflater, container);

        mMyLocationImageButton = (ImageButton) mParent.findViewById(R.id.ib_my_location);
        mLayersImageButton = (ImageButton) mParent.findViewById(R.id.ib_layers);
        pointsSelectorContainer = (RadioGroup) mParent.findViewById(R.id.rg_buttons_container);
        // Hidden until a rendered POI layer reports at least one trailer.
        pointsSelectorContainer.setVisibility(View.GONE);
        pointsSelectorContainer.setOnCheckedChangeListener(pointsContainerListener);
        mLocationDisabledView = mParent.findViewById(R.id.layout_location_disable_screen);
        poiDescriptionContainer = (LinearLayout) mParent.findViewById(R.id.poi_description_container);
        mMapRouteDisclaimer = (TextView) mParent.findViewById(R.id.tv_route_disclaimer);

        setViewListeners();

        // Index 0 puts the map view beneath the overlay children, so the buttons, the
        // location-disabled screen and the POI panel draw on top of the map.
        View mapView = super.onCreateView(inflater, null, savedInstanceState);
        mParent.addView(mapView, 0);

        return mParent;
    }

    private ViewGroup inflateParentLayout(LayoutInflater inflater,
                                          ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_map_tracking, container, false);
    }

    private void setViewListeners() {
        mMyLocationImageButton.setOnClickListener(this);
        mLayersImageButton.setOnClickListener(this);
        mLocationDisabledView.setOnClickListener(this);
    }

    /**
     * Gestures stay on, but the built-in zoom, my-location and toolbar controls are off because
     * the layout supplies its own buttons; the bottom padding keeps camera fits clear of the
     * bottom area.
     */
    private void setGoogleMapOptions() {
        final UiSettings uiSettings = mGoogleMap.getUiSettings();
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setMapToolbarEnabled(false);

        int bottomPadding = getResources().getDimensionPixelSize(R.dimen.margin_tracking_bottom);
        mGoogleMap.setPadding(0, 0, 0, bottomPadding);
        mGoogleMap.setMapType(Chest.RegistrationInfo.getMapType());
    }

    /**
     * Reads the recipient of mDelivery, so it must run after a delivery is set. It only ever
     * switches the weather flag on; a later recipient without a key leaves the earlier flag and
     * key in place.
     */
    public void InitWeatherConfig() {
        RecipientHelper recipient = Chest.getUserHelper(getActivity()).getRecipient(mDelivery.getRecipientId());
        if (recipient != null && !TextUtils.isEmpty(recipient.getWeatherKey())) {
            allowWeatherReport = true;
            weatherApiKey = recipient.getWeatherKey();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh creation takes the delivery id from the host activity's "delivery_id" extra and
        // marks that no request has started; a restore reads back the saved values instead.
        if (savedInstanceState == null) {
            mDeliveryId = getActivity().getIntent().getExtras()
                    .getLong("delivery_id");
            mOperationId = -1;
        } else {
            mDeliveryId = savedInstanceState.getLong(DELIVERY_ID_OUT_STATE);
            mDelivery = savedInstanceState.getParcelable(DELIVERY_OUT_STATE);
            mOperationId = savedInstanceState.getLong(OPERATION_ID_OUT_STATE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Map setup and the delivery request wait for onMapReady, because mGoogleMap is null until
        // then.
        getMapAsync(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so map-type preference changes are heard only
        // while the fragment is started.
        Chest.registerOnSharedPrefsChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Catches map-type changes made while the fragment was stopped and not listening, and also
        // undoes the satellite or normal type forced by the POI views.
        if (mGoogleMap != null && mGoogleMap.getMapType() != Chest.RegistrationInfo.getMapType()) {
            mGoogleMap.setMapType(Chest.RegistrationInfo.getMapType());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops location updates when the fragment leaves the screen; the client object is kept
        // and reconnected on the next request.
        disconnectLocationClient();
        Chest.unregisterOnSharedPrefsChangeListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the two ids are written to the bundle.
        outState.putLong(DELIVERY_ID_OUT_STATE, mDeliveryId);
        outState.putLong(OPERATION_ID_OUT_STATE, mOperationId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.LOGE(TAG, "onActivityResult =" + requestCode + "; " + resultCode);
        // A successful tracked-stops result replaces the whole delivery and re-icons the existing
        // markers; nothing is added or removed.
        if (requestCode == TRACKED_STOPS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            mDelivery = data.getParcelableExtra(EXTRA_DELIVERY);
            updateDelivery();
        }
    }

    /**
     * A stop whose address is exactly (0,0) counts as not geocoded. Such stops are sent to the
     * geocoder, and the location request then waits for mStopsAfterGeocoder; if every stop has
     * coordinates, the location is requested at once. Markers made here use the default anchor,
     * unlike the geocoded ones.
     */
    private void addStopsMarkers() {
        if (mDelivery == null) {
            return;
        }
        List<StopModel> stopWithoutCoords = new ArrayList<>();
        for (StopModel stop : mDelivery.getStops()) {
            LatLng coordinates = new LatLng(stop.getAddress().getLat(), stop.getAddress().getLng());
            if (coordinates.equals(new LatLng(0, 0))) {
                stopWithoutCoords.add(stop);
                continue;
            }
            BitmapDescriptor icon = createStopBitmapDescriptor(stop, stop.getId() == lastStopId, false);
            MarkerOptions options = new MarkerOptions()
                    .position(coordinates)
                    .icon(icon)
                    .snippet(String.valueOf(stop.getId()));
            Marker marker = mGoogleMap.addMarker(options);
            mStopMarkers.add(marker);
        }
        if (!stopWithoutCoords.isEmpty()) {
            ProcessorHelper.getInstance().clarifyStopsCoordsWithGeocoder(stopWithoutCoords, mStopsAfterGeocoder);
        } else {
            requestMyLocation();
        }
    }

    /**
     * A stop counts as completed when every pickup is picked or not picked and every dropoff is
     * dropped or not dropped, so a stop with no legs is completed. Last-stop, completed and tapped
     * flags then choose one of eight drawables. Example: the last stop, untapped, with one pickup
     * picked and one dropoff in neither state is incomplete, giving ic_map_last_stop.
     */
    private BitmapDescriptor createStopBitmapDescriptor(StopModel stop,
                                                        boolean isLast,
                                                        boolean userTap) {
        boolean isCompleted = true;
        for (LegModel pickup : stop.getPickups()) {
            isCompleted = isCompleted && (pickup.isPicked() || pickup.isNotPicked());
        }
        for (LegModel dropoff : stop.getDropoffs()) {
            isCompleted = isCompleted && (dropoff.isDropped() || dropoff.isNotDropped());
        }

        if (isLast) {
            if (isCompleted) {
                return userTap ? BitmapDescriptorFactory.fromResource(R.drawable.ic_map_completed_sel_last_stop) :
                        BitmapDescriptorFactory.fromResource(R.drawable.ic_map_completed_last_stop);
            }
            return userTap ? BitmapDescriptorFactory.fromResource(R.drawable.ic_map_sel_last_stop) :
                    BitmapDescriptorFactory.fromResource(R.drawable.ic_map_last_stop);
        } else {
            if (isCompleted) {
                return userTap ? BitmapDescriptorFactory.fromResource(R.drawable.ic_map_com_stop_point_selected) :
                        BitmapDescriptorFactory.fromResource(R.drawable.ic_map_com_stop_point);
            }
            return userTap ? BitmapDescriptorFactory.fromResource(R.drawable.ic_map_stop_point_selected) :
                    BitmapDescriptorFactory.fromResource(R.drawable.ic_map_stop_point);
        }
    }

    /**
     * Compares every stop with every marker's parsed snippet and recomputes matching icons as
     * untapped, so a selected stop marker loses its selected look.
     */
    private void updateDelivery() {
        for (StopModel stop : mDelivery.getStops()) {
            for (Marker marker : mStopMarkers) {
                if (stop.getId() == Long.parseLong(marker.getSnippet())) {
                    marker.setIcon(createStopBitmapDescriptor(stop, stop.getId() == lastStopId,
                            false));
                }
            }
        }
    }

    /**
     * Clears both follow flags, then fits the camera to every stop with nonzero latitude and
     * longitude plus the given location. When no stop qualifies, or the delivery has no stops, it
     * centres on the location marker instead.
     */
    public void updateTrackingLocation(LatLng latLng) {
        if (latLng == null) return;
        updateMyLocationMarker(latLng);
        mFollowMarker = false;
        mLocationRequestedRecently = false;
        int pointsCounter = 0;
        if (mDelivery != null && mDelivery.getStops() != null && !mDelivery.getStops().isEmpty()) {
            final LatLngBounds.Builder builder = LatLngBounds.builder();
            for (StopModel stop : mDelivery.getStops()) {
                LatLng loc = new LatLng(stop.getAddress().getLat(), stop.getAddress().getLng());
                // Stricter than the (0,0) test in addStopsMarkers: a stop at (0, -87.6) gets a
                // marker but is left out of these bounds, because both coordinates must be
                // nonzero.
                if (loc.latitude != 0 && loc.longitude != 0) {
                    builder.include(loc);
                    pointsCounter++;
                }
            }
            // The location is always added, so the fit covers both the device and the stops.
            builder.include(latLng);
            final int bottomPadding = getResources().getDimensionPixelSize(R.dimen.margin_tracking_bottom);
            if (pointsCounter > 0) {
                moveCameraToBounds(builder.build(), bottomPadding);
            } else if (mMyLocationMarker != null) {
                moveCameraToMarker(mMyLocationMarker);
            }
        } else if (mMyLocationMarker != null) {
            moveCameraToMarker(mMyLocationMarker);
        }
    }

    /**
     * Creates the marker on the first fix and moves it afterwards. A NullPointerException thrown
     * inside setPosition is caught and logged, and the result is then reported as not created.
     */
    private boolean updateMyLocationMarker(LatLng latLng) {
        boolean isCreated;
        try {
            if (mMyLocationMarker == null) {
                createMyLocationMarker(latLng);
                isCreated = true;
            } else {
                mMyLocationMarker.setPosition(latLng);
                isCreated = false;
            }
        } catch (NullPointerException e) {
            LogUtils.LOGD(TAG, "workaround while crash inside setPosition");
            isCreated = false;
        }
        return isCreated;
    }

    private void createMyLocationMarker(LatLng latLng) {
        final BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_tracking_pin);
        final MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .icon(icon)
                .anchor(0.3235f, 0.97f);

        mMyLocationMarker = mGoogleMap.addMarker(options);
    }

    /**
     * The buttons' bottom margin is the parent's height below the panel's top plus a half margin,
     * so they sit just above the panel. Example: a parent 1600 px tall, a panel top at 1200 and an
     * 8 px offset give a margin of 408.
     */
    private void relayoutMapButtons(int panelTop) {
        final int offset = getResources().getDimensionPixelSize(R.dimen.margin_half);
        final int translation = mParent.getHeight() - panelTop + offset;

        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) mMyLocationImageButton.getLayoutParams();
        layoutParams.bottomMargin = translation;
        mMyLocationImageButton.setLayoutParams(layoutParams);
        mMyLocationImageButton.requestLayout();

        layoutParams = (RelativeLayout.LayoutParams) mLayersImageButton.getLayoutParams();
        layoutParams.bottomMargin = translation;
        mLayersImageButton.setLayoutParams(layoutParams);
        mLayersImageButton.requestLayout();
    }

    /**
     * At zoom 11 or lower, 14 − zoom is at least 3, so the camera animates to zoom 14 centred on
     * the marker. Otherwise it pans only if the target differs from the marker. Example: zoom 10
     * zooms in; zoom 12 only pans. It returns whether an animation started.
     */
    private boolean moveCameraToMarker(Marker marker) {
        final CameraPosition.Builder builder = CameraPosition.builder(mGoogleMap.getCameraPosition());
        boolean isZoomNeeded = isNeedToZoom(mGoogleMap.getCameraPosition().zoom);
        if (isZoomNeeded) {
            mGoogleMap.animateCamera(CameraUpdateFactory
                    .newCameraPosition(builder
                            .zoom(14f)
                            .target(marker.getPosition())
                            .build()));
            return true;
        } else if (isNeedToMoveCamera(marker)) {
            mGoogleMap.animateCamera(CameraUpdateFactory
                    .newCameraPosition(builder
                            .target(marker.getPosition())
                            .build()));
            return true;
        }
        return false;
    }

    private boolean moveCameraToBounds(LatLngBounds bounds, int padding) {
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
        return true;
    }

    private boolean isNeedToZoom(double currentZoom) {
        return 14.0 - currentZoom >= 3.0;
    }

    private boolean isNeedToMoveCamera(Marker marker) {
        final CameraPosition position = mGoogleMap.getCameraPosition();
        return !position.target.equals(marker.getPosition());
    }

    /**
     * Set current view camera zoom
     */
    private void setCameraZoomLevel() {
        if (needsToZoomTrailers()) {
            mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(17f));
        }
    }

    /**
     * check zoom precondition
     * @return true - camera is zoomed in beyond the trailer zoom level and needs to zoom out,
     * false - no zoom needed
     */
    private boolean needsToZoomTrailers() {
        // Example: a trailer bounds fit that ends at zoom 18.5 passes this test, and
        // setCameraZoomLevel animates back to 17; a fit at 17.05 is left alone.
        return mGoogleMap.getCameraPosition().zoom >= 17.1;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {

    }

    @Override
    public void onPanelCollapsed(View panel) {
        // The buttons are repositioned only when the panel settles (collapsed, expanded or
        // anchored), never during the slide itself.
        relayoutMapButtons(panel.getTop());
    }

    @Override
    public void onPanelExpanded(View panel) {
        relayoutMapButtons(panel.getTop());
    }

    @Override
    public void onPanelAnchored(View panel) {
        relayoutMapButtons(panel.getTop());
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The first camera change after a requested location marks the button selected and uses up
        // the request flag; any later change while following turns following off and deselects the
        // button.
        if (mFollowMarker && mLocationRequestedRecently) {
            mLocationRequestedRecently = false;
            mMyLocationImageButton.setSelected(true);
        } else if (mFollowMarker) {
            mFollowMarker = false;
            mMyLocationImageButton.setSelected(false);
        }
    }

    @Override
    public void onCameraIdle() {
        // Clears the flag before zooming, so the zoom animation's own idle event and later user
        // gestures are not clamped again.
        if (isTrailerMove) {
            isTrailerMove = false;
            setCameraZoomLevel();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the map-type key is acted on; all other preference keys are ignored.
        if (Chest.RegistrationInfo.MAP_TYPE.equals(key)) {
            mGoogleMap.setMapType(Chest.RegistrationInfo.getMapType());
        }
    }

    /**
     * A cached fix whose timestamp is within the last five minutes is used if it is valid; a fresh
     * but invalid fix produces neither a camera update nor a new request. An older or absent fix
     * asks the location client.
     */
    private void requestMyLocation() {
        final Calendar fiveMinutesAgo = Calendar.getInstance();
        fiveMinutesAgo.add(Calendar.MINUTE, -5);

        final Location cachedLocation = Chest.getLastKnowLocation();
        android.util.Log.d(TAG, "cachedLocation: [" + cachedLocation + "]");

        if (cachedLocation != null && cachedLocation.getTime()
                >= fiveMinutesAgo.getTimeInMillis()) {
            if (LocationUtils.isLocationValid(cachedLocation)) {
                updateTrackingLocation(LocationUtils.convertToLatLng(cachedLocation));
            }
        } else {
            getCurrentLocation();
        }
    }

    /**
     * Creates the client once and reuses it; a successful connect calls onLocationClientConnected,
     * which asks for the current location.
     */
    private void connectLocationClient() {
        if (mLocationClient == null)
            mLocationClient = new GooglePlayLocationClient(getActivity());
        mLocationClient.connect(this);
    }

    private void disconnectLocationClient() {
        if (mLocationClient != null)
            mLocationClient.disconnect();
    }

    /**
     * A connected client is asked directly; otherwise connecting triggers the request once the
     * connection completes.
     */
    private void getCurrentLocation() {
        if (mLocationClient != null && mLocationClient.isConnected()) {
            mLocationClient.getCurrentLocation();
        } else {
            connectLocationClient();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        setGoogleMapOptions();

        int bottomPadding = getResources().getDimensionPixelSize(R.dimen.margin_tracking_bottom);
        mGoogleMap.setPadding(0, 0, 0, bottomPadding);
        // The fragment handles camera changes and idle itself, while marker and map clicks go to
        // the field listeners that manage the selected marker.
        mGoogleMap.setOnCameraChangeListener(this);
        mGoogleMap.setOnMarkerClickListener(markerListener);
        mGoogleMap.setOnMapClickListener(mapClickListener);
        mGoogleMap.setOnCameraIdleListener(this);

        // Requests the delivery when none was restored, or when an earlier request id was saved;
        // the result arrives in mDeliveryCallback.
        if (mDelivery == null || mOperationId > -1) {
            mOperationId = ProcessorHelper.getInstance().getDeliveryById(mDeliveryId,
                    "cloud_only", mDeliveryCallback);
        }
    }


    @Override
    public void onLocationClientConnectionFailed() {
    }

    @Override
    public void onLocationClientConnected() {
        Log.d(TAG, "onLocationClientConnected() called");
        mLocationClient.getCurrentLocation();
    }

    @Override
    public void onLocationResult(Location location) {
        // Invalid fixes are dropped without touching the marker, the camera or the cache.
        if (LocationUtils.isLocationValid(location)) {
            updateTrackingLocation(LocationUtils.convertToLatLng(location));
            // Only a result that passed validation is cached.
            Chest.putLastKnowLocation(location);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; other ids do nothing.
        switch (v.getId()) {
            case R.id.ib_my_location:
                onMyLocationClick();
                break;
            case R.id.ib_layers:
                onLayersClick();
                break;
            case R.id.layout_location_disable_screen:
                onLocationDisableScreenClick();
                break;
        }
    }

    private void onLayersClick() {
        ChangeMapTypeDialogFragment.getInstance()
                .show(getActivity().getSupportFragmentManager(), ChangeMapTypeDialogFragment.class.getName());
    }

    private void onLocationDisableScreenClick() {
        // Opens the system location settings so the user can turn location on.
        final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    private void onMyLocationClick() {
        // Clears any selected marker and details panel before re-centring on the location.
        DisablePreviousMarker();
        requestMyLocation();
    }

    /**
     * Draws markers for geocoded stops that still are not at (0,0), anchored differently from the
     * first batch, and then requests the location. On error it only prints the stack trace, so no
     * location request follows.
     */
    private final Observer<List<StopModel>> mStopsAfterGeocoder = new SimpleObserver<List<StopModel>>() {
        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(List<StopModel> stops) {
            LogUtils.LOGD(TAG, "Draw additional stops");
            for (StopModel stop : stops) {
                LatLng coordinates = new LatLng(stop.getAddress().getLat(), stop.getAddress().getLng());
                LogUtils.LOGD(TAG, "Draw stop for " + coordinates);
                if (coordinates.equals(new LatLng(0, 0))) continue;
                BitmapDescriptor icon = createStopBitmapDescriptor(stop, stop.getId() == lastStopId,
                        false);
                MarkerOptions options = new MarkerOptions()
                        .position(coordinates)
                        .icon(icon)
                        .anchor(0.2625f, 0.8625f)
                        .snippet(String.valueOf(stop.getId()));

                Marker marker = mGoogleMap.addMarker(options);
                mStopMarkers.add(marker);
            }
            requestMyLocation();
        }
    };

    /**
     * Ignores results that arrive with no activity or a null delivery. mDelivery must be set
     * before addStopsMarkers and InitWeatherConfig, since both read it. The POI request runs when
     * the recipient has customer integration with POIs enabled, or in demo mode regardless of the
     * recipient; in that case a null recipient passes a null integration.
     */
    private final Observer<LoadFullModel> mDeliveryCallback = new SimpleObserver<LoadFullModel>() {
        @Override
        public void onError(Throwable throwable) {
            throwable.printStackTrace();
        }

        @Override
        public void onNext(LoadFullModel delivery) {
            if (getActivity() == null || delivery == null) {
                return;
            }
            if (delivery != null && delivery.getStops() != null
                    && delivery.getStops().size() > 0) {
                // Takes the id of the list's final stop; with no stops, lastStopId keeps its
                // previous value.
                lastStopId = delivery.getStops().get(delivery.getStops().size() - 1).getId();
            }
            mDelivery = delivery;
            addStopsMarkers();

            InitWeatherConfig();
            final RecipientHelper recipient = Chest.getUserHelper(getActivity())
                    .getRecipient(mDelivery.getRecipientId());
            if ((recipient != null && recipient.isCustomerIntegrationEnabled()
                    && recipient.getCustomerIntegration().isPointsOfInterestEnabled())
                    || Chest.Configs.getUseDemoMode()) {
                PointsOfInterestRequestModel requestModel =
                        new PointsOfInterestRequestModel(mDelivery.getLoadNumber());
                new Processor<>()
                        .performOperation(Processor.getId(),
                                (new GetPOIOperation(getActivity(), "",
                                        recipient != null ? recipient.getCustomerIntegration() : null,
                                        requestModel)),
                                mPointOfInterestObserver);
            }
        }
    };

    /**
     * Drops results once the fragment is detached. Each result with GeoJSON replaces poiHelper,
     * and the rendering itself is started through the selector.
     */
    private final Observer<TransGeoWrapper> mPointOfInterestObserver
            = new SimpleObserver<TransGeoWrapper>() {
        @Override
        public void onError(Throwable throwable) {
            throwable.printStackTrace();
        }

        @Override
        public void onNext(TransGeoWrapper pointsWrapper) {
            if (isDetached()) return;
            if (pointsWrapper.getGeoJson() != null && mGoogleMap != null) {
                poiHelper = new PointOfInteresHelper(getActivity(), pointsWrapper, mGoogleMap);
                // Checking the route button notifies pointsContainerListener, which builds the POI
                // layer, once and only when the selection changes (RadioGroup.check notifies twice).
                ((RadioButton) pointsSelectorContainer.findViewById(R.id.map_point_route)).setChecked(true); // initial state
            }
        }
    };

    /**
     * Clears the current selection first. Without a helper it stops there; otherwise it records
     * which view is active and starts building the route or trailer layer, which
     * mPOIRenderObserver finishes. The details panel and selection are then reset.
     */
    private final RadioGroup.OnCheckedChangeListener pointsContainerListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            DisablePreviousMarker();
            if (poiHelper == null) return;
            switch (checkedId) {
                case R.id.map_point_route: {
                    isTrailerView = false;
                    isRouteView = true;
                    poiHelper.buildPOIMap(mPOIRenderObserver);
                    break;
                }
                case R.id.map_point_trailer: {
                    isRouteView = false;
                    isTrailerView = true;
                    poiHelper.buildTrailersMap(mPOIRenderObserver);
                    break;
                }
            }
            poiDescriptionContainer.removeAllViews();
            previousSelectedMarker = null;
        }
    };

    /**
     * Returning true consumes the tap and suppresses the map's default handling; false lets it
     * run. The my-location marker is recorded as selected but handled by default. A stop marker
     * takes its text from the stop's address, while other markers are looked up through poiHelper.
     * Errors while building the details view are logged, and the tap still counts as handled.
     */
    private final GoogleMap.OnMarkerClickListener markerListener
            = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            Log.i(TAG, "on Marker Click");
            DisablePreviousMarker();
            previousSelectedMarker = marker;
            PointOfInterest point = null;
            // Checked before the stop list, so the location marker never goes through the snippet
            // parsing used for stop markers.
            if (mMyLocationMarker != null && mMyLocationMarker.equals(marker)) {
                return false;
            } else if (mStopMarkers.contains(marker)) {
                point = new PointOfInterest();
                String stopId = previousSelectedMarker.getSnippet();
                for (StopModel stop : mDelivery.getStops()) {
                    if (stop.getId() == Long.parseLong(stopId)) {
                        point.setName(stop.getAddress().getCompany());
                        point.setDescriptionLine2(stop.getAddress().buildShortAddress());
                        point.setDescriptionLine3(stop.getAddress().getPhoneNumber());
                        previousSelectedMarker.setIcon(createStopBitmapDescriptor(stop,
                                stop.getId() == lastStopId, true));
                        break;
                    }
                }
            } else if (poiHelper != null) {
                marker.setIcon(poiHelper.getMarkerIcon(getActivity(), marker, true));
                point = poiHelper.getPointOfInteres(marker);
            }
            if (point != null) {
                point.setLatitude(marker.getPosition().latitude);
                point.setLongitude(marker.getPosition().longitude);
                point.setForecastAllowed(allowWeatherReport);

                try {
                    poiDescriptionContainer.removeAllViews();
                    List<PointOfInterest> poiList = new ArrayList<>();
                    poiList.add(point);
                    // The adapter holds one item, so its view at position 0 is the whole details
                    // panel.
                    POIDetailsAdapter adapter = new POIDetailsAdapter(
                            getActivity(), poiList, forecastButtonAction);
                    poiDescriptionContainer.addView(adapter.getView(0, null, poiDescriptionContainer));
                } catch (Exception e) {
                    Log.d(TAG, e.getMessage());
                }

                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * Tapping empty map deselects the current marker and hides its details.
     */
    private final GoogleMap.OnMapClickListener mapClickListener = latLng -> DisablePreviousMarker();

    /**
     * Stop markers get their normal icon back through their snippet id; any other marker except
     * the location marker is treated as a POI marker and asks poiHelper for its unselected icon.
     * The details panel is cleared in every case, even when nothing was selected.
     */
    private void DisablePreviousMarker() {
        if (previousSelectedMarker != null) {
            if (mStopMarkers.contains(previousSelectedMarker)) {
                String stopId = previousSelectedMarker.getSnippet();
                for (StopModel stop : mDelivery.getStops()) {
                    if (stop.getId() == Long.parseLong(stopId)) {
                        previousSelectedMarker.setIcon(createStopBitmapDescriptor(stop,
                                stop.getId() == lastStopId, false));
                        break;
                    }
                }
            } else {
                if (!previousSelectedMarker.equals(mMyLocationMarker)) {
                    previousSelectedMarker.setIcon(poiHelper.getMarkerIcon(getActivity(),
                            previousSelectedMarker, false));
                }
            }
        }
        poiDescriptionContainer.removeAllViews();
    }

    /**
     * Adds the built layer to the map. The selector appears only when trailers exist, and the
     * route disclaimer follows hasRoute. The camera fits the points of the active view with 250 px
     * padding; if none of those points has both coordinates nonzero, the camera stays where it is.
     */
    private final Observer<GeoJsonLayer> mPOIRenderObserver = new SimpleObserver<GeoJsonLayer>() {
        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(GeoJsonLayer geoJsonLayer) {
            poiHelper.addLayerToMap();
            if (poiHelper.getTrailersCount() > 0) {
                pointsSelectorContainer.setVisibility(View.VISIBLE);
                if (isTrailerView) {
                    LatLngBounds.Builder builder = createPointsBoundsBuilder(poiHelper.getWrapper().getTrailerPoints());
                    if (builder != null) {
                        setTrailerMapStyle(builder.build(), 250);
                    }
                }
            }

            if (poiHelper.hasRoute()) {
                mMapRouteDisclaimer.setVisibility(View.VISIBLE);
                if (isRouteView) {
                    LatLngBounds.Builder builder = createPointsBoundsBuilder(poiHelper.getWrapper().getRoutePoints());
                    if (builder != null) {
                        setRouteMapStyle(builder.build(), 250);
                    }
                }
            } else {
                mMapRouteDisclaimer.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The flag is set before the animation starts, so onCameraIdle can cap the zoom once the
     * bounds fit finishes; the map switches to satellite.
     */
    private void setTrailerMapStyle(LatLngBounds bounds, int padding) {
        isTrailerMove = true;
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
        setMapType(GoogleMap.MAP_TYPE_SATELLITE);
    }

    /**
     * Forces the normal map type; the user's preferred type comes back on the next onResume or
     * map-type preference change.
     */
    private void setRouteMapStyle(LatLngBounds bounds, int padding) {
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
        setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    private void setMapType(int style) {
        this.mGoogleMap.setMapType(style);
    }

    /**
     * Returns null when no point has both coordinates nonzero, because LatLngBounds.Builder.build
     * throws IllegalStateException on an empty builder; callers skip the camera move on null.
     */
    private LatLngBounds.Builder createPointsBoundsBuilder(ArrayList<TransGeoCoords> listOfPoints) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        int counter = 0;
        for (TransGeoCoords point : listOfPoints) {
            LatLng coordinates = new LatLng(point.getLatitude(), point.getLongitude());
            if (coordinates.latitude != 0 && coordinates.longitude != 0) {
                builder.include(coordinates);
                counter++;
            }
        }
        if (counter > 0) {
            return builder;
        } else {
            return null;
        }
    }

    /**
     * Forwards the details panel's forecast button to getForecastFromMarker with the shown point's
     * position.
     */
    private final POIDetailsAdapter.ForecastButtonAction forecastButtonAction
            = position -> getForecastFromMarker(position);

    /**
     * A selected stop marker sets the date: the first stop uses the shipping date, the last stop
     * uses the delivery date, and any other stop uses none. With only one stop, first wins.
     * Example: stops 11, 12 and 13 with snippet "13" give the delivery date. Without weather
     * permission it returns false before building anything; otherwise both URLs get the APPID key
     * appended and the forecast screen is launched.
     */
    public boolean getForecastFromMarker(LatLng position) {
        String forecastDate = null;
        if (previousSelectedMarker != null && mStopMarkers.size() > 0
                && mStopMarkers.contains(previousSelectedMarker)) {
            String stopId = previousSelectedMarker.getSnippet();
            boolean isFirst = String.valueOf(mDelivery.getStops().get(0).getId())
                    .equals(stopId);
            boolean isLast = String.valueOf(mDelivery.getStops()
                    .get(mDelivery.getStops().size() - 1).getId()).equals(stopId);
            if (isFirst) {
                forecastDate = mDelivery.getShippingDate();
            } else if (isLast) {
                forecastDate = mDelivery.getDeliveryDate();
            }
        }

        boolean enabled = false;
        if (!allowWeatherReport) return enabled;

        Uri currentWUri = Uri.parse(BehaviorHelper.getForecastUrl())
                .buildUpon()
                .appendQueryParameter(WEATHER_APPID_KEY, weatherApiKey)
                .build();

        Uri forecastWUri = Uri.parse(BehaviorHelper.getForecastNearCityUrl())
                .buildUpon()
                .appendQueryParameter(WEATHER_APPID_KEY, weatherApiKey)
                .build();

        ForecastSplit.launch(getActivity(), currentWUri, forecastWUri, position, forecastDate);
        enabled = true;

        return enabled;
    }


}
