package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One colour of the colour game. The id is text such as "5001", the key Colorname knows it by.
 */
public class colorGamedata {
    @SerializedName("colorId")
    String colorId;

    @SerializedName("colorName")
    String colorName;

    @SerializedName("colorCode")
    String colorCode;

    public String getColorId() {
        return colorId;
    }

    public String getColorName() {
        return colorName;
    }

    public String getColorCode() {
        return colorCode;
    }
}
