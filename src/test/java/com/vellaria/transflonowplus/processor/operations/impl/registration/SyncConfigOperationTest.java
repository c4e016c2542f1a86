/*
 * Runs SyncConfigOperation in the states it can meet at start-up and checks the flags of the
 * ConfigSyncStatus it returns. The states are no registered user, a sync recorded as just done, a
 * due sync with the server up, and the same with the server stopped.
 */
package com.vellaria.transflonowplus.processor.operations.impl.registration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.data.Chest;

import org.junit.Test;

/** The outcomes of the start's config sync. */
public class SyncConfigOperationTest extends AppTest {

    @Test
    public void withoutAUserOrWithARecentSyncNothingIsFetched() throws Throwable {
        ConfigSyncStatus none = new SyncConfigOperation(app).doWork();
        assertTrue(none.isSyncNotNeeded());
        assertFalse(none.hasSyncSucceeded());

        registerDriver();
        // The last sync is marked as now and the server is stopped, so any fetch would fail. A
        // "not needed" result therefore shows that no fetch was tried.
        Chest.putLong(SyncConfigOperation.LAST_SYNC_KEY, System.currentTimeMillis());
        server.stop();
        ConfigSyncStatus recent = new SyncConfigOperation(app).doWork();
        assertTrue(recent.isSyncNotNeeded());
        assertFalse(recent.hasSyncSucceeded());
    }

    @Test
    public void aDueSyncFetchesTheConfigOrReportsTheFailure() throws Throwable {
        registerDriver();
        ConfigSyncStatus done = new SyncConfigOperation(app).doWork();
        assertTrue(done.isSyncNotNeeded() && done.hasSyncSucceeded() && done.isUserValidated());

        server.stop();
        ConfigSyncStatus failed = new SyncConfigOperation(app).doWork();
        assertFalse(failed.isSyncNotNeeded());
        assertFalse(failed.hasSyncSucceeded());
    }
}
