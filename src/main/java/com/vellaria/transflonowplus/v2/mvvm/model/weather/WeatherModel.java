/*
 * Keeps a Flow of Weather filled from the weather repository every thirty minutes, using the
 * current fleet's weather API key. The constructor starts the refresh. Network-on restarts it, and
 * so does a location change when no weather has arrived yet. Network-off stops it. All of these
 * paths share the single SUB_REFRESH subscription slot.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.weather;

import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.mvvm.model.BaseModel;
import com.vellaria.transflonowplus.v2.mvvm.model.Flow;
import com.vellaria.transflonowplus.v2.mvvm.model.GeoPoint;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.FleetRepo;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.WeatherRepo;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;

public class WeatherModel extends BaseModel {
    private static final int SUB_REFRESH = 0;

    @Inject WeatherRepo weatherRepo;
    @Inject FleetRepo fleetRepo;

    private final Flow<Weather> weatherFlow;

    public WeatherModel() {
        AppComponentProvider.getAppComponent().inject(this);

        this.weatherFlow = new Flow<>();

        schedule();
    }

    /**
     * Cancels any existing refresh before adding a new one, so repeated calls never stack timers.
     * The zero initial delay fetches at once, then every thirty minutes.
     */
    private void schedule() {
        unSubscribe(SUB_REFRESH);

        addSubscription(
                SUB_REFRESH,
                Observable.interval(0L, 30L, TimeUnit.MINUTES)
                        .subscribe(count -> refreshWeatherData())
        );
    }

    private void refreshWeatherData() {
        // Errors are only logged at debug level, so after a failed fetch the flow keeps its
        // previous value until the next tick.
        Observable.fromCallable(() -> weatherRepo.getWeather(null, fleetRepo.getCurrentFleet().getWeatherApiKey(), 0.0, 0.0))
                .compose(applySchedulers())
                .subscribe(weather -> weatherFlow.onSuccess(weather),
                        e -> Log.d("Model", e.getMessage()));
    }

    public Flow<Weather> getWeatherFlow() {
        return weatherFlow;
    }

    @Override
    public void onLocationChanged(GeoPoint point) {
        super.onLocationChanged(point);
        if (!weatherFlow.hasData()) schedule();
    }

    @Override
    public void onNetworkOn() {
        super.onNetworkOn();
        schedule();
    }

    @Override
    public void onNetworkOff() {
        super.onNetworkOff();
        unSubscribe(SUB_REFRESH);
    }
}
