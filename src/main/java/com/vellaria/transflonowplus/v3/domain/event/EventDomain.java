/*
 * Provides event lookups and fills its repository through the shared EventInjector holder during
 * construction. Each Single it returns has Scheduler3's transform applied.
 */
package com.vellaria.transflonowplus.v3.domain.event;

import com.vellaria.transflonowplus.v3.domain.Scheduler3;
import com.vellaria.transflonowplus.v3.domain.event.repo.IEventRepo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import javax.inject.Inject;

public class EventDomain {

  @Inject IEventRepo eventRepo;

  public EventDomain() {
    // Runs inside the constructor, so eventRepo is filled before get or find can be called.
    EventInjector.Holder.i.getInjector().inject(this);
  }

  public Single<List<Event>> get() {
    return eventRepo.get().compose(Scheduler3.single());
  }

  public Single<Event> find(String eventID) {
    return eventRepo.find(eventID).compose(Scheduler3.single());
  }
}
