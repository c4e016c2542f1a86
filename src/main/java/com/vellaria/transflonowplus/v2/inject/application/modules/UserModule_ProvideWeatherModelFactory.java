/*
 * Supplies a WeatherModel to Dagger by delegating to UserModule.provideWeatherModel, either
 * through the Factory instance's get() or through the static proxy method, and both paths reject a
 * null result.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.mvvm.model.weather.WeatherModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideWeatherModelFactory implements Factory<WeatherModel> {
  private final UserModule module;

  public UserModule_ProvideWeatherModelFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public WeatherModel get() {
    // Calls the module anew on every get(), with no caching here; a null return makes checkNotNull
    // throw a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideWeatherModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideWeatherModelFactory create(UserModule module) {
    return new UserModule_ProvideWeatherModelFactory(module);
  }

  public static WeatherModel proxyProvideWeatherModel(UserModule instance) {
    return Preconditions.checkNotNull(
        instance.provideWeatherModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
