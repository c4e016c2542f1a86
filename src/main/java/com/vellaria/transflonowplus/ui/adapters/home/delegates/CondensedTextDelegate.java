package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.view.View;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

/**
 * Item type 13 must match the value returned by CondensedTextDelegateDataModel.getType().
 */
@DelegateAdapterType(itemType = 13)
public class CondensedTextDelegate extends DelegateAdapter {

    /**
     * Creates a holder for a specific view.
     *
     * @param convertView the view that the holder will hold.
     * @return The created holder.
     */
    @Override
    protected ViewHolder createHolder(View convertView) {
        return new CondensedTextViewHolder(convertView);
    }

    /**
     * Binds the data model to the view holder.
     *
     * @param tag the view holder to bind to.
     * @param item the object to bind.
     */
    @Override
    protected void bindItem(ViewHolder tag, Object item) {
        // The adapter pairs this delegate only with items of type 13, so both casts expect the
        // holder from createHolder and a CondensedTextDelegateDataModel.
        CondensedTextViewHolder holder = (CondensedTextViewHolder) tag;
        CondensedTextDelegateDataModel data = (CondensedTextDelegateDataModel) item;

        holder.setRecipientName(data.getRecipientName());
        holder.setUsername(data.getUserName());
    }

    /**
     * Gets the resource ID for the layout for this delegate.
     *
     * @return The layout resource ID.
     */
    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_condensed_header;
    }

    public static class CondensedTextViewHolder extends ViewHolder {

        private final TextView recipientNameTv;
        private final TextView userNameTv;

        /**
         * Creates a basic view holder.
         *
         * @param root The layout's root view.
         */
        CondensedTextViewHolder(View root) {
            super();

            this.recipientNameTv = (TextView) root.findViewById(R.id.tv_recipient_full_name);
            this.userNameTv = (TextView) root.findViewById(R.id.tv_username_info);
        }

        void setRecipientName(String recipientName) {
            recipientNameTv.setText(recipientName);
        }

        void setUsername(String username) {
            userNameTv.setText(username);
        }
    }

    /**
     * Holds the recipient and user names for the condensed header row; getData() exposes only the
     * recipient name, and the user name is reachable only through getUserName().
     */
    public static class CondensedTextDelegateDataModel extends DelegateAdapterDataModel<String> {

        private final String recipientName;
        private final String userName;

        /**
         * Argument order is recipient name first, then user name.
         */
        public CondensedTextDelegateDataModel(String recipientName, String userName) {
            this.recipientName = recipientName;
            this.userName = userName;
        }

        @Override
        public String getData() {
            return recipientName;
        }

        String getRecipientName() {
            return recipientName;
        }

        String getUserName() {
            return userName;
        }

        /**
         * Must stay equal to the itemType in the annotation on CondensedTextDelegate.
         */
        @Override
        public int getType() {
            return 13;
        }
    }
}
