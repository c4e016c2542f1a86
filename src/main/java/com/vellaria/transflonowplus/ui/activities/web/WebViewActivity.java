package com.vellaria.transflonowplus.ui.activities.web;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.web.WebAppInterface;
import com.vellaria.transflonowplus.data.model.web.WebTarget;
import com.vellaria.transflonowplus.ui.adapters.base.BaseWebViewClient;
import com.vellaria.transflonowplus.util.LinkUtil;
import com.vellaria.transflonowplus.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WebViewActivity extends BaseWebViewActivity implements WebAppInterface.WebAppAuthenticationExportListener {
    //region Constants
    public static final String EXTRA_WEB_TARGET = "extra_web_target";
    //endregion

    //region Variables
    private String cookies = "";
    private WebTarget target;
    private DownloadManager downloadManager;
    private List<Long> downloadFileIdList;
    //keys are used on reading the value of the field in the web
    private String usernameKey;
    private String passwordKey;
    //values are used if user wants the auto authentication
    private String usernameValue;
    private String passwordValue;
    private boolean userSendAuthentication;
    private CustomChromeClient customChromeClient;

    //endregion

    //region Listeners
    private final DownloadListener downloadListener = (url, userAgent, contentDisposition, mimeType, contentLength) -> {
        DownloadFile(url, mimeType);
    };
    //Broadcast receivers for receive file download status
    private final BroadcastReceiver DownloadedFileReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if (downloadId < 0)
                return;

            if (downloadFileIdList.size() > 0 && downloadFileIdList.contains(downloadId)) {
                OpenDownloadedFile(downloadId);
            }
        }
    };
    //endregion

    //region Static Methods
    public static void launchWebView(Context context, WebTarget target) {
        Intent targetIntent = new Intent(context, WebViewActivity.class);
        targetIntent.putExtra(EXTRA_WEB_TARGET, target);
        context.startActivity(targetIntent);
    }
    //endregion

    //region Android Life Cycle Methods
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        target = getIntent().getExtras().getParcelable(EXTRA_WEB_TARGET);

        initCredentialsProperties();

        //Update the action bar Title
        if (!StringUtils.isEmpty(target.getTitle())) {
            setTitle(target.getTitle());
        }

        addContextMenuIcon();

        webView = findViewById(R.id.wv_browser);

        //Setup our WebView
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //Expose a java object to our WebView
        webView.addJavascriptInterface(new WebAppInterface(this), "FormInterface");
        webView.setDownloadListener(downloadListener);
        customChromeClient = new CustomChromeClient(this, target.getUrl());
        webView.setWebChromeClient(customChromeClient);

        // Check if web view was restored because of a orientation change
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            if (target.getHeaders().size() > 0) {

                RecipientHelper recipientHelper = Chest.getUserHelper(this).getRecipient(target.getRecipientId());

                Map<String, String> headers = LinkUtil.buildHeaders(target.getHeaders(), target.getRecipientId(), null, "", "", recipientHelper != null ? recipientHelper.getRegistrationFields() : null);
                webView.loadUrl(target.getUrl(), headers);
            } else {
                webView.loadUrl(target.getUrl());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        InitDownloadManagerAndReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(DownloadedFileReceiver);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }

    //endregion

    //region Override Methods

    //region BaseWebViewActivity Override Methods
    @Override
    protected BaseWebViewClient initWebViewClient(){
        return new BaseWebViewClient(this) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                WebViewActivity.this.showProgressDialog(R.string.dialog_progress_loading);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebViewActivity.this.hideProgressDialog();
                updateNavigationPanelState();

                //get cookies of WebView for downloading file
                cookies = CookieManager.getInstance().getCookie(url);

                //If auto authentication is enable or the username or password field was set for authentication,
                //or a submit button id was set and the user has not sent a manual authentication yet,
                //automatically inject a script to auto authentication an specific form with an id, pass and button id
                if (isTargetOrigin(url, target.getUrl()) && (target.getAutoAuthentication() || !StringUtils.isEmpty(target.getPasswordElementId()) || !StringUtils.isEmpty(target.getUsernameElementId()) || !StringUtils.isEmpty(target.getSubmitButtonId()) && !userSendAuthentication))
                {
                    view.loadUrl(WebAppInterface.GetScriptToAutoAuthenticateForm(target.getUsernameElementId(), usernameValue, target.getPasswordElementId(), passwordValue, target.getFormElementId(), target.getSubmitButtonId(), userSendAuthentication));
                }
            }
        };
    }
    //endregion

    @Override
    public String GetElementIdAndValue(String elementId, String elementValue) {
        return elementValue;
    }

    @Override
    public String GetUsernameValue(String usernameValue) {
        //save for user with same sell so he has not to enter this again
        if (target.getAutoAuthentication()) {
            Chest.putEncryptedString(usernameKey, usernameValue);
            this.usernameValue = usernameValue;
        }

        return usernameValue;
    }

    @Override
    public String GetPasswordValue(String passwordValue) {
        //save for user with same sell so he has not to enter this again
        if (target.getAutoAuthentication()) {
            Chest.putEncryptedString(passwordKey, passwordValue);
            this.passwordValue = passwordValue;
        }

        return passwordValue;
    }

    @Override
    public void Authenticated(boolean authenticated) {
        userSendAuthentication = authenticated;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        customChromeClient.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        customChromeClient.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    //endregion

    //region Helper Methods
    private void updateNavigationPanelState(){
        webViewBack.setEnabled(webView.canGoBack());
        webViewForward.setEnabled(webView.canGoForward());
    }

    static boolean isTargetOrigin(String url, String targetUrl) {
        Uri pageUri = Uri.parse(url);
        Uri targetUri = Uri.parse(targetUrl);
        // A target configured as http may redirect to https on the same host.
        return (TextUtils.equals(pageUri.getScheme(), targetUri.getScheme()) || "https".equals(pageUri.getScheme()))
                && pageUri.getHost() != null && pageUri.getHost().equalsIgnoreCase(targetUri.getHost())
                && pageUri.getPort() == targetUri.getPort();
    }

    private void InitDownloadManagerAndReceiver() {
        if (downloadFileIdList == null)
            downloadFileIdList = new ArrayList<>();

        // Init prerequisites for download file
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(DownloadedFileReceiver, filter);
    }

    private void initCredentialsProperties(){
        //keys for username and password, if there is only a button to use for submitting the form
        // the keys will let the app know if the keys already exist and then no change page might be send to the app
        usernameKey = target.getRecipientId() + "__web_auth_user_" + target.getUrl();
        passwordKey = target.getRecipientId() + "__web_auth_password_" + target.getUrl();
        usernameValue = Chest.getEncryptedString(usernameKey, target.getUsernameDefaultValue());
        passwordValue = Chest.getEncryptedString(passwordKey, target.getPasswordDefaultValue());

        userSendAuthentication = false;
    }
    //endregion

    //region Download Methods
    private void launchPdfIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    private void DownloadFile(final String downloadUrl, final String mimeType) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));

            String attachFileType = downloadUrl.matches("(?i:.*\\.pdf$)") ? "application/pdf" : mimeType;
            request.setMimeType(attachFileType);
            request.addRequestHeader("Cookie", cookies);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

            // Enqueue a new download and save the referenceId
            downloadFileIdList.add(downloadManager.enqueue(request));

        } catch (Exception e) {
            Log.e("WebView", e.getMessage());
            showToast("Download Failed");
        }
    }

    private void OpenDownloadedFile(long downloadId) {
        Cursor c = null;
        try {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);

            c = downloadManager.query(query);

            if (c != null && c.moveToFirst()) {
                //get the file Uri
                String fileUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                Uri parseUri = Uri.parse(fileUri);
                //get file MIME type
                String mimeType = downloadManager.getMimeTypeForDownloadedFile(downloadId);

                if (parseUri != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                    if (TextUtils.isEmpty(mimeType) || mimeType.toLowerCase().equals("application/octet-stream"))
                        intent.setData(parseUri);
                    else
                        intent.setDataAndType(parseUri, mimeType);

                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    startActivity(intent);
                }

                downloadFileIdList.remove(downloadId);
            }
        }
        catch (Exception e) {
            Log.e("WebView", e.getMessage());
            showToast(getString(R.string.no_app_installed_to_open_file));
        }
        finally {
            if (c != null)
                c.close();
        }
    }
    //endregion
}
