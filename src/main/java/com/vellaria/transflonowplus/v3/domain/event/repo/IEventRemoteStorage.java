package com.vellaria.transflonowplus.v3.domain.event.repo;

import com.vellaria.transflonowplus.v3.domain.event.Event;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * The location events the server holds for the current user's event configs.
 */
public interface IEventRemoteStorage {

    Single<List<Event>> get();

    Single<Event> find(String id);
}
