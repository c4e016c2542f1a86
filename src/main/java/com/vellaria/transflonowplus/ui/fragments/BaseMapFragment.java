/*
 * Hosts an embedded Google map that centers on the device's position. onCreateView inflates the
 * layout and requests the map asynchronously; onMapReady wires the listeners, applies UI settings
 * and requests a location. A position cached within the last five minutes is used at once.
 * Otherwise a Play Services location client is connected, and its connected callback asks for a
 * fix that onLocationResult validates, caches and shows. Each new position creates or moves one
 * draggable marker and animates the camera to a zoom derived from screen width. Lifecycle calls
 * are forwarded to the MapView, and the client is disconnected in onStop.
 */
package com.vellaria.transflonowplus.ui.fragments;

import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.util.LocationUtils;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.LogUtils;
import com.vellaria.transflonowplus.util.MapUtils;
import com.vellaria.transflonowplus.util.location.LocationClientListener;
import com.vellaria.transflonowplus.util.location.clients.BaseLocationClient;
import com.vellaria.transflonowplus.util.location.clients.GooglePlayLocationClient;

import java.util.Calendar;

public abstract class BaseMapFragment extends BaseFragment implements View.OnClickListener,
        GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener,
        OnMapReadyCallback, GoogleMap.OnMapLongClickListener, LocationClientListener {

    protected static final String TAG = LogUtils.makeLogTag(BaseMapFragment.class);

    /**
     * Distance cap in meters that calculateZoomLevel compares the screen's ground width against.
     */
    protected static final double TWENTY_FIVE_MILES_IN_METERS = 402336.0;

    protected LinearLayout mPointDetailsContainer;

    protected MapView mGoogleMapView;
    protected GoogleMap mGoogleMap;
    protected Location myLocation;
    protected Marker mMyLocationMarker;
    /**
     * Camera zoom and target recorded on every idle. The values -1 and null mean the camera has
     * not settled yet.
     */
    protected float mPrevZoomLevel = -1;
    protected LatLng mPrevTarget;
    private BaseLocationClient mLocationClient;


    protected Marker previousSelectedMarker;
    protected String previousSelectedMarkerSnipped;

    /**
     * Handler on the main looper, so subclasses can post map and view work to the UI thread.
     */
    protected Handler mHandler;

    /**
     * Screen origin. Projecting it gives the map coordinate of the view's top-left corner, which
     * getRadius uses.
     */
    private final Point mUpperLeftCorner = new Point(0, 0);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_base_map, container, false);

        ImageButton myLocation = view.findViewById(R.id.ib_my_location);
        mPointDetailsContainer = view.findViewById(R.id.ll_point_details_container);

        // A MapView kept from an earlier view of this fragment is destroyed before the new one is
        // bound, so the old one is not left running.
        if (mGoogleMapView != null) {
            mGoogleMapView.onDestroy();
        }
        mGoogleMapView = view.findViewById(R.id.map_view);
        // MapView needs its onCreate before getMapAsync. onMapReady then arrives with the map.
        mGoogleMapView.onCreate(savedInstanceState);

        myLocation.setOnClickListener(this);

        mGoogleMapView.getMapAsync(this);
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // A new GoogleMap has none of the old markers, so the reference is dropped and the next
        // location creates a fresh marker.
        mMyLocationMarker = null;

        mGoogleMap.setOnMarkerClickListener(this);
        mGoogleMap.setOnMapLongClickListener(this);
        mGoogleMap.setOnCameraIdleListener(this);
        mGoogleMap.setOnMapClickListener(this);

        initMapOptions();
        requestMyLocation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the location client when the fragment leaves the screen; the next location
        // request connects it again.
        disconnectLocationClient();
    }

    @Override
    public void onResume() {
        // MapView needs the host lifecycle forwarded to it, and these calls keep it in step with
        // the fragment.
        mGoogleMapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mGoogleMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mGoogleMap != null) {
            mGoogleMap.clear();
        }

        mGoogleMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mGoogleMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mGoogleMapView.onLowMemory();
    }

    protected void initMapOptions() {
        UiSettings uiSettings = mGoogleMap.getUiSettings();
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setMapToolbarEnabled(false);
    }

    /**
     * Starts a meters-per-pixel figure at 156542.984375 and halves it until the screen width times
     * that figure is at most 402336, counting from 1 with each halving. It then returns one less
     * than the count. For 1080 pixels, nine halvings give about 305.7, and 1080 times that is
     * about 330,210 meters, so the count ends at 10 and 9 is returned. One level lower shows more
     * ground.
     */
    protected float calculateZoomLevel() {
        float width = getActivity().getResources().getDisplayMetrics().widthPixels;

        double mapZoom = 156542.984375;
        int zoomLevel = 1;

        while ((width * mapZoom) > TWENTY_FIVE_MILES_IN_METERS) {
            mapZoom /= 2;
            zoomLevel++;
        }
        Log.d(TAG, "zoom level = " + zoomLevel);
        return zoomLevel - 1;
    }

    /**
     * Approximates the visible radius as the straight distance from the camera target to the
     * projected top-left corner, so it reaches the corner rather than the nearest edge. Returns 0
     * if either point cannot be converted.
     */
    protected float getRadius(final CameraPosition position, final Projection projection) {
        Location center = MapUtils.getLocation(position.target);
        Location corner = MapUtils.getLocation(projection.fromScreenLocation(mUpperLeftCorner));

        float radius = 0.0f;

        if (center != null && corner != null) {
            radius = center.distanceTo(corner);
        }

        return radius;
    }

    protected double getRadiusInMiles(final CameraPosition position, final Projection projection) {
        double radiusInMiles = 0;

        double meters = getRadius(position, projection);
        if (meters != 0.0f) {
            // Uses 1609.34 meters per mile, so 16093.4 meters gives 10 miles. A zero radius skips
            // the division and stays 0.
            radiusInMiles = meters / 1609.34;
        }

        return radiusInMiles;
    }

    protected void onMyLocationClick() {
        requestMyLocation();
    }

    protected void createMyLocationMarker(LatLng myLocation) {
        MarkerOptions options = new MarkerOptions();
        BitmapDescriptor myLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_tracking_pin);
        // The anchor is given as fractions of the icon's width and height, and that point of the
        // icon sits on the position. Both overloads use the same values, so the marker looks the
        // same either way.
        options.position(myLocation).icon(myLocationIcon).anchor(0.3235f, 0.9700f).draggable(true);
        mMyLocationMarker = mGoogleMap.addMarker(options);
    }

    protected void createMyLocationMarker(Location myLocation) {
        MarkerOptions options = new MarkerOptions();
        BitmapDescriptor myLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_tracking_pin);
        options.position(MapUtils.getLatLng(myLocation)).icon(myLocationIcon).anchor(0.3235f, 0.9700f).draggable(true);
        mMyLocationMarker = mGoogleMap.addMarker(options);
    }

    protected void moveCameraToMarker(Marker marker) {
        LatLng latLng = null;
        // Starting from the current camera keeps its bearing and tilt; only zoom and target are
        // replaced.
        CameraPosition.Builder builder = CameraPosition.builder(mGoogleMap.getCameraPosition());

        float zoomLevel = calculateZoomLevel();

        if (marker != null) {
            latLng = marker.getPosition();
            Log.d(TAG, "zoom level = " + zoomLevel);

            if (latLng != null) {
                mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.zoom(zoomLevel).target(latLng).build()));
            }
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {

    }

    @Override
    public void onCameraIdle() {
        // Saved for subclasses that compare a new camera position against the last settled one.
        mPrevTarget = mGoogleMap.getCameraPosition().target;
        mPrevZoomLevel = mGoogleMap.getCameraPosition().zoom;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Log.d(TAG, "onMapClicked");
        // Tapping empty map clears any point details shown in the container.
        mPointDetailsContainer.removeAllViews();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map apply its default marker handling.
        return false;
    }

    public void onMyLocationChange() {
        // There is nothing to show until a location has come from the cache or the client.
        if (myLocation == null) {
            return;
        }

        // A single marker is reused across updates. After the reset in onMapReady, it is created
        // again.
        if (mMyLocationMarker == null) {
            createMyLocationMarker(MapUtils.getLatLng(myLocation));
        } else {
            mMyLocationMarker.setPosition(MapUtils.getLatLng(myLocation));
        }
        moveCameraToMarker(mMyLocationMarker);
    }

    @Override
    public void onClick(View v) {


        if (v.getId() == R.id.ib_my_location) {
            onMyLocationClick();
        }
    }

    /**
     * Makes the request to get current location.
     */
    private void requestMyLocation() {

        final Calendar calendar = Calendar.getInstance();
        // The cutoff is five minutes back. A cached fix stamped before it is ignored and a fresh
        // one is requested.
        calendar.add(Calendar.MINUTE, -5); // last location is not older than 5 minutes

        Location cachedLocation = Chest.getLastKnowLocation();

        android.util.Log.d(TAG, "cachedLocation: [" + cachedLocation + "]");

        // getTime is compared against the cutoff in epoch milliseconds.
        if (cachedLocation != null && cachedLocation.getTime() >= calendar.getTimeInMillis()) {
            myLocation = cachedLocation;
            onMyLocationChange();
        } else {
            getCurrentLocation();
        }
    }

    @Override
    public void onLocationClientConnected() {
        Log.d(TAG, "onLocationClientConnected() called");
        // The fix is requested only now because the client connects asynchronously; the result
        // arrives in onLocationResult.
        mLocationClient.getCurrentLocation();
    }

    @Override
    public void onLocationClientConnectionFailed() {
        // A failed connection only logs. The map stays without a location marker until the user
        // taps the my-location button again.
        Log.w(TAG, "onLocationClientConnectionFailed");
    }

    @Override
    public void onLocationResult(Location location) {
        Log.d(TAG, "onLocationResult() called with: location = [" + location + "]");

        // accepting received location only if it is valid
        if (LocationUtils.isLocationValid(location)) {
            myLocation = location;
            onMyLocationChange();

            // saving in cache
            Chest.putLastKnowLocation(location);
        }

    }

    private void connectLocationClient() {
        if (mLocationClient == null) {
            // The client is created lazily once and then reused. connect reports back through the
            // LocationClientListener callbacks.
            mLocationClient = new GooglePlayLocationClient(getBaseActivity());
        }

        mLocationClient.connect(this);
    }

    private void disconnectLocationClient() {
        if (mLocationClient != null) {
            mLocationClient.disconnect();
        }
    }

    private void getCurrentLocation() {
        // A connected client is asked directly. Otherwise connecting triggers the request from
        // onLocationClientConnected.
        if (mLocationClient == null || !mLocationClient.isConnected()) {
            connectLocationClient();
        } else {
            mLocationClient.getCurrentLocation();
        }
    }

}
