/*
 * A variant of the motion-restriction screen that uses the v4 layout and background and adds a
 * microphone button and a divider. After the base init inflates the layout and sets the navigation
 * button, the override shows the mic only when the recipient's features allow speech and the
 * device has a recognizer. It then shows the divider only when both the mic and navigation buttons
 * are visible.
 */
package com.vellaria.transflonowplus.ui.widgets.loads.mrl;

import android.content.Context;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IdRes;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;

public class MotionRestrictionLayoutV4 extends MotionRestrictionLayout {

    public MotionRestrictionLayoutV4(Context context) {
        super(context);
    }

    public MotionRestrictionLayoutV4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MotionRestrictionLayoutV4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // super.init must run first: it inflates the layout that holds iv_mic and divider and sets
        // the iv_go_to_nav visibility that the divider check reads.
        super.init();

        if (Chest.getRecipientActived(getContext()).getFeatures().canSpeech() && hasDeviceSpeechRecognition()) {
            findViewById(R.id.iv_mic).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_mic).setOnClickListener(v -> requestMicrophonePermission());
        } else {
            findViewById(R.id.iv_mic).setVisibility(View.GONE);
            findViewById(R.id.iv_mic).setOnClickListener(null);
        }

        // The divider is decided once, here. isVisible checks only each view's own visibility
        // flag, not its parents'.
        if (isVisible(R.id.iv_mic) && isVisible(R.id.iv_go_to_nav)) {
            findViewById(R.id.divider).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.divider).setVisibility(View.GONE);
        }
    }

    private boolean isVisible(@IdRes int idRes) {
        return isVisible(findViewById(idRes));
    }

    private boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Protected so a subclass can replace the device recognizer check.
     */
    protected boolean hasDeviceSpeechRecognition() {
        return SpeechRecognizer.isRecognitionAvailable(getContext());
    }

    @Override
    public void setTextView(int textId) { }

    @Override
    protected int getLayoutBackgroundResource() {
        return R.color.bg_window_blue_t_v4;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.layout_motion_restriction_v4;
    }
}
