package com.vellaria.transflonowplus.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Intents to other apps: a link, an app or its store page, and the phone dialer.
 */
public class IntentUtil {

    /**
     * Opens the link with whichever app handles it.
     */
    public static Intent buildApplicationLinkIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The store page of the app with the package name.
     */
    public static Intent buildGooglePlayIntent(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Starts the installed app with the package name; null when it isn't installed.
     */
    public static Intent buildLauncherIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * On a device that can't dial (a tablet): offers to keep the number as a contact.
     */
    public static Intent buildTabletPhoneIntent(String phoneNumber) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
        return intent;
    }

    public static boolean doesHaveDialIntent(Context context) {
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"));
        return dial.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Opens the dialer with the "tel:" URI, or offers to keep the number where nothing dials.
     */
    public static void handleDialIntent(Context context, String telUri) {
        if (doesHaveDialIntent(context)) {
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(telUri)));
        } else {
            context.startActivity(buildTabletPhoneIntent(Uri.parse(telUri).getSchemeSpecificPart().replace("/", "")));
        }
    }
}
