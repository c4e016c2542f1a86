/*
 * Full-screen lock overlay about location access; init looks up the title, rationale, feature list
 * and button, and the caller then picks one mode. handleLocationDisabled points the button at the
 * system location settings, records an analytics event on click and hides the list.
 * handleDataStrategy points the button at this app's settings page. For background strategies it
 * also shows the sharing block, the feature list and the always-on rationale; for foreground-only
 * strategies it sets the in-use rationale. Both rationales choose Q-or-later or pre-Q text by SDK
 * level.
 */
package com.vellaria.transflonowplus.ui.activities.base.location.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.ArrayMap;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;

public class LocationLockScreenLayout extends ConstraintLayout {

    private static final int ONE_LINE_TEXT_LENGTH = 35;
    private static final float HEIGHT_PERCENT_SINGLE_FEATURE = .05F;

    private AppCompatTextView title;
    private AppCompatTextView rational;
    private AppCompatTextView list;
    private AppCompatButton enableLocationButton;

    public LocationLockScreenLayout(Context context) {
        super(context);
        init();
    }

    public LocationLockScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LocationLockScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Returning true consumes touches that reach the overlay, so views beneath it stay
     * unreachable.
     */
    private final OnTouchListener mTouchInterceptor = (view, event) -> true;

    private void init() {
        inflate(getContext(), R.layout.layout_location_screen_lock, this);
        setOnTouchListener(mTouchInterceptor);

        title = findViewById(R.id.title);
        rational = findViewById(R.id.rational);
        list = findViewById(R.id.list);
        enableLocationButton = findViewById(R.id.enable_location);
    }

    /**
     * Leaves the button label as inflated and replaces only its click action and the two texts.
     */
    public void handleLocationDisabled() {
        enableLocationButton.setOnClickListener(view -> openLocationSettings());

        title.setText(getResources().getString(R.string.label_location_service_restriction));
        rational.setText(getResources().getText(R.string.label_location_disabled));
        list.setVisibility(GONE);
    }

    /**
     * The package URI opens this app's own details page in system settings.
     */
    private void openAppSettings() {
        Intent appSettingsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appSettingsIntent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
        getContext().startActivity(appSettingsIntent);
    }

    private void openLocationSettings() {
        // The analytics event is sent before the settings screen is started.
        sendAnalyticsEvent(AnalyticsEventCode.LCKSCRN_LOCATION_SETTINGS_CLICK);
        getContext().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * A strategy with no flag set only changes the button; the title and rationale stay as
     * inflated.
     */
    public void handleDataStrategy(DataStrategy dataStrategy) {
        enableLocationButton.setText(getResources().getString(R.string.open_app_settings));
        enableLocationButton.setOnClickListener(view -> openAppSettings());

        // Background takes precedence, so a strategy with both foreground and background features
        // shows the always-on text.
        if (dataStrategy.background()) {
            findViewById(R.id.location_info_share).setVisibility(VISIBLE);
            setFeatures(dataStrategy);
            setSubtitleForBackground();
        } else if (dataStrategy.foreground()) {
            setSubtitleForForeground();
        }
    }

    private void setSubtitleForBackground() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            rational.setText(getResources().getText(R.string.location_rational_always_on));
        else
            rational.setText(getResources().getText(R.string.location_rational_always_on_pre_q));
    }

    private void setSubtitleForForeground() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            rational.setText(getResources().getText(R.string.location_rational_in_use));
        else
            rational.setText(getResources().getText(R.string.location_rational_in_use_pre_q));
    }

    /**
     * Called only when background() is true, so at least one item is appended before the trim
     * below.
     */
    private void setFeatures(DataStrategy dataStrategy) {
        if (dataStrategy.hasDriveWyze)
            appendFeatureDescription(getResources().getString(R.string.drivewyze_feature));

        if (dataStrategy.hasBreadcrumb)
            appendFeatureDescription(getResources().getString(R.string.geofances_feature));

        list.setText(removeLastCharacter());
        scaleListHeightByLength();
    }

    private void scaleListHeightByLength() {
        // Example: a 30-character list is below 35 and gets 0.05 of the parent's height, while a
        // 50-character list keeps its layout height.
        if (list.getText().length() < ONE_LINE_TEXT_LENGTH) {
            LayoutParams layoutParams = (LayoutParams) list.getLayoutParams();
            layoutParams.matchConstraintPercentHeight = HEIGHT_PERCENT_SINGLE_FEATURE;
            list.setLayoutParams(layoutParams);
        }
    }

    private void appendFeatureDescription(String value) {
        list.append(getResources().getString(R.string.background_location_feature_item, value));
    }

    @NonNull
    private String removeLastCharacter() {
        String text = list.getText().toString();
        text = text.substring(0, text.length() - 1);
        return text;
    }

    private void sendAnalyticsEvent(int eventCode) {
        AnalyticsEventCode eventName = new AnalyticsEventCode(eventCode);
        ArrayMap<String, Object> attributes = new ArrayMap<>();
        // Attaches the active recipient's id under the "fleetId" key.
        attributes.put("fleetId", Chest.getRecipientActived(getContext()).getRecipientId());

        // Sent through the app-wide Analytics instance.
        Analytics.getInstance(TransFloApp.instance).sendEvent(eventName, attributes);
    }
}
