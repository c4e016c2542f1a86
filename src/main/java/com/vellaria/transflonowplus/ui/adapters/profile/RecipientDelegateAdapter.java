/*
 * Renders one recipient row. createHolder wraps a list_item_recipient view in a
 * RecipientViewHolder, and bindItem takes the row model's RecipientHelper and writes its id and
 * name into the holder. The itemType 2 in the annotation matches the 2 that RecipientsDataModel
 * returns from getType.
 */
package com.vellaria.transflonowplus.ui.adapters.profile;

import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

@DelegateAdapterType(
        itemType = 2
)
public class RecipientDelegateAdapter extends DelegateAdapter {
    @Override
    protected ViewHolder createHolder(View convertView) {
        return new RecipientViewHolder(convertView);
    }

    @Override
    protected void bindItem(ViewHolder tag, Object item) {
        RecipientViewHolder vh = (RecipientViewHolder) tag;
        RecipientHelper recipient = (RecipientHelper) ((DelegateAdapterDataModel) item).getData();
        vh.recipientIdTextView.setText(recipient.getRecipientId());
        vh.recipientNameTextView.setText(recipient.getRecipientName());
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_recipient;
    }

    /**
     * Only changes the reported type to 2, matching this delegate's annotation.
     */
    public static class RecipientsDataModel extends RecipientDataModel{

        public RecipientsDataModel(RecipientHelper recipient) {
            super(recipient);
        }
        @Override
        public int getType() {
            return 2;
        }
    }
}
