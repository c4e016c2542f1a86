/*
 * Wraps binding to the navigation service and reports the outcome through ServiceListener. bind
 * binds with BIND_AUTO_CREATE when no binder is held and waits for onServiceConnected; otherwise
 * it calls onAlreadyStarted at once. unbind runs only while bound, clears the binder and listener,
 * and broadcasts that the app is not in route. The injected messageDispatcher is set in the
 * constructor, before unbind can use it.
 */
package com.vellaria.transflonowplus.ui.activities.alk.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.elrorio.copilot.CopilotService;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import javax.inject.Inject;

public class ALKService {
    @Inject
    MessageDispatcher messageDispatcher;

    private CopilotService.CopilotBinder binder;
    private boolean bound;
    private Context context;
    private ServiceListener serviceListener;

    /**
     * Callbacks go to whichever listener the latest bind call stored.
     */
    private final ServiceConnection copilotServiceConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, final IBinder binder) {
            ALKService.this.binder = (CopilotService.CopilotBinder) binder;
            serviceListener.onConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Resolves to the outer binder field, so the next bind binds again instead of
            // reporting already started.
            binder = null;
            serviceListener.onDisconnected();
        }
    };

    public ALKService(Context context) {
        this.context = context;
        AppComponentProvider.getAppComponent().inject(this);
    }

    public void bind(ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
        if (binder == null) {
            Intent intent = new Intent(context, CopilotService.class);
            context.bindService(intent, copilotServiceConn, Context.BIND_AUTO_CREATE);
            bound = true;
        } else {
            serviceListener.onAlreadyStarted();
        }
    }

    public void unbind() {
        try {
            if (bound) {
                // bound is cleared before unbindService, so a throwing unbind is never retried on
                // the same connection.
                bound = false;
                context.unbindService(copilotServiceConn);
                binder = null;
                serviceListener = null;
                // Broadcasts is.in.route as the string "false" under action.alk after each real
                // unbind.
                messageDispatcher.dispatchMessage("action.alk", "is.in.route", String.valueOf(false));
            }
        } catch (Exception ignored) {

        }
    }

    public interface ServiceListener {
        void onConnected();

        void onAlreadyStarted();

        void onDisconnected();
    }


}
