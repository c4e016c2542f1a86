/*
 * Base holder for dashboard rows. It finds the shared row views, stores the Feature from each
 * Resource it receives, and redraws through an update hook that subclasses extend. The adapter
 * feeds it through setResource as the row's LiveData observer.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.model._root.Resource;
import com.vellaria.transflonowplus.v2.mvvm.view.FeatureHelper;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.Feature;

public class ViewHolder<T> extends RecyclerView.ViewHolder
{
    protected ImageView icon;

    protected TextView title;

    protected TextView subtitle;

    protected TextView count;

    /**
     * Holds the last feature received. setIcon and the subclass helpers read it instead of taking
     * it as a parameter.
     */
    protected Feature<T> feature;

    public ViewHolder(View itemView)
    {
        super(itemView);
        // Calls the overridable bind from the constructor, so subclass overrides run before the
        // subclass's own constructor body.
        bind();
    }

    public void bind()
    {
        this.icon = (ImageView) itemView.findViewById(R.id.dashboardIcon);
        this.title = (TextView) itemView.findViewById(R.id.dashboardTitle);
        this.subtitle = (TextView) itemView.findViewById(R.id.dashboardSubtitle);
        this.count = (TextView) itemView.findViewById(R.id.dashboardCount);
    }

    public void setResource(Resource<Feature<T>> resource)
    {
        // The field is assigned before update runs because helpers such as setIcon read
        // this.feature rather than the argument.
        this.feature = resource.getValue();
        update(resource.getValue());
    }

    protected void update(Feature<T> feature)
    {
        setIcon();
    }

    protected void setIcon()
    {
        FeatureHelper.loadImage(this.icon, this.feature.style);
    }
}
