/*
 * Builds a Weather snapshot from the last location stored in Chest. The request URL comes from
 * BehaviorHelper with the active recipient's weather key added as the APPID parameter.
 * GetWeatherOperation fetches it, and the result's name, icon and temperature are stamped with the
 * current time. Every failure surfaces as an ExceptionMVVM with code 0.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.component.repo;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.weather.model.WeatherLocModel;
import com.vellaria.transflonowplus.processor.weather.operations.GetWeatherOperation;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.v2.mvvm.model._root.ExceptionMVVM;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.WeatherRepo;
import com.vellaria.transflonowplus.v2.mvvm.model.weather.Weather;

public class WeatherRepoImpl implements WeatherRepo
{
    private static final String WEATHER_APPID_KEY = "APPID";

    @Override
    public Weather getWeather(String url, String apiKey, double lat, double lng) throws ExceptionMVVM
    {
        // If either stored coordinate equals 360, the method reports no location and stops before
        // any request.
        if(Chest.getLastKnownLatitude() == 360f || Chest.getLastKnownLongitude() == 360f) {
            throw new ExceptionMVVM(0, "Location unavailable!");
        }

        LatLng mCurrentLocation = new LatLng(Chest.getLastKnownLatitude(), Chest.getLastKnownLongitude());

        // appendQueryParameter encodes the key and appends it after any query already in the base
        // URL.
        Uri uri = Uri.parse(BehaviorHelper.getWeatherLocUrl())
                .buildUpon()
                .appendQueryParameter(WEATHER_APPID_KEY, Chest.getRecipientActived(TransFloApp.instance).getWeatherKey())
                .build();
        GetWeatherOperation operation = new GetWeatherOperation(TransFloApp.instance, uri, mCurrentLocation);

        try {
            WeatherLocModel response = operation.doWork();
            return new Weather(System.currentTimeMillis(), response.getName(), response.getIcon(), response.getMain().getTemp());
        } catch(JustThrowable throwable) {
            throwable.printStackTrace();
            // The cause is only printed; callers get a fixed message and cannot tell failure kinds
            // apart.
            throw new ExceptionMVVM(0, "Weather Error!!!");
        }
    }
}
