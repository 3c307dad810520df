/*
 * Pairs a number string from the server with a Boolean selection flag that callers can change
 * through setCheck.
 */
package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

public class GameNumberModel {
    @SerializedName("number")
    String number;

    public GameNumberModel(String number, Boolean isCheck) {
        this.number = number;
        this.isCheck = isCheck;
    }

    /**
     * A Boolean wrapper, so it is null rather than false when the key is absent or the constructor
     * receives null.
     */
    @SerializedName("isCheck")
    Boolean isCheck;

    public String getNumber() {
        return number;
    }

    public Boolean getCheck() {
        return isCheck;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }
}
