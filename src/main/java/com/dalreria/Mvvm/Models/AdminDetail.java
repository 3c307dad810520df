/*
 * Maps one flat JSON object of app-wide settings onto private String fields by Gson key and
 * exposes each through a getter. AdminStatus holds these objects in its adminDetails list. Fields
 * have no initializers, so a key missing from the JSON leaves its field null. Every value,
 * including limits, amounts and times, is kept as text, so callers must null-check and parse
 * before comparing or doing arithmetic. Apart from jantri_status, which has a setter, the fields
 * are written only during deserialization.
 */
package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson uses the implicit no-arg one and then sets fields
 * reflectively by annotation key; JSON keys with no matching field, such as app_content or Notice,
 * are ignored.
 */
public class AdminDetail {

    @SerializedName("name")
    private String name;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("whatsapp_number")
    private String whatsappNumber;

    @SerializedName("upi_id")
    private String upiId;

    @SerializedName("qr_status")
    private String qrStatus;

    /**
     * Unlike the other fields, this one keeps the key's snake_case name, and it is the only field
     * with a setter, so code can overwrite the parsed value after deserialization.
     */
    @SerializedName("jantri_status")
    private String jantri_status;

    public String getJantri_status() {
        return jantri_status;
    }

    public void setJantri_status(String jantri_status) {
        this.jantri_status = jantri_status;
    }

    @SerializedName("qr_code")
    private String qrCode;

    @SerializedName("paytm_upiid")
    private String paytmUpiId;

    /**
     * The key phonpe_upiid differs from the field name phonepeUpiId; Gson matches only the
     * annotation string, so renaming the field is harmless but editing the annotation stops the
     * value being read.
     */
    @SerializedName("phonpe_upiid")
    private String phonepeUpiId;

    @SerializedName("googlepay_upiid")
    private String googlePayUpiId;

    @SerializedName("otherupi_id")
    private String otherUpiId;

    @SerializedName("paytm_upinote")
    private String paytmUpiNote;

    @SerializedName("phonepe_upinote")
    private String phonepeUpiNote;

    @SerializedName("google_paynote")
    private String googlePayNote;

    @SerializedName("other_paynote")
    private String otherPayNote;

    /**
     * Status fields hold the server's text as is; nothing here compares them to any value, so
     * callers decide which strings count as enabled.
     */
    @SerializedName("slider_status")
    private String sliderStatus;

    @SerializedName("notification_status")
    private String notificationStatus;

    @SerializedName("call_status")
    private String callStatus;

    @SerializedName("whatsapp_status")
    private String whatsappStatus;

    @SerializedName("game_mode")
    private String gameMode;

    @SerializedName("starline_status")
    private String starlineStatus;

    @SerializedName("front_game_status")
    private String frontGameStatus;

    @SerializedName("second_game_status")
    private String secondGameStatus;

    @SerializedName("third_game_status")
    private String thirdGameStatus;

    @SerializedName("fourth_game_status")
    private String fourthGameStatus;

    /**
     * The key is upper-case OTP_status, and Gson matching is case-sensitive, so a lower-case
     * otp_status in the JSON would leave this field null.
     */
    @SerializedName("OTP_status")
    private String otpStatus;

    /**
     * The window bounds are raw strings in whatever format the server sends; no parsing or
     * ordering check happens here, so an end time before the start time passes straight through.
     */
    @SerializedName("withdrawal_start_time")
    private String withdrawalStartTime;

    @SerializedName("withdrawal_end_time")
    private String withdrawalEndTime;

    /**
     * The per-type bid caps are separate strings, and none of them is checked here against
     * maximumBidAmount or minimumBidMoney.
     */
    @SerializedName("maximum_bid_ank")
    private String maximumBidAnk;

    @SerializedName("maximum_bid_jodi")
    private String maximumBidJodi;

    @SerializedName("maximum_bid_panna")
    private String maximumBidPanna;

    @SerializedName("maximum_bid_sangam")
    private String maximumBidSangam;

    @SerializedName("hold_amount_request")
    private String holdAmountRequest;

    @SerializedName("marchant_code")
    private String marchantCode;

    @SerializedName("contact_email")
    private String contactEmail;

    @SerializedName("app_url")
    private String appUrl;

    @SerializedName("offer_description")
    private String offerDescription;

    /**
     * Numeric limits stay text until a caller parses them, so bad input fails only at that point;
     * for example, Integer.parseInt("abc") throws NumberFormatException.
     */
    @SerializedName("min_betting_rate")
    private String minBettingRate;

    @SerializedName("min_deposit_rate")
    private String minDepositRate;

    /**
     * The JSON key is min_withdreal_rate while the field and getter say minWithdrawalRate; callers
     * use the getter name, and the annotation must keep the key's spelling.
     */
    @SerializedName("min_withdreal_rate")
    private String minWithdrawalRate;

