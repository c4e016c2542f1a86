package com.vellaria.transflonowplus.v2.mvvm.model.component.repo;

import com.vellaria.transflonowplus.v2.mvvm.model._root.ExceptionMVVM;
import com.vellaria.transflonowplus.v2.mvvm.model.weather.Weather;

/**
 * The current weather at the device's position. Blocks on the server.
 */
public interface WeatherRepo {
    Weather getWeather(String url, String apiKey, double lat, double lng) throws ExceptionMVVM;
}
