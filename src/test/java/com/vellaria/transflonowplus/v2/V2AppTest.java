package com.vellaria.transflonowplus.v2;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vellaria.transflonowplus.AppTest;

import org.junit.After;

import java.lang.reflect.Field;

/**
 * An AppTest that leaves no receivers behind: LocalBroadcastManager's single instance outlives the test's
 * application, and would hand the broadcasts of later tests to this test's models and screens.
 */
public abstract class V2AppTest extends AppTest {

    @After
    public void forgetTheAppsLocalBroadcasts() throws ReflectiveOperationException {
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
