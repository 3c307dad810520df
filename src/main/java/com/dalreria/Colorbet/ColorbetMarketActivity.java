/*
 * Fetches the list of color-game markets from the server and shows it in a RecyclerView, keeps the
 * toolbar wallet balance in step with the stored profile, and sends four buttons to the history,
 * winning-number, rate and chart screens. onCreate calls init to bind views and create the Room
 * view model, then mutablelivedata, which observes profile details from the DataViewModel and
 * hands each non-empty list to Room, and starts one Retrofit call for the market list.
 * roomdatabase then observes the stored profile and copies the first record's wallet balance into
 * the shared HomePageActivity.wallet_amt and the toolbar. A profile therefore travels from the
 * data view model through Room to the toolbar text.
 */
package com.dalreria.Colorbet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Activity.HomePageActivity;
import com.dalreria.AdapterClasses.ColorBetMarketAdpter;
import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.DataViewModel;
import com.dalreria.Mvvm.Models.ColorMarketModel;
import com.dalreria.Mvvm.Models.ProfileDetailsModal;
import com.dalreria.Mvvm.Models.colormarket;
import com.dalreria.R;
import com.dalreria.RoomDatabase.ProfileDetailListTable;
import com.dalreria.RoomDatabase.RoomViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ColorbetMarketActivity extends AppCompatActivity implements View.OnClickListener {
    TextView historyStarLineBid, starlinemarket;
    /**
     * Static, so it holds the view from the most recent init call, which reassigns it for each new
     * instance.
     */
    public static TextView wallet_balanceToolbar;
    TextView starLineWinningNumberHistory, starLineRate, toolbarTitle;
    View.OnClickListener onClickListener;
    String status, statusStarLine, bettingTimeStarLine;
    int position;
    RecyclerView recyclerView;
    List<colormarket> list;
    ColorBetMarketAdpter adapter;
    LinearLayoutManager llm;
    ProgressBar progressBar;
    DataViewModel mainViewModel;
    private RoomViewModel roomViewModel;
     String marketName="ColorGame";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colorbet_market);
        // init() must run first. It assigns roomViewModel and recyclerView, which the observers
        // and the network callback below use.
        init();
        mutablelivedata();
        roomdatabase();
    }

    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // Each non-empty profile list is wrapped in one ProfileDetailListTable and handed to Room;
        // null or empty lists are skipped, so the stored profile is kept.
        mainViewModel.profileDetails().observe(this, new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);

                }
            }
        });
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<ColorMarketModel> call = apiConfig.getcolormarket();
        // enqueue sends the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so the RecyclerView can be touched directly inside them.
        call.enqueue(new Callback<ColorMarketModel>() {
            @Override
            public void onResponse(Call<ColorMarketModel> call, Response<ColorMarketModel> response) {
                // Only a 2xx response whose status equals "success", ignoring case, replaces the
                // list; any other status is only logged and a non-2xx response does nothing.
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        list = response.body().getcolormarketList();
                        // Every successful response builds a new layout manager and adapter, so
                        // the list shown is always the latest one returned rather than a merge
                        // with earlier results.
                        llm = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(llm);
                        adapter = new ColorBetMarketAdpter(ColorbetMarketActivity.this, list);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        Log.d("failed",status);
                    }
                }

            }

            // On failure the list stays as it was, or empty on first load, and the member is told.
            @Override
            public void onFailure(Call<ColorMarketModel> call, Throwable t) {
                Toast.makeText(ColorbetMarketActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });

    }

    public void roomdatabase() {

        // Requires the first stored row to hold at least one profile, since its profile list is
        // read at index 0; the outer list is checked for null and empty first.
        roomViewModel.getprofiledetailslist().observe(this, new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
                if (profileDetailListTables != null && profileDetailListTables.size() > 0) {
                    // wallet_amt is static state shared across screens; PlayColor reads it to
                    // decide whether the wallet covers a bet.
                    HomePageActivity.wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                    // The balance is shown as stored, with no currency sign, unlike PlayColor's
                    // toolbar.
                    wallet_balanceToolbar.setText(HomePageActivity.wallet_amt);

                }

            }
        });


    }



    private void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Color Game Market");
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        onClickListener = this;
        progressBar = new ProgressBar(this);
        recyclerView = findViewById(R.id.starLineMarketRecyclerView);
        starlinemarket = findViewById(R.id.starlinemarket);
        historyStarLineBid = findViewById(R.id.historyStarLineBid);
        starLineWinningNumberHistory = findViewById(R.id.starLineWinningNumberHistory);
        starLineRate = findViewById(R.id.starLineRate);
        historyStarLineBid.setOnClickListener(this);
        starLineWinningNumberHistory.setOnClickListener(this);
        starLineRate.setOnClickListener(this);
        // The method reference is the same handler as passing this, so all four views share one
        // click routine.
        starlinemarket.setOnClickListener(this::onClick);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar returned here is
        // the one these calls act on.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by view id; each of the four ids opens its own screen and any
        // other id does nothing.
        if (view.getId() == R.id.historyStarLineBid) {
            Intent intent = new Intent(this, ColorBetHistory.class);
            startActivity(intent);
        } else if (view.getId() == R.id.starLineWinningNumberHistory) {
            Intent intent = new Intent(this, ColorWinningNumberHistory.class);
            startActivity(intent);
        } else if (view.getId() == R.id.starLineRate) {
            Intent intent = new Intent(this, ColorRateActivity.class);
            startActivity(intent);
        } else if (view.getId()==R.id.starlinemarket){
            Intent intent = new Intent(this, ColorChartActivity.class);
            startActivity(intent);
        }

    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
