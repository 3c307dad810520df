package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

/** Reply of qrcode.php: status 200 when the deposit request is taken. */
public class qr_res {

    @SerializedName("status")
    int status;

    @SerializedName("message")
    String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
