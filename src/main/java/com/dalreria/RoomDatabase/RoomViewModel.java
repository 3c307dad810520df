package com.dalreria.RoomDatabase;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * The Room cache for screens: observe the cached market list or profile, insert a newer one. Room
 * refuses writes on the main thread, so inserts run in the background; observers then get the new
 * row.
 */
public class RoomViewModel extends AndroidViewModel {

    private final RoomDao roomDao;
    private final LiveData<List<MarketDetailsListTable>> mAllMarketList;
    private final LiveData<List<ProfileDetailListTable>> profileDetailsList;

    public RoomViewModel(@NonNull Application application) {
        super(application);
        roomDao = AppRoomDatabase.getInstance(application).roomDao();
        mAllMarketList = roomDao.getAllMarketList();
        profileDetailsList = roomDao.getProfileDetailsList();
    }

    public LiveData<List<MarketDetailsListTable>> getmAllMarketList() {
        return mAllMarketList;
    }

    public LiveData<List<ProfileDetailListTable>> getprofiledetailslist() {
        return profileDetailsList;
    }

    public void InsertMarketDetailListTable(MarketDetailsListTable marketDetailsListTable) {
        AsyncTask.execute(() -> roomDao.insertMarketDetailListTable(marketDetailsListTable));
    }

    public void InsertProfileDetailList(ProfileDetailListTable profileDetailListTable) {
        AsyncTask.execute(() -> roomDao.insertProfileDetailList(profileDetailListTable));
    }
}
