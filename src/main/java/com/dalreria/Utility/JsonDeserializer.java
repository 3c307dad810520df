package com.dalreria.Utility;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Turns a bet request built as a JsonObject into the JSON text the betting endpoints take in one
 * form field.
 */
public class JsonDeserializer {

    public static String serializeJson(JsonObject jsonObject) {
        return new Gson().toJson(jsonObject);
    }
}
