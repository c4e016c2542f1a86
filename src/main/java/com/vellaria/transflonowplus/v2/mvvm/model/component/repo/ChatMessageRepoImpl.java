package com.vellaria.transflonowplus.v2.mvvm.model.component.repo;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.model.helpers.ChatRoomsHelper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.mvvm.model.chat.ChatMetadata;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.api.ChatMessagesApi;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Reads the rooms from the server and keeps the provider's room table in step when a fleet's
 * messages are read.
 */
public class ChatMessageRepoImpl implements ChatMessageRepo {

    @Inject
    ChatMessagesApi chatMessagesApi;

    public ChatMessageRepoImpl() {
        AppComponentProvider.getAppComponent().inject(this);
    }

    @Override
    public ChatMetadata getMetadata() throws JustThrowable {
        Map<String, Integer> unreadByFleet = new HashMap<>();
        ChatRoomsHelper rooms = chatMessagesApi.getMessageReports();
        if (rooms != null) {
            for (ChatRoomsHelper.ChatRoomHelper room : rooms) {
                Integer previous = unreadByFleet.get(room.getRecipientId());
                unreadByFleet.put(room.getRecipientId(),
                        (previous == null ? 0 : previous) + room.getNumberOfNewMessages());
            }
        }
        return new ChatMetadata(unreadByFleet);
    }

    @Override
    public void markAllAsReadForFleet(String fleetId) {
        ProviderHelper.getInstance(TransFloApp.instance).updateChatRoom(fleetId, 0);
    }
}
