package com.vellaria.transflonowplus.data.provider.db;

import android.content.Context;

/**
 * The one TransFloDatabase helper of the application, shared by the provider and the stores that
 * read the tables directly.
 */
public final class Database {

    private static TransFloDatabase sDatabase;
    private static Context sApplication;

    private Database() {
    }

    public static synchronized TransFloDatabase getDatabase(Context context) {
        if (sDatabase == null || sApplication != context.getApplicationContext()) {
            sApplication = context.getApplicationContext();
            sDatabase = new TransFloDatabase(context);
        }
        return sDatabase;
    }
}
