package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of colorMarketList.php and colorChart.php: a status and the colour markets.
 */
public class ColorMarketModel {
    @SerializedName("status")
    String status;

    @SerializedName("colormarket")
    List<colormarket> colormarketList;

    public String getStatus() {
        return status;
    }

    public List<colormarket> getcolormarketList() {
        return colormarketList;
    }
}
