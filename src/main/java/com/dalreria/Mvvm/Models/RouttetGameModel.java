/*
 * Describes one game entry: a numeric id, open and close times and an active status as strings,
 * and a numeric Duration.
 */
package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

public class RouttetGameModel
{
    /**
     * gameid and Duration are primitive longs, so absent keys decode to 0, which cannot be told
     * apart from a real 0.
     */
    @SerializedName("gameid")
    long gameid;

    @SerializedName("gameOpenTime")
    String gameOpenTime;

    @SerializedName("gameCloseTime")
    String gameCloseTime;

    @SerializedName("gameActiveStatus")
    String gameActiveStatus;

    @SerializedName("Duration")
    long Duration;

    public String getGameOpenTime() {
        return gameOpenTime;
    }

    public String getGameCloseTime() {
        return gameCloseTime;
    }

    public String getGameActiveStatus() {
        return gameActiveStatus;
    }

    public long getDuration() {
        return Duration;
    }

    public long getGameid() {
        return gameid;
    }
}
