/*
 * Shows the color-game rate list fetched from the server and keeps the toolbar wallet balance
 * current. onCreate runs init, which sets up the toolbar and recycler and then starts
 * getRateListStarLine. That Retrofit request runs behind a modal progress dialog, and non-2xx
 * replies take the same path as network failures. Two LiveData observers follow. One stores
 * profile details from DataViewModel through RoomViewModel. The other copies the stored wallet
 * balance into HomePageActivity.wallet_amt and the toolbar.
 */
package com.dalreria.Colorbet;

import android.os.Bundle;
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
import com.dalreria.AdapterClasses.StarLineRateAdapter;
import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.DataViewModel;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.Mvvm.Models.ProfileDetailsModal;
import com.dalreria.Mvvm.Models.StarLineRateModel;
import com.dalreria.R;
import com.dalreria.RoomDatabase.ProfileDetailListTable;
import com.dalreria.RoomDatabase.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ColorRateActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    LinearLayoutManager llm;
    StarLineRateAdapter adapter;
    /**
     * Starts empty until a successful response replaces it with the server's rate list.
     */
    List<StarLineRateModel> list = new ArrayList<>();
    DataViewModel mainViewModel;
    ProgressBar progressBar;
    TextView toolbarTitle;
    /**
     * Set from each successful HTTP response before it is compared, so it holds the last status
     * received.
     */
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
        setContentView(R.layout.activity_color_rate);
        // init must come first: the observers read roomViewModel and write wallet_balanceToolbar,
        // both assigned there.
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
        toolbarTitle.setText("Color Game Rate");
        recyclerView = findViewById(R.id.starRateRecycler);
        // Must exist before getRateListStarLine, which shows the dialog first.
        progressBar = new ProgressBar(this);
        getRateListStarLine();

    }
     @Override
     public boolean onSupportNavigateUp()
     {
         onBackPressed();
         return  true;
     }

     /**
      * On an HTTP success the dialog closes before the status is checked. A success status, in any
      * case, binds the list, and any other status shows a List Can't Fetch toast. No empty-list
      * check is made.
      */
     private void getRateListStarLine()
     {
         progressBar.showDialog();
         ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
         Call<DataResponse> call = apiConfig.getcolorRate();
         call.enqueue(new Callback<DataResponse>() {
             @Override
             public void onResponse(Call<DataResponse> call, Response<DataResponse> response)
             {
                if(response.isSuccessful())
                {
                    // Closed here for every 2xx reply, whatever the status turns out to be.
                    progressBar.hideDiaolg();
                    status = response.body().getStatus();
                    if(status.equalsIgnoreCase("success"))
                    {
                        list  = response.body().getStarLineRateModels();
                        // A new layout manager and adapter are built on each successful load. The
                        // adapter takes the application Context and the list, in that order.
                        llm = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(llm);
                        adapter  = new StarLineRateAdapter(getApplicationContext(),list);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "List Can't Fetch", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    // Wraps the non-2xx reply in an HttpException and hands it to onFailure, which
                    // shows the network toast and closes the dialog.
                    onFailure(call, new HttpException(response));
                }
             }

             @Override
             public void onFailure(Call<DataResponse> call, Throwable t) {
               // Uses the application Context, so the toast does not depend on this activity.
               Toast.makeText(getApplicationContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
               progressBar.hideDiaolg();
             }
         });
     }

    /**
     * Observes profile details from the activity-scoped DataViewModel. A non-null, non-empty list
     * is inserted through RoomViewModel as one ProfileDetailListTable, and other updates are
     * ignored.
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
     * Uses the balance of the first profile in the first stored row; for example, rows [[p1],
     * [p2]] give p1's balance. It stores that balance in the static HomePageActivity.wallet_amt
     * and shows it in the toolbar. A null or empty stored list changes nothing.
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
