package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One game of a market tab from game.php. typeId picks the ReplaceActivity screen, game_id is the
 * tab the game belongs to and game_choice_id the game within it.
 */
public class GameListModel {
    @SerializedName("type_id")
    String typeId;

    @SerializedName("game_id")
    String gameId;

    @SerializedName("game_choice_id")
    String gameChoiceId;

    @SerializedName("game_name")
    String gameName;

    @SerializedName("game_icon")
    String gameIcon;

    public String getTypeId() {
        return typeId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameChoiceId() {
        return gameChoiceId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }
}
