/*
 * Loads a GeoJSON document into a layer on a Google map and styles its features in one of two
 * modes: all points of interest plus the route, with trailers hidden but counted, or trailers
 * only. Either build resets the counters, takes the layer off the map and clears the point table.
 * It then styles the features on an io thread and hands the layer to the observer on the main
 * thread, after which the caller calls addLayerToMap to show it. Each tappable marker gets a
 * snippet key under which its PointOfInterest is stored, so a tapped Marker maps back to its
 * details and icon.
 */
package com.vellaria.transflonowplus.util.poi;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.geojson.GeoJsonFeature;
import com.google.maps.android.geojson.GeoJsonLayer;
import com.google.maps.android.geojson.GeoJsonLineStringStyle;
import com.google.maps.android.geojson.GeoJsonPointStyle;
import com.google.maps.android.ui.IconGenerator;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.poi.PointOfInterest;
import com.vellaria.transflonowplus.data.model.poi.geojson.TransGeoWrapper;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PointOfInteresHelper {
  private final Context mContext;
  private final GoogleMap mGoogleMap;
  /**
   * Built once from the wrapper's GeoJSON; each build restyles the same features instead of
   * reparsing.
   */
  private final GeoJsonLayer layer;
  /**
   * Keys are snippets such as "FuelStop/0" or "Trailer/T42"; every access inside this class
   * synchronizes on the map itself.
   */
  private final HashMap<String, PointOfInterest> points;
  // Written on the main thread under points; bumped on each clear so an older build stops adding keys.
  private int buildGeneration;
  /**
   * trailersCount and hasRoute are written by the io thread during a build and read afterwards
   * through their getters.
   */
  private int trailersCount;
  private boolean hasRoute;
  /**
   * Icons below are created on first use and reused; defaultIcon serves both selected and
   * unselected custom points.
   */
  private BitmapDescriptor defaultIcon;
  private BitmapDescriptor fuelStopIcon;
  private BitmapDescriptor fuelStopIconSelected;
  private BitmapDescriptor weatherHazardIcon;
  private BitmapDescriptor weatherHazardIconSelected;

  private final TransGeoWrapper mWrapper;

  public PointOfInteresHelper(Context context, TransGeoWrapper wrapper, GoogleMap googleMap) {
    mGoogleMap = googleMap;
    points = new HashMap<>();
    mContext = context;
    trailersCount = 0;
    layer = new GeoJsonLayer(googleMap, wrapper.getGeoJson());
    hasRoute = false;
    mWrapper = wrapper;
  }

  public TransGeoWrapper getWrapper() {
    return mWrapper;
  }

  public int getTrailersCount() {
    return trailersCount;
  }

  public boolean hasRoute() {
    return hasRoute;
  }

  public void buildPOIMap(Observer<GeoJsonLayer> observer) {
    // Returns without touching the observer, the layer or the point table when there is no GeoJSON
    // or no map, so the observer then receives nothing.
    if (mWrapper.getGeoJson() == null || mGoogleMap == null) {
      return;
    }

    trailersCount = 0;
    hasRoute = false;
    // Clearing before subscribing bumps buildGeneration, so a build still running from an earlier
    // call drops its points instead of mixing them into this one.
    removePointFromMap();
    buildPOIMapObservable().subscribe(observer);
  }

  // asynchronously styles the layer so that only trailers are shown on the google map
  public void buildTrailersMap(Observer<GeoJsonLayer> observer) {
    if (mWrapper.getGeoJson() == null || mGoogleMap == null) {
      return;
    }

    trailersCount = 0;
    hasRoute = false;
    removePointFromMap();
    buildTrailersMapObservable().subscribe(observer);
  }

  // Map points, trailers and route with their proper icon in JSON.
  // save each point in a map with a type and index as a key so you can retrieve the point information easily on tap
  private Observable<GeoJsonLayer> buildPOIMapObservable() {
    // Read on the calling thread before the work is scheduled, so the background loop compares
    // against the generation that was current when this build started.
    final int generation = buildGeneration;
    return Observable.create(new Observable.OnSubscribe<GeoJsonLayer>() {
      @Override
      public void call(Subscriber<? super GeoJsonLayer> subscriber) {
        // index counts every point feature, trailers included, so keys stay unique across types.
        // For features FuelStop, Route, Trailer, WeatherHazard the keys are "FuelStop/0", none,
        // none at index 1, and "WeatherHazard/2".
        int index = 0;
        // Every feature needs an id, since getId() is dereferenced directly in the checks below.
        for (GeoJsonFeature feature : layer.getFeatures()) {
          GeoJsonPointStyle pointStyle;
          // if feature has route set line style
          if (feature.getId().equals("Route")) {
            GeoJsonLineStringStyle lineStyle = new GeoJsonLineStringStyle();
            lineStyle.setColor(Color.BLUE);
            feature.setLineStringStyle(lineStyle);
            hasRoute = true;
          } else {
            // if feature has a point set its style
            pointStyle = new GeoJsonPointStyle();
            String featureType = feature.getId();
            String key;
            // add all points as a hash map
            switch (featureType) {
              case "FuelStop": {
                key = String.format("%s/%s", "FuelStop", index);
                putPoint(generation, key, getPointOfInterestFromFeature(mContext, feature));
                pointStyle.setSnippet(key);
                break;
              }

              case "WeatherHazard": {
                key = String.format("%s/%s", "WeatherHazard", index);
                putPoint(generation, key, getPointOfInterestFromFeature(mContext, feature));
                pointStyle.setSnippet(key);
                break;
              }

              case "Trailer": {
                // Trailers are counted but get no snippet and no entry in points in this mode.
                trailersCount += 1;
                pointStyle.setVisible(false);
                break;
              }

              default: {
                key = String.format("%s/%s", "Custom", index);
                putPoint(generation, key, getPointOfInterestFromFeature(mContext, feature));
                pointStyle.setSnippet(key);
                break;
              }
            }

            // Set the marker
            BitmapDescriptor icon = getPOIMarkerIcon(feature.getId(), false);
            // Types without their own icon, including hidden trailers, get the violet default
            // marker.
            pointStyle.setIcon(icon);
            index++;
            feature.setPointStyle(pointStyle);
          }
        }

        // Emits the styled layer once; onCompleted is not signalled.
        subscriber.onNext(layer);
      }
    })
        // Spawn in background processing
        .subscribeOn(Schedulers.io())
        // Return final result to the UI thread
        .observeOn(AndroidSchedulers.mainThread());
  }

  private Observable<GeoJsonLayer> buildTrailersMapObservable() {
    // Style the layer's features, hiding everything but trailers and keeping a list of trailers, if any exist, for later.
    final int generation = buildGeneration;
    return Observable.create(new Observable.OnSubscribe<GeoJsonLayer>() {
      @Override
      public void call(Subscriber<? super GeoJsonLayer> subscriber) {
        // process all map features dealing with trailers, if they exist
        for (GeoJsonFeature feature : layer.getFeatures()) {
          GeoJsonPointStyle pointStyle = new GeoJsonPointStyle();
          String featureType = feature.getId();
          String key;
          switch (featureType) {
            case "Trailer": {
              // The icon is a text bubble showing the trailer id, drawn fresh for each trailer.
              pointStyle.setIcon(getTrailerMarkerIcon(mContext, feature.getProperty("trailerId"), false));
              // Two trailers with the same trailerId share a key, so the later one's details
              // replace the earlier one's in points; a missing trailerId gives the key
              // "Trailer/null".
              key = String.format("%s/%s", "Trailer", feature.getProperty("trailerId"));
              pointStyle.setSnippet(key);
              feature.setPointStyle(pointStyle);
              putPoint(generation, key, getPointOfInterestFromFeature(mContext, feature));
              trailersCount += 1;
              break;
            }

            // The route stays in the layer but is hidden in trailer mode.
            case "Route": {
              GeoJsonLineStringStyle geoJsonLineStringStyle = new GeoJsonLineStringStyle();
              geoJsonLineStringStyle.setVisible(false);
              feature.setLineStringStyle(geoJsonLineStringStyle);
              break;
            }

            default: {
              // Every non-trailer point is hidden and keeps no snippet, so it has no entry in
              // points.
              pointStyle.setVisible(false);
              feature.setPointStyle(pointStyle);
              break;
            }
          }
        }

        subscriber.onNext(layer);
      }
    })
        // Spawn in background processing
        .subscribeOn(Schedulers.io())
        // Return final result to the UI thread
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Returns null for a marker whose snippet has no entry, including a null snippet, which
   * HashMap's containsKey accepts.
   */
  public PointOfInterest getPointOfInteres(Marker marker) {
    PointOfInterest pointOfInterest = null;
    synchronized (points) {
      if (points.containsKey(marker.getSnippet())) {
        pointOfInterest = points.get(marker.getSnippet());
      }
    }

    return pointOfInterest;
  }

  /**
   * Returns the live map itself; a caller reading it while a build may be running should
   * synchronize on it as this class does.
   */
  public HashMap<String, PointOfInterest> getPoints() {
    return points;
  }

  public BitmapDescriptor getMarkerIcon(Context context, Marker marker, boolean selected) {
    BitmapDescriptor result;
    // Needs a snippet set by a build. "Trailer/T42" splits into ["Trailer", "T42"] and yields a
    // trailer bubble reading T42, while "FuelStop/3" yields the fuel icon; a null snippet throws,
    // and a trailer snippet without "/" fails on details[1].
    String[] details = marker.getSnippet().split("/");
    if (details[0].equals("Trailer")) {
      result = getTrailerMarkerIcon(context, details[1], selected);
    } else {
      result = getPOIMarkerIcon(details[0], selected);
    }

    return result;
  }

  /**
   * Only FuelStop and WeatherHazard have distinct selected and unselected images; any other type,
   * including "Custom", maps to the same violet marker either way.
   */
  private BitmapDescriptor getPOIMarkerIcon(String type, boolean selected) {
    BitmapDescriptor ico;
    if (selected) {
      switch (type) {
        case "FuelStop": {
          if (fuelStopIconSelected == null) {
            fuelStopIconSelected = BitmapDescriptorFactory.fromResource(R.drawable.ic_fuel_location_selected);
          }
          ico = fuelStopIconSelected;
          break;
        }

        case "WeatherHazard": {
          if (weatherHazardIconSelected == null) {
            weatherHazardIconSelected = BitmapDescriptorFactory.fromResource(R.drawable.hazard_point_selected);
          }
          ico = weatherHazardIconSelected;
          break;
        }

        default: {
          if (defaultIcon == null) {
            defaultIcon = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET);
          }
          ico = defaultIcon;
          break;
        }
      }
    } else {
      switch (type) {
        case "FuelStop": {
          if (fuelStopIcon == null) {
            fuelStopIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_fuel_location);
          }
          ico = fuelStopIcon;
          break;
        }

        case "WeatherHazard": {
          if (weatherHazardIcon == null) {
            weatherHazardIcon = BitmapDescriptorFactory.fromResource(R.drawable.hazard_point);
          }
          ico = weatherHazardIcon;
          break;
        }

        default: {
          if (defaultIcon == null) {
            defaultIcon = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET);
          }
          ico = defaultIcon;
          break;
        }
      }
    }

    return ico;
  }

  private BitmapDescriptor getTrailerMarkerIcon(Context context, String trailerId, boolean selected) {
    IconGenerator iconFactory = new IconGenerator(context);
    if (selected) {
      // A selected trailer gets a black bubble, while unselected ones keep IconGenerator's default
      // style. The bitmap is rebuilt on every call rather than cached.
      iconFactory.setColor(Color.BLACK);
    }
    return BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(trailerId));
  }

  private PointOfInterest getPointOfInterestFromFeature(Context context, GeoJsonFeature feature) {
    PointOfInterest pointOfInterest;

    String featureType = feature.getId();
    switch (featureType) {
      case "FuelStop": {
        pointOfInterest = new PointOfInterest();
        pointOfInterest.setName(feature.getProperty("companyId"));
        pointOfInterest.setType("FuelStop");
        pointOfInterest.setDescriptionLine2(feature.getProperty("address"));
        pointOfInterest.setDescriptionLine3(feature.getProperty("customNotes"));
        break;
      }

      case "WeatherHazard": {
        pointOfInterest = new PointOfInterest();
        pointOfInterest.setName(feature.getProperty("name"));
        pointOfInterest.setType("WeatherHazard");
        pointOfInterest.setDescriptionLine2(buildWeatherDetailsString(feature));
        pointOfInterest.setDescriptionLine3(feature.getProperty("date"));
        break;
      }

      case "Trailer": {
        pointOfInterest = new PointOfInterest();
        pointOfInterest.setName(buildTrailerDetailsString(feature));
        pointOfInterest.setType("Trailer");
        // Assigned only when the property exists and reads "true" in any letter case, per
        // Boolean.parseBoolean; anything else counts as not assigned.
        boolean status = feature.hasProperty("assignedTo") && Boolean.parseBoolean(feature.getProperty("assignedTo"));
        String description = status ?
            context.getString(R.string.trailer_selection_assigned_to) :
            context.getString(R.string.trailer_selection_not_assigned_to);
        pointOfInterest.setDescriptionLine2(description);
        break;
      }

      // Unknown types keep only a name, which is the feature id itself.
      case "Custom":
      default: {
        pointOfInterest = new PointOfInterest();
        pointOfInterest.setName(feature.getId());
        break;
      }
    }

    return pointOfInterest;
  }

  /**
   * Joins whichever of wind, ice and snow are present. Wind "25" and snow "3" give "Wind = 25 mph,
   * Snow = 3''", while wind alone gives "Wind = 25 mph, " with its separator.
   */
  private String buildWeatherDetailsString(GeoJsonFeature feature) {
    StringBuilder builder = new StringBuilder();
    if (feature.hasProperty("wind")) {
      builder.append(String.format("%s = %s mph, ", "Wind", feature.getProperty("wind")));
    }

    if (feature.hasProperty("ice")) {
      builder.append(String.format("%s = %s\'\', ", "Ice", feature.getProperty("ice")));
    }

    if (feature.hasProperty("snow")) {
      builder.append(String.format("%s = %s\'\'", "Snow", feature.getProperty("snow")));
    }

    return builder.toString();
  }

  /**
   * Company "North" and trailerId "T42" give "North - T42"; either alone gives just that value,
   * and neither gives an empty string.
   */
  private String buildTrailerDetailsString(GeoJsonFeature feature) {
    StringBuilder builder = new StringBuilder();
    if (feature.hasProperty("company") && feature.hasProperty("trailerId")) {
      builder.append(String.format("%s - %s", feature.getProperty("company"), feature.getProperty("trailerId")));
    } else if (feature.hasProperty("trailerId")) {
      builder.append(String.format("%s", feature.getProperty("trailerId")));
    } else if (feature.hasProperty("company")) {
      builder.append(String.format("%s", feature.getProperty("company")));
    }

    return builder.toString();
  }

  /**
   * Needed after each build, since the build methods take the layer off the map and never put it
   * back.
   */
  public void addLayerToMap() {
    layer.addLayerToMap();
  }

  private void removePointFromMap() {
    // Removes the layer only when it is shown, then bumps the generation and clears the table in
    // one locked step, so an older build cannot slip a point in between.
    if (layer.isLayerOnMap()) {
      layer.removeLayerFromMap();
    }
    synchronized (points) {
      buildGeneration++;
      points.clear();
    }
  }

  private void putPoint(int generation, String key, PointOfInterest pointOfInterest) {
    synchronized (points) {
      // A key from a build whose generation is no longer current is discarded.
      if (generation == buildGeneration) {
        points.put(key, pointOfInterest);
      }
    }
  }
}
