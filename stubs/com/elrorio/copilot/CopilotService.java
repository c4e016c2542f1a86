// Stand-in for the navigation SDK's service: starting it starts the engine stand-in (CopilotMgr),
// binding hands out its binder, destroying it shuts the engine down.
package com.elrorio.copilot;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.elrorio.cpik.CopilotMgr;
import com.elrorio.cpik.ui.UIListener;

public class CopilotService extends Service {
    private final CopilotBinder binder = new CopilotBinder();

    public class CopilotBinder extends Binder {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CopilotMgr.startup(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        UIListener.dispatchLeaveNavigationScreen();
        CopilotMgr.shutdown();
        super.onDestroy();
    }
}
