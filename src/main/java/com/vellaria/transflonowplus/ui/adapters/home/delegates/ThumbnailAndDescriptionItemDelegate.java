/*
 * Binds a row with a thumbnail, a description and a divider that is hidden on the last row.
 * bindItem casts to this file's holder and model and copies the thumbnail URL, the description and
 * the last flag into the holder. The holder gets TFImageLoader by field injection in its
 * constructor, and setThumbnail uses it either to start a load or to cancel one. The injection has
 * to finish before the first bind.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import javax.inject.Inject;

/**
 * Displays an item consisting of a description and a thumbnail image
 *
 */

@DelegateAdapterType(itemType = 9)
public class ThumbnailAndDescriptionItemDelegate extends DelegateAdapter
{
    @Override
    protected int getLayoutResourceId()
    {
        return R.layout.list_item_thumbnail_description;
    }

    @Override
    protected ViewHolder createHolder(final View convertView)
    {
        return new ThumbnailAndDescriptionItemViewHolder(convertView);
    }

    @Override
    protected void bindItem(final ViewHolder holder, final Object item)
    {
        final ThumbnailAndDescriptionItemViewHolder viewHolder = (ThumbnailAndDescriptionItemViewHolder) holder;
        // Any other item makes this cast throw ClassCastException.
        final ThumbnailAndDescriptionItemDataModel dataModel = (ThumbnailAndDescriptionItemDataModel) item;
        viewHolder.setThumbnail(dataModel.getThumbnailUrl());
        viewHolder.setDescription(dataModel.getmDescription());
        viewHolder.setIsLast(dataModel.isLast());

    }

    /**
     * Stores its own intent and last flag and overrides getData, isLast and setLast to serve them.
     */
    public static class ThumbnailAndDescriptionItemDataModel extends IconAndTextDelegate.IconAndTextDataModel
    {
        private boolean mIsLast = false;

        private final String thumbnailUrl;
        private final String mDescription;
        private final Intent mIntent;

        public ThumbnailAndDescriptionItemDataModel(final Intent intent, final String thumbnailUrl, final String description)
        {
            // The parent gets icon 0, an empty icon URL and the description as its title; the
            // image comes from thumbnailUrl instead.
            super(intent, 0, "", description, false);
            this.thumbnailUrl = thumbnailUrl;
            this.mDescription = description;
            this.mIntent = intent;
        }

        @Override
        public ThumbnailAndDescriptionItemDataModel setLast(final boolean isLast)
        {
            this.mIsLast = isLast;
            return this;
        }

        @Override
        public int getType()
        {
            return 9;
        }

        @Override
        public Intent getData()
        {
            return mIntent;
        }

        @Override
        public boolean isLast()
        {
            return this.mIsLast;
        }

        String getmDescription()
        {
            return mDescription;
        }

        String getThumbnailUrl()
        {
            return thumbnailUrl;
        }
    }

    public static class ThumbnailAndDescriptionItemViewHolder extends ViewHolder
    {
        private final View mDivider;
        private final ImageView mThumbnail;
        private final TextView mDescription;
        /**
         * Package-private so the generated members injector in this package can assign it.
         */
        @Inject TFImageLoader imageLoader;

        ThumbnailAndDescriptionItemViewHolder(final View root)
        {
            // Fills imageLoader before any setThumbnail call can use it.
            AppComponentProvider.getAppComponent().inject(this);
            this.mThumbnail = root.findViewById(R.id.iv_thumbnail);
            this.mDescription = root.findViewById(R.id.tv_item_description);
            this.mDivider = root.findViewById(R.id.divider);
        }

        public void setDescription(final String description)
        {
            // A null or empty description clears the view's current text.
            if(!StringUtils.isEmpty(description))
                mDescription.setText(description);
            else
                mDescription.setText("");
        }

        void setThumbnail(final String thumbnailUrl)
        {
            // A null or empty URL starts no load, cancels a pending one and clears the image view.
            if(!StringUtils.isEmpty(thumbnailUrl))
            {
                // The loader is handed the target view, which is the same view that cancelLoad
                // uses below to stop a pending request.
                imageLoader.loadImage(thumbnailUrl, mThumbnail);
            }
            else
            {
                imageLoader.cancelLoad(mThumbnail);
                mThumbnail.setImageDrawable(null);
            }
        }

        void setIsLast(final boolean isLast)
        {
            // The last row hides its divider; every other row shows it.
            this.mDivider.setVisibility((isLast) ? View.GONE : View.VISIBLE);
        }
    }
}
