/*
 * Binds a recipient row: an optional logo, the recipient id as the main text, an optional
 * description and a divider that is hidden on the last row. bindItem casts the holder and the item
 * to this file's types and copies each model field into the holder. setIcon also resizes both text
 * views and resets their layout params, depending on whether a logo URL is present. The holder
 * gets its TFImageLoader by field injection from the app component in its constructor. The
 * component must therefore be available before any holder is built.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import javax.inject.Inject;

/**
 * A delegate to display a recipient name option and its logo as its icon
 *
 */
@DelegateAdapterType(itemType = 6)
public class NameAndLogoRecipientItemDelegate extends DelegateAdapter
{
	@Override
	protected int getLayoutResourceId()
	{
		return R.layout.list_item_text_logo_recipient;
	}

	@Override
	protected ViewHolder createHolder(final View convertView)
	{
		return new NameAndLogoRecipientItemViewHolder(convertView);
	}

	@Override
	protected void bindItem(final ViewHolder holder, final Object item)
	{
		final NameAndLogoRecipientItemViewHolder viewHolder = (NameAndLogoRecipientItemViewHolder) holder;
		// Any item that is not this model makes the cast throw ClassCastException.
		final NameAndLogoRecipientItemDataModel dataModel = (NameAndLogoRecipientItemDataModel)item;
		viewHolder.setIcon(dataModel.getmLogoUrl());
		viewHolder.setRecipient(dataModel.getmRecipientId());
		viewHolder.setDescription(dataModel.getmDescription());
		viewHolder.setIsLast(dataModel.isLast());
	}

	/**
	 * Keeps its own intent and last flag and overrides getData, isLast and setLast to serve them.
	 * The description is also passed to the parent as the title.
	 */
	public static class NameAndLogoRecipientItemDataModel extends IconAndTextDelegate.IconAndTextDataModel
	{
		private boolean mIsLast = false;
		private final String mLogoUrl;
		private final String mRecipientId;

		public String getmRecipientId()
		{
			return mRecipientId;
		}

		private final String mDescription;
		private final Intent mIntent;

		public NameAndLogoRecipientItemDataModel(final Intent intent, final String LogoUrl, final String RecipientId,
			final String RecipientDescription)
		{
			// The parent gets icon 0 and an empty icon URL, because the logo is drawn from
			// mLogoUrl instead.
			super(intent, 0, "", RecipientDescription,false);
			this.mLogoUrl = LogoUrl;
			this.mRecipientId = RecipientId;
			this.mDescription = RecipientDescription;
			this.mIntent = intent;
		}

		/**
		 * Returns this, so a caller can chain setLast onto the constructor.
		 */
		@Override
		public NameAndLogoRecipientItemDataModel setLast(final boolean isLast)
		{
			this.mIsLast = isLast;
			return this;
		}

		@Override
		public int getType()
		{
			return 6;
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

		String getmLogoUrl() {return mLogoUrl;}
	}

	public static class NameAndLogoRecipientItemViewHolder extends ViewHolder
	{
		@Inject
		TFImageLoader imageLoader;

		private final View mDivider;

		private final ImageView mIconView;
		private final TextView mRecipientView;
		private final TextView mDescriptionView;

		NameAndLogoRecipientItemViewHolder(final View root)
		{
			// Has to run before setIcon uses imageLoader; the component fills the field through
			// the generated members injector.
			AppComponentProvider.getAppComponent().inject(this);
			this.mIconView = root.findViewById(R.id.iv_item_home_icon);
			this.mRecipientView = root.findViewById(R.id.tv_item_home_text);
			this.mDescriptionView = root.findViewById(R.id.tv_item_description);
			this.mDivider = root.findViewById(R.id.divider);
		}

		public void setRecipient(final String recipient)
		{
			mRecipientView.setText(recipient);
		}

		public void setDescription(final String description)
		{
			// An empty description removes the view from layout, so the recipient text stands
			// alone.
			if (description.isEmpty())
				mDescriptionView.setVisibility(View.GONE);
			else
			{
				mDescriptionView.setVisibility(View.VISIBLE);
				mDescriptionView.setText(description);
			}
		}

		public void setIcon(final String logoUrl) {
			if (!StringUtils.isEmpty(logoUrl)) {
				mIconView.setVisibility(View.VISIBLE);
				imageLoader.loadImage(logoUrl, mIconView);
				// With a logo the texts shrink to 15 and 10, in the scaled-pixel unit that
				// setTextSize(float) uses.
				mRecipientView.setTextSize(15);
				mDescriptionView.setTextSize(10);
				// Both text views get WRAP_CONTENT width and height through new LinearLayout
				// params built from these.
				FrameLayout.LayoutParams relParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.START);
				mRecipientView.setLayoutParams(new LinearLayout.LayoutParams(relParams));
				mDescriptionView.setLayoutParams(new LinearLayout.LayoutParams(relParams));
				} else {
				// Without a logo the icon is removed from layout, and the texts grow to 24 and 13
				// scaled pixels.
				mIconView.setVisibility(View.GONE);
				mRecipientView.setTextSize(24);
				mDescriptionView.setTextSize(13);
				}
			}

		void setIsLast(final boolean isLast)
		{
			// The last row hides its divider; every other row shows it.
			this.mDivider.setVisibility((isLast) ? View.GONE : View.VISIBLE);
		}
	}
}
