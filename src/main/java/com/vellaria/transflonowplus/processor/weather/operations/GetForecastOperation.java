/*
 * Fetches a forecast for a position. When the reply has no entries, it looks up the nearest city
 * through a second endpoint and retries the forecast at that city's coordinates. doWork and
 * findNearestCityAndFetchForecastsFor call each other and share two fields: mCoords, which each
 * city lookup overwrites, and mAttempts, which caps the retries. mAttempts is never reset, so the
 * cap covers the whole life of the instance.
 */
package com.vellaria.transflonowplus.processor.weather.operations;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.processor.weather.model.CitiesModel;
import com.vellaria.transflonowplus.processor.weather.model.CityModel;
import com.vellaria.transflonowplus.processor.weather.model.updated.ForecastResponse;
import com.vellaria.transflonowplus.processor.weather.net.WeatherApi;

public class GetForecastOperation extends Operation<ForecastResponse> {

    private final Uri mForecastUri;
    private final Uri mFindCityUri;

    private LatLng mCoords;

    /**
     * With the cap of 4, one instance sends at most five forecast requests: the first one, then
     * four retries. If every reply is empty, attempts goes 0, 1, 2, 3, 4; the fifth empty reply
     * still triggers a fifth city lookup, but attempts is already 4, so that reply is returned as
     * it is.
     */
    private int mAttempts = 0;

    public GetForecastOperation(Context context, final Uri forecastUri, final Uri findCityUri, final LatLng coords) {
        super(context);
        this.mForecastUri = forecastUri;
        this.mFindCityUri = findCityUri;
        this.mCoords = coords;
    }

    @Override
    protected ForecastResponse doWork() throws JustThrowable {
        final String forecastResponse = WeatherApi.getForecast(mContext, mForecastUri, mCoords);
        final ForecastResponse forecasts = new JsonHandler<ForecastResponse>().fromJsonString(forecastResponse, ForecastResponse.class);

        // Only a reply with a non-empty list counts as success; a null parse result or an empty
        // list moves on to the city lookup.
        if(forecasts != null && forecasts.getList() != null && !forecasts.getList().isEmpty()) {
            return forecasts;
        }

        return findNearestCityAndFetchForecastsFor(forecasts);
    }

    private ForecastResponse findNearestCityAndFetchForecastsFor(ForecastResponse forecasts) throws JustThrowable {

        // No other endpoint specified - assume completion of operation
        if(mFindCityUri == null) {
            return forecasts;
        }

        String cityResponse = WeatherApi.getNearestCity(mContext, mFindCityUri, mCoords);
        CitiesModel nearestCities = new JsonHandler<CitiesModel>().fromJsonString(cityResponse, CitiesModel.class);

        if (nearestCities != null && nearestCities.getList() != null && !nearestCities.getList().isEmpty()) {
            // retrieve coordinates, set coords and !!! RECURSIVELY SEND A NEW REQUEST FOR THE FORECAST
            final CityModel city = nearestCities.getList().get(0);
            // Overwriting mCoords makes the next doWork query the city's position, and any later
            // run of this same instance also starts from there.
            mCoords = city.getCoord();

            if (mAttempts < 4) {
                mAttempts++;
                forecasts = doWork();  // Send request to find forecast
            }
        }

        return forecasts;
    }

}
