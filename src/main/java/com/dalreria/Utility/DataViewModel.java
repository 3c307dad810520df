/*
 * Gives UI code the repository's shared LiveData. Most getters start a fetch and return a static
 * LiveData that the fetch's callback fills later, so observers see data only after the reply
 * arrives. A failed or non-success reply leaves the previous value. All state lives in static
 * fields of FetchDataRepository; this view model only constructs the repository, which must happen
 * before any getter runs. getdelhirate and getwalletbalance start no request.
 */
package com.dalreria.Utility;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dalreria.Mvvm.Models.AdminDetaisModel;
import com.dalreria.Mvvm.Models.GameNumberModel;
import com.dalreria.Mvvm.Models.MarketListModel;
import com.dalreria.Mvvm.Models.Message;
import com.dalreria.Mvvm.Models.PaymentDetailsModel;
import com.dalreria.Mvvm.Models.ProfileDetailsModal;
import com.dalreria.Mvvm.Models.ReferDetailModel;
import com.dalreria.Mvvm.Models.StarLineMarketModel;
import com.dalreria.Mvvm.Models.colorGamedata;
import com.dalreria.Mvvm.Models.colormarket;

import java.util.List;

public class DataViewModel extends AndroidViewModel {

    /**
     * Kept only so its constructor runs; every method below reaches the repository through static
     * members.
     */
    FetchDataRepository fetchDataRepository;
    public DataViewModel(@NonNull Application application) {
        super(application);
        // On the first construction in the process this creates the LiveData holders and starts
        // the admin, game, Delhi and starline fetches; later constructions only refresh the stored
        // context and customer id.
        fetchDataRepository=new FetchDataRepository(application);
    }

    public LiveData<List<ProfileDetailsModal>> profileDetails(){
        FetchDataRepository.profileDetails();
        // The same LiveData object comes back on every call, so repeated calls add no new holders,
        // only new requests.
        return FetchDataRepository.profiledetailmodel;
    }

    public LiveData<String> getAdminDetailswhatsp(){
        FetchDataRepository.getAdminDetails();
        return FetchDataRepository.whatspno;
    }

    /**
     * All game-number getters call getGameNumbers(), which fetches every game list in one request.
     * Each getter call starts its own request and refreshes all lists, not just the one returned.
     */
    public LiveData<List<GameNumberModel>> getdoubledigit(){
        FetchDataRepository.getGameNumbers();
        return FetchDataRepository.doubledigitmodel;
    }

    public LiveData<List<GameNumberModel>> getdoublepanamodel(){
        FetchDataRepository.getGameNumbers();
        return FetchDataRepository.doublepanamodel;
    }

    public LiveData<List<GameNumberModel>> getsinglepana(){
        FetchDataRepository.getGameNumbers();
        return FetchDataRepository.singlepanamdoel;
    }


    public LiveData<List<GameNumberModel>> getfullsangam(){
        FetchDataRepository.getGameNumbers();
        return FetchDataRepository.fullsangamlist;
    }

    public LiveData<List<GameNumberModel>> gethalfsangam(){
        FetchDataRepository.getGameNumbers();
        return FetchDataRepository.halfsangamlist;
    }

    public LiveData<List<GameNumberModel>> getsingledigit(){
        FetchDataRepository.getGameNumbers();
        return FetchDataRepository.singledigitmodel;
    }

    public LiveData<List<GameNumberModel>> getlottery(){
        FetchDataRepository.getGameNumbers();
        return FetchDataRepository.lotterylist;
    }

    /**
     * Returns colorGamedata items, not GameNumberModel, yet is filled by the same game-number
     * request.
     */
    public LiveData<List<colorGamedata>> getcolor(){
        FetchDataRepository.getGameNumbers();
        return FetchDataRepository.colorgamelist;
    }

    public LiveData<List<GameNumberModel>> gettriplepanamodel(){
        FetchDataRepository.getGameNumbers();
        return FetchDataRepository.triplepanamodel;
    }

    /**
     * The constructor already fetched this list once; each call here fetches it again.
     */
    public LiveData<List<AdminDetaisModel>> getAdminDetailsall(){
        FetchDataRepository.getAdminDetailsall();
        return FetchDataRepository.admindetailmodel;
    }

    public LiveData<List<Message>> getMessages(){
        FetchDataRepository.getMessages();
        return FetchDataRepository.message;
    }

    public LiveData<String>getdelhirate(){
        // Only getDelhiMarket fills this value, so call getdelhimarket first or the LiveData may
        // still be empty.
        return FetchDataRepository.delhirate;
    }

    public LiveData<List<MarketListModel>> getdelhimarket(){
        FetchDataRepository.getDelhiMarket();
        return FetchDataRepository.delhimarketlistmodel;
    }

    public LiveData<List<StarLineMarketModel>> getstarlinemarketlist(){
        FetchDataRepository.getStarLineMarket();
        return FetchDataRepository.starlinemarketlist;
    }

    public LiveData<List<colormarket>> getcolormarket(){
        FetchDataRepository.getcolormarket();
        return FetchDataRepository.colormarketlist;
    }

    public LiveData<List<ReferDetailModel>> getReferEarnDetail(){
        FetchDataRepository.getReferEarnDetail();
        return FetchDataRepository.referdetailmodel;
    }

    public LiveData<List<PaymentDetailsModel>> fetchSavePaymentList(){
        FetchDataRepository.fetchSavePaymentList();
        return FetchDataRepository.paymentdetailmodel;
    }

    public LiveData<String>getwalletbalance(){
        // Starts no request; returns whatever the shared walletbalance LiveData currently holds.
        return FetchDataRepository.walletbalance;
    }
}
