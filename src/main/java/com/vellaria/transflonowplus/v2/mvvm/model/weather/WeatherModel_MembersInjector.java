/*
 * Dagger members injector that fills a WeatherModel's inherited BaseModel fields and its own
 * weatherRepo and fleetRepo from five providers. injectMembers calls get on each provider once per
 * injection in a fixed order. The message receiver, dispatcher and string store go first, through
 * BaseModel's injector, then the weather and fleet repositories. The static inject methods write
 * the fields directly, which works because WeatherModel does not declare them private.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.weather;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.BaseModel_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.model.component.message.MessageReceiver;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.FleetRepo;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.WeatherRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WeatherModel_MembersInjector implements MembersInjector<WeatherModel> {
    private final Provider<MessageReceiver> messageReceiverProvider;

    private final Provider<MessageDispatcher> messageDispatcherProvider;

    private final Provider<StringStore> stringStoreProvider;

    private final Provider<WeatherRepo> weatherRepoProvider;

    private final Provider<FleetRepo> fleetRepoProvider;

    public WeatherModel_MembersInjector(Provider<MessageReceiver> messageReceiverProvider, Provider<MessageDispatcher> messageDispatcherProvider, Provider<StringStore> stringStoreProvider, Provider<WeatherRepo> weatherRepoProvider, Provider<FleetRepo> fleetRepoProvider) {
        this.messageReceiverProvider = messageReceiverProvider;
        this.messageDispatcherProvider = messageDispatcherProvider;
        this.stringStoreProvider = stringStoreProvider;
        this.weatherRepoProvider = weatherRepoProvider;
        this.fleetRepoProvider = fleetRepoProvider;
    }

    /**
     * Stores the providers without calling them, so no dependency is resolved until injectMembers
     * runs.
     */
    public static MembersInjector<WeatherModel> create(Provider<MessageReceiver> messageReceiverProvider, Provider<MessageDispatcher> messageDispatcherProvider, Provider<StringStore> stringStoreProvider, Provider<WeatherRepo> weatherRepoProvider, Provider<FleetRepo> fleetRepoProvider) {
        return new WeatherModel_MembersInjector(messageReceiverProvider, messageDispatcherProvider, stringStoreProvider, weatherRepoProvider, fleetRepoProvider);
    }

    @Override
    public void injectMembers(WeatherModel instance) {
        // Base class fields are set first, before the WeatherModel fields.
        BaseModel_MembersInjector.injectMessageReceiver(instance, messageReceiverProvider.get());
        BaseModel_MembersInjector.injectMessageDispatcher(instance, messageDispatcherProvider.get());
        BaseModel_MembersInjector.injectStringStore(instance, stringStoreProvider.get());
        injectWeatherRepo(instance, weatherRepoProvider.get());
        injectFleetRepo(instance, fleetRepoProvider.get());
    }

    /**
     * Plain field assignment with no provider involved; injectMembers passes a freshly obtained
     * repository.
     */
    public static void injectWeatherRepo(WeatherModel instance, WeatherRepo weatherRepo) {
        instance.weatherRepo = weatherRepo;
    }

    public static void injectFleetRepo(WeatherModel instance, FleetRepo fleetRepo) {
        instance.fleetRepo = fleetRepo;
    }
}
