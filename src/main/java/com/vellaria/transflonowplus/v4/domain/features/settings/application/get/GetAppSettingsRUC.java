/*
 * Reads the stored app settings through the shared repository singleton.
 */
package com.vellaria.transflonowplus.v4.domain.features.settings.application.get;

import com.vellaria.transflonowplus.v4.domain.entity.application.AppSettings;
import com.vellaria.transflonowplus.v4.domain.repo.settings.application.AppSettingsRepo;

import io.reactivex.rxjava3.core.Observable;

public class GetAppSettingsRUC implements IGetAppSettingsRUC {

    private final AppSettingsRepo appSettingsRepo;

    public GetAppSettingsRUC() {
        appSettingsRepo = AppSettingsRepo.instance;
    }

    @Override
    public Observable<AppSettings> execute() {
        // get() reads storage as soon as it is called, so the values are fixed when execute()
        // runs, not when the caller subscribes.
        return appSettingsRepo.get();
    }

}
