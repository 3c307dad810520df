/*
 * Shows a list of markets in a RecyclerView and lets the user open a market's game categories, its
 * chart, or the bid and winning history screens. The list is filled first by observing the market
 * table held in RoomViewModel, and refilled from the server by marketListModel when the user pulls
 * to refresh. onCreate wires the views and the observer, reads stored phone and chat numbers,
 * fetches an offer title and subtitle, and starts an image slider. The activity is the click
 * listener for the history links and for the adapter's rows. Chosen market values, titles, numbers
 * and the list are kept in public static fields, so they outlive this instance and other classes
 * can read them.
 */
package com.dalreria.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalreria.AdapterClasses.MarketListAdapter;
import com.dalreria.AdapterClasses.SliderAdapter;
import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.DataViewModel;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.Mvvm.Models.MarketListModel;
import com.dalreria.Mvvm.Models.SliderData;
import com.dalreria.Mvvm.Models.TabGameList;
import com.dalreria.R;
import com.dalreria.RoomDatabase.MarketDetailsListTable;
import com.dalreria.RoomDatabase.RoomViewModel;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MumbaiGameActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static fields outlive the activity, and each load or click overwrites them, so they hold
     * whatever was set last by any instance.
     */
    public static String mobileNum,status,marketId,marketName,marketStatus,subTitleString,titleString,whatsappNumber;
    TextView historyGaliDeshawar,galiDeshawarWinningHistory;
    private String memberId,memberStatus;
    View.OnClickListener onClickListener;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced as a whole by the observer or by a server load, and the same reference is given to
     * the adapter. onClick indexes it with the row position taken from the view's tag, so it must
     * be the list the adapter is showing.
     */
    public static List<MarketListModel> marketList = new ArrayList<>();
    RecyclerView recycleViewGaliDwshawar;
    public LinearLayoutManager llm;
    MarketListAdapter adapter;
    public ProgressBar progressBar;
    public static RoomViewModel roomViewModel;
    DataViewModel mainViewModel;
    public static List<TabGameList> list = new ArrayList<>();
    /**
     * Row position of the last clicked market or chart icon, read from the clicked view's tag.
     */
    int position;
    Intent intent;
    RelativeLayout wallet;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mumbai_game);
        // init runs first because it finds the views and builds the progress dialog that the
        // observer and the refresh listener use; the slider and offer calls are asynchronous and
        // finish later.
        init();
        dail();
        chat();
        titleGameOffers();
        setupslider();
    }

    /**
     * Fetches slider image URLs and, when the list is not empty, shows them left to right and
     * advances every 3 seconds. The slider is hidden on an HTTP error, on a status other than 200,
     * or on an empty list. A network failure does nothing, so the slider stays as the layout
     * defines it.
     */
    private void setupslider() {

        SliderView sliderView = findViewById(R.id.slider);
        ApiConfig apiServices = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<SliderData> call = apiServices.getslider();
        call.enqueue(new Callback<SliderData>() {
            @Override
            public void onResponse(Call<SliderData> call, Response<SliderData> response) {
                if (response.isSuccessful()) {


                    // This endpoint reports a numeric status, 200, while the DataResponse calls in
                    // this class compare the string "success".
                    if (response.body().getStatus() == 200) {

                        List<String> sliderImage = response.body().getSliderImagesList();
                        if (sliderImage.size() > 0) {
                            SliderAdapter adapter = new SliderAdapter(sliderImage);
                            sliderView.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
                            sliderView.setSliderAdapter(adapter);

                            sliderView.setScrollTimeInSec(3);


                            sliderView.setAutoCycle(true);

                            sliderView.startAutoCycle();
                        } else {
                            sliderView.setVisibility(View.GONE);
                        }
                    } else {
                        sliderView.setVisibility(View.GONE);
                    }

                } else {
                    sliderView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<SliderData> call, Throwable t) {

            }
        });
    }

    /**
     * Copies the stored phone number from the "AppData" preferences into the static mobileNum; it
     * becomes an empty string when the key is absent.
     */
    public void dail(){
        SharedPreferences myPrefs = getSharedPreferences("AppData", Context.MODE_PRIVATE);
        mobileNum = myPrefs.getString("mobileNumber","");

    }


    /**
     * Reads from a separate preferences file, "AppData1", using the key spelled "whatesappNumber"
     * as it is stored; it becomes an empty string when missing.
     */
    public void chat(){
        SharedPreferences myPrefs = getSharedPreferences("AppData1", Context.MODE_PRIVATE);
        whatsappNumber = myPrefs.getString("whatesappNumber","");

    }
    /**
     * Stores the offer title and subtitle in static fields only when the status equals "success",
     * ignoring case. Any other status shows a toast. An HTTP error response is ignored without a
     * message, and a network failure shows a toast. Nothing in this class displays the two
     * strings.
     */
    public void titleGameOffers() {
        ApiConfig apiServices = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiServices.getOffersTitle();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        titleString = response.body().getTitle();
                        subTitleString = response.body().getSub_title();
                    }
                    else {
                        Toast.makeText(MumbaiGameActivity.this, "Enjoy Game Not Any Offers Applicable", Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(MumbaiGameActivity.this, "Network Connection Error", Toast.LENGTH_SHORT).show();

            }
        });
    }

    public void init() {
        // roomViewModel has to exist before mutablelivedata() observes it.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        // Method reference to this activity's onClick, handed to each MarketListAdapter so that
        // row and chart clicks come back to the switch in onClick.
        onClickListener = this::onClick;

        finds();


        // memberStatus must be read before mutablelivedata, because the observer passes it to each
        // new adapter. Missing keys give empty strings.
        SharedPreferences prefs = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
        memberId = (prefs.getString("CustomerId", ""));
        memberStatus = prefs.getString("CustomerStatus", "");
        mutablelivedata();
        swaipRefreshMethod();
    }

    /**
     * Sets the toolbar as the action bar with a back arrow and a fixed title, hides the toolbar's
     * wallet view, and routes both history links to onClick.
     */
    public void finds() {
        progressBar = new ProgressBar(MumbaiGameActivity.this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called just
        // above.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Mumbai Game");
         wallet = toolbar.findViewById(R.id.wallet);
        wallet.setVisibility(View.GONE);
        recycleViewGaliDwshawar = findViewById(R.id.recycleViewGaliDwshawar);
        historyGaliDeshawar = findViewById(R.id.historyGaliDeshawar);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        historyGaliDeshawar.setOnClickListener(this);
        galiDeshawarWinningHistory = findViewById(R.id.galiDeshawarWinningHistory);
        galiDeshawarWinningHistory.setOnClickListener(this);

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Each change in the market table rebuilds the layout manager and the adapter from the first
     * row's market list. LiveData calls onChanged only while the activity is at least started. A
     * null or empty table, or an empty list, leaves the current adapter in place.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // observe the changes
        roomViewModel.getmAllMarketList().observe(this, new Observer<List<MarketDetailsListTable>>() {
            @Override
            public void onChanged(final List<MarketDetailsListTable> categoryModel) {

                if (categoryModel != null && categoryModel.size() > 0) {
                    // Only the first table row is used; its list replaces marketList and also
                    // becomes the adapter's data.
                    marketList = categoryModel.get(0).getMarketListModels();
                    if (marketList.size() > 0) {
                        // marketId defaults to the first market until a row or chart click
                        // overwrites it.
                        marketId = marketList.get(0).getMarketId();
                        llm = new LinearLayoutManager(getApplicationContext());
                        recycleViewGaliDwshawar.setLayoutManager(llm);
                        adapter = new MarketListAdapter(getApplicationContext(), marketList, onClickListener, memberStatus, false);
                        recycleViewGaliDwshawar.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        });

    }

    /**
     * Loads the market list from the server while a progress dialog is shown. On a "success"
     * status it replaces marketList and, if the list is not empty, rebuilds the adapter the same
     * way as the observer; any other status shows a toast. The dialog is hidden after every
     * response and after a failure.
     */
    public void marketListModel() {
        progressBar.showDialog();
        ApiConfig apiServices = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiServices.getMarketDetailsList();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {

                    // Kept in the static status field, so the last server status stays readable
                    // after this callback.
                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        marketList = response.body().getMarketList();
                        if (marketList.size() > 0) {
                            marketId = marketList.get(0).getMarketId();
                            llm = new LinearLayoutManager(getApplicationContext());
                            recycleViewGaliDwshawar.setLayoutManager(llm);
                            adapter = new MarketListAdapter(getApplicationContext(), marketList, onClickListener, memberStatus, false);
                            recycleViewGaliDwshawar.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "No Any Market", Toast.LENGTH_SHORT).show();

                    }
                }
                // Placed outside the isSuccessful check, so the dialog also closes on an HTTP
                // error response.
                progressBar.hideDiaolg();
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();

            }
        });
    }


    /**
     * The swipe spinner is stopped at once, and the progress dialog from marketListModel shows the
     * loading instead.
     */
    private void swaipRefreshMethod() {

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        swipeRefreshLayout.setRefreshing(false);
                        marketListModel();
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.historyGaliDeshawar:
                Intent intent1 = new Intent(getApplicationContext(), GaliDeshawarBidHistoryActivity.class);
                startActivity(intent1);
                break;
            case R.id.galiDeshawarWinningHistory:
                startActivity(new Intent(getApplicationContext(), GaliDeshawarWinningHistoryActivity.class));
                break;

            // A row click reads its position from the view's tag and selects that market. A status
            // of "active" or "Close" opens GameCategoriesActivity with the same four extras, and
            // "Betting" shakes a view and vibrates; all three compare ignoring case. Any other
            // status does nothing. Example: tag 2 with status "CLOSE" sets marketStatus to "CLOSE"
            // and opens the categories screen for market 2.
            case R.id.game_list_linear_layout:
                position = (int) v.getTag();
                marketId = String.valueOf(marketList.get(position).getMarketId());
                marketName = String.valueOf(marketList.get(position).getMarketName());
                marketStatus = String.valueOf(marketList.get(position).getMarketActiveStatus());
                // Close time is sent under the extra key "close_time", next to the camel-case keys
                // used for the other values.
                String closetime = String.valueOf(marketList.get(position).getMarketCloseTime());
                if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("active")) {
                    Intent intent = new Intent(getApplicationContext(), GameCategoriesActivity.class);
                    intent.putExtra("marketStatus", marketStatus);
                    intent.putExtra("marketId", marketId);
                    intent.putExtra("marketName", marketName);
                    intent.putExtra("close_time", closetime);
                    startActivity(intent);

                } else if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("Close")) {
                    Intent intent = new Intent(getApplicationContext(), GameCategoriesActivity.class);
                    intent.putExtra("marketStatus", marketStatus);
                    intent.putExtra("marketId", marketId);
                    intent.putExtra("marketName", marketName);
                    intent.putExtra("close_time", closetime);
                    startActivity(intent);

                } else if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("Betting")) {
                    // The view to shake is the object stored in the row's tag under the
                    // game_list_recycler_position key, not the clicked view itself.
                    View view = (View) v.getTag(R.integer.game_list_recycler_position);
                    Animation animShake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                    view.startAnimation(animShake);
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(500); // 500 is time in ms
                }
                break;
            // The chart icon uses the same position tag, but it sends the id under "MarketId" with
            // a capital M, unlike the "marketId" key used for the categories screen.
            case R.id.img_graph:
                position = (int) v.getTag();
                marketId = String.valueOf(marketList.get(position).getMarketId());
                Intent intent3 = new Intent(getApplicationContext(), ChartActivity.class);
                intent3.putExtra("MarketId", marketId);
                startActivity(intent3);

                break;
        }

    }
}
