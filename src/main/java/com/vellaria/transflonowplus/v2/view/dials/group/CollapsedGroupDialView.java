/*
 * A group dial for the collapsed layout. The parent update sets the icon, count and on/off state,
 * and then this class sets the title.
 */
package com.vellaria.transflonowplus.v2.view.dials.group;

import android.content.Context;
import android.util.AttributeSet;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.DataV3;

public class CollapsedGroupDialView extends GroupDialView {

    public CollapsedGroupDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setState(boolean isOn) {
        if(isOn){
            setBackground(getResources().getDrawable(R.drawable.frame_background_border));
        }else {
            // When the dial is off, the border drawable is removed entirely rather than swapped
            // for another one.
            setBackground(null);
        }
    }

    @Override
    public void update(DataV3 data) {
        super.update(data);
        // An empty collapsed description falls back to the style text. isEmpty is called directly,
        // so the description must not be null.
        setTitle(data.getLoadsCollDesc().isEmpty() ? feature.style.text : data.getLoadsCollDesc());
    }

}
