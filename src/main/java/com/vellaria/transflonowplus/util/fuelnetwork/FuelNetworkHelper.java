/*
 * Builds a Google Maps GeoJSON layer of fuel stops from JSON and gives each feature's point an
 * icon based on two things: whether the stop is secondary, and whether its key equals the selected
 * key. It also keeps a key-to-PointOfInterest map, so a tapped marker can be resolved through its
 * snippet. buildFuelNetworkMap first takes the layer off the map and empties that map. It then
 * styles the features on the io scheduler and delivers the selected feature, or null, on the main
 * thread. The layer is not re-added there, so addLayerToMap must be called to show it again. The
 * four icons are created on first use and cached.
 */
package com.vellaria.transflonowplus.util.fuelnetwork;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.geojson.GeoJsonFeature;
import com.google.maps.android.geojson.GeoJsonLayer;
import com.google.maps.android.geojson.GeoJsonPointStyle;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.poi.PointOfInterest;

import java.util.HashMap;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FuelNetworkHelper {

    /**
     * Keys have the form "type/key", for example "FuelStop/42". The map is filled on the io thread
     * and read on the main thread, so every access locks on this map.
     */
    private final HashMap<String, PointOfInterest> points;
    // Guarded by points; bumped on each clear so an older build stops adding keys.
    private int buildGeneration;
    /**
     * Built once at construction from the JSON. Each build restyles these same features rather
     * than creating new ones.
     */
    private final GeoJsonLayer layer;
    private final GoogleMap mGoogleMap;
    private BitmapDescriptor fuelStopPrimaryIconSelected;
    private BitmapDescriptor fuelStopPrimaryIcon;
    private BitmapDescriptor fuelStopIcon;
    private BitmapDescriptor fuelStopIconSelected;

    public FuelNetworkHelper(JSONObject data, GoogleMap mGoogleMap) {
        this.mGoogleMap = mGoogleMap;
        points = new HashMap<>();
        layer = new GeoJsonLayer(mGoogleMap, data);
    }

    public void buildFuelNetworkMap(String selectedPoint, Observer<GeoJsonFeature> observer ) {

        // With no map there is nothing to draw, so the observer is never subscribed and receives
        // nothing.
        if (mGoogleMap == null) {
            return;
        }

        // Clearing first bumps the generation, so a build still running from an earlier call stops
        // writing keys into the emptied map.
        removePointFromMap();
        buildFuelMapObservable(selectedPoint).subscribe(observer);

    }

    private Observable<GeoJsonFeature> buildFuelMapObservable(String selectedPoint) {
        // The generation is read when the Observable is assembled, not when the io work runs. A
        // removePointFromMap in between makes this build add nothing.
        final int generation;
        synchronized (points) {
            generation = buildGeneration;
        }
        return Observable.<GeoJsonFeature>create(subscriber -> {

            // Stays null when no key equals selectedPoint, and the observer then gets null. If two
            // features give the same key, the later one wins here and also in points.
            GeoJsonFeature value = null;
            for(GeoJsonFeature feature : layer.getFeatures()){

                GeoJsonPointStyle pointStyle = new GeoJsonPointStyle();
                PointOfInterest pointOfInterest = getFuelPointFromFeature(feature);

                String key;
                // Any id other than "FuelStopWithPrice" takes the "FuelStop" prefix, so id "Other"
                // with key 7 gives "FuelStop/7".
                switch (feature.getId()) {
                    case "FuelStopWithPrice":
                        key = String.format("%s/%s", "FuelStopWithPrice", feature.getProperty("key"));
                        break;
                    case "FuelStop":
                    default:
                        key = String.format("%s/%s", "FuelStop", feature.getProperty("key"));
                        break;
                }

                synchronized (points) {
                    if (generation == buildGeneration) {
                        points.put(key,pointOfInterest);
                    }
                }

                // The snippet carries the key so getFuelPoint can map a tapped marker back to its
                // PointOfInterest.
                pointStyle.setSnippet(key);
                if (key.equals(selectedPoint)) {
                    pointStyle.setIcon(getFuelPointIcon(pointOfInterest.isSecondary(), true));
                    value = feature;
                } else {
                    pointStyle.setIcon(getFuelPointIcon(pointOfInterest.isSecondary(), false));
                }
                feature.setPointStyle(pointStyle);
            }
            // Emitted once, after every feature has been styled.
            subscriber.onNext(value);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns null when the marker's snippet is not a current key, for example after
     * removePointFromMap or for a marker from another layer.
     */
    public PointOfInterest getFuelPoint(Marker mMarker) {
        synchronized (points) {
            if (points.containsKey(mMarker.getSnippet())) {
                return points.get(mMarker.getSnippet());
            }
            return null;
        }
    }

    public BitmapDescriptor getMarkerIcon(PointOfInterest pointOfInterest, boolean isSelected) {
        if (pointOfInterest == null) {
            return null;
        }
        return getFuelPointIcon(pointOfInterest.isSecondary(), isSelected);
    }

    /**
     * Reads the secondary flag the same way getFuelPointFromFeature does, so both overloads pick
     * the same icon for the same stop.
     */
    public BitmapDescriptor getMarkerIcon(GeoJsonFeature value, boolean isSelected) {
        if (value == null) {
            return null;
        }
        return getFuelPointIcon(value.hasProperty("secondary") && Boolean.parseBoolean(value.getProperty("secondary")), isSelected);
    }

    private BitmapDescriptor getFuelPointIcon(boolean isSecondary, boolean isSelected) {


        if (!isSecondary) {
            if (isSelected) {
                return getFuelStopPrimaryIconSelected();
            } else {
                return getFuelStopPrimaryIcon();
            }
        } else {
            if (isSelected) {
                return getFuelStopIconSelected();
            } else {
                return getFuelStopIcon();
            }
        }
    }

    private PointOfInterest getFuelPointFromFeature(GeoJsonFeature feature) {

        PointOfInterest pointOfInterest = new PointOfInterest();
        pointOfInterest.setName(feature.getProperty("companyId"));
        pointOfInterest.setType(feature.getId());
        pointOfInterest.setDescriptionLine2(feature.getProperty("address"));
        pointOfInterest.setDescriptionLine3(feature.getProperty("customNotes"));
        pointOfInterest.setPrice(feature.getProperty("fuelPrice"));

        // Only a "secondary" value that parses as true, case-insensitively, marks the stop
        // secondary. A missing property or any other string gives a primary stop.
        boolean isSecondary = feature.hasProperty("secondary") && Boolean.parseBoolean(feature.getProperty("secondary"));
        pointOfInterest.setSecondary(isSecondary);

        return pointOfInterest;

    }

    public void addLayerToMap(){
        layer.addLayerToMap();
    }

    /**
     * The generation bump and clear share one lock, so a running build either finished its put
     * before the clear or skips it afterwards.
     */
    public void removePointFromMap(){
        if (layer.isLayerOnMap()) {
            layer.removeLayerFromMap();
        }
        synchronized (points) {
            buildGeneration++;
            points.clear();
        }
    }

    public BitmapDescriptor getFuelStopPrimaryIconSelected() {
        if (fuelStopPrimaryIconSelected == null) {
            fuelStopPrimaryIconSelected = BitmapDescriptorFactory.fromResource(R.drawable.ic_fuel_location_selected);
        }
        return fuelStopPrimaryIconSelected;
    }

    private BitmapDescriptor getFuelStopPrimaryIcon() {
        if (fuelStopPrimaryIcon == null) {
            fuelStopPrimaryIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_fuel_location);
        }
        return fuelStopPrimaryIcon;
    }

    private BitmapDescriptor getFuelStopIcon() {
        if (fuelStopIcon == null) {
            fuelStopIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_fuel_no_primary);
        }
        return fuelStopIcon;
    }

    private BitmapDescriptor getFuelStopIconSelected() {
        if (fuelStopIconSelected == null) {
            fuelStopIconSelected = BitmapDescriptorFactory.fromResource(R.drawable.ic_fuel_no_primary_selected);
        }
        return fuelStopIconSelected;
    }
}
