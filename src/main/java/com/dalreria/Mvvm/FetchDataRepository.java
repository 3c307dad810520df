/*
 * Fetches data from the server through Retrofit and publishes each reply into static
 * MutableLiveData holders, which DataViewModel passes to the UI. The constructor reads the
 * customer id from shared preferences and creates any holder that is still null, starting some
 * first fetches along the way. The static fetch methods then read customerid and context and write
 * into the holders from their enqueue callbacks. Every field is static, so all instances share one
 * set of holders and one customer id. The fetch methods therefore need at least one prior
 * construction to create the holders and set customerid.
 */
package com.dalreria.Mvvm;

import android.content.Context;
import android.content.SharedPreferences;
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
     * Static, so the most recently built repository decides which Context the Toasts below use.
     */
    public static Context context;
    /**
     * Sent with the profile, payment, refer and message requests. It is read again on each
     * construction, so a newly saved id takes effect once a new repository is built.
     */
    public static String customerid;
    public static MutableLiveData<List<ProfileDetailsModal>> profiledetailmodel;

    public static MutableLiveData<List<GameNumberModel>> singledigitmodel;
    public static MutableLiveData<List<GameNumberModel>> fullsangamlist;
    public static MutableLiveData<List<GameNumberModel>> halfsangamlist;
    public static MutableLiveData<List<GameNumberModel>> doubledigitmodel;
    public static MutableLiveData<List<GameNumberModel>> singlepanamdoel;
    public static MutableLiveData<List<GameNumberModel>> triplepanamodel;
    public static MutableLiveData<List<GameNumberModel>> doublepanamodel;
    public static MutableLiveData<List<Message>> message;
    public static MutableLiveData<List<PaymentDetailsModel>> paymentdetailmodel;
    public static MutableLiveData<List<GameNumberModel>> lotterylist;
    public static MutableLiveData<List<colorGamedata>> colorgamelist;



    public static MutableLiveData<List<ReferDetailModel>> referdetailmodel;

    public static MutableLiveData<List<AdminDetaisModel>> admindetailmodel;
    public static MutableLiveData<List<StarLineMarketModel>> starlinemarketlist;


    /**
     * Shares one reply with delhimarketlistmodel, since getDelhiMarket() sets both together.
     */
    public static MutableLiveData<String> delhirate;

    public static MutableLiveData<String> walletbalance;

    public static MutableLiveData<String> whatspno;
    //Markets Data
    public static MutableLiveData<List<MarketListModel>> delhimarketlistmodel;
    public static MutableLiveData<String> centerstatus;


    public static MutableLiveData<List<colormarket>> colormarketlist;


    public static MutableLiveData<String> Latitude;




    /**
     * Built anew whenever a DataViewModel is created, but the holders are created only while null.
     * Observers registered on earlier holders therefore keep receiving later updates. Only context
     * and customerid are overwritten.
     */
    public FetchDataRepository(Context context) {
        this.context=context;
        // Yields "" when no customer id has been saved, so the requests then send an empty id.
        SharedPreferences userdetails=context.getSharedPreferences("CustomerDetails",Context.MODE_PRIVATE);
        customerid=userdetails.getString("CustomerId","");

        if (profiledetailmodel==null){
            profiledetailmodel=new MutableLiveData<>();
        }
        if (paymentdetailmodel==null){
            paymentdetailmodel=new MutableLiveData<>();
        }
        if (whatspno==null){
            whatspno =new MutableLiveData<>();
        }
        if (referdetailmodel==null){
            referdetailmodel=new MutableLiveData<>();
        }
        // Only the first construction in a process triggers these initial fetches. Later
        // constructions find the holders non-null and skip them.
        if (admindetailmodel==null){
            admindetailmodel=new MutableLiveData<>();
            getAdminDetailsall();
        }
        if (singledigitmodel==null){
            singledigitmodel=new MutableLiveData<>();
            getGameNumbers();
        }
        if(lotterylist==null){
            lotterylist=new MutableLiveData<>();
            // Each null holder in this group calls getGameNumbers() itself, so the first
            // construction sends up to three identical game-number requests.
            getGameNumbers();
        }
        if (colorgamelist==null){
            colorgamelist=new MutableLiveData<>();
            getGameNumbers();
        }
        // These holders are created after getGameNumbers() has already been started. The enqueued
        // reply is delivered through a callback after the constructor returns. With construction
        // on the main thread, where Retrofit's Android callbacks are posted, these holders exist
        // by the time onResponse sets them.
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
            getDelhiMarket();
        }
        if (starlinemarketlist==null){
            starlinemarketlist=new MutableLiveData<>();
            getStarLineMarket();
        }
        if (delhirate==null){
            delhirate=new MutableLiveData<>();
        }
        if (walletbalance==null){
            walletbalance=new MutableLiveData<>();
        }
        if (colormarketlist==null){
            colormarketlist=new MutableLiveData<>();
        }




    }


    /**
     * Callers receive profiledetailmodel and observe it. This method returns nothing, and a failed
     * call or non-success status leaves the holder's value unchanged.
     */
    public static void profileDetails() {
        ApiConfig apiConfig= AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse>call=apiConfig.getProfileDetails(customerid);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse( Call<DataResponse> call, Response<DataResponse> response) {
                // The && stops the body from being read unless the HTTP status is 2xx.
                if (response.isSuccessful()&&response.body().getStatus().equalsIgnoreCase("success")){
                    profiledetailmodel.setValue(response.body().getProfileDetailsModals());

                }
            }

            @Override
            public void onFailure( Call<DataResponse> call, Throwable t) {

            }
        });

    }

    public static void fetchSavePaymentList() {
        ApiConfig apiConfig=AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse>call=apiConfig.getPaymentDetaislList(customerid);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse( Call<DataResponse> call,  Response<DataResponse> response) {
                // Three outcomes: a "success" status publishes the list; any other status shows a
                // Toast and leaves the holder as it was; a non-2xx HTTP reply does nothing at all.
                if (response.isSuccessful()){
                    if (response.body().getStatus().equalsIgnoreCase("success")){
                        paymentdetailmodel.setValue(response.body().getMemberPaymentList());
                    }else{
                        Toast.makeText(context,"List Can't Fetch",Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure( Call<DataResponse> call, Throwable t) {
                Toast.makeText(context,"Network Connection Failure",Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Reads the same endpoint as getAdminDetailsall() but fills whatspno instead of
     * admindetailmodel. Neither call updates the other's holder.
     */
    public static void getAdminDetails() {
        ApiConfig apiConfig=AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse>call=apiConfig.getAdminDetails();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse( Call<DataResponse> call,  Response<DataResponse> response) {
                if (response.isSuccessful()){
                    if (response.body().getStatus().equalsIgnoreCase("success") && !response.body().getAdminDetaisModels().isEmpty()){
                        // Only the first admin record's WhatsApp number is published. A
                        // non-success status or an empty list publishes "", so observers still
                        // receive a value.
                        whatspno.setValue(response.body().getAdminDetaisModels().get(0).getWhatsappNumber());

                    }else{
                        whatspno.setValue("");

                    }
                }
            }

            @Override
            public void onFailure( Call<DataResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Publishes the admin list whatever the status, so observers also get the list from a
     * non-success reply. The log line only shows the first record's upi id.
     */
    public static void getAdminDetailsall() {
        ApiConfig apiConfig=AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse>call=apiConfig.getAdminDetails();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse( Call<DataResponse> call,  Response<DataResponse> response) {
                if (response.isSuccessful()){
                    if (response.body().getStatus().equalsIgnoreCase("success")){
                       admindetailmodel.setValue(response.body().getAdminDetaisModels());
                        // Reads back the value just set. setValue updates it synchronously, so
                        // getValue() returns the list from this reply.
                        if (!admindetailmodel.getValue().isEmpty()){
                            Log.d("upi",""+admindetailmodel.getValue().get(0).getUpi_id());
                        }

                    }else{
                        admindetailmodel.setValue(response.body().getAdminDetaisModels());


                    }
                }
            }

            @Override
            public void onFailure( Call<DataResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Like getAdminDetailsall(), it sets the list in both branches. The status only matters for
     * failing HTTP replies, which are ignored.
     */
    public static void getReferEarnDetail() {
        ApiConfig apiConfig=AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse>call=apiConfig.getReferEarnDetail(customerid);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse( Call<DataResponse> call,  Response<DataResponse> response) {
                if (response.isSuccessful()){
                    if (response.body().getStatus().equalsIgnoreCase("success")){
                        referdetailmodel.setValue(response.body().getReferDetailModels());

                    }else{
                        referdetailmodel.setValue(response.body().getReferDetailModels());


                    }
                }
            }

            @Override
            public void onFailure( Call<DataResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Publishes messages only on a 2xx reply with "success" status. A transport failure shows a
     * Toast, and a non-success reply leaves the holder unchanged.
     */
    public static void getMessages() {
        ApiConfig apiConfig=AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse>call=apiConfig.getMessages(customerid);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse( Call<DataResponse> call,  Response<DataResponse> response) {
                if (response.isSuccessful()&& response.body().getStatus().equalsIgnoreCase("success")){
                    message.setValue(response.body().getMessages());
                }
            }

            @Override
            public void onFailure( Call<DataResponse> call,  Throwable t) {
                Toast.makeText(context,"Network Connection Error",Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * One reply fills both delhimarketlistmodel and delhirate, which is the only place delhirate
     * gets a value.
     */
    public static void getDelhiMarket(){
        ApiConfig apiConfig=AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse>call=apiConfig.getDelhiMarket();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse( Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()&&response.body().getStatus().equalsIgnoreCase("success")){
                    delhimarketlistmodel.setValue(response.body().getMarketList());
                    // Set after the list, so an observer of the list that reads delhirate's value
                    // right away still sees the rate from the previous reply.
                    delhirate.setValue(response.body().getDelhiRate());


                }
            }

            @Override
            public void onFailure( Call<DataResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Publishes only on a 2xx reply with "success" status. Failures and other statuses are
     * ignored.
     */
    public static void getStarLineMarket(){
        ApiConfig apiConfig=AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse>call=apiConfig.getStarLineMarket();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse( Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()&&response.body().getStatus().equalsIgnoreCase("success")){
                    starlinemarketlist.setValue(response.body().getStarLineMarketList());
                }
            }

            @Override
            public void onFailure( Call<DataResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Unlike the other methods, it parses the reply as ColorMarketModel rather than DataResponse,
     * so its status and list come from that type's getters.
     */
    public static void getcolormarket(){
        ApiConfig apiConfig=AppConfig.getRetrofit().create(ApiConfig.class);
        Call<ColorMarketModel>call=apiConfig.getcolormarket();
        call.enqueue(new Callback<ColorMarketModel>() {
            @Override
            public void onResponse( Call<ColorMarketModel> call, Response<ColorMarketModel> response) {
                if (response.isSuccessful()&&response.body().getStatus().equalsIgnoreCase("success")){
                    colormarketlist.setValue(response.body().getcolormarketList());



                }
            }

            @Override
            public void onFailure( Call<ColorMarketModel> call, Throwable t) {

            }
        });
    }

    /**
     * One request feeds all nine game holders. On a 2xx reply whose status is "success", each
     * holder is replaced together from the same body. Any other outcome leaves every holder as it
     * was.
     */
    public static void getGameNumbers() {
        ApiConfig apiConfig=AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse>call=apiConfig.getGameNumber();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse( Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()){
                    // The nine setValue calls run in this order, and each notifies its own
                    // observers at once. An observer of fullsangamlist that reads, for example,
                    // lotterylist sees that holder's previous value.
                    if (response.body().getStatus().equalsIgnoreCase("success")){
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

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
            }
        });
    }




}
