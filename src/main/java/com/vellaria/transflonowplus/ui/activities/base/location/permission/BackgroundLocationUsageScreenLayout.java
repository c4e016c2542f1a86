/*
 * Full-screen overlay explaining why background location is used. init inflates the layout,
 * consumes touches that reach the overlay itself, wires the acknowledge button to the Listener and
 * fills the rationale text with the app title. handleDataStrategy then appends one list item per
 * enabled background feature and trims the final character of the joined text. It shrinks the list
 * when the result fits on one line. Only the constructor that takes a Listener sets one, and the
 * button click calls it.
 */
package com.vellaria.transflonowplus.ui.activities.base.location.permission;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vellaria.transflonowplus.R;

public class BackgroundLocationUsageScreenLayout extends ConstraintLayout {

    /**
     * Character count below which the feature list is treated as a single line.
     */
    private static final int ONE_LINE_TEXT_LENGTH = 35;
    /**
     * Fraction of the parent's height given to a one-line list.
     */
    private static final float HEIGHT_PERCENT_SINGLE_FEATURE = .05F;

    private AppCompatButton dismiss;
    private Listener listener;
    private AppCompatTextView list;

    public BackgroundLocationUsageScreenLayout(Context context) {
        super(context);
        init();
    }

    public BackgroundLocationUsageScreenLayout(Context context, AttributeSet attrs) {
        super(context);
        init();
    }

    public BackgroundLocationUsageScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context);
        init();
    }

    public BackgroundLocationUsageScreenLayout(Context context, Listener listener) {
        super(context);
        this.listener = listener;
        init();
    }

    public interface Listener {
        void onDismiss();
    }

    /**
     * Returning true marks every touch that reaches this layout as handled, so taps on empty parts
     * of the overlay do not fall through to views beneath it.
     */
    private final OnTouchListener mTouchInterceptor = (view, event) -> true;

    private void init() {
        inflate(getContext(), R.layout.layout_background_location_info, this);
        setOnTouchListener(mTouchInterceptor);

        dismiss = findViewById(R.id.acknowledge_btn);
        dismiss.setOnClickListener(view -> listener.onDismiss());
        list = findViewById(R.id.list);

        ((AppCompatTextView) findViewById(R.id.rational)).setText(getContext().getString(R.string.background_location_usage_rationale, getContext().getString(R.string.config_app_title)));
    }

    public void handleDataStrategy(DataStrategy dataStrategy) {
        setFeatures(dataStrategy);
    }

    /**
     * The DriveWyze item is appended before the geofence item. The list is not cleared first, so
     * calling this twice appends the items again.
     */
    private void setFeatures(DataStrategy dataStrategy) {
        if (dataStrategy.hasDriveWyze)
            appendFeatureDescription(getResources().getString(R.string.drivewyze_feature));

        if (dataStrategy.hasBreadcrumb)
            appendFeatureDescription(getResources().getString(R.string.geofances_feature));

        // Needs at least one appended item or earlier text. With both flags false the text is
        // empty, and the substring(0, -1) in removeLastCharacter throws
        // StringIndexOutOfBoundsException.
        list.setText(removeLastCharacter());
        scaleListHeightByLength();
    }

    private void scaleListHeightByLength() {
        // Example: a 20-character list is below 35, so its percent height becomes 0.05. A
        // 60-character list keeps the height set by the layout.
        if (list.getText().length() < ONE_LINE_TEXT_LENGTH) {
            LayoutParams layoutParams = (LayoutParams) list.getLayoutParams();
            layoutParams.matchConstraintPercentHeight = HEIGHT_PERCENT_SINGLE_FEATURE;
            list.setLayoutParams(layoutParams);
        }
    }

    private void appendFeatureDescription(String value) {
        // Each item is the feature name formatted into the background_location_feature_item
        // string.
        list.append(getResources().getString(R.string.background_location_feature_item, value));
    }

    @NonNull
    private String removeLastCharacter() {
        String text = list.getText().toString();
        text = text.substring(0, text.length() - 1);
        return text;
    }
}
