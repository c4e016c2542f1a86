/*
 * Sets the loadsRepo field of a LoadsDomain, either from a held provider through injectMembers or
 * directly through the static injectLoadsRepo, which DaggerLoadsInjector calls.
 */
package com.vellaria.transflonowplus.v3.domain.loads;

import com.vellaria.transflonowplus.v3.domain.loads.repo.LoadsRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadsDomain_MembersInjector implements MembersInjector<LoadsDomain> {
  private final Provider<LoadsRepo> loadsRepoProvider;

  public LoadsDomain_MembersInjector(Provider<LoadsRepo> loadsRepoProvider) {
    this.loadsRepoProvider = loadsRepoProvider;
  }

  public static MembersInjector<LoadsDomain> create(Provider<LoadsRepo> loadsRepoProvider) {
    return new LoadsDomain_MembersInjector(loadsRepoProvider);
  }

  @Override
  public void injectMembers(LoadsDomain instance) {
    injectLoadsRepo(instance, loadsRepoProvider.get());
  }

  public static void injectLoadsRepo(LoadsDomain instance, LoadsRepo loadsRepo) {
    // This works because the class shares LoadsDomain's package, where the field is
    // package-private.
    instance.loadsRepo = loadsRepo;
  }
}
