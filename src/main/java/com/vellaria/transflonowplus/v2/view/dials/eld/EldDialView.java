/*
 * Dial for ELD data that hands binding and data updates to an EldSetter supplied by the subclass.
 * The setter is created in a field initializer, so getEldSetter runs inside this constructor,
 * before any subclass constructor body runs or any subclass field is assigned. progress does
 * nothing at this level.
 */
package com.vellaria.transflonowplus.v2.view.dials.eld;

import android.content.Context;
import android.util.AttributeSet;

import com.vellaria.transflonowplus.v2.mvvm.view.eld.EldSetter;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.eld.EldData;
import com.vellaria.transflonowplus.v2.view.dials.base.DialView;

public abstract class EldDialView extends DialView<EldData> {
    protected final EldSetter eldSetter = getEldSetter();

    public EldDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract EldSetter getEldSetter();

    @Override
    public void bind() {
        eldSetter.bind(this);
    }

    @Override
    protected void setProgress(boolean progress) {
    }

    @Override
    public void update(EldData data) {
        eldSetter.setData(data);
    }
}
