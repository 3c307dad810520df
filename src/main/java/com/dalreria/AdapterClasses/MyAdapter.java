/*
 * Supplies the fragment for each tab of a game pager, picking the fragment class from the tab's
 * market game id and, when that id is "4", also from the tab's name. Each fragment gets the market
 * id, name and status given to the constructor; only CategoriesGameFragment also gets the close
 * time. Page titles come from the same list.
 */
package com.dalreria.AdapterClasses;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalreria.BettingFramgnet.CrossingFragment;
import com.dalreria.Fragments.AndarGameFragment;
import com.dalreria.Fragments.BaharGameFragment;
import com.dalreria.Mvvm.Models.TabGameList;
import com.dalreria.TabFragments.CategoriesGameFragment;
import com.dalreria.TabFragments.JantariFragment;
import com.dalreria.TabFragments.OpenGameFragment;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends FragmentPagerAdapter {
    private Context myContext;
    int totalTabs;

    List<TabGameList> list = new ArrayList<>();

    /**
     * Overwritten on every getItem call, so it holds the id of the last page built.
     */
    String gameId = "";

    String marketId, marketName, marketStatus, closetime;


    public MyAdapter(Context context, FragmentManager fm, int totalTabs, List<TabGameList> list,
                     String marketId, String marketName, String marketStatus, String closeTime) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
        this.list = list;
        this.marketId = marketId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
        this.closetime = closeTime;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {


        gameId = list.get(position).getMarket_game_id();
        String gamename = list.get(position).getTab_game_name();

        // Ids map to fragments as follows: 1 gives categories, 2 gives open, 3 and any 4 not named
        // Crossing give Jantari, a 4 named Crossing gives CrossingFragment, 5 gives Andar and 6
        // gives Bahar. The name test ignores case, so "crossing" also matches.
        if (gameId.equalsIgnoreCase("1")) {
            return new CategoriesGameFragment(marketId, list.get(position).getMarket_game_id(), marketName, marketStatus, closetime);
        } else if (gameId.equalsIgnoreCase("2")) {
            return new OpenGameFragment(marketId, list.get(position).getMarket_game_id(), marketName, marketStatus);

        } else if (gameId.equalsIgnoreCase("3") || (gameId.equalsIgnoreCase("4") && !gamename.equalsIgnoreCase("Crossing"))) {
            return new JantariFragment(marketId, list.get(position).getMarket_game_id(), marketName, marketStatus);
        } else if (gameId.equalsIgnoreCase("4") && gamename.equalsIgnoreCase("Crossing")) {
            return new CrossingFragment(1, marketId, list.get(position).getMarket_game_id(), "2", marketName, marketStatus);
        } else if (gameId.equalsIgnoreCase("5")) {
            return new AndarGameFragment(marketId, list.get(position).getMarket_game_id(), marketName, marketStatus);
        } else if (gameId.equalsIgnoreCase("6")) {
            return new BaharGameFragment(marketId, list.get(position).getMarket_game_id(), marketName, marketStatus);
        }

        // Ids outside 1 to 6 produce no fragment, so every tab in the list must use one of them.
        return null;
    }

    // this counts total number of tabs
    @Override
    public int getCount() {
        // Set separately from the list, yet getItem and getPageTitle index the list by position,
        // so this must not exceed the list's size.
        return totalTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getTab_game_name();
    }
}
