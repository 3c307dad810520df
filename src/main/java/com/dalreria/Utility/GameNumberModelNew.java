/*
 * A mutable record of a game number, a check flag and an amount, mapped by Gson from the JSON keys
 * number, isCheck and amount. The amount is kept as text, and isCheck is a Boolean, so getCheck
 * can return null.
 */
package com.dalreria.Utility;

import com.google.gson.annotations.SerializedName;

public class GameNumberModelNew {

    @SerializedName("number")
    String number;

    @SerializedName("isCheck")
    Boolean isCheck;

    @SerializedName("amount")
    String amount;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Boolean getCheck() {
        return isCheck;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public GameNumberModelNew(String number, Boolean isCheck, String amount) {
        this.number = number;
        this.isCheck = isCheck;
        this.amount = amount;
    }
}
