/*
 * Binds a data model holding an icon resource or URL, label text and display flags onto a shared
 * icon-and-text row layout. Subclasses supply createHolder and a concrete model, since this
 * delegate defines no createHolder and the model leaves getType to them. bindItem reads each model
 * getter and drives one matching holder setter. The holder gets its TFImageLoader by member
 * injection in its constructor.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import javax.inject.Inject;

/**
 * Base delegate for home list items showing an icon (from a resource or a URL) next to a text label,
 * with an optional image right of the label and a divider.
 */
public abstract class IconAndTextDelegate extends DelegateAdapter {

    /**
     * Binds the data model to the view holder.
     *
     * @param tag  the view holder to bind to.
     * @param item the object to bind.
     */
    @Override
    protected void bindItem(ViewHolder tag, Object item) {
        IconAndTextViewHolder holder = (IconAndTextViewHolder) tag;
        IconAndTextDataModel data = (IconAndTextDataModel) item;

        // An empty URL picks the local resource; otherwise the URL is loaded and ic_home_deals is
        // passed to the loader with it, so the model's iconRes is not used on that branch.
        if (StringUtils.isEmpty(data.getmIconUrl())) {
            holder.setIcon(data.getIconRes());
        } else {
            holder.setIcon(data.getmIconUrl(), R.drawable.ic_home_deals);
        }
        // noTint is inverted here: a model built with noTint false gets the primary color filter,
        // and one built with true has any filter cleared.
        holder.applyTint(!data.noTint());
        holder.setText(data.getText());
        // Each setter sets its state both ways (visible or gone, filter or none), so the result
        // doesn't depend on what the views showed before this bind.
        holder.setIsLast(data.isLast());
        holder.setImageRightOfLabel(data.getImageRightOfLabelRes());

    }

    /**
     * Gets the resource ID for the layout for this delegate.
     *
     * @return The layout resource ID.
     */
    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_home_icon_and_text;
    }

    public static class IconAndTextViewHolder extends ViewHolder {

        private final Context mContext;

        /**
         * The icon shown on the holder.
         */
        private final ImageView mIconView;

        private final ImageView mImageRightOfLabel;

        /**
         * The label text.
         */
        private final TextView mTextView;

        private final View mDivider;

        @Inject
        TFImageLoader imageLoader;

        /**
         * Creates a basic view holder.
         *
         * @param root The layout's root view.
         */
        IconAndTextViewHolder(View root) {
            super();

            // Injection runs first so imageLoader is set before any setIcon(String, int) call can
            // use it.
            AppComponentProvider.getAppComponent().inject(this);

            mContext = root.getContext();

            mIconView = (ImageView) root.findViewById(R.id.iv_item_home_icon);
            mImageRightOfLabel = (ImageView) root.findViewById(R.id.iv_after_label);

            mTextView = (TextView) root.findViewById(R.id.tv_item_home_text);
            // prepareTextView is an overridable hook called from this constructor, so an override
            // runs before a subclass's own constructor body and field setup; it should only work
            // on the view it is given.
            prepareTextView(mTextView);

            mDivider = root.findViewById(R.id.divider);
        }

        protected void prepareTextView(TextView textView) {
            FontUtil.setLightTypeface(textView);
        }

        public void setText(String text) {
            mTextView.setText(text);
        }

        public void setIcon(int iconResId) {
            mIconView.setImageResource(iconResId);
        }

        public void setIcon(String iconUrl, int iconResId) {
            // Stores the URL as the icon view's tag, then asks the loader to fill the view using
            // that URL and the given resource.
            mIconView.setTag(iconUrl);
            imageLoader.loadImage(iconUrl, iconResId, mIconView);
        }

        public void setImageRightOfLabel(int iconResId) {
            // A resource ID of 0, the default when setImageRightOfLabel was never called on the
            // model, hides the extra image.
            if (iconResId != 0) {
                mImageRightOfLabel.setImageResource(iconResId);
                mImageRightOfLabel.setVisibility(View.VISIBLE);
            } else {
                mImageRightOfLabel.setVisibility(View.GONE);
            }
        }

        public void setIsLast(boolean isLast) {
            mDivider.setVisibility(isLast ? View.GONE : View.VISIBLE);
        }

        public void applyTint(boolean apply) {
            if (apply) {
                // Resolves R.color.primary through the holder's context and applies it as a color
                // filter over whatever image the icon view shows.
                mIconView.setColorFilter(mContext.getResources().getColor(R.color.primary));
            } else {
                mIconView.clearColorFilter();
            }
        }
    }

    /**
     * Holds an Intent as its data, returned by getData, plus display fields; intent, icons, text
     * and tint are fixed at construction, while the last-row flag and right-hand image can be set
     * afterwards.
     */
    public static abstract class IconAndTextDataModel extends DelegateAdapterDataModel<Intent> {
        private final Intent mIntent;
        private final int mIconRes;
        private final String mIconUrl;
        private final String mText;
        private boolean mIsLast = false;
        private int mLabelRightImgRes;
        private final boolean mNoTint;

        public IconAndTextDataModel(Intent intent, int iconResId, String iconUrl, String text, boolean noTint) {
            mIconRes = iconResId;
            mText = text;
            mIntent = intent;
            mIconUrl = iconUrl;
            mNoTint = noTint;
        }

        /**
         * Returns this so calls chain, e.g. model.setLast(true).setImageRightOfLabel(res); a last
         * row has its divider hidden when bound.
         */
        public IconAndTextDataModel setLast(boolean isLast) {
            mIsLast = isLast;
            return this;
        }

        public IconAndTextDataModel setImageRightOfLabel(int imageResId) {
            mLabelRightImgRes = imageResId;
            return this;
        }

        @Override
        public Intent getData() {
            return mIntent;
        }

        public int getIconRes() {
            return mIconRes;
        }

        public String getmIconUrl() {
            return mIconUrl;
        }

        public int getImageRightOfLabelRes() {
            return mLabelRightImgRes;
        }

        public String getText() {
            return mText;
        }

        public boolean isLast() {
            return mIsLast;
        }

        public boolean noTint() {
            return mNoTint;
        }
    }
}
