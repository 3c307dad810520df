/*
 * Holds one chart row: thirteen numbered digit/pana pairs and a BatDate, decoded by Gson from keys
 * digit1 to digit13 and pana1 to pana13. Each pair shares a slot number, so slot n is read with
 * getDigitN and getPanaN. All values are strings. Any slot the server leaves out stays null, so
 * code that renders the row should check each getter. There are no setters; the row is only read
 * after decoding.
 */
package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

public class StarLineChartModel {
    @SerializedName("digit1")
    String digit1;

    @SerializedName("pana1")
    String pana1;

    @SerializedName("digit2")
    String digit2;

    @SerializedName("pana2")
    String pana2;

    @SerializedName("digit3")
    String digit3;

    @SerializedName("pana3")
    String pana3;

    @SerializedName("digit4")
    String digit4;

    @SerializedName("pana4")
    String pana4;

    @SerializedName("digit5")
    String digit5;

    @SerializedName("pana5")
    String pana5;

    @SerializedName("digit6")
    String digit6;

    @SerializedName("pana6")
    String pana6;

    @SerializedName("digit7")
    String digit7;

    @SerializedName("pana7")
    String pana7;

    /**
     * The field for key "digit8" is named digit18. getDigit8 returns it, so slot 8 still lines up
     * with pana8.
     */
    @SerializedName("digit8")
    String digit18;

    @SerializedName("pana8")
    String pana8;

    @SerializedName("digit9")
    String digit9;

    @SerializedName("pana9")
    String pana9;

    @SerializedName("digit10")
    String digit10;

    @SerializedName("pana10")
    String pana10;

    @SerializedName("digit11")
    String digit11;

    @SerializedName("pana11")
    String pana11;

    @SerializedName("digit12")
    String digit12;

    @SerializedName("pana12")
    String pana12;

    @SerializedName("digit13")
    String digit13;

    @SerializedName("pana13")
    String pana13;

    /**
     * BatDate is the only field outside the numbered slots and keeps the server's text unchanged.
     */
    @SerializedName("BatDate")
    String BatDate;

    public String getDigit1() {
        return digit1;
    }

    public String getPana1() {
        return pana1;
    }

    public String getDigit2() {
        return digit2;
    }

    public String getPana2() {
        return pana2;
    }

    public String getDigit3() {
        return digit3;
    }

    public String getPana3() {
        return pana3;
    }

    public String getDigit4() {
        return digit4;
    }

    public String getPana4() {
        return pana4;
    }

    public String getDigit5() {
        return digit5;
    }

    public String getPana5() {
        return pana5;
    }

    public String getDigit6() {
        return digit6;
    }

    public String getPana6() {
        return pana6;
    }

    public String getDigit7() {
        return digit7;
    }

    public String getPana7() {
        return pana7;
    }

    /**
     * Reads digit18, the field bound to the "digit8" key.
     */
    public String getDigit8() {
        return digit18;
    }

    public String getPana8() {
        return pana8;
    }

    public String getDigit9() {
        return digit9;
    }

    public String getPana9() {
        return pana9;
    }

    public String getDigit10() {
        return digit10;
    }

    public String getPana10() {
        return pana10;
    }

    public String getDigit11() {
        return digit11;
    }

    public String getPana11() {
        return pana11;
    }

    public String getDigit12() {
        return digit12;
    }

    public String getPana12() {
        return pana12;
    }

    public String getDigit13() {
        return digit13;
    }

    public String getPana13() {
        return pana13;
    }

    public String getBatDate() {
        return BatDate;
    }
}
