/*
 * Reopens an external app from the link in an ExternalAppInfo. The link is URL-decoded as UTF-8,
 * the info's params are appended as query parameters, and the result is started as an ACTION_VIEW
 * intent. Missing info, an empty link or no app able to handle the URI each end quietly with
 * nothing started.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.container;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Xml;

import com.vellaria.transflodocscan.util.Log;
import com.vellaria.transflodocscan.zrefactor.c_model.StringUtil;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.ExternalAppInfo;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ExternalSourceAppUtil {

    public static void start(Context context, ExternalAppInfo info) {
        if (info == null) return;

        Intent intent = makeSourceApp(info);
        if (intent != null) {
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private static Intent makeSourceApp(ExternalAppInfo info) {
        if (info == null || StringUtil.isEmpty(info.getSourceAppLink()))
            return null;

        try {
            String link = URLDecoder.decode(info.getSourceAppLink(), Xml.Encoding.UTF_8.toString());
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Clear-top with single-top brings an existing instance of the target forward instead
            // of stacking another one. New-task allows starting from a context that is not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Uri.Builder builder = Uri.parse(link).buildUpon();

            if (info.getParams() != null && !info.getParams().isEmpty()) {
                for (Pair<String, String> pair : info.getParams()) {
                    builder.appendQueryParameter(pair.getKey(), pair.getValue());
                }
            }

            Log.d(ExternalSourceAppUtil.class.getSimpleName(), "uri = " + builder.toString());

            intent.setData(builder.build());
            return intent;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
