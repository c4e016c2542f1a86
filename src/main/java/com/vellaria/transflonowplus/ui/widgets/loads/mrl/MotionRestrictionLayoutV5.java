/*
 * Lock overlay that unlocks on an upward fling and offers optional voice and navigation buttons.
 * init wires the views, shows the speech button when the recipient's features and the device allow
 * speech, shows navigation while a route is active, and builds the fling detector.
 * setSliderVisibility attaches that detector to the overlay only while the slider hints are
 * visible and refreshes the navigation button. onLayout, when the landscape flag is set, turns the
 * height left under the dials, warning and title into a square size for the speech and navigation
 * buttons.
 */
package com.vellaria.transflonowplus.ui.widgets.loads.mrl;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.ui.activities.alk.data.ALKManager;
import com.vellaria.transflonowplus.ui.widgets.loads.stu.SlideToUnlock;
import com.vellaria.transflonowplus.util.MicrophonePermissionDelegate;
import com.vellaria.transflonowplus.util.UIUtils;
import com.vellaria.transflonowplus.v2.view.GestureHelper;
import com.vellaria.transflonowplus.v2.view.dials.base.DialsContainer;

public class MotionRestrictionLayoutV5 extends MotionRestrictionLayoutV4 {

    private View speech;
    private View dials;
    private View navigation;
    private View lockMsgContainer;

    private GestureDetector gestureDetector;

    /**
     * Calls the one-argument parent constructor, then stores the listener through the overridden
     * setter, so mUnlockListener is the target later reached by upward flings.
     */
    public MotionRestrictionLayoutV5(Context context, SlideToUnlock.OnUnlockListener listener) {
        super(context);

        setOnUnlockListener(listener);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.layout_motion_lock_v5;
    }

    @Override
    protected void init() {
        this.microphonePermissionDelegate = new MicrophonePermissionDelegate(getContext(), AnalyticsEventCode.LCKSCRN_MOTION_LAUNCHED_VOICE);

        this.getChildViewFromLayout();

        // onLayout later reads speech, navigation, dials and lockMsgContainer, so these lookups
        // must find views in the inflated layout.
        speech     = this.findViewById(R.id.speech);
        navigation = this.findViewById(R.id.navigation);
        dials      = this.findViewById(R.id.clDials);
        lockMsgContainer = this.findViewById(R.id.lockWarningContainer);

        RecipientHelper recipient = Chest.getRecipientActived(getContext());

        this.setBackgroundResource(R.color.transparent);

        //validate if speech is available
        if(recipient.getFeatures().canSpeech() && hasDeviceSpeechRecognition()){
            this.speech.setVisibility(View.VISIBLE);
            this.speech.setOnClickListener(v -> {
                requestMicrophonePermission();
            });
        }
        else{
            this.speech.setVisibility(View.GONE);
            this.speech.setOnClickListener(null);
        }

        //validate if navigation is available
        if(ALKManager.instance.isInRoute()){
            navigation.setSelected(true);
            navigation.setVisibility(View.VISIBLE);
            navigation.setOnClickListener(v -> {
                MotionRestrictionLayoutV5.this.goToNavigationListener.onGoToNavigationClicked();
            });
        }
        else{
            navigation.setVisibility(View.GONE);
            navigation.setOnClickListener(null);
        }

        // onFling consumes only upward flings (Fling.UP). Every other direction returns false
        // and is not handled here.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int direction = GestureHelper.detectFlingDirection(e1, e2, velocityX, velocityY);

                // only an upward fling unlocks
                if(direction == GestureHelper.Fling.UP){
                    flingUp();
                    return true;
                }

                return false;
            }
        });

        // Top padding equal to the status bar height keeps the title below the status bar.
        final View header = findViewById(R.id.title);
        header.setPadding(0, UIUtils.getStatusBarHeight(getContext()), 0, 0);
    }

    /**
     * Forwards an upward fling to mUnlockListener, which the constructor sets through
     * setOnUnlockListener.
     */
    private void flingUp() {
        mUnlockListener.onUnlock();
    }

    /**
     * Does nothing in this layout: text passed here is ignored.
     */
    @Override
    public void setTextView(int text) {

    }

    /**
     * Shows or hides the arrows and lock text together and attaches the fling gesture to
     * lockOverlay only while they are visible, so a hidden slider cannot be unlocked by flinging.
     */
    @Override
    public void setSliderVisibility(int visibility) {
        findViewById(R.id.leftArrow).setVisibility(visibility);
        findViewById(R.id.rightArrow).setVisibility(visibility);
        findViewById(R.id.lockText).setVisibility(visibility);

        //if visible configure the touch gestures
        if(visibility == VISIBLE) {
            // Relies on init having already created gestureDetector; each overlay touch is fed to
            // it and its result is returned as the touch result.
            findViewById(R.id.lockOverlay).setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
        }
        else{
            findViewById(R.id.lockOverlay).setOnTouchListener(null);
        }

        //validate if navigation is available
        if(ALKManager.instance.isInRoute()){
            navigation.setSelected(true);
            navigation.setVisibility(View.VISIBLE);
            navigation.setOnClickListener(v -> {
                MotionRestrictionLayoutV5.this.goToNavigationListener.onGoToNavigationClicked();
            });
        }
        else{
            navigation.setVisibility(View.GONE);
            navigation.setOnClickListener(null);
        }
    }

    @Override
    public void setOnUnlockListener(SlideToUnlock.OnUnlockListener listener) {
        this.mUnlockListener = listener;
    }

    /**
     * Casts the expendedDials view; onLayout measures the same id to size the buttons.
     */
    public DialsContainer getDialsContainer() {
        return (DialsContainer) findViewById(R.id.expendedDials);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Sizing runs only when the stored landscapeOrientation flag is true, which is also the
        // default when it is unset.
        if(Chest.getBoolean("landscapeOrientation", true)){
           //gets the top space
            final View dials = this.dials.findViewById(R.id.expendedDials);

           // topSpace adds the expanded dials, lock message and title heights plus one default
           // margin; what is left below it becomes the button size.
           int topSpace = dials.getHeight() +
                   lockMsgContainer.getHeight() +
                   this.dials.findViewById(R.id.title).getHeight() +
                   (int) getResources().getDimension(R.dimen.margin_default);

           // b is the bottom edge passed to onLayout, used here as the parent height.
           setButtonHeight(b, topSpace, speech);
           setButtonHeight(b, topSpace, navigation);
        }
    }

    private void setButtonHeight(int parentHeight, int topSpace, View view){
        // Only a view still at height 0 is resized, so after the relayout that setLayoutParams
        // requests, its nonzero height stops further changes. Example: parentHeight 900 and
        // topSpace 600 make the button 300 by 300.
        if(view.getHeight() == 0 && topSpace > 0){
            final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            params.width = params.height = parentHeight-topSpace;

            view.setLayoutParams(params);
        }
    }
}
