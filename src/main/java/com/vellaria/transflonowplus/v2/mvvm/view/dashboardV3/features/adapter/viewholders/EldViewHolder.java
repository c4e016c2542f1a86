package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.view.eld.EldSetter;
import com.vellaria.transflonowplus.v2.mvvm.view.eld.EldStateFactory;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.eld.EldData;

/**
 * The ELD tile: the feature's title over the driver's duty status and the timer that limits him,
 * drawn by the same setter as the ELD dials.
 */
public class EldViewHolder extends ViewHolder<EldData> {

    private EldSetter eldSetter;
    private TextView title;

    public EldViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bind() {
        title = itemView.findViewById(R.id.dashboardTitle);
        eldSetter = new EldSetter(itemView.getContext(), new EldStateFactory());
        eldSetter.bind(itemView);
    }

    @Override
    protected void update(EldData data) {
        title.setText(feature.style.text);
        eldSetter.setData(data);
    }
}
