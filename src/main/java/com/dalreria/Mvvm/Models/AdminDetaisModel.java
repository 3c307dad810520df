/*
 * Maps another flat JSON settings object onto package-private String fields by Gson key. Many keys
 * are the same as in AdminDetail but are held here under snake_case names. Extra keys include
 * app_content, Notice, the Update_ fields, DirectPay_status and the Qpay_ fields. Field
 * declarations and getters are interleaved in no fixed order, but Gson binds by annotation, so
 * position does not matter. Every value is text and stays null when its key is missing. Setters
 * exist only for withdrawal_note, Notice, Update_ON and Update_Direct; otherwise fields are
 * written by deserialization or directly by same-package code.
 */
package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson uses the implicit no-arg one. There are no fields for keys
 * such as jantri_status, game_mode or OTP_status, so those values are dropped when JSON is parsed
 * into this class.
 */
public class AdminDetaisModel {

    @SerializedName("name")
    String name;
    @SerializedName("mobile")
    String mobile;
    @SerializedName("whatsapp_number")
    String whatsappNumber;
    @SerializedName("upi_id")
    String upi_id;
    /**
     * The field marchant_conde holds the key marchant_code, and getMarchant_conde follows the
     * field spelling, so callers must use that name.
     */
    @SerializedName("marchant_code")
    String marchant_conde;

    @SerializedName("app_content")
    String app_content;

    @SerializedName("app_url")
    String app_url;

    @SerializedName("withdrawal_note")
    String withdrawal_note;

    /**
     * The key hold_amount_request is stored as max_hold and read through getMax_hold; AdminDetail
     * keeps the same key as holdAmountRequest.
     */
    @SerializedName("hold_amount_request")
    String max_hold;

    public String getMax_hold() {
        return max_hold;
    }

    public String getWithdrawal_note() {
        return withdrawal_note;
    }

    public void setWithdrawal_note(String withdrawal_note) {
        this.withdrawal_note = withdrawal_note;
    }


    /**
     * offerAmount and offerCode use camelCase keys, unlike most keys here; matching is exact, so a
     * snake_case offer_amount in the JSON would not fill this field.
     */
    @SerializedName("offerAmount")
    String offerAmount;

    @SerializedName("Notice")
    String Notice;

    public String getNotice() {
        return Notice;
    }

    public void setNotice(String notice) {
        // The parameter is lower-case notice, so the unqualified Notice on the left is the field
        // and the assignment needs no this.
        Notice = notice;
    }

    @SerializedName("offerCode")
    String offerCode;

    /**
     * Update_ON, Update_Direct and Update_App are independent strings; nothing here relates them,
     * and only the first two have setters.
     */
    @SerializedName("Update_ON")
    String Update_ON;

    public String getUpdate_ON() {
        return Update_ON;
    }

    public void setUpdate_ON(String update_ON) {
        Update_ON = update_ON;
    }

    @SerializedName("Update_Direct")
    String Update_Direct;

    public String getUpdate_Direct() {
        return Update_Direct;
    }

    public void setUpdate_Direct(String update_Direct) {
        Update_Direct = update_Direct;
    }

    @SerializedName("qr_status")
    String qr_status;

    public String getQr_status() {
        return qr_status;
    }

    /**
     * This returns a field declared just below it; Java resolves field references regardless of
     * declaration order.
     */
    public String getQr_code() {
        return qr_code;
    }

    @SerializedName("qr_code")
    String qr_code;

    /**
     * The key withdrawal_start_time maps to field withdrwal_start_time, and its getter follows
     * that field spelling, while the end-time getter follows the key's spelling.
     */
    @SerializedName("withdrawal_start_time")
    String withdrwal_start_time;

    public String getWithdrwal_start_time() {
        return withdrwal_start_time;
    }

    public String getWithdrawal_end_time() {
        return withdrawal_end_time;
    }

    @SerializedName("withdrawal_end_time")
    String withdrawal_end_time;

    @SerializedName("maximum_bid_ank")
    String maximum_bid_ank;

    public String getMaximum_bid_ank() {
        return maximum_bid_ank;
    }

    public String getMaximum_bid_jodi() {
        return maximum_bid_jodi;
    }

    public String getMaximum_bid_panna() {
        return maximum_bid_panna;
    }

    public String getMaximum_bid_sangam() {
        return maximum_bid_sangam;
    }

    @SerializedName("maximum_bid_jodi")
    String maximum_bid_jodi;

    @SerializedName("maximum_bid_panna")
    String maximum_bid_panna;

    @SerializedName("maximum_bid_sangam")
    String maximum_bid_sangam;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWhatsappNumber() {
        return whatsappNumber;
    }

    public String getUpi_id() {
        return upi_id;
    }

    public String getMarchant_conde() {
        return marchant_conde;
    }

    public String getApp_content() {
        return app_content;
    }

    public String getApp_url() {
        return app_url;
    }

    public String getOfferAmount() {
        return offerAmount;
    }

    public String getOfferCode() {
        return offerCode;
    }

    @SerializedName("min_betting_rate")
    String min_betting_rate;


    @SerializedName("min_deposit_rate")
    String min_deposit_rate;

    /**
     * Here the field and the getter both keep the key spelling min_withdreal_rate, whereas
     * AdminDetail exposes the same key as getMinWithdrawalRate.
     */
    @SerializedName("min_withdreal_rate")
    String min_withdreal_rate;

