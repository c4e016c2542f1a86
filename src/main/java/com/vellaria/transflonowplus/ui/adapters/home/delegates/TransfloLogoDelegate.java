/*
 * Shows a fixed logo row of item type 1 that binds no data.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

@DelegateAdapterType(itemType = 1)
public class TransfloLogoDelegate extends DelegateAdapter
{

	@Override
	protected int getLayoutResourceId()
	{
		return R.layout.list_item_home_transflo_logo;
	}

	@Override
	protected ViewHolder createHolder(final View convertView)
	{
		// No holder is created; bindItem ignores its tag, so the static layout needs no view
		// lookups.
		return null;
	}

	@Override
	protected void bindItem(final ViewHolder tag, final Object item)
	{
		//do nothing
	}

	public static class TransfloLogoDelegateDataModel extends DelegateAdapterDataModel<String>
	{
		@Override
		public String getData()
		{
			// The model carries no payload; getType alone places this row.
			return null;
		}

		@Override
		public int getType()
		{
			return 1;
		}
	}

}
