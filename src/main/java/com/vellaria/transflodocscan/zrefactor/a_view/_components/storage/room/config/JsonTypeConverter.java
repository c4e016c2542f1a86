/*
 * Serializes the recipient and behavior lists to JSON text and back with Gson, so the config DAO
 * can keep each list in a single text column.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.config;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonTypeConverter {
    @TypeConverter
    public static String fromRoomRecipient(List<RoomRecipient> recipients){
        return new Gson().toJson(recipients);
    }
    @TypeConverter
    public static List<RoomRecipient> toRoomRecipients(String jsonString){
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // RoomRecipient objects rather than untyped maps.
        return new Gson().fromJson(jsonString,new TypeToken<List<RoomRecipient>>(){}.getType());
    }
    @TypeConverter
    public static String fromRoomBehavior(List<RoomBehavior> behavior){
        return new Gson().toJson(behavior);
    }
    @TypeConverter
    public static List<RoomBehavior> toRoomBehavior(String jsonString){
        return new Gson().fromJson(jsonString,new TypeToken<List<RoomBehavior>>(){}.getType());
    }
}
