/*
 * Overlay showing the foreground location usage rationale, built like the other usage screens.
 * init inflates the layout, swallows touches that reach the overlay, formats the rationale with
 * the app title and routes the acknowledge button to the Listener. It takes no DataStrategy and
 * shows no feature list.
 */
package com.vellaria.transflonowplus.ui.activities.base.location.permission;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vellaria.transflonowplus.R;

public class ForegroundLocationUsageScreenLayout extends ConstraintLayout {

    private AppCompatButton dismiss;
    private Listener listener;

    public ForegroundLocationUsageScreenLayout(Context context) {
        super(context);
        init();
    }

    public ForegroundLocationUsageScreenLayout(Context context, AttributeSet attrs) {
        super(context);
        init();
    }

    public ForegroundLocationUsageScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context);
        init();
    }

    public ForegroundLocationUsageScreenLayout(Context context, Listener listener) {
        super(context);
        this.listener = listener;
        init();
    }

    public interface Listener {
        void onDismiss();
    }

    /**
     * Every touch reaching the overlay is marked handled, so nothing behind it reacts.
     */
    private final OnTouchListener mTouchInterceptor = (view, event) -> true;

    private void init() {
        inflate(getContext(), R.layout.layout_foreground_location_info, this);
        setOnTouchListener(mTouchInterceptor);

        dismiss = findViewById(R.id.acknowledge_btn);
        // Only the constructor that takes a Listener sets listener, and this handler calls it
        // without checking.
        dismiss.setOnClickListener(view -> listener.onDismiss());

        ((AppCompatTextView) findViewById(R.id.rational)).setText(getContext().getString(R.string.foreground_location_usage_rationale, getContext().getString(R.string.config_app_title)));
    }
}
