/*
 * Exposes the weather model's stream as feature data: each Weather value is mapped to a
 * WeatherData and posted through success, while the flow's error stream is passed to error. Both
 * subscriptions are set up after injection, and loadData does nothing, so updates arrive only when
 * the model emits.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.weather;

import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.FleetMenuItem;
import com.vellaria.transflonowplus.v2.mvvm.model.weather.Weather;
import com.vellaria.transflonowplus.v2.mvvm.model.weather.WeatherModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.FeatureLiveData;

import javax.inject.Inject;

public class WeatherLiveDataV3 extends FeatureLiveData<WeatherData> {
    @Inject
    WeatherModel weatherModel;

    public WeatherLiveDataV3(FleetMenuItem menuItem) {
        super(menuItem);

        AppComponentProvider.getAppComponent().inject(this);

        addSubscription(weatherModel.getWeatherFlow().data().subscribe(
                weather -> success(weatherToWeatherFeature(weather))
        ));
        addSubscription(weatherModel.getWeatherFlow().error().subscribe(
                latestException -> error(latestException)
        ));
    }

    private WeatherData weatherToWeatherFeature(Weather weather) {
        // Rounds to the nearest whole number before adding the degree sign, so 21.5 becomes "22°".
        return new WeatherData(weather.locationName, Math.round(weather.temperature) + "\u00b0", weather.imgRef);
    }

    @Override
    public void loadData() {
      // Do nothing
    }
}
