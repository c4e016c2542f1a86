/*
 * Dagger members injector that fills RegistrationRepoImpl's stringStore field. create wraps a
 * StringStore provider, and injectMembers takes a store from it and assigns it through the static
 * injectStringStore, which writes the package-visible field directly.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.component.repo;

import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked"
})
public final class RegistrationRepoImpl_MembersInjector implements MembersInjector<RegistrationRepoImpl> {
    private final Provider<StringStore> stringStoreProvider;

    public RegistrationRepoImpl_MembersInjector(Provider<StringStore> stringStoreProvider) {
        this.stringStoreProvider = stringStoreProvider;
    }

    public static MembersInjector<RegistrationRepoImpl> create(Provider<StringStore> stringStoreProvider) {
        return new RegistrationRepoImpl_MembersInjector(stringStoreProvider);
    }

    @Override
    public void injectMembers(RegistrationRepoImpl instance) {
        // The provider is asked on every call, so whether repos share one store depends on the
        // provider's scope.
        injectStringStore(instance, stringStoreProvider.get());
    }

    public static void injectStringStore(RegistrationRepoImpl instance, StringStore stringStore) {
        instance.stringStore = stringStore;
    }
}
