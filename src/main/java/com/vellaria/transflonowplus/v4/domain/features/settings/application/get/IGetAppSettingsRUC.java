/*
 * Contract for a use case that emits the current app settings as an Observable.
 */
package com.vellaria.transflonowplus.v4.domain.features.settings.application.get;

import com.vellaria.transflonowplus.v4.domain.entity.application.AppSettings;

import io.reactivex.rxjava3.core.Observable;

public interface IGetAppSettingsRUC {

    Observable<AppSettings> execute();

}
