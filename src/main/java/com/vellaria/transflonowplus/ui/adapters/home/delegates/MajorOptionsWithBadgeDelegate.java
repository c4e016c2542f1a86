/*
 * Extends the icon-and-text home row with a badge whose text is loaded off the main thread.
 * bindItem lets the parent bind icon and title, then, for a MajorOptionsWithBadgeDataModel, passes
 * the model's loader delegate to the holder. The holder runs a BindBadgeValueAsync that calls
 * GetBadgeValue on a worker thread and writes the result into tvBadge on the main thread. It first
 * cancels any task left from an earlier bind of the same holder.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;

@SuppressWarnings("WeakerAccess")
@DelegateAdapterType(itemType = 10)
public class MajorOptionsWithBadgeDelegate extends IconAndTextDelegate
{

	@Override
	protected int getLayoutResourceId()
	{
		return R.layout.list_item_home_icon_and_text_badge;
	}

	@Override
	protected ViewHolder createHolder(final View convertView)
	{
		return new MajorOptionsWithBadgeViewHolder(convertView);
	}


	@Override
	protected void bindItem(final ViewHolder tag, final Object item)
	{
		super.bindItem(tag, item);
		// Items of other classes get only the parent's binding, so the badge view and any running
		// task are left as they were.
		if (item instanceof MajorOptionsWithBadgeDataModel)
			((MajorOptionsWithBadgeViewHolder) tag).setBagdeInfo(((MajorOptionsWithBadgeDataModel) item).getDelegate());
	}

	public static class MajorOptionsWithBadgeViewHolder extends IconAndTextViewHolder
	{
		protected final TextView tvBadge;
		private BindBadgeValueAsync badgeTask;

		public MajorOptionsWithBadgeViewHolder(final View root)
		{
			super(root);
			this.tvBadge = root.findViewById(R.id.tv_badge_data);
		}

		protected void setBagdeInfo(final MajorOptionsWithBadgeDataModel.BadgeValueLoaderDelegate delegate)
		{
			// A rebound holder drops the result of any earlier badge task.
			if (this.badgeTask != null)
			{
				// Passing false lets a running GetBadgeValue finish, but AsyncTask then calls
				// onCancelled instead of onPostExecute, so the old value never reaches tvBadge.
				this.badgeTask.cancel(false);
				this.badgeTask = null;
			}
			// Without a loader the badge is hidden and badgeTask stays null.
			if (delegate == null)
			{
				this.tvBadge.setVisibility(View.GONE);
				return;
			}
			// An AsyncTask can execute only once, so each bind makes a new one; until it finishes,
			// tvBadge keeps whatever it showed last.
			this.badgeTask = new BindBadgeValueAsync();
			this.badgeTask.execute(delegate);
		}

		@Override
		protected void prepareTextView(final TextView textView)
		{
			FontUtil.setLightTypeface(textView);
		}


		private class BindBadgeValueAsync extends AsyncTask<MajorOptionsWithBadgeDataModel.BadgeValueLoaderDelegate, String, String>
		{
			@Override
			protected void onPostExecute(final String bagdeInfo)
			{
				super.onPostExecute(bagdeInfo);
				// A null or empty result hides the badge instead of showing empty text.
				if (TextUtils.isEmpty(bagdeInfo))
					tvBadge.setVisibility(View.GONE);
				else
				{
					tvBadge.setText(bagdeInfo);
					tvBadge.setVisibility(View.VISIBLE);
				}
			}


			@Override
			protected String doInBackground(final MajorOptionsWithBadgeDataModel.BadgeValueLoaderDelegate... params)
			{
				// Runs on a worker thread, so GetBadgeValue may block. setBagdeInfo always passes
				// exactly one delegate, so only params[0] is read.
				return params[0].GetBadgeValue();
			}
		}
	}

	public static class MajorOptionsWithBadgeDataModel extends IconAndTextDataModel
	{
		protected final BadgeValueLoaderDelegate delegate;

		public MajorOptionsWithBadgeDataModel(final Intent data, final int icon, final String iconUrl,
			final String title, final boolean limitedVersion,
			final BadgeValueLoaderDelegate delegate)
		{
			super(data, icon, iconUrl, title, limitedVersion);
			this.delegate = delegate;
		}

		public BadgeValueLoaderDelegate getDelegate()
		{
			return delegate;
		}

		@Override
		public int getType()
		{
			return 10;
		}

		/**
		 * Implementations are called from doInBackground, off the main thread; returning null or
		 * an empty string hides the badge.
		 */
		public interface BadgeValueLoaderDelegate
		{
			String GetBadgeValue();
		}
	}
}
