/*
 * Fills the domain dependencies of five view model types from one shared set of lazily created
 * objects. Construction goes through Builder, which supplies a default DomainModule and
 * CommonModule for any module not set. initialize then wraps each dependency's factory in
 * DoubleCheck, so the first get() calls the module and later calls return that same object. Each
 * inject overload forwards to a private method that hands provider results to the matching
 * MembersInjector. View models filled by one injector therefore share domain objects, while a
 * second injector builds its own.
 */
package com.vellaria.transflonowplus.v3.framework.cmp;

import com.vellaria.transflonowplus.v2.mvvm.model.breadcrumbs.BreadcrumbRestrictions;
import com.vellaria.transflonowplus.v3.domain.event.EventDomain;
import com.vellaria.transflonowplus.v3.domain.fleet.FleetDomain;
import com.vellaria.transflonowplus.v3.domain.geofence.GeofenceDomain;
import com.vellaria.transflonowplus.v3.domain.loads.LoadsDomain;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.LoadDetailViewModel;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.LoadDetailViewModel_MembersInjector;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel.LegViewModel;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel.LegViewModel_MembersInjector;
import com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.LoadsViewModel;
import com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.LoadsViewModel_MembersInjector;
import com.vellaria.transflonowplus.v3.framework.ui.service.viewmodel.GeofenceViewModel;
import com.vellaria.transflonowplus.v3.framework.ui.service.viewmodel.GeofenceViewModel_MembersInjector;
import com.vellaria.transflonowplus.v3.framework.ui.service.viewmodel.RefreshGeofenceViewModel;
import com.vellaria.transflonowplus.v3.framework.ui.service.viewmodel.RefreshGeofenceViewModel_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerViewModelInjector implements ViewModelInjector {
  /**
   * Each provider is set once in initialize and keeps the first value its module returns; the
   * constructor sets them all before any inject call can run.
   */
  private Provider<EventDomain> eventDomainProvider;

  private Provider<GeofenceDomain> geofenceDomainProvider;

  private Provider<LoadsDomain> loadsDomainProvider;

  private Provider<FleetDomain> fleetDomainProvider;

  private Provider<BreadcrumbRestrictions> breadcrumbRestrictionsProvider;

  private DaggerViewModelInjector(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build(), so both modules are fresh default instances.
   */
  public static ViewModelInjector create() {
    return new Builder().build();
  }

  /**
   * Called only from the constructor, after build() has filled any module left unset, so no
   * factory here receives a null module.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.eventDomainProvider =
        DoubleCheck.provider(DomainModule_EventDomainFactory.create(builder.domainModule));
    this.geofenceDomainProvider =
        DoubleCheck.provider(DomainModule_GeofenceDomainFactory.create(builder.domainModule));
    this.loadsDomainProvider =
        DoubleCheck.provider(DomainModule_LoadsDomainFactory.create(builder.domainModule));
    this.fleetDomainProvider =
        DoubleCheck.provider(DomainModule_FleetDomainFactory.create(builder.domainModule));
    this.breadcrumbRestrictionsProvider =
        DoubleCheck.provider(CommonModule_BreadcrumbRestrictionsFactory.create(builder.commonModule));
  }

  @Override
  public void inject(RefreshGeofenceViewModel viewModel) {
    injectRefreshGeofenceViewModel(viewModel);
  }

  @Override
  public void inject(GeofenceViewModel viewModel) {
    injectGeofenceViewModel(viewModel);
  }

  @Override
  public void inject(LoadDetailViewModel viewModel) {
    injectLoadDetailViewModel(viewModel);
  }

  @Override
  public void inject(LoadsViewModel viewModel) {
    injectLoadsViewModel(viewModel);
  }

  @Override
  public void inject(LegViewModel viewModel) {
    injectLegViewModel(viewModel);
  }

  /**
   * Providers are read at injection time. For example, injecting a RefreshGeofenceViewModel first
   * creates the EventDomain and GeofenceDomain that a later GeofenceViewModel receives.
   */
  private RefreshGeofenceViewModel injectRefreshGeofenceViewModel(
      RefreshGeofenceViewModel instance) {
    RefreshGeofenceViewModel_MembersInjector.injectEventDomain(instance, eventDomainProvider.get());
    RefreshGeofenceViewModel_MembersInjector.injectGeofenceDomain(
        instance, geofenceDomainProvider.get());
    return instance;
  }

  private GeofenceViewModel injectGeofenceViewModel(GeofenceViewModel instance) {
    GeofenceViewModel_MembersInjector.injectLoadsDomain(instance, loadsDomainProvider.get());
    GeofenceViewModel_MembersInjector.injectEventDomain(instance, eventDomainProvider.get());
    GeofenceViewModel_MembersInjector.injectGeofenceDomain(instance, geofenceDomainProvider.get());
    return instance;
  }

  /**
   * Takes four dependencies and is the only view model here that receives BreadcrumbRestrictions.
   */
  private LoadDetailViewModel injectLoadDetailViewModel(LoadDetailViewModel instance) {
    LoadDetailViewModel_MembersInjector.injectLoadsDomain(instance, loadsDomainProvider.get());
    LoadDetailViewModel_MembersInjector.injectFleetDomain(instance, fleetDomainProvider.get());
    LoadDetailViewModel_MembersInjector.injectGeofenceDomain(instance, geofenceDomainProvider.get());
    LoadDetailViewModel_MembersInjector.injectBreadcrumbRestrictions(
        instance, breadcrumbRestrictionsProvider.get());
    return instance;
  }

  private LoadsViewModel injectLoadsViewModel(LoadsViewModel instance) {
    LoadsViewModel_MembersInjector.injectLoadsDomain(instance, loadsDomainProvider.get());
    LoadsViewModel_MembersInjector.injectFleetDomain(instance, fleetDomainProvider.get());
    return instance;
  }

  /**
   * Receives only LoadsDomain, the same instance this injector gives the other loads view models.
   */
  private LegViewModel injectLegViewModel(LegViewModel instance) {
    LegViewModel_MembersInjector.injectLoadsDomain(instance, loadsDomainProvider.get());
    return instance;
  }

  /**
   * Setters reject null at once through checkNotNull, so a module can be null only until build()
   * fills in defaults.
   */
  public static final class Builder {
    private DomainModule domainModule;

    private CommonModule commonModule;

    private Builder() {}

    public ViewModelInjector build() {
      // Defaults are created on each build, so two injectors built without explicit modules share
      // no module instance.
      if (domainModule == null) {
        this.domainModule = new DomainModule();
      }
      if (commonModule == null) {
        this.commonModule = new CommonModule();
      }
      return new DaggerViewModelInjector(this);
    }

    /**
     * Calling this again before build() replaces the earlier module; the last one set is used.
     */
    public Builder domainModule(DomainModule domainModule) {
      this.domainModule = Preconditions.checkNotNull(domainModule);
      return this;
    }

    public Builder commonModule(CommonModule commonModule) {
      this.commonModule = Preconditions.checkNotNull(commonModule);
      return this;
    }
  }
}
