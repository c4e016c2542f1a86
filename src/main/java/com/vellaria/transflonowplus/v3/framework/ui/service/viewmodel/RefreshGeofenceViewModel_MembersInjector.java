/*
 * Assigns the two package-private @Inject fields of RefreshGeofenceViewModel from providers.
 * injectMembers reads each provider once per instance, event first and then geofence. The static
 * inject methods let a caller set one field directly.
 */
package com.vellaria.transflonowplus.v3.framework.ui.service.viewmodel;

import com.vellaria.transflonowplus.v3.domain.event.EventDomain;
import com.vellaria.transflonowplus.v3.domain.geofence.GeofenceDomain;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefreshGeofenceViewModel_MembersInjector implements MembersInjector<RefreshGeofenceViewModel> {
    private final Provider<EventDomain> eventDomainProvider;

    private final Provider<GeofenceDomain> geofenceDomainProvider;

    /**
     * Stores the providers without calling them; get is deferred until injection.
     */
    public RefreshGeofenceViewModel_MembersInjector(Provider<EventDomain> eventDomainProvider,
            Provider<GeofenceDomain> geofenceDomainProvider) {
        this.eventDomainProvider = eventDomainProvider;
        this.geofenceDomainProvider = geofenceDomainProvider;
    }

    public static MembersInjector<RefreshGeofenceViewModel> create(
            Provider<EventDomain> eventDomainProvider,
            Provider<GeofenceDomain> geofenceDomainProvider) {
        return new RefreshGeofenceViewModel_MembersInjector(eventDomainProvider,
                geofenceDomainProvider);
    }

    @Override
    public void injectMembers(RefreshGeofenceViewModel instance) {
        // Calls get on each provider for every instance, so each injection may receive fresh or
        // shared dependencies, as the providers decide.
        injectEventDomain(instance, eventDomainProvider.get());
        injectGeofenceDomain(instance, geofenceDomainProvider.get());
    }

    public static void injectEventDomain(RefreshGeofenceViewModel instance,
            EventDomain eventDomain) {
        instance.eventDomain = eventDomain;
    }

    public static void injectGeofenceDomain(RefreshGeofenceViewModel instance,
            GeofenceDomain geofenceDomain) {
        instance.geofenceDomain = geofenceDomain;
    }
}
