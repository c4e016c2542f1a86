/*
 * Dagger module binding five repository interfaces to their implementations, each created with a
 * no-argument constructor and kept as one instance per component by @Singleton. None of them takes
 * a dependency from the graph, so nothing else must be bound before them and their order here
 * doesn't matter.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.ChatMessageRepo;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.ChatMessageRepoImpl;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.FleetRepo;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.LoadsRepo;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.NotificationRepo;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.WeatherRepo;
import com.vellaria.transflonowplus.v2.mvvm.view.component.repo.FleetRepoImpl;
import com.vellaria.transflonowplus.v2.mvvm.view.component.repo.LoadsRepoImpl;
import com.vellaria.transflonowplus.v2.mvvm.view.component.repo.NotificationRepoImpl;
import com.vellaria.transflonowplus.v2.mvvm.view.component.repo.WeatherRepoImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Binds the repositories the models read their data through; one instance of each per component.
 */
@Module
public class RepoModule {

    /**
     * The name starts with provides, unlike the others; Dagger ignores provider method names, so
     * only the return type decides what is bound.
     */
    @Provides @Singleton
    FleetRepo providesFleetRepo() {
        return new FleetRepoImpl();
    }

    @Provides @Singleton
    LoadsRepo provideLoadsRepo() {
        return new LoadsRepoImpl();
    }

    @Provides @Singleton
    WeatherRepo provideWeatherRepo() {
        return new WeatherRepoImpl();
    }

    @Provides @Singleton
    NotificationRepo provideNotificationRepo() {
        return new NotificationRepoImpl();
    }

    @Provides @Singleton
    ChatMessageRepo provideChatMessageRepo() {
        // ChatMessageRepoImpl comes from the model package, while the other implementations here
        // come from the view package.
        return new ChatMessageRepoImpl();
    }
}
