/*
 * Base video dial holding a thumbnail and a title. bind looks both views up by id and must run
 * before update, which sets the title from the feature's style text; subclasses then load the
 * thumbnail. The data passed in is not read, and setProgress does nothing, so no loading indicator
 * appears.
 */
package com.vellaria.transflonowplus.v2.view.dials.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.DataV3;
import com.vellaria.transflonowplus.v2.view.dials.base.DialView;

public class VideoDialView extends DialView<DataV3> {

    protected AppCompatImageView thumbnail;
    protected AppCompatTextView title;

    public VideoDialView(Context context) {
        super(context);
    }

    public VideoDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoDialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setProgress(boolean progress) {
    }

    @Override
    public void update(DataV3 data) {
        // feature has to be set before update, since the title is read from its style rather than
        // from data.
        title.setText(feature.style.text);
    }

    @Override
    protected void bind() {
        title = findViewById(R.id.titleDial);
        thumbnail = findViewById(R.id.thumbnail);
    }

}
