/*
 * Expanded ELD dial that keeps the parent's square measuring but colors the online violation
 * white. It does this by replacing getEldSetter with a setter built from its own state factory.
 */
package com.vellaria.transflonowplus.v2.view.dials.eld;

import android.content.Context;
import android.util.AttributeSet;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.view.eld.EldSetter;
import com.vellaria.transflonowplus.v2.mvvm.view.eld.EldStateFactory;
import com.vellaria.transflonowplus.v2.mvvm.view.eld.State;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.eld.EldData;

public class HosExpandedEldDialView extends ExpandedEldDialView {

    public HosExpandedEldDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected EldSetter getEldSetter() {
        // ExpandedEldStateFactory here is the nested class declared below, because the parent's
        // class of the same name is private and not visible from this class.
        return new EldSetter(getContext(), new ExpandedEldStateFactory());
    }

    private static class ExpandedEldStateFactory extends EldStateFactory {
        @Override
        public State createForOnline(Context context, EldData data) {
            State state = super.createForOnline(context, data);
            state.setViolationColor(context.getResources().getColor(R.color.white));
            return state;
        }
    }
}
