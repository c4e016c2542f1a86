/*
 * Shows one chat room as a list row with its recipient id, recipient name and a read or unread
 * bullet. ChatItemDataModel wraps a ChatRoomsHelper.ChatRoomHelper and can be written to and
 * rebuilt from a Parcel. createHolder looks up the row's views once, and bindItem then fills them
 * from the model's helper.
 */
package com.vellaria.transflonowplus.ui.adapters.chat.all;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.ChatRoomsHelper;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

/**
 * Item type 2 here matches the value that ChatItemDataModel.getType returns.
 */
@DelegateAdapterType(itemType = 2)
public class ChatItemDelegateAdapter extends DelegateAdapter {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_room;
    }

    @Override
    protected ViewHolder createHolder(View convertView) {
        return new ChatViewHolder(convertView);
    }

    /**
     * Both casts assume the holder came from createHolder and the item is a ChatItemDataModel; any
     * other type throws ClassCastException. The first text view gets the recipient id through
     * getLabel, and the second gets the recipient name.
     */
    @Override
    protected void bindItem(ViewHolder tag, Object item) {
        ChatViewHolder holder = (ChatViewHolder) tag;
        ChatItemDataModel model = (ChatItemDataModel) item;
        ChatRoomsHelper.ChatRoomHelper data = model.getData();
        holder.recipientIdTextView.setText(model.getLabel());
        holder.recipientNameTextView.setText(data.getRecipientName());
        holder.setHasUnreadMessages(data.hasUnreadMessages());
    }

    static class ChatViewHolder extends ViewHolder {

        private final ImageView hasUnreadImageView;

        final TextView recipientIdTextView, recipientNameTextView;

        ChatViewHolder(View v) {
            super();
            hasUnreadImageView = v.findViewById(R.id.iv_chats_has_unread);
            recipientIdTextView = v.findViewById(R.id.tv_chats_recipient_id);
            recipientNameTextView = v.findViewById(R.id.tv_chats_recipient_name);
        }

        /**
         * Every call sets one of the two bullets, so each bind replaces the image left by an
         * earlier one.
         */
        void setHasUnreadMessages(boolean has_unread) {
            int drawableId = has_unread ? R.drawable.bullit_unread : R.drawable.bullit_read;
            hasUnreadImageView.setImageResource(drawableId);
        }

    }

    public static class ChatItemDataModel extends DelegateAdapterDataModel<ChatRoomsHelper.ChatRoomHelper> {

        /**
         * Rebuilds a model through the protected Parcel constructor, which reads back the single
         * helper that writeToParcel wrote.
         */
        public static final Parcelable.Creator<ChatItemDataModel> CREATOR = new Parcelable.Creator<ChatItemDataModel>() {

            @Override
            public ChatItemDataModel createFromParcel(Parcel in) {
                return new ChatItemDataModel(in);
            }

            @Override
            public ChatItemDataModel[] newArray(int size) {
                return new ChatItemDataModel[size];
            }
        };

        protected final ChatRoomsHelper.ChatRoomHelper mChatModel;

        public ChatItemDataModel(ChatRoomsHelper.ChatRoomHelper data) {
            mChatModel = data;
        }

        /**
         * Uses the helper's class loader to read it back. The read must mirror writeToParcel,
         * which writes only this one field.
         */
        protected ChatItemDataModel(Parcel in) {
            mChatModel = in.readParcelable(ChatRoomsHelper.ChatRoomHelper.class.getClassLoader());
        }

        @Override
        public int getType() {
            return 2;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(mChatModel, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * There is no separate stored label; it comes from the helper's recipient id on each call.
         */
        public String getLabel() {
            return mChatModel.getRecipientId();
        }

        @Override
        public ChatRoomsHelper.ChatRoomHelper getData() {
            return mChatModel;
        }

    }

}
