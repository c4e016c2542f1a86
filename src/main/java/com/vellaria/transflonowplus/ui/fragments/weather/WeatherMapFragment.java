/*
 * Shows a map with weather markers for the visible region and opens a forecast screen when the
 * user taps a marker or long-presses the map. On first creation it builds three endpoint URIs from
 * the launching activity's intent extras, each with the API key added as a query parameter. On
 * re-creation it restores those URIs from the saved-state bundle instead. When the camera settles,
 * a zoom change or a long enough pan schedules a delayed request, which runs a
 * GetWeatherForZoneOperation through a Processor. GetWeatherObserver then swaps all current
 * markers for the returned ones.
 */
package com.vellaria.transflonowplus.ui.fragments.weather;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.weather.operations.GetWeatherForZoneOperation;
import com.vellaria.transflonowplus.ui.fragments.BaseMapFragment;
import com.vellaria.transflonowplus.ui.gross.weather.ForecastSplit;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.MapUtils;

import java.util.ArrayList;
import java.util.List;

public class WeatherMapFragment extends BaseMapFragment {
    private static final String TAG = Log.getNormalizedTag(WeatherMapFragment.class);

    /**
     * Bundle keys for the three built URIs, so re-creation restores them without reading the
     * intent again.
     */
    private static final String OUT_STATE_WEATHER_URI = "WEATHER_URI_OUT_STATE";
    private static final String OUT_STATE_FORECAST_URI = "FORECAST_URI_OUT_STATE";
    private static final String OUT_STATE_FIND_CITY_URI = "FIND_CITY_URI_OUT_STATE";
    /**
     * Query parameter name under which the API key is added to every endpoint URI.
     */
    private static final String API_KEY_QUERY_PARAM = "APPID";

    /**
     * Pending delayed request, kept so a newer camera move can cancel it before it runs.
     */
    private Runnable mRequestWeatherRunnable;

    /**
     * Markers from the latest successful response, held so they can all be removed when the next
     * result arrives.
     */
    private final ArrayList<Marker> mMarkers = new ArrayList<>();

    private Uri mWeatherUri;
    private Uri mForecastUri;
    private Uri mFindCityUri;
    private String mApiKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means first creation, so config comes from the activity intent; otherwise
        // the URIs built earlier are restored.
        if (savedInstanceState == null) {
            InitWeatherApiConfig(getBaseActivity().getIntent());
        } else {
            mWeatherUri = savedInstanceState.getParcelable(OUT_STATE_WEATHER_URI);
            mForecastUri = savedInstanceState.getParcelable(OUT_STATE_FORECAST_URI);
            mFindCityUri = savedInstanceState.getParcelable(OUT_STATE_FIND_CITY_URI);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(OUT_STATE_WEATHER_URI, mWeatherUri);
        outState.putParcelable(OUT_STATE_FORECAST_URI, mForecastUri);
        outState.putParcelable(OUT_STATE_FIND_CITY_URI, mFindCityUri);
    }

    /**
     * The key is read first because it is added to each URI built below. A missing or empty URL
     * extra leaves its field unchanged. buildUpon keeps any query the extra already has and adds
     * APPID after it.
     */
    private void InitWeatherApiConfig(Intent intent) {
        if (intent.hasExtra("weather_api_key_extra")) {
            mApiKey = intent.getStringExtra("weather_api_key_extra");
            Log.d(TAG, "Api Key Updated");
        }

        String weatherUri = intent.getStringExtra("weather_url_extra");
        if (!TextUtils.isEmpty(weatherUri)) {
            mWeatherUri = Uri.parse(weatherUri)
                    .buildUpon()
                    .appendQueryParameter(API_KEY_QUERY_PARAM, mApiKey)
                    .build();
        }

        String forecastUri = intent.getStringExtra("forecast_url_extra");
        if (!TextUtils.isEmpty(forecastUri)) {
            mForecastUri = Uri.parse(forecastUri)
                    .buildUpon()
                    .appendQueryParameter(API_KEY_QUERY_PARAM, mApiKey)
                    .build();
        }

        String findCityUri = intent.getStringExtra("find_city_url_extra");
        if (!TextUtils.isEmpty(findCityUri)) {
            mFindCityUri = Uri.parse(findCityUri)
                    .buildUpon()
                    .appendQueryParameter(API_KEY_QUERY_PARAM, mApiKey)
                    .build();
        }
    }

