package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One colour market: its date ("yyyy-MM-dd") and time ("hh:mm a"), status, and its result, a colour
 * (code "#RRGGBB", or "*" when none) and a lottery number.
 */
public class colormarket {
    @SerializedName("marketDate")
    String marketDate;

    @SerializedName("marketTime")
    String marketTime;

    @SerializedName("activeStatus")
    String activeStatus;

    @SerializedName("colorName")
    String colorName;

    @SerializedName("colorCode")
    String colorCode;

    @SerializedName("winningNumberLotteryNumber")
    String winningNumberLotteryNumber;

    @SerializedName("winningNumberColor")
    String winningNumberColor;

    public String getMarketDate() {
        return marketDate;
    }

    public String getMarketTime() {
        return marketTime;
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public String getColorName() {
        return colorName;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getWinningNumberLotteryNumber() {
        return winningNumberLotteryNumber;
    }

    public String getWinningNumberColor() {
        return winningNumberColor;
    }
}
