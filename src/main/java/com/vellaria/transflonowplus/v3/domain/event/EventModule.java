/*
 * Supplies the event graph with one IEventRepo: the storage passed to the constructor is kept and
 * wrapped in an EventRepo the first time the repo is asked for.
 */
package com.vellaria.transflonowplus.v3.domain.event;

import com.vellaria.transflonowplus.v3.domain.event.repo.EventRepo;
import com.vellaria.transflonowplus.v3.domain.event.repo.IEventRemoteStorage;
import com.vellaria.transflonowplus.v3.domain.event.repo.IEventRepo;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Builds the event repo over the remote storage given to it.
 */
@Module
public class EventModule {

    private final IEventRemoteStorage eventRemoteStorage;

    public EventModule(IEventRemoteStorage eventRemoteStorage) {
        this.eventRemoteStorage = eventRemoteStorage;
    }

    /**
     * With singleton scope, each graph built from this module hands out the same repo to every
     * EventDomain it injects.
     */
    @Singleton
    @Provides
    public IEventRepo eventRepo() {
        return new EventRepo(eventRemoteStorage);
    }
}
