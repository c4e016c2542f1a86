/*
 * When the map is ready, asks the active fleet's customer integration for its fuel network and
 * passes the reply to a new FuelNetworkHelper, which draws it and reports back through
 * mBuildObserver before its layer is added. A marker tap looks up the stop through the helper,
 * gives the marker the selected icon and shows the stop below the map. mSelectedKey outlives
 * redraws and goes to buildFuelNetworkMap on each one, while a tap on the map clears it. The
 * request is cleared in onDestroy.
 */
package com.vellaria.transflonowplus.ui.fragments.fuelnetwork;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.geojson.GeoJsonFeature;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.poi.PointOfInterest;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.integration.model.out.FuelNetworkRequestModel;
import com.vellaria.transflonowplus.processor.integration.operations.GetFuelNetworkOperation;
import com.vellaria.transflonowplus.ui.adapters.poi.POIDetailsAdapter;
import com.vellaria.transflonowplus.ui.fragments.BaseMapFragment;
import com.vellaria.transflonowplus.util.LocationUtils;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.fuelnetwork.FuelNetworkHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Map of the fleet's fuel network, from its customer integration. The stops come as GeoJSON and are
 * drawn by {@link FuelNetworkHelper}; a tapped stop is highlighted and its name, price and notes are
 * shown under the map.
 */
public class FuelNetworkMapFragment extends BaseMapFragment {

    private static final String TAG = Log.getNormalizedTag(FuelNetworkMapFragment.class);

    private FuelNetworkHelper mFuelNetworkHelper;
    /** "type/key" of the highlighted stop, kept when the network is drawn again. */
    private String mSelectedKey;
    /**
     * Stays -1 until a request is sent; only then does onDestroy clear one.
     */
    private long mOperationId = -1;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
        requestFuelNetwork();
    }

    /**
     * Asks the fleet's customer integration for its fuel network, with the driver's position when
     * it is known.
     */
    private void requestFuelNetwork() {
        RecipientHelper recipient = Chest.getRecipientActived(getActivity());
        // With no active fleet, or with its integration off, nothing is requested and no stops are
        // drawn.
        if (recipient == null || !recipient.isCustomerIntegrationEnabled()) {
            Log.w(TAG, "The active fleet has no customer integration");
            return;
        }
        FuelNetworkRequestModel request = new FuelNetworkRequestModel();
        // Without a valid location the request carries no coordinates.
        if (LocationUtils.isLocationValid(myLocation)) {
            request.setLatitude(myLocation.getLatitude());
            request.setLongitude(myLocation.getLongitude());
        }
        mOperationId = Processor.getId();
        new Processor<JSONObject>().performOperation(mOperationId,
                new GetFuelNetworkOperation(getActivity().getApplicationContext(), "",
                        recipient.getCustomerIntegration(), request),
                mFuelNetworkObserver);
    }

    private final SimpleObserver<JSONObject> mFuelNetworkObserver = new SimpleObserver<JSONObject>() {
        @Override
        public void onError(Throwable throwable) {
            // The reply can arrive after the fragment is detached; the error is shown only while
            // it is attached.
            if (getActivity() != null) {
                showError(throwable);
            }
        }

        @Override
        public void onNext(JSONObject fuelNetwork) {
            // A reply that is not a GeoJSON object comes as null.
            if (fuelNetwork == null || mGoogleMap == null || getActivity() == null) {
                return;
            }
            // Only the newest helper is kept, so the one being replaced is asked to remove its
            // points first.
            if (mFuelNetworkHelper != null) {
                mFuelNetworkHelper.removePointFromMap();
            }
            mFuelNetworkHelper = new FuelNetworkHelper(fuelNetwork, mGoogleMap);
            mFuelNetworkHelper.buildFuelNetworkMap(mSelectedKey, mBuildObserver);
        }
    };

    private final SimpleObserver<GeoJsonFeature> mBuildObserver = new SimpleObserver<GeoJsonFeature>() {
        @Override
        public void onNext(GeoJsonFeature selected) {
            // The layer is added only if a helper still exists and the fragment is attached.
            if (mFuelNetworkHelper != null && getActivity() != null) {
                mFuelNetworkHelper.addLayerToMap();
            }
        }
    };

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Before the first reply there is nothing to look up; returning false leaves the tap to
        // the map.
        if (marker.equals(mMyLocationMarker) || mFuelNetworkHelper == null) {
            return false;
        }
        PointOfInterest point = mFuelNetworkHelper.getFuelPoint(marker);
        // A marker that gives no stop is also left to the map's default handling.
        if (point == null) {
            return false;
        }
        unselect();
        marker.setIcon(mFuelNetworkHelper.getMarkerIcon(point, true));
        previousSelectedMarker = marker;
        // Remembered so the next reply can be built with this stop still highlighted.
        mSelectedKey = marker.getSnippet();

        // The stop gets the marker's position, so the details row has its coordinates.
        point.setLatitude(marker.getPosition().latitude);
        point.setLongitude(marker.getPosition().longitude);
        mPointDetailsContainer.removeAllViews();
        List<PointOfInterest> points = new ArrayList<>();
        points.add(point);
        POIDetailsAdapter adapter = new POIDetailsAdapter(getActivity(), points, null);
        mPointDetailsContainer.addView(adapter.getView(0, null, mPointDetailsContainer));
        // Returning true consumes the tap, so the map neither moves the camera nor opens an info
        // window.
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        super.onMapClick(latLng);
        unselect();
        // Unlike unselect, this also drops the remembered key, so the next redraw highlights
        // nothing.
        mSelectedKey = null;
    }

    private void unselect() {
        if (previousSelectedMarker != null && mFuelNetworkHelper != null) {
            // The old icon is rebuilt from the stop; if the current helper no longer knows that
            // marker, its icon stays as it is, but the reference is still dropped.
            PointOfInterest previous = mFuelNetworkHelper.getFuelPoint(previousSelectedMarker);
            if (previous != null) {
                previousSelectedMarker.setIcon(mFuelNetworkHelper.getMarkerIcon(previous, false));
            }
        }
        previousSelectedMarker = null;
    }

    @Override
    public void onDestroy() {
        // Only when requestFuelNetwork sent a request.
        if (mOperationId != -1) {
            Processor.clearOperation(mOperationId);
        }
        super.onDestroy();
    }
}
