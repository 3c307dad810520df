/*
 * Loads one market's chart from the backend once, when the screen is created, and lists it week by
 * week. onCreate reads the market id, sets up the toolbar and views, then calls getChartList. That
 * method shows the ProgressBar dialog and enqueues getMarketChartList. A success status with at
 * least one week hands the nested list to a new ChartAdapter, whose rows each join one inner list
 * of ChartDayListModel into a single multi-line text. An empty or non-success result shows
 * noListText instead, and a network failure shows a toast.
 */
package com.dalreria.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.Models.ChartDayListModel;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The declared results of one market (extra "MarketId"), one row per week, each day as
 * open pana - jodi - close pana.
 */
public class ChartActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    TextView noListText;
    ProgressBar progressBar;
    String marketId;
    /**
     * Starts as an empty list and is replaced by the response's list only when a load succeeds
     * with at least one week.
     */
    List<List<ChartDayListModel>> weekList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        // Null when the extra is absent; the value is sent to the request as is.
        marketId = getIntent().getStringExtra("MarketId");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Market Chart");
        noListText = findViewById(R.id.noListText);
        recyclerView = findViewById(R.id.chartRecyclerView);
        // The dialog has to exist before getChartList runs, because showing it is that method's
        // first step.
        progressBar = new ProgressBar(this);
        getChartList();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like Back; returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

    private void getChartList() {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getMarketChartList(marketId);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // Closed before any check, so the dialog goes away whatever the response holds.
                progressBar.hideDiaolg();
                if (response.isSuccessful()) {
                    // Needs both a "success" status (compared ignoring case) and at least one
                    // week; anything else shows the "no list" text.
                    if (response.body().getStatus().equalsIgnoreCase("success") && response.body().getChartdaylistmodel().size() > 0) {
                        weekList = response.body().getChartdaylistmodel();
                        // Set on each successful load together with a new adapter, rather than
                        // once in onCreate.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        recyclerView.setAdapter(new ChartAdapter(weekList));
                        noListText.setVisibility(View.GONE);
                    } else {
                        noListText.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                Toast.makeText(ChartActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** One week per row, one line per declared day. */
    static class ChartAdapter extends RecyclerView.Adapter<ChartAdapter.Holder> {
        List<List<ChartDayListModel>> weekList;

        ChartAdapter(List<List<ChartDayListModel>> weekList) {
            this.weekList = weekList;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chart_week_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            StringBuilder text = new StringBuilder();
            // Each inner list is one week, e.g. a week with days A and B yields A's line, a
            // newline, then B's line, each as date, two spaces, then the three panel values joined
            // by dashes.
            for (ChartDayListModel day : weekList.get(position)) {
                // The newline goes only before the second and later days, so the text has no
                // leading or trailing blank line.
                if (text.length() > 0) {
                    text.append("\n");
                }
                text.append(day.getDate()).append("  ").append(day.getPanelfirst()).append("-")
                        .append(day.getPanelsecond()).append("-").append(day.getPanelthird());
            }
            holder.chartWeekText.setText(text);
        }

        @Override
        public int getItemCount() {
            // One row per inner list, so the row count equals the number of weeks.
            return weekList.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            TextView chartWeekText;

            Holder(@NonNull View itemView) {
                super(itemView);
                chartWeekText = itemView.findViewById(R.id.chartWeekText);
            }
        }
    }
}
