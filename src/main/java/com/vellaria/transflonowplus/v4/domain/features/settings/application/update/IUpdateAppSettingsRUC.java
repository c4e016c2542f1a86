/*
 * Contract for a use case that applies a partial settings change and emits true once it is saved.
 */
package com.vellaria.transflonowplus.v4.domain.features.settings.application.update;

import com.vellaria.transflonowplus.v4.domain.repo.settings.application.AppSettingsUpdater;

import io.reactivex.rxjava3.core.Observable;

public interface IUpdateAppSettingsRUC {

    Observable<Boolean> execute(AppSettingsUpdater appSettingsUpdater);

}
