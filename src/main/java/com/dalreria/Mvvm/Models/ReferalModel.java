package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of memberReferralDetails.php: status 200 with the member's referral code and the members
 * who joined with it, 204 with the code alone when none did.
 */
public class ReferalModel {

    @SerializedName("status")
    private Integer status;

    @SerializedName("referral_code")
    private String referreralcode;

    @SerializedName("member_details")
    private List<MemberDetail> memberDetails;

    public Integer getStatus() {
        return status;
    }

    public String getReferreralcode() {
        return referreralcode;
    }

    public List<MemberDetail> getMemberDetails() {
        return memberDetails;
    }
}
