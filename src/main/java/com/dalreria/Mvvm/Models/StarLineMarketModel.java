/*
 * Describes one star line market slot: its date, time, winning number and active status as
 * strings, plus a numeric Duration.
 */
package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

public class StarLineMarketModel {
    @SerializedName("market_date")
    String market_date;

    @SerializedName("winningNumberStarLine")
    String winningNumberStarLine;

    @SerializedName("active_status")
    String active_status;

    /**
     * Primitive long, so a missing "Duration" key yields 0.
     */
    @SerializedName("Duration")
    long Duration;

    /**
     * The extra parentheses only wrap the string expression; the key is simply "market_time".
     */
    @SerializedName(("market_time"))
    String market_time;

    public String getMarket_time() {
        return market_time;
    }

    public String getMarket_date() {
        return market_date;
    }

    public String getWinningNumberStarLine() {
        return winningNumberStarLine;
    }

    public String getActive_status() {
        return active_status;
    }

    public long getDuration() {
        return Duration;
    }
}
