/*
 * Expanded video dial. update sets the title through the parent and loads the thumbnail with a
 * circle transform and an expanded-dial placeholder. On phones, bind also auto-scales the title
 * and caps it at two lines; tablets keep the layout's text settings.
 */
package com.vellaria.transflonowplus.v2.view.dials.video;

import android.content.Context;
import android.util.AttributeSet;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.UIUtils;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.DataV3;
import com.vellaria.transflonowplus.v2.view.images.PicassoImageLoader;

public class ExpandedVideoDialView extends VideoDialView {

    public ExpandedVideoDialView(Context context) {
        super(context);
    }

    public ExpandedVideoDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandedVideoDialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void update(DataV3 data) {
        super.update(data);
        PicassoImageLoader.persistent().loadCircleTransform(feature.style.thumbnailUrl, R.drawable
                .shape_dial_expanded_video_ph, thumbnail);
    }

    @Override
    protected void bind() {
        super.bind();
        // super.bind() must run first, because title is null until the parent looks it up.
        if (!UIUtils.isTablet(getContext())) {
            autoScaleTextViews(title);
            title.setMaxLines(2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Using the width spec for the height too makes the dial square, whatever height its
        // parent offers.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
