/*
 * Fetches app data from the server through Retrofit and publishes each result into static
 * MutableLiveData fields shared by every caller in the process. The constructor stores the
 * context, reads the customer id, creates any LiveData still null and starts the first fetches.
 * Each static fetch method then enqueues one call, and its callback sets one or more fields only
 * when the HTTP reply is successful. Because setValue is used, callbacks must run on the main
 * thread, which is Retrofit's default on Android. The constructor must run before any fetch
 * method, since the fields and customer id start out null.
 */
package com.dalreria.Utility;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.Models.AdminDetaisModel;
import com.dalreria.Mvvm.Models.ColorMarketModel;
import com.dalreria.Mvvm.Models.DataResponse;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FetchDataRepository {

    /**
     * Every field is static, so all screens share one value per field and each new reply
     * overwrites it for every observer.
     */
    public static MutableLiveData<List<ProfileDetailsModal>> profiledetailmodel;
    public static MutableLiveData<String> centerstatus;
    public static MutableLiveData<String> Latitude;
    public static MutableLiveData<List<PaymentDetailsModel>> paymentdetailmodel;
    public static MutableLiveData<String>whatspno;
    public static MutableLiveData<List<ReferDetailModel>>referdetailmodel;
    public static MutableLiveData<List<AdminDetaisModel>>admindetailmodel;
    public static MutableLiveData<List<GameNumberModel>>singledigitmodel;
    public static MutableLiveData<List<GameNumberModel>>lotterylist;
    public static MutableLiveData<List<colorGamedata>> colorgamelist;
    public static MutableLiveData<List<GameNumberModel>>fullsangamlist;
    public static MutableLiveData<List<GameNumberModel>>halfsangamlist;
    public static MutableLiveData<List<GameNumberModel>>doubledigitmodel;
    public static MutableLiveData<List<GameNumberModel>>singlepanamdoel;
    public static MutableLiveData<List<GameNumberModel>>doublepanamodel;
    public static MutableLiveData<List<GameNumberModel>>triplepanamodel;
    public static MutableLiveData<List<Message>> message;
    public static MutableLiveData<List<MarketListModel>>delhimarketlistmodel;
    public static MutableLiveData<String> delhirate;
    public static MutableLiveData<List<StarLineMarketModel>> starlinemarketlist;
    public static MutableLiveData<List<colormarket>>colormarketlist;
    public static MutableLiveData<String>walletbalance;
    /**
     * Set by each construction and used for the Toast messages in the callbacks.
     */
    public static Context context;
    /**
     * Read from the CustomerDetails preferences on each construction; it is an empty string when
     * no id is saved, and that value is sent as is with the customer-scoped requests.
     */
    public static String customerid;

    public FetchDataRepository(Context c){
        // Context and customer id are overwritten every time, unlike the LiveData fields, so the
        // newest construction wins.
        context=c;
        customerid=context.getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId","");

        // The null checks create each holder once per process; later constructions keep the
        // existing objects, so observers already attached stay valid.
        if(profiledetailmodel==null){
            profiledetailmodel=new MutableLiveData<>();
        }
        if (paymentdetailmodel==null){
            paymentdetailmodel=new MutableLiveData<>();
        }
        if (whatspno==null){
            whatspno=new MutableLiveData<>();
        }
        if (referdetailmodel==null){
            referdetailmodel=new MutableLiveData<>();
        }
        if (admindetailmodel==null){
            admindetailmodel=new MutableLiveData<>();
            // Admin details are fetched here only when the holder is first created; later
            // refreshes need a direct getAdminDetailsall call.
            getAdminDetailsall();
        }

        // On first construction getGameNumbers() can run up to three times, one request each. Every
        // request fills all game lists.
        if (singledigitmodel==null){
            singledigitmodel=new MutableLiveData<>();
            // The reply sets nine game lists, six of them created further down. That order works
            // because the callback is posted to the main thread and, when construction runs there,
            // cannot run before this constructor returns.
            getGameNumbers();
        }
        if (lotterylist==null){
            lotterylist=new MutableLiveData<>();
            getGameNumbers();
        }
        if (colorgamelist==null){
            colorgamelist=new MutableLiveData<>();
            getGameNumbers();
        }
        if (fullsangamlist==null){
            fullsangamlist=new MutableLiveData<>();
        }
        if (halfsangamlist==null){
            halfsangamlist=new MutableLiveData<>();
        }
        if (doubledigitmodel==null){
            doubledigitmodel=new MutableLiveData<>();
        }
        if (singlepanamdoel==null){
            singlepanamdoel=new MutableLiveData<>();
        }
        if (doublepanamodel==null){
            doublepanamodel=new MutableLiveData<>();
        }
        if (triplepanamodel==null){
            triplepanamodel=new MutableLiveData<>();
        }
        if (message==null){
            message=new MutableLiveData<>();
        }
        if (delhimarketlistmodel==null){
            delhimarketlistmodel=new MutableLiveData<>();
            // This reply also sets delhirate, which is created below; that relies on the same
            // deferred callback.
            getDelhiMarket();
        }
        if(starlinemarketlist==null){
            starlinemarketlist=new MutableLiveData<>();
            getStarLineMarket();
        }
        if(delhirate==null){
            delhirate=new MutableLiveData<>();
        }
        if(walletbalance==null){
            walletbalance=new MutableLiveData<>();
        }
        if(colormarketlist==null){
            // Created without a fetch; it stays empty until getcolormarket is called.
            colormarketlist=new MutableLiveData<>();
        }


    }

    /**
     * Only a successful reply with status "success", compared ignoring case, updates the value;
     * anything else, including a network failure, leaves the old value and shows nothing.
     */
    public static void profileDetails(){
        // A service proxy is created on each call, and each call enqueues exactly one request.
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);

        Call<DataResponse> call = apiConfig.getProfileDetails(customerid);

        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if(response.isSuccessful()){
                    // Relies on a non-null body and status for every successful HTTP reply; the
                    // same holds for each callback below.
                    if(response.body().getStatus().equalsIgnoreCase("success")){
                        profiledetailmodel.setValue(response.body().getProfileDetailsModals());
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the saved payment list for the stored customer id; unlike most fetches here, it
     * reports errors to the user.
     */
    public static void fetchSavePaymentList(){
        ApiConfig apiConfig= AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getPaymentDetaislList(customerid);

        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if(response.isSuccessful()){
                    if(response.body().getStatus().equalsIgnoreCase("success")){
                        paymentdetailmodel.setValue(response.body().getMemberPaymentList());
                    }else{
                        // A non-success status and a network failure each show a short Toast
                        // through the stored context; an unsuccessful HTTP code shows nothing.
                        Toast.makeText(context, "List Can't Fetch", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(context, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Uses the same endpoint as getAdminDetailsall but publishes only the first entry's WhatsApp
     * number. A non-success status or an empty list publishes an empty string.
     */
    public static void getAdminDetails(){
        ApiConfig apiConfig= AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getAdminDetails();

        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if(response.isSuccessful()){
                    // && short-circuits, so the list is checked for emptiness only on a success
                    // status.
                    if(response.body().getStatus().equalsIgnoreCase("success") && !response.body().getAdminDetaisModels().isEmpty()){
                        whatspno.setValue(response.body().getAdminDetaisModels().get(0).getWhatsappNumber());

                    }else{
                       whatspno.setValue("");
                    }
                }
            }

            // A network failure leaves whatspno unchanged, so observers keep the earlier number or
            // no value.
            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });


    }

    /**
     * Shares the admin endpoint with getAdminDetails but publishes the whole list, and is also
     * called by the constructor.
     */
    public static void getAdminDetailsall(){
        ApiConfig apiConfig= AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getAdminDetails();

        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if(response.isSuccessful()){
                    // Both branches publish the list the body carries, so a non-success reply
                    // still replaces the value; the success branch only adds a debug log of the
                    // first UPI id.
                    if(response.body().getStatus().equalsIgnoreCase("success")){
                        admindetailmodel.setValue(response.body().getAdminDetaisModels());
                        // setValue updates synchronously, so getValue here returns the list just
                        // set; the isEmpty check guards the get(0).
                        if(!admindetailmodel.getValue().isEmpty()){
                            Log.d("upi",""+admindetailmodel.getValue().get(0).getUpi_id());
                        }
                    }else{
                        admindetailmodel.setValue(response.body().getAdminDetaisModels());
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
            }
        });


    }

    public static void getReferEarnDetail(){

        ApiConfig apiConfig= AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getReferEarnDetail(customerid);

        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // As in getAdminDetailsall, the list is published for any status, so both branches
                // behave the same.
                if(response.isSuccessful()){
                    if(response.body().getStatus().equalsIgnoreCase("success")){
                        referdetailmodel.setValue(response.body().getReferDetailModels());
                    }else{
                        referdetailmodel.setValue(response.body().getReferDetailModels());
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
            }
        });



    }

    /**
     * Fetches messages for the stored customer id; the constructor creates the holder but never
     * fetches, so messages appear only after this is called.
     */
    public static void getMessages(){
        ApiConfig apiConfig= AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getMessages(customerid);

        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if(response.isSuccessful()){
                    if(response.body().getStatus().equalsIgnoreCase("success")){
                        message.setValue(response.body().getMessages());

                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // Only network failures show a Toast; a non-success status leaves the messages
                // unchanged without notice.
                Toast.makeText(context, "Network Connection Error", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Also called by the constructor on first creation; each later call replaces both the market
     * list and the rate.
     */
    public static void getDelhiMarket(){
        ApiConfig apiConfig= AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getDelhiMarket();

        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if(response.isSuccessful()){
                    if(response.body().getStatus().equalsIgnoreCase("success")){
                        // Market list and rate come from one reply, so delhirate changes only when
                        // this call succeeds.
                        delhimarketlistmodel.setValue(response.body().getMarketList());
                        delhirate.setValue(response.body().getDelhiRate());
                    }

                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Fills starlinemarketlist only on a success status; the constructor calls it once on first
     * creation, after which getstarlinemarketlist triggers refreshes.
     */
    public static void getStarLineMarket(){
        ApiConfig apiConfig= AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getStarLineMarket();

        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if(response.isSuccessful()){
                    if(response.body().getStatus().equalsIgnoreCase("success")){
                        starlinemarketlist.setValue(response.body().getStarLineMarketList());
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
            }
        });
    }

    public static void getcolormarket(){
        ApiConfig apiConfig= AppConfig.getRetrofit().create(ApiConfig.class);
        // This endpoint returns its own ColorMarketModel type instead of DataResponse.
        Call<ColorMarketModel> call = apiConfig.getcolormarket();

        call.enqueue(new Callback<ColorMarketModel>() {
            @Override
            public void onResponse(Call<ColorMarketModel> call, Response<ColorMarketModel> response) {
                if(response.isSuccessful()){
                    if(response.body().getStatus().equalsIgnoreCase("success")){
                        colormarketlist.setValue(response.body().getcolormarketList());
                    }
                }
            }

            @Override
            public void onFailure(Call<ColorMarketModel> call, Throwable t) {
            }
        });
    }

    /**
     * One request returns every game list, and all nine holders are set from the same body, so
     * calling this for one list refreshes and notifies observers of all of them.
     */
    public static void getGameNumbers() {
        ApiConfig apiConfig= AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getGameNumber();

        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if(response.isSuccessful()) {
                    if(response.body().getStatus().equalsIgnoreCase("success")) {

                        // setValue notifies active observers at once, in this order, so an
                        // observer of fullsangamlist runs before the other lists hold their new
                        // values.
                        fullsangamlist.setValue(response.body().getFullSangamlist());
                        halfsangamlist.setValue(response.body().getHalfsangamlist());
                        singledigitmodel.setValue(response.body().getSingledigitlist());
                        doubledigitmodel.setValue(response.body().getDoubledigitlist());
                        singlepanamdoel.setValue(response.body().getSinglepanalist());
                        doublepanamodel.setValue(response.body().getDoublepanalist());
                        triplepanamodel.setValue(response.body().getTriplepanalist());
                        lotterylist.setValue(response.body().getLotterylist());
                        colorgamelist.setValue(response.body().getColorGamedata());

                    }
                }
            }
            // Failures are ignored, so every list keeps its previous value.
            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
            }
        });
    }
}
