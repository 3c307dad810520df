/*
 * Exposes the app's server data to the UI as LiveData by forwarding to FetchDataRepository. Most
 * getters start a fresh request through a static repository method and then return that method's
 * static holder. Because the holders are static, every DataViewModel and every caller gets the
 * same LiveData object for a given kind of data. A request started from one screen therefore
 * updates observers on every screen. Each call to a fetching getter sends a new request.
 */
package com.dalreria.Mvvm;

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
     * Creating this instance runs the repository constructor, which fills the static customer id
     * and holders that the static calls below depend on. The getters never use this field itself.
     */
    FetchDataRepository fetchDataRepository;

    public DataViewModel(@NonNull Application application) {
        super(application);
        // Passing the Application gives the repository a Context for shared preferences and Toasts
        // that lives as long as the process. The ViewModel's lifetime does not bound it.
        fetchDataRepository=new FetchDataRepository(application);
    }

    /**
     * Returns the holder at once. It is filled only later, when the reply arrives with a "success"
     * status. Until then observers see the previous value, or nothing on the first call.
     */
    public LiveData<List<ProfileDetailsModal>>profileDetails(){
        FetchDataRepository.profileDetails();
        return FetchDataRepository.profiledetailmodel;
    }

    /**
     * Uses the admin-details request that publishes only one WhatsApp number. getAdminDetailsall()
     * below hits the same endpoint but publishes the whole list into a different holder.
     */
    public LiveData<String>getAdminDetailswhatsp(){
        FetchDataRepository.getAdminDetails();
        return FetchDataRepository.whatspno;
    }

    /**
     * All game-number getters call getGameNumbers(), which fills all nine game lists from one reply.
     * Calling several of them sends one request each, and each reply re-sets every list.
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
    public LiveData<List<colorGamedata>> getcolor(){
        FetchDataRepository.getGameNumbers();
        return FetchDataRepository.colorgamelist;
    }

    public LiveData<List<GameNumberModel>> gettriplepanamodel(){
        FetchDataRepository.getGameNumbers();
        return FetchDataRepository.triplepanamodel;
    }

    public LiveData<List<AdminDetaisModel>> getAdminDetailsall(){
        FetchDataRepository.getAdminDetailsall();
        return FetchDataRepository.admindetailmodel;
    }

    public LiveData<List<Message>> getMessages(){
        FetchDataRepository.getMessages();
        return FetchDataRepository.message;
    }




    /**
     * Starts no request. delhirate is set only by getDelhiMarket(), which runs on the first
     * repository construction or through getdelhimarket().
     */
    public LiveData<String> getdelhirate(){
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
        return  FetchDataRepository.paymentdetailmodel;
    }


    /**
     * Starts no request and returns the shared holder as it is.
     */
    public LiveData<String> getwalletbalance(){
        return FetchDataRepository.walletbalance;
    }


}
