package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.content.Intent;
import android.view.View;

import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;

/**
 * A main feature row of the home menu: icon and label opening the feature's Intent. Item type 4
 * matches MajorOptionsDataModel.getType(); layout and binding come from IconAndTextDelegate, the
 * regular-weight label holder from MajorDialogOptionsDelegate.
 */
@DelegateAdapterType(itemType = 4)
public class MajorOptionsDelegate extends IconAndTextDelegate
{
    @Override
    protected DelegateAdapter.ViewHolder createHolder(View convertView) {
        return new MajorDialogOptionsDelegate.MajorOptionsViewHolder(convertView);
    }

    public static class MajorOptionsDataModel extends IconAndTextDataModel {

        public MajorOptionsDataModel(Intent intent, int iconResId, String iconUrl, String text, boolean noTint) {
            super(intent, iconResId, iconUrl, text, noTint);
        }

        @Override
        public int getType() {
            return 4;
        }
    }
}
