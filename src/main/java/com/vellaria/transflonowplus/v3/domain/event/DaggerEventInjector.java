/*
 * Wires EventDomain instances to an event repository obtained from an EventModule that the caller
 * supplies. The builder must receive a module before build(), or build() throws
 * IllegalStateException. initialize wraps the module's factory in DoubleCheck, so the repository
 * is created once and reused by every later inject call.
 */
package com.vellaria.transflonowplus.v3.domain.event;

import com.vellaria.transflonowplus.v3.domain.event.repo.IEventRepo;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEventInjector implements EventInjector {
  private Provider<IEventRepo> eventRepoProvider;

  private DaggerEventInjector(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.eventRepoProvider =
        DoubleCheck.provider(EventModule_EventRepoFactory.create(builder.eventModule));
  }

  @Override
  public void inject(EventDomain eventDomain) {
    injectEventDomain(eventDomain);
  }

  private EventDomain injectEventDomain(EventDomain instance) {
    // Assigns the field directly, so EventDomain's eventRepo is set even though EventDomain has no
    // setter.
    EventDomain_MembersInjector.injectEventRepo(instance, eventRepoProvider.get());
    return instance;
  }

  public static final class Builder {
    private EventModule eventModule;

    private Builder() {}

    public EventInjector build() {
      if (eventModule == null) {
        throw new IllegalStateException(EventModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerEventInjector(this);
    }

    public Builder eventModule(EventModule eventModule) {
      // Rejects null at once, so the missing-module check in build() only fires when this setter
      // was never called.
      this.eventModule = Preconditions.checkNotNull(eventModule);
      return this;
    }
  }
}