    public String getMin_betting_rate() {
        return min_betting_rate;
    }

    public String getMin_deposit_rate() {
        return min_deposit_rate;
    }

    public String getMin_withdreal_rate() {
        return min_withdreal_rate;
    }

    public String getOffer_description() {
        return offer_description;
    }

    @SerializedName("offer_description")
    String offer_description;

    @SerializedName("Update_App")
    String Update_App;

    public String getUpdate_App() {
        return Update_App;
    }

    @SerializedName("max_deposite_rate")
    String max_deposite_rate;

    @SerializedName("max_withdrawal_rate")
    String max_withdrawal_rate;

    @SerializedName("minimum_transfer")
    String minimum_transfer;

    @SerializedName("maximum_transfer")
    String maximum_transfer;

    @SerializedName("minimum_bid_money")
    String minimum_bid_money;

    public String getMax_deposite_rate() {
        return max_deposite_rate;
    }

    public String getMax_withdrawal_rate() {
        return max_withdrawal_rate;
    }

    public String getMinimum_transfer() {
        return minimum_transfer;
    }

    public String getMaximum_transfer() {
        return maximum_transfer;
    }

    public String getMinimum_bid_money() {
        return minimum_bid_money;
    }

    public String getWelcome_bonus() {
        return welcome_bonus;
    }

    public String getYoutube_link() {
        return youtube_link;
    }

    public String getYoutube_description() {
        return youtube_description;
    }

    public String getRefer_description() {
        return refer_description;
    }

    public String getRefer_amount() {
        return refer_amount;
    }

    public String getWelcome_title() {
        return welcome_title;
    }

    public String getWelcome_description() {
        return welcome_description;
    }

    public String getHome_title_message1() {
        return home_title_message1;
    }

    public String getHome_title_message2() {
        return home_title_message2;
    }

    public String getPending_account_message() {
        return pending_account_message;
    }

    @SerializedName("welcome_bonus")
    String welcome_bonus;
    @SerializedName("youtube_link")
    String youtube_link;
    @SerializedName("youtube_description")
    String youtube_description;
    @SerializedName("refer_description")
    String refer_description;
    @SerializedName("refer_amount")
    String refer_amount;
    @SerializedName("welcome_title")
    String welcome_title;
    @SerializedName("welcome_description")
    String welcome_description;
    @SerializedName("home_title_message1")
    String home_title_message1;
    @SerializedName("home_title_message2")
    String home_title_message2;
    @SerializedName("pending_account_message")
    String pending_account_message;

    /**
     * maximum_bid_amount is a separate string from the per-type caps above, and nothing here
     * checks one against another.
     */
    @SerializedName("maximum_bid_amount")
    String maximum_bid_amount;

    public String getMaximum_bid_amount() {
        return maximum_bid_amount;
    }

    public String getContact_email() {
        return contact_email;
    }

    @SerializedName("contact_email")
    String contact_email;

    @SerializedName("paytm_upiid")
    String paytm_upiid;

    /**
     * DirectPay_status and the Qpay_ fields are plain strings with getters only; this class stores
     * them and does not act on them.
     */
    @SerializedName("DirectPay_status")
    String DirectPay_status;

    @SerializedName("Qpay_status")
    String Qpay_status;

    @SerializedName("Qpay_Apitoken")
    String Qpay_Apitoken;

    @SerializedName("Qpay_WebHookUrl")
    String Qpay_WebHookUrl;

    @SerializedName("Qpay_CreateOrderAPi")
    String Qpay_CreateOrderAPi;

    @SerializedName("Qpay_Check_OrderstatusApi")
    String Qpay_Check_OrderstatusApi;

    public String getPaytm_upiid() {
        return paytm_upiid;
    }

    public String getDirectPay_status() {
        return DirectPay_status;
    }

    public String getQpay_status() {
        return Qpay_status;
    }

    public String getQpay_Apitoken() {
        return Qpay_Apitoken;
    }

    public String getQpay_WebHookUrl() {
        return Qpay_WebHookUrl;
    }

    public String getQpay_CreateOrderAPi() {
        return Qpay_CreateOrderAPi;
    }

    public String getQpay_Check_OrderstatusApi() {
        return Qpay_Check_OrderstatusApi;
    }

    public String getPhonpe_upiid() {
        return phonpe_upiid;
    }

    public String getGooglepay_upiid() {
        return googlepay_upiid;
    }

    public String getOtherupi_id() {
        return otherupi_id;
    }

    public String getPaytm_upinote() {
        return paytm_upinote;
    }

    public String getPhonepe_upinote() {
        return phonepe_upinote;
    }

    public String getGoogle_paynote() {
        return google_paynote;
    }

    public String getOther_paynote() {
        return other_paynote;
    }

    /**
     * Field and getter keep the key spelling phonpe_upiid, so getPhonpe_upiid here corresponds to
     * getPhonepeUpiId in AdminDetail.
     */
    @SerializedName("phonpe_upiid")
    String phonpe_upiid;

    @SerializedName("googlepay_upiid")
    String googlepay_upiid;

    @SerializedName("otherupi_id")
    String otherupi_id;

    @SerializedName("paytm_upinote")
    String paytm_upinote;

    @SerializedName("phonepe_upinote")
    String phonepe_upinote;

    @SerializedName("google_paynote")
    String google_paynote;

    @SerializedName("other_paynote")
    String other_paynote;

}
