/*
 * Hands links to other apps instead of loading them in the WebView: a URL that starts with one of
 * a fixed list of scheme prefixes, or ends in ".pdf", is logged and sent out as an ACTION_VIEW
 * intent. The constructor builds the prefix list once, and shouldOverrideUrlLoading checks each
 * URL against it. Any other URL returns false so the WebView loads it itself.
 */
package com.vellaria.transflonowplus.ui.adapters.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;

import java.util.ArrayList;
import java.util.List;

public class BaseWebViewClient extends WebViewClient {

    private final Context context;
    final List<String> prefixes;

    public BaseWebViewClient(final Context context) {
        super();
        // The application context is used for the package query, for startActivity and for the
        // toast.
        this.context = context.getApplicationContext();

        prefixes = new ArrayList<>();
        // The first prefix is the app's own integration scheme read from resources, with a colon
        // appended.
        prefixes.add(context.getResources().getString(R.string.integration_scheme) + ':');
        prefixes.add("tel:");
        prefixes.add("mailto:");
        prefixes.add("fb:");
        prefixes.add("sms:");
        prefixes.add("peir:");
    }

    private boolean isIntentAvailable(Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which implicit
        // startActivity calls require.
        return context != null && context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {

        if (context != null) {
            boolean shouldOverride = false;

            for (String override : prefixes) {

                // The match is case-sensitive, so "TEL:123" is not matched by "tel:".
                if (url.startsWith(override)) {
                    shouldOverride = true;
                    break;
                }
            }

            // The PDF test is case-sensitive and needs the URL to end in ".pdf", so "doc.pdf?v=1"
            // stays in the WebView.
            if (shouldOverride || url.endsWith(".pdf")) {
                TransFloApp.FileLogger.appendWebLog(url);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Needed because startActivity is called on the application context rather than on
                // an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if(url.endsWith(".pdf")) {
                    intent.setDataAndType(Uri.parse(url), "application/pdf");
                } else {
                    intent.setData(Uri.parse(url));
                }

                if (isIntentAvailable(intent)) {
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.error_no_application_intent_filter_available), Toast.LENGTH_SHORT).show();
                }

                // Returns true even when no app can handle the intent, so the WebView never loads
                // these URLs.
                return true;
            }

            return false;
        } else {
            return false;
        }
    }
}
