/*
 * Holds one process-wide game-number list that starts empty; the getter returns the stored list
 * itself and the setter replaces the reference, so all callers share one list object.
 */
package com.dalreria.Utility;

import com.dalreria.Mvvm.Models.GameNumberModel;

import java.util.ArrayList;
import java.util.List;

public class GameNumberList {
    private static List<GameNumberModel> gameNumberList = new ArrayList<>();

    public static List<GameNumberModel> getGameNumberList() {
        return gameNumberList;
    }

    public static void setGameNumberList(List<GameNumberModel> gameNumberList) {
        GameNumberList.gameNumberList = gameNumberList;
    }
}
