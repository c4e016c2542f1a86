package com.vellaria.transflonowplus.v3.domain.event;

import javax.inject.Singleton;

/**
 * The event graph. It is built once at start, as
 * {@code DaggerEventInjector.builder().eventModule(new EventModule(new EventRemoteStorage())).build()},
 * and handed to {@link Holder} for every EventDomain to inject itself.
 */
@Singleton
@dagger.Component(modules = EventModule.class)
public interface EventInjector {

    void inject(EventDomain eventDomain);

    /**
     * Where EventDomain finds the graph.
     */
    enum Holder {
        i;

        private volatile EventInjector injector;

        public EventInjector getInjector() {
            if (injector == null) {
                throw new IllegalStateException("EventInjector is not set up yet");
            }
            return injector;
        }

        public void setInjector(EventInjector injector) {
            this.injector = injector;
        }
    }
}
