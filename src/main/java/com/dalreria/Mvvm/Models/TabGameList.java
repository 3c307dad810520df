/*
 * Pairs a market game id with a game name. An instance can be built directly or decoded by Gson
 * from the market_game_id and game_name keys.
 */
package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

public class TabGameList
{
    @SerializedName("market_game_id")
    String market_game_id;

    @SerializedName("game_name")
    String tab_game_name;

    public TabGameList(String market_game_id,String tab_game_name ) {
        this.market_game_id = market_game_id;
        this.tab_game_name = tab_game_name;
    }

    public String getMarket_game_id()
    {
        return market_game_id;
    }

    public String getTab_game_name()
    {
        return tab_game_name;
    }

    /**
     * Joins the id and name with a pipe, so id "5" and name "Single" give "5|Single". A null part
     * prints as "null".
     */
    @Override
    public String toString() {
        return market_game_id +"|"+tab_game_name;
    }
}
