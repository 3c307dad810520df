/*
 * Holds referral offer data: a status, an app link, an offer title, description and image
 * reference, and a video link. Each is a string read through a getter.
 */
package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

public class ReferDetailModel
{
    @SerializedName("status")
    String status;

    @SerializedName("appurl")
    String appurl;

    /**
     * These keys start with capitals (OfferTitle, OfferDescription, Offerimage) and must match the
     * server exactly, because Gson compares key names case-sensitively.
     */
    @SerializedName("OfferTitle")
    String OfferTitle;

    @SerializedName("OfferDescription")
    String OfferDescription;

    @SerializedName("Offerimage")
    String Offerimage;

    @SerializedName("youtubelink")
    String youtubelink;

    public String getStatus() {
        return status;
    }

    public String getAppurl() {
        return appurl;
    }

    public String getOfferTitle() {
        return OfferTitle;
    }

    public String getOfferDescription() {
        return OfferDescription;
    }

    public String getOfferimage() {
        return Offerimage;
    }

    public String getYoutubelink() {
        return youtubelink;
    }
}
