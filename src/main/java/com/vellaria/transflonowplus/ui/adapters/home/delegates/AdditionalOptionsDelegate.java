package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.content.Intent;
import android.view.View;

import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;

/**
 * A secondary row of the home menu (such as finding a scanning location), drawn with the light
 * label of IconAndTextDelegate. Item type 5 matches AdditionalOptionsDataModel.getType().
 */
@DelegateAdapterType(itemType = 5)
public class AdditionalOptionsDelegate extends IconAndTextDelegate
{
    @Override
    protected DelegateAdapter.ViewHolder createHolder(View convertView) {
        return new IconAndTextViewHolder(convertView);
    }

    public static class AdditionalOptionsDataModel extends IconAndTextDataModel {

        public AdditionalOptionsDataModel(Intent intent, int iconResId, String iconUrl, String text, boolean noTint) {
            super(intent, iconResId, iconUrl, text, noTint);
        }

        @Override
        public int getType() {
            return 5;
        }
    }
}
