/*
 * Loads the broker logo from the item's URL into the row's image view through the app's persistent
 * Picasso-based loader.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.view.images.PicassoImageLoader;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.BrokerLogoItem;

public class BrokerLogoItemViewHolder extends ViewHolder<BrokerLogoItem> {

    public BrokerLogoItemViewHolder(final View itemView) {
        super(itemView);
    }

    @Override
    public void bind(BrokerLogoItem item) {
        final AppCompatImageView imageView = itemView.findViewById(R.id.brokerLogo);
        // A new load starts on every bind; the same app drawable is passed for both drawable
        // arguments.
        PicassoImageLoader.persistent().loadImage(item.getUrl(),
                R.drawable.ic_transflo_express_v2,
                R.drawable.ic_transflo_express_v2,
                imageView);
    }
}
