package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One chat message: type "1" sent text, "2" sent image, "3" received text, "4" received image;
 * content is the text or the image URL.
 */
public class Message {

    @SerializedName("type")
    String type;

    @SerializedName("timestamp")
    String timestamp;

    @SerializedName("content")
    String content;

    @SerializedName("username")
    String username;

    public String getType() {
        return type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getContent() {
        return content;
    }

    public String getUsername() {
        return username;
    }
}
