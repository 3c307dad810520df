package com.dalreria.TabFragments;

/**
 * Tab "2" of a market: the open games, listed and opened as in CategoriesGameFragment. This tab
 * is given no close time.
 */
public class OpenGameFragment extends CategoriesGameFragment {

    public OpenGameFragment() {
    }

    public OpenGameFragment(String marketId, String gameId, String marketName, String marketStatus) {
        super(marketId, gameId, marketName, marketStatus, null);
    }
}
