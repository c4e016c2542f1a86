/*
 * Picks the chat fragment to show: the room list, or a direct conversation when the user has
 * exactly one chat room. It records which case applied so back navigation from a conversation can
 * return to the room list through the listener. hasRooms is false until newRoomChatOrChat runs.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.bottomnavbar;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.ChatRoomsHelper;
import com.vellaria.transflonowplus.ui.fragments.messages.MessagesRoomsFragment;
import com.vellaria.transflonowplus.ui.fragments.messages.RecipientMessagesFragment;

public class ChatDashboard {

    private final ChatDashboardListener listener;
    private boolean hasRooms;

    public ChatDashboard(ChatDashboardListener listener){
        this.listener = listener;
    }

    public Fragment newRoomChatOrChat(Context context) {
        ChatRoomsHelper chatRoomHelperList = Chest.getUserHelper(context).GetChatRoomHelperList();
        // A null list, 0 rooms or 2 or more rooms give the room list; exactly 1 room opens that
        // room's recipient directly.
        if (chatRoomHelperList == null || chatRoomHelperList.size() != 1){
            hasRooms = true;
            return newRoomChat();
        } else {
            hasRooms = false;
            ChatRoomsHelper.ChatRoomHelper roomHelper = chatRoomHelperList.getChatRoomsList().get(0);
            return newChat(roomHelper.getRecipientId());
        }
    }

    public Fragment newChat(String recipientId){
        Fragment fragment = new RecipientMessagesFragment();
        Bundle args = new Bundle();
        args.putString("recipient_id_extra", recipientId);
        fragment.setArguments(args);
        return fragment;
    }

    public Fragment newRoomChat() {
        return new MessagesRoomsFragment();
    }

    public boolean onBackPressed(FragmentManager fragmentManager) {
        // The conversation is found by a tag equal to its simple class name, so the host must add
        // it with that tag. When there was a single room there is no room list to go back to, so
        // back is not handled.
        if (fragmentManager.findFragmentByTag(RecipientMessagesFragment.class.getSimpleName()) != null && hasRooms){
            listener.showRoomChat();
            return true;
        }
        return false;
    }

    public interface ChatDashboardListener {
        void showRoomChat();
    }
}
