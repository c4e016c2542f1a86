/*
 * Turns an incoming intent into a registration link in two steps. First, Firebase Dynamic Links
 * reads the link data attached to the intent, and its token query parameter is taken. Second, that
 * token is sent to the registration-link API on a new thread, and the JSON reply supplies the
 * link. The returned Observable emits a single string, which is empty when the intent carries no
 * dynamic link. It errors when the token or link is missing or the API call fails.
 */
package com.vellaria.transflonowplus.ui.activities.home.deeplink.registration;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.gson.Gson;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.util.Log;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RegistrationLinkExtractor {

    public static final String KEY_TOKEN = "token";

    public Observable<String> get(Context context, Intent intent) {
        // observeOn moves the blocking API call off the thread where the Firebase listener fires;
        // an empty token passes through unchanged without calling the API.
        return token(intent).observeOn(Schedulers.newThread())
                .map(it -> (!it.isEmpty()) ? getRegLink(context, it) : it);
    }

    private String getRegLink(Context context, String token) {

        try {
            String response = TransFloApi.getRegistrationLink(context, token);
            RegistrationLinkApiRsp apiRsp = new Gson().fromJson(response, RegistrationLinkApiRsp.class);
            // A reply with no link becomes an error rather than an empty string, which downstream
            // would read as no dynamic link.
            if (TextUtils.isEmpty(apiRsp.getRegLink())) {
                throw new IllegalStateException("Registration Link not found!!!");
            }

            return apiRsp.getRegLink();
        } catch (JustThrowable t) {
            // API failures are rethrown as IllegalStateException with the same message, which Rx
            // delivers to the subscriber as onError.
            throw new IllegalStateException(t.getMessage());
        }

    }

    private Observable<String> token(Intent intent) {
        return Observable.create(emitter ->
                FirebaseDynamicLinks.getInstance()
                        .getDynamicLink(intent)
                        .addOnSuccessListener(pendingDynamicLinkData -> {
                            if (pendingDynamicLinkData == null) {
                                // No pending dynamic link: emit an empty string, then complete.
                                emitter.onNext("");
                            } else {
                                String token = pendingDynamicLinkData.getLink().getQueryParameter(KEY_TOKEN);
                                // The token value itself is not logged
                                Log.d(getClass().getSimpleName(), "token : " + (TextUtils.isEmpty(token) ? "<empty>" : "<present>"));

                                if (TextUtils.isEmpty(token)) {
                                    // After this terminal event the emitter ignores the onComplete
                                    // call below.
                                    emitter.onError(new IllegalStateException("Registration Token not found!!!"));
                                } else {
                                    emitter.onNext(token);
                                }
                            }

                            emitter.onComplete();
                        })
                        .addOnFailureListener(emitter::onError));
    }
}
