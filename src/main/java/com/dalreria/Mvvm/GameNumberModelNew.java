/*
 * Holds one number, a checked flag and an amount. Gson binds the JSON keys "number", "isCheck" and
 * "amount" to them, and the constructor sets all three.
 */
package com.dalreria.Mvvm;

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

    /**
     * isCheck is a boxed Boolean, so this returns null when the key was absent or null was passed
     * in.
     */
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
