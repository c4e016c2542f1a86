/*
 * Dagger module that provides the chat messages API and the DOT cloud helper, each built once per
 * component because of @Singleton.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import android.content.Context;

import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.api.ChatMessagesApi;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTCloudHelper;
import com.vellaria.transflonowplus.v2.mvvm.view.component.repo.api.ChatMessagesApiImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Binds the server APIs the models call.
 */
@Module
public class ApiModule {

    @Provides @Singleton
    ChatMessagesApi provideChatMessageApi() {
        return new ChatMessagesApiImpl();
    }

    @Provides @Singleton
    DOTCloudHelper provideDOTCouldHelper(Context context) {
        // The helper is built over the Context that AppModule binds, so AppModule must be in the
        // same component.
        return new DOTCloudHelper(context);
    }
}
