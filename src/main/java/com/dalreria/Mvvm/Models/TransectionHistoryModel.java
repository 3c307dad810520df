package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

/** One wallet transaction: type "credit" or "debit", the amount, remark, date and balance after it. */
public class TransectionHistoryModel {

    @SerializedName("amount")
    String amount;

    @SerializedName("type")
    String type;

    @SerializedName("remark")
    String remark;

    @SerializedName("date")
    String date;

    @SerializedName("balance")
    String balance;

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }

    public String getDate() {
        return date;
    }

    public String getBalance() {
        return balance;
    }
}
