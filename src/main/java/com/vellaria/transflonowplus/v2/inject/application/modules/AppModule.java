package com.vellaria.transflonowplus.v2.inject.application.modules;

import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vellaria.transflonowplus.processor.net.SpeechCloudImpl;
import com.vellaria.transflonowplus.v2.model.framework.Env;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.model.speech.SpeechModel;
import com.vellaria.transflonowplus.v2.model.speech.tts.TextToSpeech;
import com.vellaria.transflonowplus.v2.mvvm.model.component.message.MessageReceiver;
import com.vellaria.transflonowplus.v2.mvvm.view.component.MessageReceiverImpl;
import com.vellaria.transflonowplus.v2.view.framework.EnvImpl;
import com.vellaria.transflonowplus.v2.view.framework.broadcast.TFMessageDispatcher;
import com.vellaria.transflonowplus.v2.view.framework.strings.StringStoreImpl;
import com.vellaria.transflonowplus.v2.view.speech.AndroidSpeechRecognizer;
import com.vellaria.transflonowplus.v2.view.speech.TFTextToSpeech;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Binds the application context and the app-wide framework pieces built on it: the device
 * environment, the in-app message dispatcher and receiver, the strings, and speech.
 */
@Module
public class AppModule {
    private final Context context;
    private final String packageName;

    public AppModule(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Provides @Singleton
    Context provideContext() {
        return context;
    }

    @Provides @Singleton
    Env provideEnv(Context context) {
        return new EnvImpl(context);
    }

    @Provides @Singleton
    MessageDispatcher provideMessageDispatcher() {
        return new TFMessageDispatcher(LocalBroadcastManager.getInstance(context));
    }

    /**
     * The receiver registers itself with the dispatcher once, when its class loads.
     */
    @Provides @Singleton
    MessageReceiver provideMessageReceiver() {
        return MessageReceiverImpl.instance;
    }

    @Provides @Singleton
    StringStore provideStringStore(Context context) {
        return new StringStoreImpl(context);
    }

    /**
     * Free-form recognition in the device language, asked for on behalf of this app's package.
     */
    @Provides @Singleton
    SpeechModel provideSpeechModel(Context context) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, packageName);

        return new SpeechModel(context,
                new AndroidSpeechRecognizer(intent, SpeechRecognizer.createSpeechRecognizer(context)),
                new SpeechCloudImpl(context));
    }

    /**
     * Not scoped: each SpeechModel gets its own engine, which it starts and shuts down itself.
     */
    @Provides
    TextToSpeech provideTextToSpeech(Context context) {
        return new TFTextToSpeech(context);
    }
}
