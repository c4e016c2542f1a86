package com.vellaria.transflonowplus.data.model.poi.geojson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The points of interest of a load as a GeoJSON feature collection (features with the ids "Route",
 * "FuelStop", "WeatherHazard", "Trailer"), with the positions of its route and of its trailers
 * taken out for the map camera.
 */
public class TransGeoWrapper {
    private final JSONObject geoJson;
    private final ArrayList<TransGeoCoords> routePoints = new ArrayList<>();
    private final ArrayList<TransGeoCoords> trailerPoints = new ArrayList<>();

    /**
     * GeoJSON positions are [longitude, latitude]. A null collection has no points.
     */
    public TransGeoWrapper(JSONObject geoJson) {
        this.geoJson = geoJson;
        JSONArray features = geoJson == null ? null : geoJson.optJSONArray("features");
        if (features == null) {
            return;
        }
        for (int i = 0; i < features.length(); i++) {
            JSONObject feature = features.optJSONObject(i);
            JSONObject geometry = feature == null ? null : feature.optJSONObject("geometry");
            if (geometry == null) {
                continue;
            }
            JSONArray coordinates = geometry.optJSONArray("coordinates");
            String id = feature.optString("id");
            if ("Route".equals(id) && "LineString".equals(geometry.optString("type"))) {
                for (int j = 0; coordinates != null && j < coordinates.length(); j++) {
                    addPosition(routePoints, coordinates.optJSONArray(j));
                }
            } else if ("Trailer".equals(id) && "Point".equals(geometry.optString("type"))) {
                addPosition(trailerPoints, coordinates);
            }
        }
    }

    private static void addPosition(ArrayList<TransGeoCoords> points, JSONArray position) {
        if (position != null && position.length() >= 2) {
            points.add(new TransGeoCoords(position.optDouble(1), position.optDouble(0)));
        }
    }

    public JSONObject getGeoJson() {
        return geoJson;
    }

    public ArrayList<TransGeoCoords> getRoutePoints() {
        return routePoints;
    }

    public ArrayList<TransGeoCoords> getTrailerPoints() {
        return trailerPoints;
    }
}
