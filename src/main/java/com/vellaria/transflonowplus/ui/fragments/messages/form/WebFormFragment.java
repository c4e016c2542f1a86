/*
 * Shows an HTML form page in a WebView for a recipient and sends the page's submitted answers as a
 * form message. initForm turns on DOM storage and JavaScript, registers a WebFormInterface bridge,
 * and loads the form URL built by LinkUtil, adding request headers only when the form helper
 * supplies some. When page script calls the bridge's formSubmitted, the parsed metafields arrive
 * here and are stored on the UI thread, and buildAndSendMessage is then run. createFormMessage
 * packages those metafields with the helper's status text, the recipient id and the last known
 * location.
 */
package com.vellaria.transflonowplus.ui.fragments.messages.form;

import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.data.model.messages.RecipientOutgoingMessageModel;
import com.vellaria.transflonowplus.ui.adapters.base.BaseWebViewClient;
import com.vellaria.transflonowplus.util.LinkUtil;

import java.util.List;
import java.util.Map;

public class WebFormFragment extends BaseFormFragment implements WebFormInterface.WebFormListener {

    private static final String TAG = "WebFormFragment";

    /**
     * Metafields from the latest page submission; null until then, and also null if the submitted
     * JSON was empty or failed to parse, since WebFormInterface then passes null through.
     */
    private List<IdValueModel> mMetaFields;

    /* Views */
    private WebView mWebView;

    public WebFormFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Reads mRoot right after super.onCreateView, so the super call has to come first.
        mWebView = mRoot.findViewById(R.id.webview);

        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears and destroys the WebView, so mWebView must not be used after this.
        mWebView.clearHistory();
        mWebView.destroy();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_web_form_message;
    }

    @Override
    public void initForm() {
        Log.d(TAG, "initForm() called");

        initWebView();
    }

    @Override
    public RecipientOutgoingMessageModel createFormMessage() {
        // May be null when no location is known; the latitude and longitude are then left unset on
        // the message.
        Location location = Chest.getLastKnowLocation();
        RecipientOutgoingMessageModel message = new RecipientOutgoingMessageModel();
        message.setRecipientId(mRecipient.getRecipientId());
        message.setMessage(mFormHelper.getStatus());
        message.setMetaFields(mMetaFields);
        message.setForm(true);
        if (location != null) {
            message.setLocationLatitude(String.valueOf(location.getLatitude()))
                .setLocationLongitude(String.valueOf(location.getLongitude()));
        }

        return message;
    }

    @Override
    public void formSubmitted(List<IdValueModel> metafields) {
        Log.d(TAG, "formSubmitted() called with: metafields = [" + metafields + "]");

        // JavascriptInterface callbacks run on a WebView background thread, so the field write and
        // the send are moved onto the UI thread.
        getBaseActivity().runOnUiThread(() -> {
            // set metafields and build outgoing message
            mMetaFields = metafields;

            buildAndSendMessage();
        });
    }

    @Override
    public void formError(String errorMessage) {

    }

    private void initWebView() {
        removeLabeledButton();
        mWebView.clearHistory();
        //HTML loading
        mWebView.getSettings().setDomStorageEnabled(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load some HTTP content; this setting exists only from API 21,
            // hence the version guard.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Page script reaches the bridge under sInterfaceName, for example by calling
        // formSubmitted on that object with a JSON string; it is registered before loadUrl so the
        // object is there for the loaded page.
        mWebView.addJavascriptInterface(new WebFormInterface(this), WebFormInterface.sInterfaceName);
        mWebView.setWebViewClient(InitWebViewClient());
        // With no form URL, the settings are applied but nothing loads, so the WebView stays
        // blank.
        if (TextUtils.isEmpty(mFormHelper.getFormUrl())) return;
        String url = LinkUtil.buildFinalUrl(mFormHelper.getFormUrl(), mRecipient.getRecipientId(),
                mLoad, mIntegrationStopId, mIntegrationLegId, mRecipient.getRegistrationFields());
        Log.d(TAG, "initWebView: " + url);
        // A null or empty header list means a plain load; otherwise the headers are built from the
        // same recipient, load, stop and leg inputs as the URL.
        if(mFormHelper.getFormHeaders() == null || mFormHelper.getFormHeaders().size() <= 0) {
            mWebView.loadUrl(url);
            return;
        }
        Map<String, String> headerMap = LinkUtil.buildHeaders(mFormHelper.getFormHeaders(),
                mRecipient.getRecipientId(), mLoad, mIntegrationStopId, mIntegrationLegId,
                mRecipient.getRegistrationFields());
        mWebView.loadUrl(url, headerMap);
    }

    private BaseWebViewClient InitWebViewClient() {
        // This client only forwards onPageFinished to BaseWebViewClient.
        return new BaseWebViewClient(getContext()) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        };
    }
}
