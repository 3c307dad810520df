/*
 * Declares the cache's reads and writes for the two tables, and Room generates the code. An insert
 * replaces any row with the same primary key. The queries return LiveData, which Room emits again
 * after each write to its table.
 */
package com.dalreria.RoomDatabase;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RoomDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMarketDetailListTable(MarketDetailsListTable marketDetailsListTable);

    @Query("SELECT * FROM market_details_list")
    LiveData<List<MarketDetailsListTable>> getAllMarketList();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertProfileDetailList(ProfileDetailListTable profileDetailListTable);

    @Query("SELECT * FROM profile_detail_list")
    LiveData<List<ProfileDetailListTable>> getProfileDetailsList();
}
