package com.vellaria.transflonowplus.v3.domain.fleet;

import javax.inject.Singleton;

/**
 * The fleet graph. It is built once at start, as
 * {@code DaggerFleetInjector.builder().fleetModule(new FleetModule(new FleetLocalStore())).build()},
 * and handed to {@link Holder} for every FleetDomain to inject itself.
 */
@Singleton
@dagger.Component(modules = FleetModule.class)
public interface FleetInjector {

    void inject(FleetDomain domain);

    /**
     * Where FleetDomain finds the graph.
     */
    enum Holder {
        i;

        private volatile FleetInjector injector;

        public FleetInjector getInjector() {
            if (injector == null) {
                throw new IllegalStateException("FleetInjector is not set up yet");
            }
            return injector;
        }

        public void setInjector(FleetInjector injector) {
            this.injector = injector;
        }
    }
}
