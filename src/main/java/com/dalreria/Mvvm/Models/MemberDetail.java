package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One member who joined with a referral code, as memberReferralDetails.php lists them.
 */
public class MemberDetail {

    @SerializedName("name")
    private String name;

    @SerializedName("mobile")
    private String mobile;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
