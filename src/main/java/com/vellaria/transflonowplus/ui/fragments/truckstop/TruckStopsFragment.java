/*
 * Shows truck stops as map markers and keeps one marker highlighted as the selected stop. When the
 * camera stops moving, a search radius is derived from the visible area and a delayed request is
 * scheduled; the observer receives the stop list and redraws every marker, highlighting again the
 * stop whose name matches the remembered snippet. Clicking a marker shows that stop's details
 * under the map and sends an analytics event, and clicking the map clears the selection. The
 * redraw and the marker click share the name-to-stop map and the selection fields, and both hold
 * the same lock while they change them.
 */
package com.vellaria.transflonowplus.ui.fragments.truckstop;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.loads.TruckstopModel;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.ui.adapters.maps.AddressAdapter;
import com.vellaria.transflonowplus.ui.fragments.BaseMapFragment;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.LocationUtils;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.LogUtils;
import com.vellaria.transflonowplus.util.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;

public class TruckStopsFragment extends BaseMapFragment {

    private static final String TAG = LogUtils.makeLogTag(TruckStopsFragment.class);

    /**
     * Feature filter passed with every truck stop request; it comes from the launching intent's
     * "extra_feature" extra, or "none" when that extra is absent.
     */
    private String truckStopFilter;
    /**
     * Stops from the latest redraw, keyed by name. The name is also each marker's snippet, so a
     * clicked marker can be traced back to its model. If two stops share a name, only the later
     * one is kept.
     */
    private HashMap<String, TruckstopModel> mAddresses;

    private BitmapDescriptor truckStopIcon;
    private BitmapDescriptor truckStopIconSelected;
    /**
     * The pending delayed request, kept so that a newer camera move can cancel it before it runs.
     */
    private Runnable mRequestTruckStopRunnable;
    /**
     * Held by updateMapWithPointList and onMarkerClick so that a redraw and a selection change do
     * not interleave over the markers, mAddresses and the selection fields.
     */
    private final Object lock = new Object();

