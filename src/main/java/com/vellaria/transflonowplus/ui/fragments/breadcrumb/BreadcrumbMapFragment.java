/*
 * When the map is ready, loads the stored breadcrumbs through the Processor, then draws a line
 * through them, a marker on each point, and fits the camera to all of them. Each marker's snippet
 * holds the breadcrumb's list index as text, and mBreadcrumbs maps that key back to the
 * breadcrumb, which onMarkerClick reads to show the time and coordinates below the map. The tapped
 * marker takes the selected icon and is kept in previousSelectedMarker, so a later tap or map
 * click can restore its icon.
 */
package com.vellaria.transflonowplus.ui.fragments.breadcrumb;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.breadcrumb.BreadcrumbModel;
import com.vellaria.transflonowplus.data.model.poi.PointOfInterest;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.breadcrumb.GetBreadcrumbOperation;
import com.vellaria.transflonowplus.ui.adapters.poi.POIDetailsAdapter;
import com.vellaria.transflonowplus.ui.fragments.BaseMapFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Map of the breadcrumbs this device has stored, oldest first: the trail as a line with a point at
 * each breadcrumb. A tapped point shows when it was recorded.
 */
public class BreadcrumbMapFragment extends BaseMapFragment {

    /**
     * Both sizes are in dp and are multiplied by the display density; at density 2.0 the line is 8
     * px wide and the padding 96 px.
     */
    private static final int TRAIL_WIDTH_DP = 4;
    private static final int BOUNDS_PADDING_DP = 48;

    /**
     * Keys are the marker snippets, the list index as a string, such as "0" for the first
     * breadcrumb.
     */
    private final Map<String, BreadcrumbModel> mBreadcrumbs = new HashMap<>();
    /**
     * Built on first use by getPointIcon and shared by every marker.
     */
    private BitmapDescriptor mPointIcon;
    private BitmapDescriptor mPointIconSelected;
    /**
     * -1 means no request was started, so onDestroy has nothing to clear.
     */
    private long mOperationId = -1;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
        mOperationId = Processor.getId();
        new Processor<List<BreadcrumbModel>>().performOperation(mOperationId,
                new GetBreadcrumbOperation(getActivity().getApplicationContext()), mBreadcrumbsObserver);
    }

    private final SimpleObserver<List<BreadcrumbModel>> mBreadcrumbsObserver = new SimpleObserver<List<BreadcrumbModel>>() {
        @Override
        public void onError(Throwable throwable) {
            // The result can arrive after the fragment is detached; the error is shown only while
            // it is attached.
            if (getActivity() != null) {
                showError(throwable);
            }
        }

        @Override
        public void onNext(List<BreadcrumbModel> breadcrumbs) {
            // The operation gives null when the store cannot be read.
            if (breadcrumbs == null || mGoogleMap == null || getActivity() == null) {
                return;
            }
            drawTrail(breadcrumbs);
        }
    };

    private void drawTrail(List<BreadcrumbModel> breadcrumbs) {
        // Cleared before the empty check, so an empty result leaves no keys from an earlier draw.
        mBreadcrumbs.clear();
        // Returning early also keeps LatLngBounds.Builder.build() from being called with no
        // points, which throws.
        if (breadcrumbs.isEmpty()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        PolylineOptions trail = new PolylineOptions()
                .width(TRAIL_WIDTH_DP * density)
                .color(ContextCompat.getColor(getActivity(), R.color.primary));
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (int i = 0; i < breadcrumbs.size(); i++) {
            BreadcrumbModel breadcrumb = breadcrumbs.get(i);
            LatLng position = new LatLng(breadcrumb.getLatitude(), breadcrumb.getLongitude());
            trail.add(position);
            bounds.include(position);
            String key = String.valueOf(i);
            // An anchor of (0.5, 0.5) centres the dot on the point instead of placing its bottom
            // edge there.
            mGoogleMap.addMarker(new MarkerOptions().position(position).snippet(key)
                    .anchor(0.5f, 0.5f).icon(getPointIcon(false)));
            mBreadcrumbs.put(key, breadcrumb);
        }
        mGoogleMap.addPolyline(trail);
        // This overload is given the size in pixels, here the whole screen, so it does not need
        // the map view to be laid out yet.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(),
                getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels,
                (int) (BOUNDS_PADDING_DP * density)));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers not added by drawTrail have no matching key and give null.
        BreadcrumbModel breadcrumb = mBreadcrumbs.get(marker.getSnippet());
        // Returning false leaves these taps to the map's default handling.
        if (marker.equals(mMyLocationMarker) || breadcrumb == null) {
            return false;
        }
        // Restores the previous selection before the new marker is recorded.
        unselect();
        marker.setIcon(getPointIcon(true));
        previousSelectedMarker = marker;

        PointOfInterest point = new PointOfInterest();
        point.setName(breadcrumb.getTimeStamp());
        // Example: a breadcrumb at 41.387912, 2.169919 is shown as 41.38791, 2.16992.
        point.setDescriptionLine2(String.format("%.5f, %.5f", breadcrumb.getLatitude(), breadcrumb.getLongitude()));
        point.setLatitude(breadcrumb.getLatitude());
        point.setLongitude(breadcrumb.getLongitude());
        List<PointOfInterest> points = new ArrayList<>();
        points.add(point);
        mPointDetailsContainer.removeAllViews();
        // A one-row POIDetailsAdapter only builds the details view for position 0.
        mPointDetailsContainer.addView(new POIDetailsAdapter(getActivity(), points, null)
                .getView(0, null, mPointDetailsContainer));
        // Returning true consumes the tap, so the map neither moves the camera nor opens an info
        // window.
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        super.onMapClick(latLng);
        unselect();
    }

    private void unselect() {
        // The location marker keeps its own icon.
        if (previousSelectedMarker != null && !previousSelectedMarker.equals(mMyLocationMarker)) {
            previousSelectedMarker.setIcon(getPointIcon(false));
        }
        previousSelectedMarker = null;
    }

    private BitmapDescriptor getPointIcon(boolean selected) {
        if (selected) {
            if (mPointIconSelected == null) {
                mPointIconSelected = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point_selected);
            }
            return mPointIconSelected;
        }
        if (mPointIcon == null) {
            mPointIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point);
        }
        return mPointIcon;
    }

    @Override
    public void onDestroy() {
        // Only when onMapReady started a request.
        if (mOperationId != -1) {
            Processor.clearOperation(mOperationId);
        }
        super.onDestroy();
    }
}
