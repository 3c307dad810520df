package com.dalreria.RoomDatabase;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dalreria.Mvvm.Models.MarketListModel;

import java.util.List;

/**
 * The cached market list. The table keeps one row (id 1): inserting a newer list replaces it, so
 * callers read get(0).
 */
@Entity(tableName = "market_details_list")
public class MarketDetailsListTable {

    @PrimaryKey
    private int id = 1;

    private List<MarketListModel> marketListModels;

    public MarketDetailsListTable(List<MarketListModel> marketListModels) {
        this.marketListModels = marketListModels;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<MarketListModel> getMarketListModels() {
        return marketListModels;
    }
}
