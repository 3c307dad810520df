/*
 * Builds a tabbed screen of the game groups for one market. onCreate copies the four extras into
 * fields, refills the static countingList with the 100 two-digit strings, sets up the toolbar,
 * then calls getTabGameList. That request sends the market id and name. On a success status, the
 * returned TabGameList entries, their count and the market fields go into a MyAdapter on the
 * ViewPager, and the TabLayout is bound to the pager. Any other result shows a "Fetch Error"
 * toast.
 */
package com.dalreria.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalreria.AdapterClasses.MyAdapter;
import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.Mvvm.Models.TabGameList;
import com.dalreria.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The games of one market, one tab per game group the backend names for it (selectGame.php).
 * Started with the extras marketId, marketName, marketStatus and close_time.
 */
public class GameCategoriesActivity extends AppCompatActivity {
    /**
     * The jodi numbers 00 to 99, read by JantariFragment for its grid.
     */
    public static List<String> countingList = new ArrayList<>();
    /**
     * Taken from the intent and handed unchanged to MyAdapter; each is null if its extra is
     * missing.
     */
    String marketId, marketName, marketStatus, closeTime;
    TabLayout tabLayout;
    ViewPager viewPager;
    ProgressBar progressBar;
    List<TabGameList> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_categories);
        Intent intent = getIntent();
        marketId = intent.getStringExtra("marketId");
        marketName = intent.getStringExtra("marketName");
        marketStatus = intent.getStringExtra("marketStatus");
        closeTime = intent.getStringExtra("close_time");
        // A fresh list on each creation, so reopening the screen replaces the static field instead
        // of appending a second set of 100 entries.
        countingList = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            // Pads 0–9 with a leading zero: 7 becomes "07" and 42 stays "42", giving "00" through
            // "99" in order.
            countingList.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(marketName);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        // The toolbar is not installed as the action bar here, so its navigation click is wired
        // directly on the toolbar.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        progressBar = new ProgressBar(this);
        getTabGameList();
    }

    public void getTabGameList() {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getTabGameList(marketId, marketName);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                // A single condition, so an HTTP error and a non-success status both reach the
                // "Fetch Error" toast.
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    list = response.body().getTabGameLists();
                    // The page count passed is the size of the returned list, so there is one page
                    // per TabGameList entry.
                    MyAdapter adapter = new MyAdapter(GameCategoriesActivity.this, getSupportFragmentManager(), list.size(), list,
                            marketId, marketName, marketStatus, closeTime);
                    viewPager.setAdapter(adapter);
                    // Called after setAdapter so the tabs are built from the adapter's pages and
                    // titles.
                    tabLayout.setupWithViewPager(viewPager);
                } else {
                    Toast.makeText(GameCategoriesActivity.this, "Fetch Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                Toast.makeText(GameCategoriesActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
