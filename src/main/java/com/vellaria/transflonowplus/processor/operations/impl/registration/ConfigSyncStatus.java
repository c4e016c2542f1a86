package com.vellaria.transflonowplus.processor.operations.impl.registration;

/**
 * Outcome of a SyncConfigOperation run.
 */
public class ConfigSyncStatus {

    private final boolean syncNotNeeded;
    private final boolean syncSucceeded;
    private final boolean userValidated;

    /**
     * @param syncNotNeeded no sync has to be tried again now: there was nothing to sync, the last
     *                      one is recent enough, or it has just succeeded
     * @param syncSucceeded a new config was fetched and stored
     * @param userValidated the active fleet's registration was checked after the sync
     */
    public ConfigSyncStatus(boolean syncNotNeeded, boolean syncSucceeded, boolean userValidated) {
        this.syncNotNeeded = syncNotNeeded;
        this.syncSucceeded = syncSucceeded;
        this.userValidated = userValidated;
    }

    public boolean isSyncNotNeeded() {
        return syncNotNeeded;
    }

    public boolean hasSyncSucceeded() {
        return syncSucceeded;
    }

    public boolean isUserValidated() {
        return userValidated;
    }
}
