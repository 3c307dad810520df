/*
 * Loads the signed-in member's transaction history once, when the view is created, and lists it.
 * onCreateView reads the member id from the CustomerDetails preferences, sets up the list and
 * calls getHistory. getHistory's asynchronous callback replaces the shared list field and attaches
 * a HistoryAdapter that reads that same field by position. The adapter is attached only when the
 * reply has rows, so an empty or absent list shows the no-list text instead.
 */
package com.dalreria.NavigationPackage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Activity.HomePageActivity;
import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.Mvvm.Models.TransectionHistoryModel;
import com.dalreria.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The member's wallet history (deposits, withdrawals and bets) from GetWalletTransactionHistory.php.
 */
public class TransectionHistory extends Fragment {

    View view;
    RecyclerView recyclerView;
    TextView noListText;
    ProgressBar progressBar;
    /**
     * Empty string when no CustomerId is stored; it is sent to the server as it is.
     */
    String memberId;
    /**
     * Shared with HistoryAdapter, which reads it for both count and rows. getHistory replaces the
     * whole reference rather than adding to it, so the adapter has to be created after that
     * replacement.
     */
    List<TransectionHistoryModel> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_transection_history, container, false);
        // Sets the static flag on HomePageActivity to false for as long as this screen is the one
        // created.
        HomePageActivity.isHomeFragment = false;
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        progressBar = new ProgressBar(getActivity());
        noListText = view.findViewById(R.id.noListText);
        recyclerView = view.findViewById(R.id.transectionHistoryRecyclerView);
        // One row per transaction in a single vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getHistory();
        return view;
    }

    private void getHistory() {
        // The dialog stays up until one of the two callbacks below hides it.
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.GetTransactionHistory(memberId);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                // The body's status is read only for an HTTP success reply. Any status other than
                // "success", ignoring case, falls through to the toast below.
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    list = response.body().getTransectionHistoryList();
                    // A null list and a zero-size list both take the else branch. For example, a
                    // success reply with an empty list shows noListText and attaches no adapter.
                    if (list != null && list.size() != 0) {
                        recyclerView.setAdapter(new HistoryAdapter());
                        noListText.setVisibility(View.GONE);
                    } else {
                        noListText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The same toast is shown for an HTTP error and for a non-success status, and
                    // noListText is left as it was.
                    Toast.makeText(getContext(), "No Any Transaction", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // Retrofit calls this when the request could not be made or its reply could not be
                // converted. The dialog is hidden here as well, so it never stays up.
                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }

    class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transection_history_row, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // position indexes the list field as it stood when this adapter was set.
            TransectionHistoryModel model = list.get(position);
            holder.txtRemark.setText(model.getRemark());
            // Only a type equal to "credit", ignoring case, gets the plus sign. Any other type,
            // for example "debit" with amount 50, shows "- ₹50".
            holder.txtAmount.setText((model.getType().equalsIgnoreCase("credit") ? "+ ₹" : "- ₹") + model.getAmount());
            holder.txtDate.setText(model.getDate());
            holder.txtBalance.setText("Balance ₹" + model.getBalance());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up the row's four text views once, so binding only sets their text.
         */
        class Holder extends RecyclerView.ViewHolder {
            TextView txtRemark, txtAmount, txtDate, txtBalance;

            Holder(@NonNull View itemView) {
                super(itemView);
                txtRemark = itemView.findViewById(R.id.txt_remark);
                txtAmount = itemView.findViewById(R.id.txt_amount);
                txtDate = itemView.findViewById(R.id.txt_date);
                txtBalance = itemView.findViewById(R.id.txt_balance);
            }
        }
    }
}
