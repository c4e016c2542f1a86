package com.vellaria.transflonowplus.v3.framework.cmp;

import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.LoadDetailViewModel;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel.LegViewModel;
import com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.LoadsViewModel;
import com.vellaria.transflonowplus.v3.framework.ui.service.viewmodel.GeofenceViewModel;
import com.vellaria.transflonowplus.v3.framework.ui.service.viewmodel.RefreshGeofenceViewModel;

import javax.inject.Singleton;

/**
 * The view model graph. It is built once at start, as {@code DaggerViewModelInjector.create()},
 * after the event, geofence, loads and fleet graphs, and handed to {@link Holder} for every view
 * model to inject itself.
 */
@Singleton
@dagger.Component(modules = {DomainModule.class, CommonModule.class})
public interface ViewModelInjector {

    void inject(RefreshGeofenceViewModel viewModel);

    void inject(GeofenceViewModel viewModel);

    void inject(LoadDetailViewModel viewModel);

    void inject(LoadsViewModel viewModel);

    void inject(LegViewModel viewModel);

    /**
     * Where the view models find the graph.
     */
    enum Holder {
        i;

        private volatile ViewModelInjector injector;

        public ViewModelInjector getInjector() {
            if (injector == null) {
                throw new IllegalStateException("ViewModelInjector is not set up yet");
            }
            return injector;
        }

        public void setInjector(ViewModelInjector injector) {
            this.injector = injector;
        }
    }
}
