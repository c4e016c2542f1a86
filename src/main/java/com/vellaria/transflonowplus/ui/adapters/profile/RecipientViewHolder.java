/*
 * Holds the id and name TextViews of a recipient row, found once when the holder is created so
 * bindItem can reuse them on each bind.
 */
package com.vellaria.transflonowplus.ui.adapters.profile;

import android.view.View;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;

public class RecipientViewHolder extends DelegateAdapter.ViewHolder {
    final TextView recipientIdTextView;
    final TextView recipientNameTextView;

    public RecipientViewHolder(View v) {
        recipientIdTextView = (TextView) v.findViewById(R.id.tv_profile_recipients_recipient_id);
        recipientNameTextView = (TextView) v.findViewById(R.id.tv_profile_recipients_recipient_name);
    }
}
