/*
 * Fills a FleetModel's fleetRepo and sessionApi fields from two providers, reading each provider
 * once per injectMembers call. The static inject methods assign one field directly and can be used
 * on their own.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.fleet;

import com.vellaria.transflonowplus.v2.model.session.SessionApi;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.FleetRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FleetModel_MembersInjector implements MembersInjector<FleetModel> {
  private final Provider<FleetRepo> fleetRepoProvider;

  private final Provider<SessionApi> sessionApiProvider;

  public FleetModel_MembersInjector(
      Provider<FleetRepo> fleetRepoProvider,
      Provider<SessionApi> sessionApiProvider) {
    this.fleetRepoProvider = fleetRepoProvider;
    this.sessionApiProvider = sessionApiProvider;
  }

  /**
   * Same as the constructor: providers are only stored, not called, until injection.
   */
  public static MembersInjector<FleetModel> create(
      Provider<FleetRepo> fleetRepoProvider, Provider<SessionApi> sessionApiProvider) {
    return new FleetModel_MembersInjector(fleetRepoProvider, sessionApiProvider);
  }

  @Override
  public void injectMembers(FleetModel instance) {
    injectFleetRepo(instance, fleetRepoProvider.get());
    injectSessionApi(instance, sessionApiProvider.get());
  }

  public static void injectFleetRepo(FleetModel instance, FleetRepo fleetRepo) {
    instance.fleetRepo = fleetRepo;
  }

  public static void injectSessionApi(FleetModel instance, SessionApi sessionApi) {
    instance.sessionApi = sessionApi;
  }
}
