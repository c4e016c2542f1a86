/*
 * Shows a home icon-and-text row with an on/off image to the right of its label. bindItem lets the
 * parent bind the row first. Then, for a MajorOptionsWithStateDataModel, it asks the model's
 * delegate isLoggedIn and sets a green or a grey image to match.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.content.Intent;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;

@DelegateAdapterType(itemType = 12)
public class MajorOptionsWithStateDelegate extends IconAndTextDelegate
{

	@Override
	protected int getLayoutResourceId()
	{
		return R.layout.list_item_home_icon_and_text_state;
	}

	@Override
	protected ViewHolder createHolder(final View convertView)
	{
		return new MajorOptionsWithStateViewHolder(convertView);
	}


	@Override
	protected void bindItem(final ViewHolder tag, final Object item)
	{
		super.bindItem(tag, item);
		if (item instanceof MajorOptionsWithStateDataModel)
			((MajorOptionsWithStateViewHolder) tag).setState(
				((MajorOptionsWithStateDataModel) item).getDelegate());
	}

	private static class MajorOptionsWithStateViewHolder extends IconAndTextViewHolder
	{
		private MajorOptionsWithStateViewHolder(final View root)
		{
			super(root);
		}

		protected void setState(final MajorOptionsWithStateDataModel.StateValueLoaderDelegate delegate)
		{
			// With no delegate no image is set here, so the view keeps any image it was given
			// earlier.
			if (delegate != null)
			{
				if (delegate.isLoggedIn())
				{
					setImageRightOfLabel(R.drawable.ic_on_green);
				}
				else
				{
					setImageRightOfLabel(R.drawable.ic_off_grey);
				}
			}
		}
	}

	public static class MajorOptionsWithStateDataModel extends IconAndTextDataModel
	{
		/**
		 * A shared instance with no intent, icon, title or delegate, so binding it sets no state
		 * image.
		 */
		public static final MajorOptionsWithStateDataModel CREATOR =
			new MajorOptionsWithStateDataModel(null, 0, null, null, false, null);
		private final StateValueLoaderDelegate delegate;

		public MajorOptionsWithStateDataModel(final Intent data, final int icon, final String iconUrl,
			final String title, final boolean limitedVersion,
			final StateValueLoaderDelegate delegate)
		{
			super(data, icon, iconUrl, title, limitedVersion);
			this.delegate = delegate;
		}

		/**
		 * Private, yet the outer delegate can call it because both classes are nested in the same
		 * top-level class.
		 */
		private StateValueLoaderDelegate getDelegate()
		{
			return delegate;
		}

		@Override
		public int getType()
		{
			return 12;
		}

		public interface StateValueLoaderDelegate
		{
			/**
			 * Called synchronously each time the row is bound, unlike the badge loader, which runs
			 * inside an AsyncTask.
			 */
			boolean isLoggedIn();
		}
	}
}
