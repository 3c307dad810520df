package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getFunImages.php: a status (200 when images follow) and the image addresses.
 */
public class Photoitem {

    @SerializedName("status")
    private int status;

    @SerializedName("images")
    private List<String> imagesList;

    public int getStatus() {
        return status;
    }

    public List<String> getImagesList() {
        return imagesList;
    }
}
