/*
 * Shows the stored member's bids for a date range and reloads whenever either end of the range
 * changes. onCreate reads the member id, sets the toolbar title through titleText, moves
 * fromCalendar back seven days and calls getHistory. getHistory formats both calendars as
 * yyyy-MM-dd, writes them into the two date views, and fetches through historyCall. Tapping a date
 * view opens a DatePickerDialog on the matching calendar and calls getHistory again. titleText and
 * historyCall are the two hooks a subclass overrides to reuse this screen for another list.
 */
package com.dalreria.Activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.Mvvm.Models.StarLineTrasactionHistoryModel;
import com.dalreria.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The member's bids between two dates (the last week at first); a tap on a date picks another
 * and reloads.
 */
public class GaliDeshawarBidHistoryActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    TextView noListText, dateFrom, dateTo;
    ProgressBar progressBar;
    String memberId;
    /**
     * Both start at the moment of creation; onCreate then shifts fromCalendar back a week, so
     * opening on the 10th of a month first asks for the 3rd through the 10th.
     */
    Calendar fromCalendar = Calendar.getInstance(), toCalendar = Calendar.getInstance();
    List<StarLineTrasactionHistoryModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_history);
        SharedPreferences prefs = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = prefs.getString("CustomerId", "");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(titleText());
        progressBar = new ProgressBar(this);
        noListText = findViewById(R.id.noListText);
        recyclerView = findViewById(R.id.bidHistoryRecyclerView);
        dateFrom = findViewById(R.id.dateFrom);
        dateTo = findViewById(R.id.dateTo);
        dateFrom.setOnClickListener(this);
        dateTo.setOnClickListener(this);
        // Has to run before getHistory so the first request already uses the one-week range.
        fromCalendar.add(Calendar.DAY_OF_MONTH, -7);
        getHistory();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Hook for subclasses; the value is read once in onCreate.
     */
    protected String titleText() {
        return "Bid History";
    }

    /**
     * Hook for subclasses; it receives the already formatted date strings and sends them with
     * memberId.
     */
    protected Call<DataResponse> historyCall(ApiConfig apiConfig, String from, String to) {
        return apiConfig.getdelhiBidHistory(memberId, from, to);
    }

    @Override
    public void onClick(View v) {
        // Any view other than dateFrom maps to toCalendar; only the two date views register this
        // listener.
        Calendar calendar = v.getId() == R.id.dateFrom ? fromCalendar : toCalendar;
        // The picker opens on the calendar's current date. A pick sets year, month and day on that
        // calendar, keeps its time of day, and reloads at once.
        new DatePickerDialog(this, (picker, year, month, day) -> {
            calendar.set(year, month, day);
            getHistory();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void getHistory() {
        // Locale.ENGLISH keeps the digits ASCII whatever the device language, since these strings
        // are sent to the server.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String from = format.format(fromCalendar.getTime());
        String to = format.format(toCalendar.getTime());
        // The labels show exactly the strings being sent, so the screen always matches the last
        // request.
        dateFrom.setText(from);
        dateTo.setText(to);
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        historyCall(apiConfig, from, to).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        // On success the adapter is replaced by one over the new list.
                        list = response.body().getStarLineTransactionHistoryModels();
                        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        recyclerView.setAdapter(new BidHistoryAdapter(list));
                        // A successful but empty list shows the "no list" text instead of an empty
                        // screen.
                        noListText.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        // A non-success status only shows a toast; rows from an earlier load stay
                        // on screen.
                        Toast.makeText(getApplicationContext(), "No Any Transaction", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                Toast.makeText(getApplicationContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** One bid per row: market and game, number, amount, date. */
    static class BidHistoryAdapter extends RecyclerView.Adapter<BidHistoryAdapter.Holder> {
        List<StarLineTrasactionHistoryModel> list;

        BidHistoryAdapter(List<StarLineTrasactionHistoryModel> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bid_history_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Number and amount get text prefixes; the game name and bid date are shown as
            // received.
            StarLineTrasactionHistoryModel model = list.get(position);
            holder.bidGameName.setText(model.getGame_name());
            holder.bidNumber.setText("Number: " + model.getBat_number());
            holder.bidAmount.setText("Amount: " + model.getTransaction_amount());
            holder.bidDate.setText(model.getBat_date());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            TextView bidGameName, bidNumber, bidAmount, bidDate;

            Holder(@NonNull View itemView) {
                super(itemView);
                bidGameName = itemView.findViewById(R.id.bidGameName);
                bidNumber = itemView.findViewById(R.id.bidNumber);
                bidAmount = itemView.findViewById(R.id.bidAmount);
                bidDate = itemView.findViewById(R.id.bidDate);
            }
        }
    }
}
