/*
 * Keeps a list of chat rooms, each holding a recipient id, name, type and count of new messages.
 * Rooms can be added directly or built from a message report, looked up by recipient id, and their
 * new messages summed. Both the list and each room pass through a Parcel: the list is written as a
 * typed list of rooms, and each room writes its four fields in a fixed order that its private
 * Parcel constructor reads back in the same order.
 */
package com.vellaria.transflonowplus.data.model.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.messages.MessageReportModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The chat rooms of the driver, one per fleet with messaging, each with its count of new messages.
 */
public class ChatRoomsHelper implements Parcelable, Iterable<ChatRoomsHelper.ChatRoomHelper> {
    /**
     * The list is created with the object, so the Parcel constructor can read into it and
     * getChatRoomsList, iterator and size never meet null; getChatRoomsList hands out this same
     * list, so changes made through it change the helper.
     */
    private List<ChatRoomHelper> rooms = new ArrayList<>();

    public ChatRoomsHelper() {
    }

    private ChatRoomsHelper(Parcel in) {
        // Rooms are rebuilt with ChatRoomHelper.CREATOR, in the order writeToParcel wrote them.
        in.readTypedList(rooms, ChatRoomHelper.CREATOR);
    }

    public void addChatRoom(ChatRoomHelper room) {
        rooms.add(room);
    }

    /**
     * A room for the fleet of the report; a count that is not a number counts as none.
     */
    public void addChatRoom(MessageReportModel report) {
        // Only the recipient id and the count come from the report; name and type stay null.
        ChatRoomHelper room = new ChatRoomHelper();
        room.setRecipientId(report.getRecipientId());
        int count;
        // A null count makes trim throw NullPointerException and a non-number makes parseInt throw
        // NumberFormatException, and both end as 0; for example " 3 " gives 3, "abc" or null gives
        // 0, and "-2" parses to -2.
        try {
            count = Integer.parseInt(report.getNumberOfNewMessages().trim());
        } catch (NumberFormatException | NullPointerException e) {
            count = 0;
        }
        room.setNumberOfNewMessages(count);
        rooms.add(room);
    }

    public List<ChatRoomHelper> getChatRoomsList() {
        return rooms;
    }

    /**
     * The room of the fleet, or null.
     */
    public ChatRoomHelper getRoomForRecipientId(String recipientId) {
        for (ChatRoomHelper room : rooms) {
            // Rooms with a null id are skipped, and a null argument matches none since
            // equals(null) is false; with repeated ids the room added first is returned.
            if (room.getRecipientId() != null && room.getRecipientId().equals(recipientId)) {
                return room;
            }
        }
        return null;
    }

    /**
     * The new messages of all rooms.
     */
    public int getNumberOfNewMessages() {
        // Each room's count is added as stored, so counts 3, 0 and 2 give 5, and a room holding -2
        // lowers the total.
        int total = 0;
        for (ChatRoomHelper room : rooms) {
            total += room.getNumberOfNewMessages();
        }
        return total;
    }

    public int size() {
        return rooms.size();
    }

    @Override
    public Iterator<ChatRoomHelper> iterator() {
        return rooms.iterator();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(rooms);
    }

    public static final Creator<ChatRoomsHelper> CREATOR = new Creator<ChatRoomsHelper>() {
        @Override
        public ChatRoomsHelper createFromParcel(Parcel source) {
            return new ChatRoomsHelper(source);
        }

        @Override
        public ChatRoomsHelper[] newArray(int size) {
            return new ChatRoomsHelper[size];
        }
    };

    /**
     * The chat room of one fleet.
     */
    public static class ChatRoomHelper implements Parcelable {
        private String recipientId;
        private String recipientName;
        private String recipientType;
        private int numberOfNewMessages;

        public ChatRoomHelper() {
        }

        /**
         * Reads the four fields in the order writeToParcel writes them; changing the order on one
         * side only would put the name into the id and so on.
         */
        private ChatRoomHelper(Parcel in) {
            recipientId = in.readString();
            recipientName = in.readString();
            recipientType = in.readString();
            numberOfNewMessages = in.readInt();
        }

        public String getRecipientId() {
            return recipientId;
        }

        public void setRecipientId(String recipientId) {
            this.recipientId = recipientId;
        }

        public String getRecipientName() {
            return recipientName;
        }

        public void setRecipientName(String recipientName) {
            this.recipientName = recipientName;
        }

        public String getRecipientType() {
            return recipientType;
        }

        public void setRecipientType(String recipientType) {
            this.recipientType = recipientType;
        }

        public int getNumberOfNewMessages() {
            return numberOfNewMessages;
        }

        public void setNumberOfNewMessages(int numberOfNewMessages) {
            this.numberOfNewMessages = numberOfNewMessages;
        }

        /**
         * A zero or negative count reads as no unread messages.
         */
        public boolean hasUnreadMessages() {
            return numberOfNewMessages > 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(recipientId);
            dest.writeString(recipientName);
            dest.writeString(recipientType);
            dest.writeInt(numberOfNewMessages);
        }

        public static final Creator<ChatRoomHelper> CREATOR = new Creator<ChatRoomHelper>() {
            @Override
            public ChatRoomHelper createFromParcel(Parcel source) {
                return new ChatRoomHelper(source);
            }

            @Override
            public ChatRoomHelper[] newArray(int size) {
                return new ChatRoomHelper[size];
            }
        };
    }
}
