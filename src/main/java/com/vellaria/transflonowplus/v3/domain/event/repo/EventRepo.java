/*
 * Forwards every event query to remote storage unchanged, with no caching and no local fallback,
 * so callers receive whatever Single the remote layer produces.
 */
package com.vellaria.transflonowplus.v3.domain.event.repo;

import com.vellaria.transflonowplus.v3.domain.event.Event;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class EventRepo implements IEventRepo {

  private final IEventRemoteStorage eventRemoteStorage;

  public EventRepo(IEventRemoteStorage eventRemoteStorage) {
    this.eventRemoteStorage = eventRemoteStorage;
  }

  @Override
  public Single<List<Event>> get() {
    return eventRemoteStorage.get();
  }

  @Override
  public Single<Event> find(String eventID) {
    return eventRemoteStorage.find(eventID);
  }
}
