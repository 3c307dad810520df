/*
 * Holds one notification's id, title, content, picture reference, creation time and seen status,
 * all as strings.
 */
package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

public class NotificationListModel
{
    @SerializedName("notificationid")
    String notificationid;

    @SerializedName("title")
    String title;

    /**
     * The JSON key is spelled "cotent", so the server must send exactly that key for the content
     * to be filled.
     */
    @SerializedName("cotent")
    String cotent;

    @SerializedName("profile_picture")
    String profile_picture;

    @SerializedName("created_time")
    String created_time;

    @SerializedName("seen_status")
    String  seen_status;


    /**
     * Sets only the title. All other fields stay null, so an entry built here has no id, content
     * or timestamps.
     */
    public NotificationListModel(String  title) {
        this.title = title;
    }

    public String getNotificationid() {
        return notificationid;
    }

    public String getTitle() {
        return title;
    }

    public String getCotent() {
        return cotent;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public String getCreated_time() {
        return created_time;
    }

    public String getSeen_status() {
        return seen_status;
    }
}
