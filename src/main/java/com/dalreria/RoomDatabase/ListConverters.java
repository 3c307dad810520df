/*
 * Room calls these four static converters to turn each cached list column into a JSON string with
 * Gson, and back again. The TypeToken keeps the element type, so fromJson yields MarketListModel
 * or ProfileDetailsModal objects rather than generic maps.
 */
package com.dalreria.RoomDatabase;

import androidx.room.TypeConverter;

import com.dalreria.Mvvm.Models.MarketListModel;
import com.dalreria.Mvvm.Models.ProfileDetailsModal;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores the cached lists as JSON text, with the same keys the backend sends.
 */
public class ListConverters {

    @TypeConverter
    public static String fromMarketList(List<MarketListModel> list) {
        return new Gson().toJson(list);
    }

    @TypeConverter
    public static List<MarketListModel> toMarketList(String json) {
        return new Gson().fromJson(json, new TypeToken<List<MarketListModel>>() {}.getType());
    }

    @TypeConverter
    public static String fromProfileList(List<ProfileDetailsModal> list) {
        return new Gson().toJson(list);
    }

    @TypeConverter
    public static List<ProfileDetailsModal> toProfileList(String json) {
        return new Gson().fromJson(json, new TypeToken<List<ProfileDetailsModal>>() {}.getType());
    }
}
