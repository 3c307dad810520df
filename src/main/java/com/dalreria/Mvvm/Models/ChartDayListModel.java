/*
 * Holds one chart row read by Gson: three panel strings and a date, each null when absent.
 */
package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

public class ChartDayListModel {


    @SerializedName("panelfirst")
    String panelfirst;
    @SerializedName("panelsecond")
    String panelsecond;
    @SerializedName("panelthird")
    String panelthird;

    public String getPanelfirst() {
        return panelfirst;
    }

    public String getPanelsecond() {
        return panelsecond;
    }

    public String getPanelthird() {
        return panelthird;
    }

    /**
     * The date stays text; callers parse it themselves.
     */
    @SerializedName("Date")
    String Date;

    public String getDate() {
        return Date;
    }
}
