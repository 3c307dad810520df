package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getSliderImages.php: a status (200 when images follow) and the slider image addresses.
 */
public class SliderData {

    @SerializedName("status")
    private int status;

    @SerializedName("slider_images")
    private List<String> sliderImagesList;

    public int getStatus() {
        return status;
    }

    public List<String> getSliderImagesList() {
        return sliderImagesList;
    }
}