    @Override
    public void onCameraIdle() {
        // Bounds are captured now, so the delayed request covers the region that was visible when
        // the camera stopped.
        LatLngBounds latLngBounds = mGoogleMap.getProjection().getVisibleRegion().latLngBounds;
        // Any zoom change refreshes, since the zoom level is passed to the operation. At the same
        // zoom, only a pan past the threshold in isReadyToRefresh refreshes.
        if (mGoogleMap.getCameraPosition().zoom != mPrevZoomLevel) {
            requestWeather(latLngBounds);
        } else if (!mGoogleMap.getCameraPosition().target.equals(mPrevTarget)) {
            if (isReadyToRefresh(mGoogleMap.getCameraPosition().target, mPrevTarget,
                    getRadius(mGoogleMap.getCameraPosition(), mGoogleMap.getProjection()))) {
                requestWeather(latLngBounds);
            }
        }

        super.onCameraIdle();
    }

    /**
     * Returns true when the centre moved at least a fifth of the radius. With a radius of 10,000
     * m, delta is 2,000 m, so a 1,500 m pan returns false and a 2,500 m pan returns true. A null
     * centre returns true. If either Location is null, distance stays 0.
     */
    private boolean isReadyToRefresh(LatLng newLatLng, LatLng oldLatLng, float radius) {
        Log.d(TAG, "isReadyToRefresh method called");

        if (newLatLng != null && oldLatLng != null) {
            float delta = radius / 5.0F; //constant to determine threshold for refreshing the map

            Location newLoc = MapUtils.getLocation(newLatLng);
            Location oldLoc = MapUtils.getLocation(oldLatLng);

            float distance = 0;

            if (newLoc != null && oldLoc != null) {
                distance = newLoc.distanceTo(oldLoc);
            }

            Log.d(TAG, String.format("distance: %s delta: %s", distance, delta));
            return distance >= delta;
        }
        return true;
    }

    private void requestWeather(final LatLngBounds bounds) {
        // Cancelling the earlier post means only the last request made within the delay window
        // actually runs.
        if (mRequestWeatherRunnable != null) {
            mHandler.removeCallbacks(mRequestWeatherRunnable);
        }

        // The lambda captures these bounds, so each posted request uses the region from its own
        // camera stop.
        mRequestWeatherRunnable = () -> performOperation(bounds);

        // debounce requests while the camera keeps moving
        mHandler.postDelayed(mRequestWeatherRunnable, 1500L);
    }

    /**
     * The zoom is truncated to int, so 12.7 is sent as 12.
     */
    private void performOperation(final LatLngBounds latLngBounds) {
        new Processor<List<MarkerOptions>>()
                .performOperation(Processor.getId(),
                        new GetWeatherForZoneOperation(getBaseActivity(), mWeatherUri, latLngBounds, (int) mGoogleMap.getCameraPosition().zoom),
                        new GetWeatherObserver());
    }

    /**
     * onNext removes every old marker before adding the new ones, so markers never stack up across
     * refreshes, and an empty list clears the map. onError only reports the error and leaves the
     * existing markers in place.
     */
    private class GetWeatherObserver extends SimpleObserver<List<MarkerOptions>> {
        @Override
        public void onNext(List<MarkerOptions> markerOptions) {
            for (Marker marker : mMarkers) {
                marker.remove();
            }
            mMarkers.clear();

            for (MarkerOptions options : markerOptions) {
                mMarkers.add(mGoogleMap.addMarker(options));
            }
        }

        @Override
        public void onError(Throwable e) {
            showError(e);
        }
    }

    /**
     * Records the analytics event with the active recipient's id, then reuses the long-press path
     * to open the forecast at the marker's position. Returning true consumes the click, so the
     * map's default marker handling does not run.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        sendAnalyticsEvent(Chest.getRecipientActived(getContext()).getRecipientId());
        onMapLongClick(marker.getPosition());
        return true;
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        // Opens the forecast screen for the pressed point, passing the forecast and city-search
        // URIs built at creation.
        ForecastSplit.launch(getBaseActivity(), mForecastUri, mFindCityUri, latLng, null);
    }

    /**
     * Sends analytics event code 205100 with a single parameter, the given id under the key
     * "fleetId".
     */
    private void sendAnalyticsEvent(String fleetId) {
        AnalyticsEventCode analyticsEventCode = new AnalyticsEventCode(205100);
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("fleetId", fleetId);
        Analytics.getInstance(TransFloApp.instance).sendEvent(analyticsEventCode, params);
    }
}
