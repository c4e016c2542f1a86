/*
 * Builds the home screen list from fourteen delegate types, including headers, logos, option rows
 * in several variants, recipient items and thumbnails. Each item is a DelegateAdapterDataModel
 * whose type picks the delegate that renders it. isEnabled works from the item type: types 0, 1,
 * 2, 3, 7 and 13 are not selectable, and every other type is. areAllItemsEnabled returns false,
 * which tells the list to check isEnabled for each position.
 */
package com.vellaria.transflonowplus.ui.adapters.home;

import android.content.Context;

import com.vellaria.transflonowplus.ui.adapters.home.delegates.AdditionalOptionsDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.CondensedTextDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.HomeHeaderDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.HomeHeaderNameDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.LogoImageDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.LogoTextDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.MajorDialogOptionsDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.MajorOptionsDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.MajorOptionsWithBadgeDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.MajorOptionsWithCounterDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.MajorOptionsWithStateDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.NameAndLogoRecipientItemDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.ThumbnailAndDescriptionItemDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.TransfloLogoDelegate;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapters;
import com.vellaria.transflonowplus.util.adapters.array.BaseDelegatingAdapter;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

import java.util.List;

@DelegateAdapters(
        delegateAdapters = {
                HomeHeaderDelegate.class,
                TransfloLogoDelegate.class,
                LogoImageDelegate.class,
                LogoTextDelegate.class,
                MajorOptionsDelegate.class,
                MajorDialogOptionsDelegate.class,
                AdditionalOptionsDelegate.class,
                NameAndLogoRecipientItemDelegate.class,
                HomeHeaderNameDelegate.class,
                ThumbnailAndDescriptionItemDelegate.class,
                MajorOptionsWithBadgeDelegate.class,
                MajorOptionsWithCounterDelegate.class,
                MajorOptionsWithStateDelegate.class,
                CondensedTextDelegate.class
        }
)
public class HomeDelegatingAdapter extends BaseDelegatingAdapter {
    public HomeDelegatingAdapter(Context context, List<DelegateAdapterDataModel> objects) {
        super(context, objects);
    }

    // The check looks only at the type and never at item contents. For example, a position of type
    // 5 is enabled and one of type 7 is not. Any new type stays enabled unless it is added to this
    // list.
    @Override
    public boolean isEnabled(int position) {
        final int type = getItemType(position);
        return type != 0 && type != 1 && type != 2 && type != 7 && type != 3 && type != 13;
    }

    // This must stay false while isEnabled rejects any type; otherwise the list could treat the
    // disabled rows as clickable.
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
}
