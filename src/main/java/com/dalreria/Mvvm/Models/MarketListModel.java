/*
 * Describes one market entry decoded by Gson: its id, name, opening date, open and close times,
 * several status strings, today's open number, a message and a numeric Duration. Every value
 * except Duration arrives as a string, so callers parse times and numbers themselves. Only
 * opening_date, activestatus and msg have setters, letting callers overwrite those three after
 * decoding.
 */
package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

public class MarketListModel
{
    @SerializedName("marketId")
    String marketId;

    @SerializedName("opening_date")
    String opening_date;

    @SerializedName("marketName")
    String marketName;

    @SerializedName("marketOpenTime")
    String marketOpenTime;

    @SerializedName("marketCloseTime")
    String marketCloseTime;

    /**
     * marketActiveStatus and activestatus come from two separate keys and are stored
     * independently; each getter returns only its own value.
     */
    @SerializedName("marketActiveStatus")
    String marketActiveStatus;

    @SerializedName("marketTodayOpenNumber")
    String marketTodayOpenNumber;

    /**
     * Primitive long, so an absent "Duration" key leaves 0 rather than null. The unit is not fixed
     * by this class.
     */
    @SerializedName("Duration")
    long Duration;

    /**
     * The field name msg differs from its JSON key "message".
     */
    @SerializedName("message")
    String msg;

    @SerializedName("activestatus")
    String activestatus ;

    @SerializedName("market_type")
    String market_type ;

    @SerializedName("delhiNumber")
    String delhiNumber ;


    public String getOpening_date() {
        return opening_date;
    }

    public void setOpening_date(String opening_date) {
        this.opening_date = opening_date;
    }

    public String getActivestatus() {
        return activestatus;
    }

    public void setActivestatus(String activestatus) {
        this.activestatus = activestatus;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMarketId() {
        return marketId;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getMarketOpenTime() {
        return marketOpenTime;
    }

    public String getMarketCloseTime() {
        return marketCloseTime;
    }

    public String getMarketActiveStatus() {
        return marketActiveStatus;
    }

    public String getMarketTodayOpenNumber() {
        return marketTodayOpenNumber;
    }

    public long getDuration() {
        return Duration;
    }

    public String getMarket_type() {
        return market_type;
    }

    public String getDelhiNumber() {
        return delhiNumber;
    }
}
