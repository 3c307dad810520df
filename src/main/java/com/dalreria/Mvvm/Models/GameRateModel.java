/*
 * Carries one game name and its amount, both decoded as strings from the gameName and gameAmount
 * keys.
 */
package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

public class GameRateModel {
    @SerializedName("gameName")
    String gameName;
    @SerializedName("gameAmount")
    String gameAmount;

    public String getGameName() {
        return gameName;
    }

    public String getGameAmount() {
        return gameAmount;
    }
}
