/*
 * Fills EventDomain's injected repository field, either through an instance that holds a provider
 * or through a static helper that takes a ready repository.
 */
package com.vellaria.transflonowplus.v3.domain.event;

import com.vellaria.transflonowplus.v3.domain.event.repo.IEventRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventDomain_MembersInjector implements MembersInjector<EventDomain> {
  private final Provider<IEventRepo> eventRepoProvider;

  public EventDomain_MembersInjector(Provider<IEventRepo> eventRepoProvider) {
    this.eventRepoProvider = eventRepoProvider;
  }

  public static MembersInjector<EventDomain> create(Provider<IEventRepo> eventRepoProvider) {
    return new EventDomain_MembersInjector(eventRepoProvider);
  }

  @Override
  public void injectMembers(EventDomain instance) {
    // Asks the provider on each call, so repeated injections receive a new repository unless the
    // provider caches one.
    injectEventRepo(instance, eventRepoProvider.get());
  }

  public static void injectEventRepo(EventDomain instance, IEventRepo eventRepo) {
    // Writes the package-private field directly, which requires this class to be in EventDomain's
    // package.
    instance.eventRepo = eventRepo;
  }
}
