package com.dalreria.BettingFramgnet;

import androidx.lifecycle.LiveData;

import com.dalreria.Mvvm.Models.GameNumberModel;
import com.dalreria.R;

import java.util.List;

/**
 * Full sangam: an open pana and a close pana, both from fullsangamopen, with one amount. Checks
 * and submission are the half sangam's.
 */
public class FullSangamFragment extends HalfSangamFragment {

    public FullSangamFragment() {
    }

    public FullSangamFragment(String marketId, String gameId, String gameChoiceId, String marketName, String marketStatus) {
        super(marketId, gameId, gameChoiceId, marketName, marketStatus);
        gameName = "Full Sangam";
    }

    @Override
    int layout() {
        return R.layout.fragment_full_sangam;
    }

    @Override
    LiveData<List<GameNumberModel>> firstList() {
        return mainViewModel.getfullsangam();
    }

    @Override
    LiveData<List<GameNumberModel>> secondList() {
        return mainViewModel.getfullsangam();
    }
}
