/*
 * Maps fixed four-digit code strings to color names. getcolor("5003") returns "Blue", while any
 * code not put in the constructor, such as "5013" or null, returns an empty string instead of
 * null.
 */
package com.dalreria.Utility;

import java.util.HashMap;

public class Colorname {

    private HashMap<String, String> map = new HashMap<String, String>();

    public Colorname() {
        map.put("5001", "Red");
        map.put("5002", "Cyan");
        map.put("5003", "Blue");
        map.put("5004", "Dark Blue");
        map.put("5005", "Purple");
        map.put("5006", "Yellow");
        map.put("5007", "Lime");
        map.put("5008", "Magneta");
        map.put("5009", "Black");
        map.put("5010", "Orange");
        map.put("5011", "Maroon");
        map.put("5012", "Olive");

    }

    public String getcolor(String betnum) {

        if (map.containsKey(betnum)) {

            return map.get(betnum);
        }
        return "";
    }

}
