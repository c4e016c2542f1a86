package com.vellaria.transflonowplus.v2.mvvm.view.route;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.v2.view.profile.UserProfileActivity;

/**
 * Opens the user profile, the settings screen of every UI mode.
 */
public class ProfileRoute {

    public Intent createProfileIntent(Context from) {
        return new Intent(from, UserProfileActivity.class);
    }

    public void launchProfile(Context from) {
        from.startActivity(createProfileIntent(from));
    }
}
