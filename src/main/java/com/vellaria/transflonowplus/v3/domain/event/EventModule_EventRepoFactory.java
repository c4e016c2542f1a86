/*
 * Adapts EventModule's repository method to a Factory. Each get() calls the module again and
 * throws NullPointerException if the module returns null.
 */
package com.vellaria.transflonowplus.v3.domain.event;

import com.vellaria.transflonowplus.v3.domain.event.repo.IEventRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventModule_EventRepoFactory implements Factory<IEventRepo> {
  private final EventModule module;

  public EventModule_EventRepoFactory(EventModule module) {
    this.module = module;
  }

  @Override
  public IEventRepo get() {
    return Preconditions.checkNotNull(
        module.eventRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EventModule_EventRepoFactory create(EventModule module) {
    return new EventModule_EventRepoFactory(module);
  }

  /**
   * Calls the given module without building a factory and applies the same null check.
   */
  public static IEventRepo proxyEventRepo(EventModule instance) {
    return Preconditions.checkNotNull(
        instance.eventRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
