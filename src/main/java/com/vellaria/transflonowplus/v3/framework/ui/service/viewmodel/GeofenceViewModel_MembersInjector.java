/*
 * Assigns the three package-private @Inject fields of GeofenceViewModel from providers.
 * injectMembers calls get on each provider once per instance, in the order loads, event, geofence.
 * Each static inject method sets a single field, so a caller can assign one dependency directly
 * without providers.
 */
package com.vellaria.transflonowplus.v3.framework.ui.service.viewmodel;

import com.vellaria.transflonowplus.v3.domain.event.EventDomain;
import com.vellaria.transflonowplus.v3.domain.geofence.GeofenceDomain;
import com.vellaria.transflonowplus.v3.domain.loads.LoadsDomain;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeofenceViewModel_MembersInjector implements MembersInjector<GeofenceViewModel> {
    /**
     * Providers are stored as given and are only read when injectMembers is called.
     */
    private final Provider<LoadsDomain> loadsDomainProvider;

    private final Provider<EventDomain> eventDomainProvider;

    private final Provider<GeofenceDomain> geofenceDomainProvider;

    public GeofenceViewModel_MembersInjector(Provider<LoadsDomain> loadsDomainProvider,
            Provider<EventDomain> eventDomainProvider,
            Provider<GeofenceDomain> geofenceDomainProvider) {
        this.loadsDomainProvider = loadsDomainProvider;
        this.eventDomainProvider = eventDomainProvider;
        this.geofenceDomainProvider = geofenceDomainProvider;
    }

    /**
     * Factory form of the constructor, taking the same three providers in the same order.
     */
    public static MembersInjector<GeofenceViewModel> create(
            Provider<LoadsDomain> loadsDomainProvider, Provider<EventDomain> eventDomainProvider,
            Provider<GeofenceDomain> geofenceDomainProvider) {
        return new GeofenceViewModel_MembersInjector(loadsDomainProvider, eventDomainProvider,
                geofenceDomainProvider);
    }

    @Override
    public void injectMembers(GeofenceViewModel instance) {
        // A new get call is made on each provider for every instance injected, so the provider
        // decides whether instances share dependencies.
        injectLoadsDomain(instance, loadsDomainProvider.get());
        injectEventDomain(instance, eventDomainProvider.get());
        injectGeofenceDomain(instance, geofenceDomainProvider.get());
    }

    /**
     * Writes straight to the field, which works only because the field is package-private and this
     * class is in the same package.
     */
    public static void injectLoadsDomain(GeofenceViewModel instance, LoadsDomain loadsDomain) {
        instance.loadsDomain = loadsDomain;
    }

    public static void injectEventDomain(GeofenceViewModel instance, EventDomain eventDomain) {
        instance.eventDomain = eventDomain;
    }

    public static void injectGeofenceDomain(GeofenceViewModel instance,
            GeofenceDomain geofenceDomain) {
        instance.geofenceDomain = geofenceDomain;
    }
}
