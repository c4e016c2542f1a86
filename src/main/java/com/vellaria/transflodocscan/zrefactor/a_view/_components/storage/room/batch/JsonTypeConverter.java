package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * When Room is saving we will use GSON to convert these values to JSON values
 * because of this they will all being saved as String values.
 */
public class JsonTypeConverter {

    // region Public Methods

    @TypeConverter
    public static List<RoomDocument> toRoomDocuments(String value) {
        // The TypeToken keeps the generic element type, which erasure would otherwise lose.
        // Without it, Gson would not build RoomDocument elements.
        java.lang.reflect.Type listType = new TypeToken<List<RoomDocument>>(){}.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromRoomDocuments(List<RoomDocument> roomDocuments) {
        // Gson writes a null argument as the text "null", which fromJson reads back as null.
        return new Gson().toJson(roomDocuments);
    }

    @TypeConverter
    public static Map<String, String> toMap(String value) {
        java.lang.reflect.Type mapType = new TypeToken<Map<String, String>>(){}.getType();
        return new Gson().fromJson(value, mapType);
    }

    @TypeConverter
    public static String fromMap(Map<String, String> map) {
        return new Gson().toJson(map);
    }

    @TypeConverter
    public static RoomUploadReport toRoomUploadReport(String value) {
        // A null value yields null rather than an error.
        return new Gson().fromJson(value, RoomUploadReport.class);
    }

    @TypeConverter
    public static String fromRoomUploadReport(RoomUploadReport value) {
        return new Gson().toJson(value);
    }

    // endregion Public Methods
}
