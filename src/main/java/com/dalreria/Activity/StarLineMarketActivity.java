/*
 * Lists the day's star line markets from DataViewModel and starts a game for the one the member
 * picks. onCreate sets up the toolbar with the wallet amount from HomePageActivity.wallet_amt,
 * then observes getstarlinemarketlist. Each non-null list that arrives replaces the adapter. Each
 * row shows the market's date, time, status and result, and attaches a click listener to each of
 * the four game views listed in GAMES. openGame checks the market status before building the
 * ReplaceActivity intent from the GAMES entry and the market.
 */
package com.dalreria.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Mvvm.DataViewModel;
import com.dalreria.Mvvm.Models.StarLineMarketModel;
import com.dalreria.R;

import java.util.List;

/**
 * The star line markets of the day. An active market offers its four games, each opening
 * ReplaceActivity with the star line status and the market's time; a closed one opens nothing.
 */
public class StarLineMarketActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView wallet_balanceToolbar, toolbarTitle;
    /**
     * Scoped to this activity through ViewModelProviders, so the same instance and its data
     * outlive a configuration change.
     */
    DataViewModel mainViewModel;

    /** The games of a star line market: view id, ReplaceActivity typeId, gameId, gameChoiceId. */
    static final int[][] GAMES = {
            {R.id.starLineSingleDigit, 3, 1, 1},
            {R.id.starLineSinglePana, 5, 3, 3},
            {R.id.starLineDoublePana, 6, 4, 4},
            {R.id.starLineTriplePana, 7, 5, 5}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_market);
        Toolbar toolbar = findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Star Line Market");
        // Read once at creation; the label does not follow later changes to the wallet amount.
        wallet_balanceToolbar.setText("₹" + HomePageActivity.wallet_amt);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.starLineMarketRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // The observer follows this activity's lifecycle, so updates arrive only while it is
        // started and stop when it is destroyed.
        mainViewModel.getstarlinemarketlist().observe(this, new Observer<List<StarLineMarketModel>>() {
            @Override
            public void onChanged(List<StarLineMarketModel> starLineMarketModels) {
                // A null value leaves the current rows in place.
                if (starLineMarketModels != null) {
                    recyclerView.setAdapter(new MarketAdapter(starLineMarketModels));
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /** Opens one game of the market, or says the market is closed. */
    void openGame(StarLineMarketModel market, int[] game) {
        // Compared with "Active" ignoring case; any other status, e.g. "Closed", stops here with a
        // toast.
        if (!market.getActive_status().equalsIgnoreCase("Active")) {
            Toast.makeText(this, "Market is closed", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ReplaceActivity.class);
        // The GAMES numbers are sent as strings; for single pana that is typeId "5", gameId "3"
        // and gameChoiceId "3".
        intent.putExtra("typeId", String.valueOf(game[1]));
        intent.putExtra("gameId", String.valueOf(game[2]));
        intent.putExtra("gameChoiceId", String.valueOf(game[3]));
        // The title is "Star Line " followed by the market time; the same time also goes alone in
        // bettingTimeStarLine.
        intent.putExtra("marketName", "Star Line " + market.getMarket_time());
        intent.putExtra("marketStatus", market.getActive_status());
        intent.putExtra("status", "starLineMarket");
        intent.putExtra("bettingTimeStarLine", market.getMarket_time());
        startActivity(intent);
    }

    class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.Vh> {
        List<StarLineMarketModel> markets;

        MarketAdapter(List<StarLineMarketModel> markets) {
            this.markets = markets;
        }

        @NonNull
        @Override
        public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Vh(LayoutInflater.from(parent.getContext()).inflate(R.layout.star_line_market_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Vh holder, int position) {
            StarLineMarketModel market = markets.get(position);
            holder.bettingDate.setText(market.getMarket_date() + " " + market.getMarket_time());
            holder.starLineGameStatus.setText(market.getActive_status());
            // A missing result shows "N/A" rather than an empty label.
            holder.result.setText(market.getWinningNumberStarLine() != null ? market.getWinningNumberStarLine() : "N/A");
            // Listeners are set again on every bind, so a recycled row view opens the market it
            // now shows, not the one it showed before.
            for (int[] game : GAMES) {
                holder.itemView.findViewById(game[0]).setOnClickListener(v -> openGame(market, game));
            }
        }

        @Override
        public int getItemCount() {
            return markets.size();
        }

        class Vh extends RecyclerView.ViewHolder {
            TextView bettingDate, starLineGameStatus, result;

            Vh(@NonNull View itemView) {
                super(itemView);
                bettingDate = itemView.findViewById(R.id.bettingDate);
                starLineGameStatus = itemView.findViewById(R.id.starLineGameStatus);
                // The result label uses the layout id result1.
                result = itemView.findViewById(R.id.result1);
            }
        }
    }
}
