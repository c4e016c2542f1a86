/*
 * Dagger MembersInjector for WeatherLiveDataV3 that holds a single WeatherModel provider.
 * injectMembers asks the provider for a value and stores it in the target's weatherModel field.
 * The static injectWeatherModel does the same assignment without an injector instance.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.weather;

import com.vellaria.transflonowplus.v2.mvvm.model.weather.WeatherModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WeatherLiveDataV3_MembersInjector implements MembersInjector<WeatherLiveDataV3> {
  private final Provider<WeatherModel> weatherModelProvider;

  public WeatherLiveDataV3_MembersInjector(Provider<WeatherModel> weatherModelProvider) {
    this.weatherModelProvider = weatherModelProvider;
  }

  public static MembersInjector<WeatherLiveDataV3> create(
      Provider<WeatherModel> weatherModelProvider) {
    return new WeatherLiveDataV3_MembersInjector(weatherModelProvider);
  }

  @Override
  public void injectMembers(WeatherLiveDataV3 instance) {
    // The provided value is stored without any null check.
    injectWeatherModel(instance, weatherModelProvider.get());
  }

  public static void injectWeatherModel(WeatherLiveDataV3 instance, WeatherModel weatherModel) {
    instance.weatherModel = weatherModel;
  }
}