     /**
      * Redraws the map with each stop list it receives; completion and errors leave the current
      * markers in place.
      */
     private final Observer<List<TruckstopModel>> stopsObserver = new Observer<List<TruckstopModel>>() {
         @Override
         public void onCompleted() {

         }

         @Override
         public void onError(Throwable e) {
         }

         @Override
         public void onNext(List<TruckstopModel> truckstopModels) {
             updateMapWithPointList(truckstopModels);
         }
     };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The filter is only filled when it is still null, so a request never goes out with a null
        // filter.
        if (truckStopFilter == null) {
            truckStopFilter = getActivity().getIntent().getStringExtra("extra_feature");
            if (truckStopFilter == null) {
                truckStopFilter = "none";
            }
        }
        mAddresses = new HashMap<>();
    }

    /**
     * Rebuilds every marker from the list. The selected marker's snippet is saved before the
     * clear, because clearing makes that marker invalid. The stop whose name equals the saved
     * snippet is then added with the selected icon and becomes the selection again. The
     * own-location marker is never remembered as the selection.
     */
    private void updateMapWithPointList(List<TruckstopModel> addrList) {

        synchronized (lock){
            if(previousSelectedMarker != null && !previousSelectedMarker.equals(mMyLocationMarker)){
                previousSelectedMarkerSnipped = previousSelectedMarker.getSnippet();
            }
            previousSelectedMarker = null;
            // Clearing removes the own-location marker too, so it is recreated just below whenever
            // the stored location is valid.
            mGoogleMap.clear();
            mAddresses.clear();

            // If we have a valid GPS location in memory, show it on the map
            if (LocationUtils.isLocationValid(myLocation)) {
                createMyLocationMarker(myLocation);
            }

            for (TruckstopModel tm : addrList) {
                // Now add new markers
                MarkerOptions marker = new MarkerOptions();
                // The anchor puts the point 26.25% across and 86.25% down the icon on the stop's
                // coordinate.
                marker.position(new LatLng(tm.getLat(), tm.getLng()))
                        .anchor(0.2625f, 0.8625f)
                        .snippet(tm.getName());
                // The empty check stops the "" that onMapClick leaves behind from matching a stop.
                if(!TextUtils.isEmpty(previousSelectedMarkerSnipped) && previousSelectedMarkerSnipped.equals(tm.getName())){
                    marker.icon(getTruckStopIconSelected());
                    previousSelectedMarker = mGoogleMap.addMarker(marker);
                }else{
                    marker.icon(getTruckStopIcon());
                    mGoogleMap.addMarker(marker);
                }
                mAddresses.put(tm.getName(), tm);
            }
        }

    }

    @Override
    public void onCameraIdle() {
        // The radius in miles is truncated to an int, so a view spanning less than one mile gives
        // 0. For example, 0.8 becomes 0 and is replaced by the configured default.
        int requestRadius = (int) getRadiusInMiles(mGoogleMap.getCameraPosition(), mGoogleMap.getProjection());
        if(requestRadius==0){
            requestRadius = BehaviorHelper.getDefaultTruckStopMapRequestMiles();
        }
        requestTruckStopList(requestRadius);
        super.onCameraIdle();
    }

    private void requestTruckStopList(final int requestMiles){
        // Debounces requests. Each call cancels the request that is still waiting and schedules a
        // new one 1500 ms later, so a burst of camera idles produces one request with the last
        // radius. The request center is read from mPrevTarget when the runnable runs, not when it
        // is scheduled.
        if(mRequestTruckStopRunnable != null){
            mHandler.removeCallbacks(mRequestTruckStopRunnable);
        }
        mRequestTruckStopRunnable = () ->  ProcessorHelper.getInstance().getTruckstops(
        MapUtils.getLocation(mPrevTarget),
                requestMiles,
                truckStopFilter,
                stopsObserver);
        mHandler.postDelayed(mRequestTruckStopRunnable,1500);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.d(TAG, "on Marker Click");
        // Returns false for the own-location marker, which leaves the map's default click handling
        // in place. Any other marker consumes the click and returns true. The details container is
        // emptied in both cases.
        boolean toReturn ;

        synchronized (lock) {
            mPointDetailsContainer.removeAllViews();

            // Don't worry about my estimated location marker
            if (marker.equals(mMyLocationMarker)) {
                toReturn = false;
            } else {
                // The analytics event carries the active recipient's id and is sent before the
                // selection changes.
                String fleetId = Chest.getRecipientActived(this.getContext()).getRecipientId();
                sendAnalyticsEvent(fleetId);

                // Gives the previous selection its normal icon back before the new marker is
                // highlighted.
                if (previousSelectedMarker != null && !previousSelectedMarker.equals(mMyLocationMarker)) {
                    previousSelectedMarker.setIcon(getTruckStopIcon());
                }
                // Update selected point
                marker.setIcon(getTruckStopIconSelected());

                // Details appear only when the snippet names a stop from the latest redraw. The
                // adapter is built over a one-item list, and its view at position 0 is added to
                // the container.
                if(mAddresses.containsKey(marker.getSnippet())){
                    List<TruckstopModel> listTruckStopModel = new ArrayList<>();
                    listTruckStopModel.add(mAddresses.get(marker.getSnippet()));
                    AddressAdapter adapter = new AddressAdapter(getActivity(), listTruckStopModel);
                    mPointDetailsContainer.addView(adapter.getView(0, null, mPointDetailsContainer));
                }

                previousSelectedMarker = marker;
                // The snippet is remembered so that the next redraw can highlight the same stop
                // again.
                previousSelectedMarkerSnipped = marker.getSnippet();
                toReturn = true;
            }
        }
        return toReturn;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Clears the selection. The snippet becomes "" so the next redraw highlights no marker.
        super.onMapClick(latLng);
        if(previousSelectedMarker != null && !previousSelectedMarker.equals(mMyLocationMarker)) {
            previousSelectedMarker.setIcon(getTruckStopIcon());
        }
        previousSelectedMarkerSnipped = "";
        previousSelectedMarker = null;
        mPointDetailsContainer.removeAllViews();
    }

    private BitmapDescriptor getTruckStopIconSelected(){
        // Created on first use and cached for later markers.
        if(truckStopIconSelected==null){
            truckStopIconSelected = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point_selected);
        }
        return truckStopIconSelected;
    }

    private BitmapDescriptor getTruckStopIcon(){
        if(truckStopIcon==null){
            truckStopIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point);
        }
        return truckStopIcon;
    }

    private void sendAnalyticsEvent(String fleetId){
        // Sends the fixed event code with the fleet id as its only attribute.
        AnalyticsEventCode analyticsCode = new AnalyticsEventCode(205200);
        ArrayMap<String, Object> attributes = new ArrayMap<>();
        attributes.put("fleetId", fleetId);
        Analytics.getInstance(TransFloApp.instance).sendEvent(analyticsCode,attributes);
    }
}
