/*
 * Fetches current weather for one coordinate through WeatherApi and parses the reply into a
 * WeatherLocModel, with no retry or fallback.
 */
package com.vellaria.transflonowplus.processor.weather.operations;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.processor.weather.model.WeatherLocModel;
import com.vellaria.transflonowplus.processor.weather.net.WeatherApi;

public class GetWeatherOperation extends Operation<WeatherLocModel> {

    private final Uri    mWeatherUri;
    private final LatLng mCoords;

    public GetWeatherOperation(Context context, final Uri weatherUri, final LatLng coords) {
        super(context);
        this.mWeatherUri = weatherUri;
        this.mCoords = coords;
    }

    @Override
    public WeatherLocModel doWork() throws JustThrowable {

        // A null endpoint makes getWeather return null without sending a request. That null goes
        // to the JSON handler unchanged, and whatever the handler returns becomes the result.
        final String weatherResponse = WeatherApi.getWeather(mContext, mWeatherUri, mCoords);
        final WeatherLocModel weather = new JsonHandler<WeatherLocModel>().fromJsonString(weatherResponse, WeatherLocModel.class);

        return weather;
    }
}
