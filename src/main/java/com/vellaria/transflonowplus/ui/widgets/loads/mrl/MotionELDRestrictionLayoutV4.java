/*
 * Swaps the ELD layout and the transparent ELD background into the hooks of
 * MotionRestrictionLayoutV4; all three constructors pass straight to the parent, so everything
 * else behaves as the parent does.
 */
package com.vellaria.transflonowplus.ui.widgets.loads.mrl;

import android.content.Context;
import android.util.AttributeSet;

import com.vellaria.transflonowplus.R;

public class MotionELDRestrictionLayoutV4 extends MotionRestrictionLayoutV4 {
    public MotionELDRestrictionLayoutV4(Context context) {
        super(context);
    }

    public MotionELDRestrictionLayoutV4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MotionELDRestrictionLayoutV4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutBackgroundResource() {
        return R.color.eld_lock_background_transparent;
    }

    @Override
    protected int getLayoutResourceId(){
        return R.layout.layout_motion_restriction_eld_v4;
    }
}
