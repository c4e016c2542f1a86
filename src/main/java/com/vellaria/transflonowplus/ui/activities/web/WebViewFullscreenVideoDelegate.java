package com.vellaria.transflonowplus.ui.activities.web;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * Class used to manage delegation of full screen video playback originating
 * from a {@code WebView}: the video's view covers the host activity's window
 * until the page or the user leaves full screen.
 */
public class WebViewFullscreenVideoDelegate {

    private final Activity activity;

    /**
     * The view handed over by the {@code WebView} while a video plays in full
     * screen, or null when none is shown.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private int originalSystemUiVisibility;
    private int originalOrientation;

    public WebViewFullscreenVideoDelegate(final Activity activity) {
        this.activity = activity;
    }

    public void onShowCustomView(final View view, final WebChromeClient.CustomViewCallback callback) {
        // A second request while one video is shown replaces nothing: the new view is released.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        customView = view;
        customViewCallback = callback;
        originalSystemUiVisibility = decorView.getSystemUiVisibility();
        originalOrientation = activity.getRequestedOrientation();

        decorView.addView(customView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    public void onHideCustomView() {
        if (customView == null) {
            return;
        }

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.removeView(customView);
        decorView.setSystemUiVisibility(originalSystemUiVisibility);
        activity.setRequestedOrientation(originalOrientation);
        customView = null;

        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }
}
