/*
 * Supplies EventDomain by calling eventDomain() on the DomainModule it holds. A null result is
 * turned into a NullPointerException with a fixed message.
 */
package com.vellaria.transflonowplus.v3.framework.cmp;

import com.vellaria.transflonowplus.v3.domain.event.EventDomain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainModule_EventDomainFactory implements Factory<EventDomain> {
  private final DomainModule module;

  public DomainModule_EventDomainFactory(DomainModule module) {
    this.module = module;
  }

  @Override
  public EventDomain get() {
    // No caching here: every get() calls the module again, and DaggerViewModelInjector's
    // DoubleCheck limits this to once per injector.
    return Preconditions.checkNotNull(
        module.eventDomain(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DomainModule_EventDomainFactory create(DomainModule module) {
    return new DomainModule_EventDomainFactory(module);
  }

  /**
   * Runs the same null check as get() on any module passed in, without building a factory.
   */
  public static EventDomain proxyEventDomain(DomainModule instance) {
    return Preconditions.checkNotNull(
        instance.eventDomain(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
