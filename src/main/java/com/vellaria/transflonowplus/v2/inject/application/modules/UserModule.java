/*
 * Declares how the user-level models and services are built for injection. Most methods are marked
 * @Singleton, so within a component of that scope each of those types is created once and shared.
 * provideModeManager has no scope, so each injection of UIModeManager gets a new instance built
 * from the Env, UserStore and StringStore bindings. Only provideSessionApi and provideModeManager
 * take inputs, and the injector supplies them from other bindings. The rest call no-argument
 * constructors.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import android.content.Context;

import com.vellaria.transflonowplus.v2.model.framework.Env;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.model.loads.LoadsModel;
import com.vellaria.transflonowplus.v2.model.mode.UIModeManager;
import com.vellaria.transflonowplus.v2.model.session.SessionApi;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;
import com.vellaria.transflonowplus.v2.mvvm.model.alk.AlkModel;
import com.vellaria.transflonowplus.v2.mvvm.model.chat.ChatModel;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTModel;
import com.vellaria.transflonowplus.v2.mvvm.model.drivewyze.DrivewyzeModel;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.FleetModel;
import com.vellaria.transflonowplus.v2.mvvm.model.link.LinkModel;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationsModel;
import com.vellaria.transflonowplus.v2.mvvm.model.registration.RegistrationModel;
import com.vellaria.transflonowplus.v2.mvvm.model.weather.WeatherModel;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class UserModule {

    @Provides @Singleton
    SessionModel provideSessionModel() {
        return new SessionModel();
    }

    @Provides @Singleton
    NotificationsModel provideNotificationsModel() {
        return new NotificationsModel();
    }

    @Provides @Singleton
    SessionApi provideSessionApi(Context context) {
        return new SessionApi(context);
    }

    /**
     * Unscoped, so every injection point that asks for a UIModeManager causes a fresh one to be
     * constructed. The UserStore passed in comes from its own binding.
     */
    @Provides
    UIModeManager provideModeManager(Env env, UserStore userStore, StringStore stringStore) {
        return new UIModeManager(env, userStore, stringStore);
    }

    @Provides @Singleton
    WeatherModel provideWeatherModel() {
        return new WeatherModel();
    }

    @Provides @Singleton
    DOTModel provideDotModel() {
        return new DOTModel();
    }

    @Provides @Singleton
    AlkModel provideAlkModel() { return new AlkModel(); }

    @Provides @Singleton
    ChatModel provideChatModel() { return new ChatModel(); }

    @Provides @Singleton
    LoadsModel provideLoadsModel() { return new LoadsModel(); }
    @Provides @Singleton
    RegistrationModel provideRegistrationModel() { return new RegistrationModel(); }
    @Provides @Singleton
    LinkModel provideLinkModel() { return new LinkModel(); }
    @Provides @Singleton
    DrivewyzeModel provideDrivewyzeModel() { return new DrivewyzeModel(); }

    /// V2

    @Provides @Singleton
    com.vellaria.transflonowplus.v2.mvvm.model.loads.LoadsModel provideLoadsModelV2() {
        // Fully qualified because the imported LoadsModel is a different class from another
        // package. The two are distinct types, so each keeps its own singleton binding side by
        // side.
        return new com.vellaria.transflonowplus.v2.mvvm.model.loads.LoadsModel();
    }

    @Provides @Singleton
    FleetModel provideFleetModel() {
        return new FleetModel();
    }
}
