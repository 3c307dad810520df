/*
 * Shows the color-game bid history for one member in a list and keeps the toolbar wallet balance
 * current. onCreate reads the member id from the CustomerDetails preferences. init then sets up
 * the toolbar and views and starts getHistoryStarLine, a Retrofit request by that id that runs
 * behind a modal progress dialog. After init, two LiveData observers are registered. The first
 * stores profile details from DataViewModel through RoomViewModel. The second copies the wallet
 * balance from the stored profiles into HomePageActivity.wallet_amt and the toolbar.
 */
package com.dalreria.Colorbet;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Activity.HomePageActivity;
import com.dalreria.AdapterClasses.StarLineTransectionHistoryAdapter;
import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.DataViewModel;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.Mvvm.Models.ProfileDetailsModal;
import com.dalreria.Mvvm.Models.StarLineTrasactionHistoryModel;
import com.dalreria.R;
import com.dalreria.RoomDatabase.ProfileDetailListTable;
import com.dalreria.RoomDatabase.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ColorBetHistory extends AppCompatActivity {

    RecyclerView recyclerView;
    LinearLayoutManager llm;
    StarLineTransectionHistoryAdapter adapter;
    /**
     * Starts empty until a successful response replaces it with the server's list.
     */
    List<StarLineTrasactionHistoryModel> list = new ArrayList<>();
    String memberId;
    DataViewModel mainViewModel;
    ProgressBar progressBar;
    TextView toolbarTitle;
    /**
     * Assigned in init to this screen's toolbar view.
     */
    public TextView wallet_balanceToolbar;
    /**
     * Shown only when the server reports success with no rows, and hidden once rows are bound.
     */
    TextView noListText;
    private RoomViewModel roomViewModel;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_bet_history);
        SharedPreferences sharedPreferences = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        // Read before init, because init starts the request that sends memberId.
        memberId = sharedPreferences.getString("CustomerId","");
        // init must run first: both observers below use roomViewModel, and roomdatabase writes to
        // wallet_balanceToolbar, and init assigns both.
        init();
        mutablelivedata();
        roomdatabase();
    }

    /**
     * The progress helper is built first because getHistoryStarLine shows the dialog at once. The
     * request starts last, after recyclerView and noListText are found, so the callbacks can use
     * them.
     */
    private void init()
    {
        progressBar = new ProgressBar(this);
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        Toolbar toolbar = findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        noListText = findViewById(R.id.noListText);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above. The back
        // arrow set here is handled by onSupportNavigateUp.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Color Game Bid History");
        recyclerView = findViewById(R.id.starLineTransectionHistoryRecyclerView);
        getHistoryStarLine();
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // The Up arrow acts as Back, and returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

    /**
     * On an HTTP success the dialog closes first. A status of success, in any case, then fills the
     * list when it has rows and shows noListText when it has none. Any other status shows a toast.
     */
    private void getHistoryStarLine()
    {
     // Dismissed in onResponse, whatever its HTTP status, or in onFailure.
     progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getcolorHistory(memberId);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response)
            {
                if (response.isSuccessful())
                {progressBar.hideDiaolg();
                    String status = response.body().getStatus();
                    if(status.equalsIgnoreCase("success"))
                    {
                        // Replaces the field's list, so the adapter below is built on the server's
                        // list.
                        list = response.body().getStarLineTransactionHistoryModels();
                        if(list.size()!=0)
                        {
                            // A new layout manager and adapter are set on every successful load.
                            llm = new LinearLayoutManager(getApplicationContext());
                            recyclerView.setLayoutManager(llm);
                            adapter = new StarLineTransectionHistoryAdapter(list, getApplicationContext());
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            noListText.setVisibility(View.GONE);
                        }
                        else
                        {
                            noListText.setVisibility(View.VISIBLE);
                        }

                    }
                    else
                    {
                        Toast.makeText(ColorBetHistory.this, "No Any Transaction", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    // Sends non-2xx replies to onFailure, wrapped in an HttpException, so they
                    // show the same network toast.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(ColorBetHistory.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }


    /**
     * Observes profile details from the activity-scoped DataViewModel. A non-null, non-empty list
     * is wrapped whole in one ProfileDetailListTable and inserted through RoomViewModel, and null
     * or empty updates are ignored.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(this, new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(@Nullable List<ProfileDetailsModal> profileDetailsModals) {
                if(profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                }
            }
        });
    }

    /**
     * Takes the balance from the first profile of the first stored row; for example, rows [[p1,
     * p2], [p3]] use p1. It writes that balance to the static HomePageActivity.wallet_amt and then
     * to the toolbar. A null or empty stored list leaves both unchanged.
     */
    public void roomdatabase()
    {
        roomViewModel.getprofiledetailslist().observe(this, new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(@Nullable List<ProfileDetailListTable> profileDetailListTables) {
                if (profileDetailListTables != null && profileDetailListTables.size() > 0) {
                    HomePageActivity.wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                    wallet_balanceToolbar.setText(HomePageActivity.wallet_amt);
                }
            }
        });
    }

}
