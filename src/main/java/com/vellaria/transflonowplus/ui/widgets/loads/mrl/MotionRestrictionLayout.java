/*
 * Base full-screen view that blocks interaction while driving. During construction, init inflates
 * the layout from getLayoutResourceId into this RelativeLayout, applies the background from
 * getLayoutBackgroundResource and consumes every touch that reaches it. It also sets up an
 * optional slide-to-unlock control and a go-to-navigation button that shows only while a route is
 * active. Subclasses choose the layout and background by overriding those two methods, which run
 * inside the base constructor. The unlock and navigation listeners live in fields and may be set
 * after construction.
 */
package com.vellaria.transflonowplus.ui.widgets.loads.mrl;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;

import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.alk.data.ALKManager;
import com.vellaria.transflonowplus.ui.widgets.loads.stu.SlideToUnlock;
import com.vellaria.transflonowplus.ui.widgets.loads.stu.SliderLeftToRight;
import com.vellaria.transflonowplus.util.MicrophonePermissionDelegate;

public class MotionRestrictionLayout extends RelativeLayout
{
    public interface OnGoToNavigationListener {
        void onGoToNavigationClicked();
    }

    /**
     * Returning true consumes every touch event that reaches the layout, so touches don't fall
     * through to views behind it.
     */
    protected final View.OnTouchListener mTouchInterceptor = (v, event) -> true;
    protected MicrophonePermissionDelegate microphonePermissionDelegate;
    protected SliderLeftToRight      mSlide;
    protected SlideToUnlock.OnUnlockListener mUnlockListener;
    protected OnGoToNavigationListener goToNavigationListener;


    public MotionRestrictionLayout(Context context) {
        super(context);
        init();
    }

    public MotionRestrictionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MotionRestrictionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private static final int MIC_ANALYTICS_EVENT_CODE = AnalyticsEventCode.LCKSCRN_MOTION_LAUNCHED_VOICE;

    /**
     * init runs from every constructor before any subclass field is assigned, so overrides of init
     * and of the resource getters must not depend on subclass state. mUnlockListener is still null
     * here.
     */
    protected void init() {
        microphonePermissionDelegate = new MicrophonePermissionDelegate(getContext(), MIC_ANALYTICS_EVENT_CODE);
        setBackgroundResource(getLayoutBackgroundResource());
        // inflate with attachToRoot true returns the root, so layoutToInflate is this layout
        // itself; the touch listener and lookups below apply to it.
        View layoutToInflate = getChildViewFromLayout();
        layoutToInflate.setOnTouchListener(mTouchInterceptor);

        mSlide = layoutToInflate.findViewById(R.id.slide_to_unlock);
        // The slide control is optional: a layout without slide_to_unlock leaves mSlide null,
        // which setSliderVisibility and setOnUnlockListener both check.
        if (mSlide != null) {
            mSlide.setSliderLabel(getResources().getString(R.string.slide_not_driving));
            mSlide.setDescriptionLabel(getResources().getString(R.string.slidetocontinue_label_default));
            mSlide.setOnUnlockListener(mUnlockListener);
        }

        // Every layout must contain iv_go_to_nav, since it is used without a null check. The click
        // lambda reads goToNavigationListener only when tapped, so a listener set after init is
        // picked up.
        if (ALKManager.instance.isInRoute()) {
            findViewById(R.id.iv_go_to_nav).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_go_to_nav).setOnClickListener(v -> goToNavigationListener.onGoToNavigationClicked());
        } else {
            findViewById(R.id.iv_go_to_nav).setVisibility(View.GONE);
            findViewById(R.id.iv_go_to_nav).setOnClickListener(null);
        }
    }

    protected View getChildViewFromLayout() {
        return LayoutInflater.from(getContext()).inflate(getLayoutResourceId(), this, true);
    }

    protected void requestMicrophonePermission() {
        microphonePermissionDelegate.requestPermission();
    }

    public void setTextView(int textId) {
        TextView tv = findViewById(R.id.tv_motion_restriction_label);
        // Html.fromHtml parses the string resource as HTML markup; the layout must contain
        // tv_motion_restriction_label.
        tv.setText(Html.fromHtml(getContext().getString(textId)));
    }

    public void setSliderVisibility(int visibility) {
        if (mSlide != null) {
            mSlide.setVisibility(visibility);
        }

        // The route state is checked again on every call, so the navigation button follows route
        // changes since init.
        if (ALKManager.instance.isInRoute()) {
            findViewById(R.id.iv_go_to_nav).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_go_to_nav).setOnClickListener(v -> goToNavigationListener.onGoToNavigationClicked());
        } else {
            findViewById(R.id.iv_go_to_nav).setVisibility(View.GONE);
            findViewById(R.id.iv_go_to_nav).setOnClickListener(null);
        }
    }

    /**
     * Stores the listener for subclasses and passes it to the slider when one exists, which
     * replaces the null that init gave it.
     */
    public void setOnUnlockListener(SlideToUnlock.OnUnlockListener onUnlockListener) {
        this.mUnlockListener = onUnlockListener;
        if (mSlide != null) {
            mSlide.setOnUnlockListener(onUnlockListener);
        }
    }

    public void setGoToNavigationListener(OnGoToNavigationListener listener) {
        goToNavigationListener = listener;
    }

    protected @ColorRes int getLayoutBackgroundResource() { return R.color.bg_window_blue_t; }
    protected @LayoutRes int getLayoutResourceId() {
        return R.layout.layout_motion_restriction;
    }
}
