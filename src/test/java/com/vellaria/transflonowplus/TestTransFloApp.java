package com.vellaria.transflonowplus;

import com.google.firebase.FirebaseApp;

/**
 * The application Robolectric boots in place of TransFloApp (it looks for "Test" + the manifest's class name).
 * Robolectric runs no manifest ContentProvider before the application: this does what the Firebase library's
 * FirebaseInitProvider does on a device, which initializes FirebaseApp before Application.onCreate.
 */
public class TestTransFloApp extends TransFloApp {
    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
