/*
 * Carries one game name and rate string, read from the gameName and gameRate keys into capitalised
 * fields.
 */
package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

public class StarLineRateModel {
    @SerializedName("gameName")
    String GameName;

    @SerializedName("gameRate")
    String GameRate;

    public String getGameName() {
        return GameName;
    }

    public String getGameRate() {
        return GameRate;
    }
}
