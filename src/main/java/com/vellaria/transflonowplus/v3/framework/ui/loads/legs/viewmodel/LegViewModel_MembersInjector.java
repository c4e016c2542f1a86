/*
 * Supplies LegViewModel's injected loadsDomain field from a Provider. injectMembers fetches one
 * instance from the provider for each call and hands it to the static helper, which assigns the
 * field directly.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel;

import com.vellaria.transflonowplus.v3.domain.loads.LoadsDomain;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LegViewModel_MembersInjector implements MembersInjector<LegViewModel> {
    private final Provider<LoadsDomain> loadsDomainProvider;

    public LegViewModel_MembersInjector(Provider<LoadsDomain> loadsDomainProvider) {
        this.loadsDomainProvider = loadsDomainProvider;
    }

    public static MembersInjector<LegViewModel> create(Provider<LoadsDomain> loadsDomainProvider) {
        return new LegViewModel_MembersInjector(loadsDomainProvider);
    }

    @Override
    public void injectMembers(LegViewModel instance) {
        // Provider.get runs on every injection, so whether instances are shared depends on how the
        // provider is bound.
        injectLoadsDomain(instance, loadsDomainProvider.get());
    }

    /**
     * Writes the package-private field directly, which is possible only because this class is in
     * the same package as LegViewModel.
     */
    public static void injectLoadsDomain(LegViewModel instance, LoadsDomain loadsDomain) {
        instance.loadsDomain = loadsDomain;
    }
}
