/*
 * The event domain reads events through this, either the whole list or one event by its id.
 */
package com.vellaria.transflonowplus.v3.domain.event.repo;

import com.vellaria.transflonowplus.v3.domain.event.Event;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface IEventRepo {

    Single<List<Event>> get();

    Single<Event> find(String eventID);
}
