/*
 * Persists app settings under two keys in a named preferences store and exposes them as
 * Observables. get() and update() read and write eagerly and wrap the finished result with
 * Observable.just, while clear() defers removal to subscription through fromCallable.
 */
package com.vellaria.transflonowplus.v4.domain.repo.settings.application;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.v3.framework.javax.PreferencesWrapper;
import com.vellaria.transflonowplus.v4.domain.entity.application.AppSettings;

import io.reactivex.rxjava3.core.Observable;

public class AppSettingsRepo {

    private static final String PREF_NAME = "transflo_app_settings";

    /**
     * Built when the class is first initialized, so the constructor reads TransFloApp.instance at
     * that moment.
     */
    public static final AppSettingsRepo instance = new AppSettingsRepo();

    private final PreferencesWrapper preferencesWrapper;

    public AppSettingsRepo() {
        this.preferencesWrapper = new PreferencesWrapper(TransFloApp.instance, PREF_NAME);
    }

    public Observable<AppSettings> get() {
        return Observable.just(load());
    }

    public Observable<AppSettings> update(AppSettings appSettings) {
        return Observable.just(save(appSettings));
    }

    private AppSettings load() {
        // The 0 for the sort type and true for ascending, passed with each key, are the values
        // read back when nothing has been stored.
        return new AppSettings(
                preferencesWrapper.getInt(
                        UserSessionKeys.LOADS_SORTING_TYPE,
                        0
                ),
                preferencesWrapper.getBoolean(
                        UserSessionKeys.IS_LOADS_SORTING_ASCENDING,
                        true
                )
        );
    }

    private AppSettings save(AppSettings appSettings) {
        preferencesWrapper.setInt(UserSessionKeys.LOADS_SORTING_TYPE, appSettings.getLoadsSortingType());
        preferencesWrapper.setBoolean(UserSessionKeys.IS_LOADS_SORTING_ASCENDING, appSettings.isLoadsSortingAscending());

        return appSettings;
    }

    public Observable<Boolean> clear() {
        return Observable.fromCallable(this::deleteAll);
    }

    public boolean deleteAll() {
        preferencesWrapper.remove(UserSessionKeys.LOADS_SORTING_TYPE);
        preferencesWrapper.remove(UserSessionKeys.IS_LOADS_SORTING_ASCENDING);

        return true;
    }

    public void nuke() {
        // Clears the whole named store, which is wider than deleteAll(), since that removes only
        // the two settings keys.
        preferencesWrapper.clear();
    }

}