    /**
     * The key max_deposite_rate is carried into the getter name getMaxDepositeRate.
     */
    @SerializedName("max_deposite_rate")
    private String maxDepositeRate;

    @SerializedName("max_withdrawal_rate")
    private String maxWithdrawalRate;

    @SerializedName("minimum_transfer")
    private String minimumTransfer;

    @SerializedName("maximum_transfer")
    private String maximumTransfer;

    @SerializedName("minimum_bid_money")
    private String minimumBidMoney;

    @SerializedName("maximum_bid_amount")
    private String maximumBidAmount;

    @SerializedName("welcome_bonus")
    private String welcomeBonus;

    @SerializedName("youtube_link")
    private String youtubeLink;

    @SerializedName("youtube_description")
    private String youtubeDescription;

    @SerializedName("refer_description")
    private String referDescription;

    @SerializedName("refer_amount")
    private String referAmount;

    @SerializedName("welcome_title")
    private String welcomeTitle;

    @SerializedName("welcome_description")
    private String welcomeDescription;

    @SerializedName("home_title_message1")
    private String homeTitleMessage1;

    @SerializedName("home_title_message2")
    private String homeTitleMessage2;

    @SerializedName("pending_account_message")
    private String pendingAccountMessage;

    // Getters
    public String getName() {
        // Like every getter below, this returns the field directly with no default, so it yields
        // null when the key was absent from the JSON.
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWhatsappNumber() {
        return whatsappNumber;
    }

    public String getUpiId() {
        return upiId;
    }

    public String getQrStatus() {
        return qrStatus;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getPaytmUpiId() {
        return paytmUpiId;
    }

    public String getPhonepeUpiId() {
        return phonepeUpiId;
    }

    public String getGooglePayUpiId() {
        return googlePayUpiId;
    }

    public String getOtherUpiId() {
        return otherUpiId;
    }

    public String getPaytmUpiNote() {
        return paytmUpiNote;
    }

    public String getPhonepeUpiNote() {
        return phonepeUpiNote;
    }

    public String getGooglePayNote() {
        return googlePayNote;
    }

    public String getOtherPayNote() {
        return otherPayNote;
    }

    public String getSliderStatus() {
        return sliderStatus;
    }

    public String getNotificationStatus() {
        return notificationStatus;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public String getWhatsappStatus() {
        return whatsappStatus;
    }

    public String getGameMode() {
        return gameMode;
    }

    public String getStarlineStatus() {
        return starlineStatus;
    }

    public String getFrontGameStatus() {
        return frontGameStatus;
    }

    public String getSecondGameStatus() {
        return secondGameStatus;
    }

    public String getThirdGameStatus() {
        return thirdGameStatus;
    }

    public String getFourthGameStatus() {
        return fourthGameStatus;
    }

    public String getOtpStatus() {
        return otpStatus;
    }

    public String getWithdrawalStartTime() {
        return withdrawalStartTime;
    }

    public String getWithdrawalEndTime() {
        return withdrawalEndTime;
    }

    public String getMaximumBidAnk() {
        return maximumBidAnk;
    }

    public String getMaximumBidJodi() {
        return maximumBidJodi;
    }

    public String getMaximumBidPanna() {
        return maximumBidPanna;
    }

    public String getMaximumBidSangam() {
        return maximumBidSangam;
    }

    public String getHoldAmountRequest() {
        return holdAmountRequest;
    }

    public String getMarchantCode() {
        return marchantCode;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getOfferDescription() {
        return offerDescription;
    }

    public String getMinBettingRate() {
        return minBettingRate;
    }

    public String getMinDepositRate() {
        return minDepositRate;
    }

    public String getMinWithdrawalRate() {
        return minWithdrawalRate;
    }

    public String getMaxDepositeRate() {
        return maxDepositeRate;
    }

    public String getMaxWithdrawalRate() {
        return maxWithdrawalRate;
    }

    public String getMinimumTransfer() {
        return minimumTransfer;
    }

    public String getMaximumTransfer() {
        return maximumTransfer;
    }

    public String getMinimumBidMoney() {
        return minimumBidMoney;
    }

    public String getMaximumBidAmount() {
        return maximumBidAmount;
    }

    public String getWelcomeBonus() {
        return welcomeBonus;
    }

    public String getYoutubeLink() {
        return youtubeLink;
    }

    public String getYoutubeDescription() {
        return youtubeDescription;
    }

    public String getReferDescription() {
        return referDescription;
    }

    public String getReferAmount() {
        return referAmount;
    }

    public String getWelcomeTitle() {
        return welcomeTitle;
    }

    public String getWelcomeDescription() {
        return welcomeDescription;
    }

    public String getHomeTitleMessage1() {
        return homeTitleMessage1;
    }

    public String getHomeTitleMessage2() {
        return homeTitleMessage2;
    }

    public String getPendingAccountMessage() {
        return pendingAccountMessage;
    }
}
