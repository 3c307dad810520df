/*
 * Holds a member's payment destination: bank account number, bank name, bank code, holder and
 * branch names, and three mobile wallet numbers. Each is decoded as a string and exposed
 * read-only.
 */
package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

public class PaymentDetailsModel
{
    /**
     * Field names differ from their JSON keys; for example, account_no maps to accountNum.
     * Searches by key must use the annotation values, not the field names.
     */
    @SerializedName("account_no")
    String accountNum;

    @SerializedName("bank_name")
    String bankName;

    @SerializedName("ifsc_code")
    String ifscCode;

    @SerializedName("ac_holder_name")
    String accountHolderName;

    @SerializedName("branch_name")
    String branchName;

    @SerializedName("paytm_no")
    String paytmNum;

    @SerializedName("google_pay_no")
    String googlePayNum;

    @SerializedName("phone_pay_no")
    String phonePayNum;

    public String getAccountNum() {
        return accountNum;
    }

    public String getBankName() {
        return bankName;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getPaytmNum() {
        return paytmNum;
    }

    public String getGooglePayNum() {
        return googlePayNum;
    }

    public String getPhonePayNum() {
        return phonePayNum;
    }
}
