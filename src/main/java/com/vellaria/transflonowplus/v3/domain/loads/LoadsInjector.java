package com.vellaria.transflonowplus.v3.domain.loads;

import javax.inject.Singleton;

/**
 * The loads graph. It is built once at start, as
 * {@code DaggerLoadsInjector.builder().loadsModule(new LoadsModule(new LoadsRemoteStore(), new LoadsLocalStore())).build()},
 * and handed to {@link Holder} for every LoadsDomain to inject itself.
 */
@Singleton
@dagger.Component(modules = LoadsModule.class)
public interface LoadsInjector {

    void inject(LoadsDomain loadsDomain);

    /**
     * Where LoadsDomain finds the graph.
     */
    enum Holder {
        i;

        private volatile LoadsInjector injector;

        public LoadsInjector getInjector() {
            if (injector == null) {
                throw new IllegalStateException("LoadsInjector is not set up yet");
            }
            return injector;
        }

        public void setInjector(LoadsInjector injector) {
            this.injector = injector;
        }
    }
}
