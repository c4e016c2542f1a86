/*
 * Expanded ELD dial that is measured as a square. Its setter uses a state factory that, for the
 * online state only, sets the violation color to the secondary text color, while every other state
 * comes from the default factory.
 */
package com.vellaria.transflonowplus.v2.view.dials.eld;

import android.content.Context;
import android.util.AttributeSet;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.view.eld.EldSetter;
import com.vellaria.transflonowplus.v2.mvvm.view.eld.EldStateFactory;
import com.vellaria.transflonowplus.v2.mvvm.view.eld.State;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.eld.EldData;

public class ExpandedEldDialView extends EldDialView {
    public ExpandedEldDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected EldSetter getEldSetter() {
        return new EldSetter(getContext(), new ExpandedEldStateFactory());
    }

    // Square view: height follows width
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as both arguments means that, for example, an exact 120 px width
        // also yields 120 px height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * Private, so subclasses cannot reuse it; the HOS variant declares its own.
     */
    private static class ExpandedEldStateFactory extends EldStateFactory {
        @Override
        public State createForOnline(Context context, EldData data) {
            State state = super.createForOnline(context, data);
            state.setViolationColor(context.getResources().getColor(R.color.secondary_text));
            return state;
        }
    }
}
