/*
 * Gson target pairing a status string with an AdminDetail list under key "admin Details".
 */
package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdminStatus {

    @SerializedName("status")
    public String status;

    @SerializedName("admin Details")
    public ArrayList<AdminDetail> adminDetails;

}
