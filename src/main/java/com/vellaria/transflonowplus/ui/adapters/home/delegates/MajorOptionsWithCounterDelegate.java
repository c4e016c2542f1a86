/*
 * Reuses the badge row for item type 11 with a counter layout. Holder creation and badge loading
 * come from MajorOptionsWithBadgeDelegate, and the model differs only in its type. The layout
 * resource and the type are the only values this file changes.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.content.Intent;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;

@DelegateAdapterType(itemType = 11)
public class MajorOptionsWithCounterDelegate extends MajorOptionsWithBadgeDelegate
{

	@Override
	protected int getLayoutResourceId()
	{
		return R.layout.list_item_home_icon_and_text_counter;
	}

	@Override
	protected ViewHolder createHolder(final View convertView)
	{
		// The badge holder is reused as is, so the counter layout needs a tv_badge_data view as
		// well as the parent's icon and text views.
		return new MajorOptionsWithBadgeViewHolder(convertView);
	}


	@Override
	protected void bindItem(final ViewHolder tag, final Object item)
	{
		super.bindItem(tag, item);
		if (item instanceof MajorOptionsWithBadgeDataModel)
			((MajorOptionsWithBadgeViewHolder) tag)
				.setBagdeInfo(((MajorOptionsWithCounterDataModel) item).getDelegate());
	}

	public static class MajorOptionsWithCounterDataModel extends MajorOptionsWithBadgeDataModel
	{
		public MajorOptionsWithCounterDataModel(final Intent data, final int icon, final String iconUrl,
			final String title, final boolean limitedVersion,
			final BadgeValueLoaderDelegate delegate)
		{
			super(data, icon, iconUrl, title, limitedVersion, delegate);
		}

		@Override
		public int getType()
		{
			// Type 11 keeps counter rows apart from badge rows of type 10, even though both use
			// the same holder.
			return 11;
		}
	}
}
