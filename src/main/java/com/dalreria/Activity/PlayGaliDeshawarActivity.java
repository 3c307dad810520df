/*
 * Shows a list of markets fed by an observed view model and reloaded on swipe-to-refresh, together
 * with an image slider, an offer subtitle and phone and chat contact rows. onCreate binds the
 * views in init, which also reads the customer status and subscribes to the view model, then wires
 * the contact rows from saved preferences and starts two asynchronous Retrofit calls for the offer
 * text and slider images. Market rows and the two history links send their clicks to onClick,
 * which reads the row's tag as an index into the static marketList and opens the matching screen.
 * The static marketId, marketName, marketStatus and marketList are overwritten both by data loads
 * and by clicks, so each holds whichever value was written last.
 */
package com.dalreria.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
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
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayGaliDeshawarActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Filled from the offers response in titleGameOffers; only the subtitle is shown on screen.
     */
    public static String titleString,subTitleString;
    public TextView title;
    TextView  galiDeshawarWinningHistory, historyGaliDeshawar;
    RecyclerView recycleViewGaliDwshawar;
    public ProgressBar progressBar;
    /**
     * Status string of the last manual market reload, compared case-insensitively with "success".
     */
    public static String status;
    /**
     * Set to the first market on each load, then replaced by the market of whichever row or graph
     * icon is clicked.
     */
    public static String marketId;
    /**
     * Index of the last clicked row, read from the clicked view's tag.
     */
    int position;
    public static String marketStatus;
    DataViewModel mainViewModel;
    public static String marketName;
    Intent intent;
    /**
     * Shared list that both the adapter and onClick index into; replaced whenever the view model
     * or a manual reload delivers a new list.
     */
    public static List<MarketListModel> marketList = new ArrayList<>();
    public static List<TabGameList> list = new ArrayList<>();
    RelativeLayout wallet;

    public LinearLayoutManager llm;
    MarketListAdapter adapter;
    private String memberStatus, memberId;
    TextView txt_delhirate;
    /**
     * Method reference to this activity's onClick, handed to the adapter so row clicks end up in
     * the same switch as the toolbar links.
     */
    View.OnClickListener onClickListener;
    public static String mobileNum,whatsappNumber;
    public LinearLayout dailPhoneNumberLinearLayout,linear_layoutWhatsapp;
    public TextView dailNumber,chatWhatsappNumber;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_gali_deshawar);
        // init must run first because dail and chat write into views that init looks up.
        init();
        dail();
        chat();
        titleGameOffers();
        setupslider();
    }
    private void setupslider(){
        SliderView sliderView = findViewById(R.id.slider);
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<SliderData> call=apiConfig.getslider();
        call.enqueue(new Callback<SliderData>() {
            @Override
            public void onResponse(Call<SliderData> call, Response<SliderData> response) {
                if (response.isSuccessful()){
                    // The slider response carries a numeric status, unlike the string status of
                    // DataResponse.
                    if (response.body().getStatus()==200){
                        List<String>  sliderImage=response.body().getSliderImagesList();
                        // An empty image list hides the slider rather than showing an empty pager.
                        if (sliderImage.size()>0){
                            SliderAdapter adapter=new SliderAdapter(sliderImage);
                            // Pages advance to the right every 3 seconds once auto cycling starts.
                            sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_RIGHT);
                            sliderView.setSliderAdapter(adapter);
                            sliderView.setScrollTimeInSec(3);
                            sliderView.setAutoCycle(true);
                            sliderView.startAutoCycle();
                        }else{
                            sliderView.setVisibility(View.GONE);
                        }

                    }else{
                        sliderView.setVisibility(View.GONE);
                    }
                }else{
                    sliderView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<SliderData> call, Throwable t) {

            }
        });
    }

    public void dail() {
        // Reads the "mobileNumber" key from the "AppData" preferences, falling back to an empty
        // string.
        SharedPreferences prefs = getSharedPreferences("AppData", Context.MODE_PRIVATE);
        String mobile = prefs.getString("mobileNumber", "");
        mobileNum = mobile;
        dailNumber.setText(mobile);
        // The URI is built once here, so a stored number of 12345 gives "tel:12345" until dail
        // runs again.
        final String dialUri = "tel:" + mobileNum;

        dailPhoneNumberLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(dialUri));

                startActivity(intent);

            }
        });
    }

    public void chat() {
        // The chat number lives in a separate "AppData1" preferences file under the key
        // "whatesappNumber".
        SharedPreferences prefs = getSharedPreferences("AppData1", Context.MODE_PRIVATE);
        whatsappNumber = prefs.getString("whatesappNumber", "");
        chatWhatsappNumber.setText(whatsappNumber);
        linear_layoutWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The static number is read at click time, so a stored 12345 becomes
                    // "+9112345" in the send URL.
                    String toNumber = "+91" + whatsappNumber;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + toNumber));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PlayGaliDeshawarActivity.this, "it may be dont have whatsapp application", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void titleGameOffers() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getOffersTitle();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    // The status text is compared case-insensitively; any other value only shows a
                    // toast.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        titleString = response.body().getTitle();
                        subTitleString = response.body().getSub_title();
                        // The subtitle, not the title, is what appears in the marquee text view.
                        title.setText(subTitleString);
                        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    } else {
                        Toast.makeText(PlayGaliDeshawarActivity.this, "Enjoy Game Not Any Offers Applicable", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(PlayGaliDeshawarActivity.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void init() {
        title = findViewById(R.id.ti);
        linear_layoutWhatsapp = findViewById(R.id.linear_layoutWhatsapp);
        chatWhatsappNumber = findViewById(R.id.chatWhatsappNumber);
        dailPhoneNumberLinearLayout = findViewById(R.id.dailPhoneNumberLinearLayout);
        dailNumber = findViewById(R.id.dailNumber);
        // Points the adapter's row listener at onClick below.
        onClickListener = this::onClick;
        // finds must precede mutablelivedata and swaipRefreshMethod, whose callbacks write into
        // the list, rate text and refresh layout found there.
        finds();
        SharedPreferences prefs = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = prefs.getString("CustomerId", "");
        // Passed to every MarketListAdapter this screen builds.
        memberStatus = prefs.getString("CustomerStatus", "");
        mutablelivedata();
        swaipRefreshMethod();
    }

    public void finds() {
        // The dialog shown during a manual market reload and hidden in both of its callbacks.
        progressBar=new ProgressBar(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows a back arrow and hides the default title so the custom toolbarTitle text is the
        // only title shown.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbarTitle);
        toolbar_title.setText(getString(R.string.gali));
        wallet = toolbar.findViewById(R.id.wallet);
        // The wallet view in the shared toolbar is hidden on this screen.
        wallet.setVisibility(View.GONE);
        recycleViewGaliDwshawar = findViewById(R.id.recycleViewGaliDwshawar);

        historyGaliDeshawar = findViewById(R.id.historyGaliDeshawar);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        txt_delhirate = findViewById(R.id.txt_delhirate);
        // Both history links route to this activity's onClick switch.
        historyGaliDeshawar.setOnClickListener(this);

        galiDeshawarWinningHistory = findViewById(R.id.galiDeshawarWinningHistory);
        galiDeshawarWinningHistory.setOnClickListener(this);
    }

    /**
     * Treats the toolbar's up arrow as a back press and returns true to mark it handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void mutablelivedata() {
        // The view model is scoped to this activity, so it outlives configuration changes and its
        // LiveData is observed again after recreation.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.getdelhimarket().observe(this, new Observer<List<MarketListModel>>() {
            @Override
            public void onChanged(List<MarketListModel> marketListModels) {
                // A null or empty list is ignored, leaving the previous list and adapter on
                // screen.
                if (marketListModels!=null&&marketListModels.size()>0){
                    marketList=marketListModels;
                    // The first market becomes the default marketId until a row is clicked.
                    marketId = marketList.get(0).getMarketId();
                    if (marketList.size() > 0) {
                        // Each update builds a fresh layout manager and adapter around the new
                        // list.
                        llm = new LinearLayoutManager(getApplicationContext());
                        recycleViewGaliDwshawar.setLayoutManager(llm);
                        adapter = new MarketListAdapter(getApplicationContext(), marketList, onClickListener, memberStatus, true);
                        recycleViewGaliDwshawar.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // The rate string is shown exactly as the view model delivers it.
        mainViewModel.getdelhirate().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                    txt_delhirate.setText(s.toString());
            }
        });
    }

    /**
     * Manual reload used by swipe-to-refresh; it fetches the same market data directly instead of
     * through the view model.
     */
    public void marketListModel() {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getDelhiMarket();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        // Replacing the static list here keeps onClick's tag indices in step with
                        // the adapter built just below.
                        marketList = response.body().getMarketList();
                        if (marketList.size() > 0) {
                            marketId = marketList.get(0).getMarketId();
                            llm = new LinearLayoutManager(getApplicationContext());
                            // On this path the rate text comes from the response body rather than
                            // from the view model.
                            txt_delhirate.setText(response.body().getDelhiRate());
                            recycleViewGaliDwshawar.setLayoutManager(llm);
                            adapter = new MarketListAdapter(getApplicationContext(), marketList, onClickListener, memberStatus, true);
                            recycleViewGaliDwshawar.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "No Any Market", Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs after any HTTP response, successful or not, so the dialog is always
                // dismissed once the server answers.
                progressBar.hideDiaolg();
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
            progressBar.hideDiaolg();
            }
        });
    }

    private void swaipRefreshMethod() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; the progress dialog from marketListModel
                // shows the reload instead.
                swipeRefreshLayout.setRefreshing(false);
                marketListModel();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id, covering adapter rows and icons as well as the two
        // history links.
        switch (view.getId()) {
            case R.id.historyGaliDeshawar:
                Intent intent = new Intent(getApplicationContext(), GaliDeshawarBidHistoryActivity.class);
                startActivity(intent);
                break;

            case R.id.game_list_linear_layout:
                // the row's tag holds its position in marketList
                position = (int) view.getTag();
                // The tag index only matches a row while marketList is the list the adapter was
                // built from.
                marketId = String.valueOf(marketList.get(position).getMarketId());
                marketName = String.valueOf(marketList.get(position).getMarketName());
                marketStatus = String.valueOf(marketList.get(position).getMarketActiveStatus());
                String closetime = String.valueOf(marketList.get(position).getMarketCloseTime());
                // Status checks ignore case, so "ACTIVE" and "close" both match; "active" and
                // "Close" open the same screen with the same four extras.
                if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("active")) {
                    intent = new Intent(getApplicationContext(), GameCategoriesActivity.class);
                    intent.putExtra("marketStatus", marketStatus);
                    intent.putExtra("marketId", marketId);
                    intent.putExtra("marketName", marketName);
                    intent.putExtra("close_time", closetime);
                    startActivity(intent);
                } else if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("Close")) {
                    intent = new Intent(getApplicationContext(), GameCategoriesActivity.class);
                    intent.putExtra("marketStatus", marketStatus);
                    intent.putExtra("marketId", marketId);
                    intent.putExtra("marketName", marketName);
                    intent.putExtra("close_time", closetime);
                    startActivity(intent);
                } else if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("Betting")) {
                    // A second tag, keyed by a resource id, holds the view to animate, separate
                    // from the default tag holding the index.
                    View shakeView = (View) view.getTag(R.integer.game_list_recycler_position);
                    shakeView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));
                    ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
                }
                break;
            // The graph icon's tag is also a list index; the chart screen receives the id under
            // the key "MarketId".
            case R.id.img_graph:
                position = (int) view.getTag();
                marketId = String.valueOf(marketList.get(position).getMarketId());
                intent = new Intent(getApplicationContext(), ChartActivity.class);
                intent.putExtra("MarketId", marketId);
                startActivity(intent);
                break;

            case R.id.galiDeshawarWinningHistory:
                startActivity(new Intent(getApplicationContext(), GaliDeshawarWinningHistoryActivity.class));
                break;
            default:
                break;

        }
    }
}
