/*
 * Supplies LoadsDomain by calling loadsDomain() on the held DomainModule. A null result is
 * rejected with a NullPointerException and a fixed message.
 */
package com.vellaria.transflonowplus.v3.framework.cmp;

import com.vellaria.transflonowplus.v3.domain.loads.LoadsDomain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainModule_LoadsDomainFactory implements Factory<LoadsDomain> {
  private final DomainModule module;

  public DomainModule_LoadsDomainFactory(DomainModule module) {
    this.module = module;
  }

  @Override
  public LoadsDomain get() {
    // Not cached: each call goes to the module, and the injector's DoubleCheck keeps a single
    // LoadsDomain per injector.
    return Preconditions.checkNotNull(
        module.loadsDomain(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DomainModule_LoadsDomainFactory create(DomainModule module) {
    return new DomainModule_LoadsDomainFactory(module);
  }

  /**
   * Same null check as get(), applied to whatever module instance the caller supplies.
   */
  public static LoadsDomain proxyLoadsDomain(DomainModule instance) {
    return Preconditions.checkNotNull(
        instance.loadsDomain(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
