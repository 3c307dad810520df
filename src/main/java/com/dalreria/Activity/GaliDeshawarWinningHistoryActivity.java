package com.dalreria.Activity;

import com.dalreria.Connection.ApiConfig;
import com.dalreria.Mvvm.Models.DataResponse;

import retrofit2.Call;

/** The member's winning bids between two dates: the bid history screen on the winning list. */
public class GaliDeshawarWinningHistoryActivity extends GaliDeshawarBidHistoryActivity {

    @Override
    protected String titleText() {
        return "Winning History";
    }

    @Override
    protected Call<DataResponse> historyCall(ApiConfig apiConfig, String from, String to) {
        return apiConfig.getDelhiWinningHistory(memberId, from, to);
    }
}
