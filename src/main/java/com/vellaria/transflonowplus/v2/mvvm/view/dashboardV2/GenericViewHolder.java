/*
 * Binds a standard dashboard row from DataV2: the inherited icon, then title, an optional
 * subtitle, a count and an optional colored badge appended to the title. update runs the base icon
 * step first and then fills the text fields.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.vellaria.transflonowplus.v2.mvvm.view.FeatureHelper;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.Feature;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata.DataV2;

public class GenericViewHolder extends ViewHolder<DataV2>
{

    public GenericViewHolder(View itemView)
    {
        super(itemView);
    }

    @Override protected void update(Feature<DataV2> feature)
    {
        super.update(feature);
        title.setText(feature.getData().title);
        setSubtitle();
        setCount();
        // The badge must come after the title is set, because setBadge builds its text from the
        // title currently shown.
        if (feature.getData().hasBadge()) {
            setBadge(feature.getData().getBadge());
        }
    }

    private void setBadge(DataV2.Badge badge)
    {
        // For title "Loads" and badge text "3 new", the result is "Loads - 3 new" (13 chars). The
        // span then covers indices 8 to 13, so only the badge part is colored: green when active,
        // gray otherwise.
        String features = title.getText() + " - " + badge.text;
        SpannableString ss = new SpannableString(features);
        ForegroundColorSpan fcs = new ForegroundColorSpan(badge.isActive ? Color.GREEN : Color.GRAY);
        ss.setSpan(fcs, features.length() - badge.text.length(), features.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(ss);
    }

    protected void setCount()
    {
        FeatureHelper.setCountV2(count, feature);
    }

    protected void setSubtitle()
    {
        // A null or empty subtitle hides the view with GONE, so it takes no space. The text is
        // still assigned either way.
        subtitle.setVisibility(TextUtils.isEmpty(feature.getData().subtitle) ? View.GONE : View.VISIBLE);
        subtitle.setText(feature.getData().subtitle);
    }
}
