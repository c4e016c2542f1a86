/*
 * Saves app settings, either by merging a partial change into the stored values or by writing a
 * whole settings object, and emits true when done.
 */
package com.vellaria.transflonowplus.v4.domain.features.settings.application.update;

import com.vellaria.transflonowplus.v4.domain.entity.application.AppSettings;
import com.vellaria.transflonowplus.v4.domain.repo.settings.application.AppSettingsRepo;
import com.vellaria.transflonowplus.v4.domain.repo.settings.application.AppSettingsUpdater;

import io.reactivex.rxjava3.core.Observable;

public class UpdateAppSettingsRUC implements IUpdateAppSettingsRUC {

    private final AppSettingsRepo appSettingsRepo;

    public UpdateAppSettingsRUC() {
        appSettingsRepo = AppSettingsRepo.instance;
    }

    @Override
    public Observable<Boolean> execute(AppSettingsUpdater appSettingsUpdater) {
        // The load happens when execute() runs, while the merge and the save run on subscription;
        // for example, stored type 2 and ascending true, plus an updater setting only ascending
        // false, saves type 2 and ascending false.
        return appSettingsRepo.get()
                .map(appSettings -> merge(appSettingsUpdater, appSettings))
                .flatMap(appSettingsRepo::update)
                .map(appSettings -> true);
    }

    public Observable<Boolean> overwrite(AppSettings appSettings) {
        // Defers the write until subscription; update() writes as soon as it is called, so the
        // Observable it returns can be dropped here.
        return Observable.fromCallable(() -> {
            appSettingsRepo.update(appSettings);

            return true;
        });
    }

    private AppSettings merge(AppSettingsUpdater appSettingsUpdater, AppSettings appSettings) {
        if (appSettingsUpdater.getLoadsSortingType() != null) {
            appSettings.setLoadsSortingType(appSettingsUpdater.getLoadsSortingType().getValue());
        }

        if (appSettingsUpdater.getLoadsSortingAscending() != null) {
            appSettings.setLoadsSortingAscending(appSettingsUpdater.getLoadsSortingAscending().getValue());
        }

        return appSettings;
    }

}
