/*
 * Shows the color winning-number history fetched from the server and keeps the toolbar wallet
 * balance current. onCreate runs init, which sets up the toolbar and recycler and then starts
 * getGameList. getGameList is a Retrofit request behind a modal progress dialog, and each branch
 * of its callback closes that dialog. Two LiveData observers follow. One stores profile details
 * from DataViewModel through RoomViewModel. The other copies the stored wallet balance into
 * HomePageActivity.wallet_amt and the toolbar.
 */
package com.dalreria.Colorbet;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Activity.HomePageActivity;
import com.dalreria.AdapterClasses.ColorWinninghistoryadapter;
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ColorWinningNumberHistory extends AppCompatActivity {

    RecyclerView recyclerView;
    LinearLayoutManager llm;
    ColorWinninghistoryadapter adapter;
    /**
     * Starts empty until a successful response replaces it with the server's list.
     */
    List<colormarket> list = new ArrayList<>();
    DataViewModel mainViewModel;
    ProgressBar progressBar;
    TextView toolbarTitle;
    String status;
    /**
     * Static, so the view can be reached without an instance. init reassigns it each time this
     * activity is created, and roomdatabase writes the balance into it.
     */
    public static TextView wallet_balanceToolbar;
    private RoomViewModel roomViewModel;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_winning_number_history);
        // init must precede the observers, which depend on roomViewModel and wallet_balanceToolbar
        // assigned there.
        init();
        mutablelivedata();
        roomdatabase();
    }

    private void init()
    {
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        Toolbar toolbar = findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Color Winning History");
        recyclerView = findViewById(R.id.starLineWinningHistory);
        // Created before getGameList, which opens the dialog as its first step.
        progressBar = new ProgressBar(this);
        getGameList();
    }
    @Override
    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        return true;
    }

    /**
     * A success status binds whatever list arrives, without an empty-list check or a user message.
     * Non-2xx replies and network failures only close the dialog.
     */
    private void getGameList()
    {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<ColorMarketModel> call  = apiConfig.getcolormarket();
        call.enqueue(new Callback<ColorMarketModel>() {
            @Override
            public void onResponse(Call<ColorMarketModel> call, Response<ColorMarketModel> response)
            {
                if (response.isSuccessful())
                {
                   String  status = response.body().getStatus();
                   // Case-insensitive match; any other status is only logged, and the dialog closed.
                   if(status.equalsIgnoreCase("success"))
                   {
                    list = response.body().getcolormarketList();
                    // A fresh layout manager and list-only adapter are set on each successful
                    // load.
                    llm = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(llm);
                    adapter = new ColorWinninghistoryadapter(list);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // Closed after the list is bound, so the dialog also covers binding.
                    progressBar.hideDiaolg();
                   }
                   else
                   {
                       // Logs the server's status text under the tag failed.
                       Log.d("failed",status);
                       progressBar.hideDiaolg();
                   }
                }
                else
                {
                    // Non-2xx replies close the dialog without telling the user.
                    progressBar.hideDiaolg();
                }
            }

            @Override
            public void onFailure(Call<ColorMarketModel> call, Throwable t) {
                // Network or conversion failures also close the dialog without a toast.
                progressBar.hideDiaolg();
            }
        });
    }


    /**
     * Observes profile details from the activity-scoped DataViewModel and inserts a non-empty list
     * through RoomViewModel as one ProfileDetailListTable. Null or empty updates are ignored.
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
     * Reads the balance of the first profile in the first stored row, writes it to the static
     * HomePageActivity.wallet_amt, then shows it in the toolbar. A null or empty stored list
     * leaves both untouched.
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
