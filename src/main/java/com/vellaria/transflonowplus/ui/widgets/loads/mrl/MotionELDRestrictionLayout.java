/*
 * Supplies the ELD-specific layout, background and child placement to the hooks of
 * MotionRestrictionLayout, and turns setTextView into a no-op so callers cannot change the text.
 */
package com.vellaria.transflonowplus.ui.widgets.loads.mrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.vellaria.transflonowplus.R;

/**
 * The ELD variant of the motion restriction layout, with its own layout and background,
 * adding just some little modifications based on the {@link MotionRestrictionLayout} logic.
 *
 * RelavantFile:   {@link MotionRestrictionLayout}
 */
public class MotionELDRestrictionLayout extends MotionRestrictionLayout {

    public MotionELDRestrictionLayout(Context context) {
        super(context);
    }

    public MotionELDRestrictionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor also calls the inherited init() after super.
     */
    public MotionELDRestrictionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected View getChildViewFromLayout() {
        // With attachToRoot true, inflate returns this layout, so the params below size this view
        // to full width and content height and pin it to the top of a RelativeLayout parent.
        View _rootView = LayoutInflater.from( getContext() ).inflate(getLayoutResourceId(), this, true);
        RelativeLayout.LayoutParams _params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        _params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        _rootView.setLayoutParams(_params);
        return _rootView;
    }

    @Override
    protected int getLayoutBackgroundResource() {
        return R.color.eld_lock_background_transparent;
    }

    @Override
    protected int getLayoutResourceId(){
        return R.layout.layout_eld_motion_restriction;
    }

    @Override
    public void setTextView(int resourceId){
        //Do nothing
    }

}
