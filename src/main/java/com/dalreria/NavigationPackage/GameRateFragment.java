/*
 * Shows the game rates list, fetched once when the view is created. onCreateView clears the shared
 * home-fragment flag, sets up a vertical list and calls gameRateList. That method shows the
 * progress dialog and enqueues the request on the shared Retrofit client. The rates reach
 * GameRateAdapter only on an HTTP success with status "success"; any other reply or a network
 * failure leaves the list empty and shows a toast.
 */
package com.dalreria.NavigationPackage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Activity.HomePageActivity;
import com.dalreria.AdapterClasses.GameRateAdapter;
import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The drawer's game rates: every game's name and rate from gameRate.php.
 */
public class GameRateFragment extends Fragment {

    View view;
    RecyclerView gameRateRecycler;
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_game_rate, container, false);
        // Sets the shared HomePageActivity flag to false as soon as this view is created, before
        // the request is made.
        HomePageActivity.isHomeFragment = false;
        gameRateRecycler = view.findViewById(R.id.gameRateRecycler);
        gameRateRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        progressBar = new ProgressBar(getActivity());
        gameRateList();
        return view;
    }

    private void gameRateList() {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getGameRateList();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // The dialog is hidden before the status check, so it closes on every reply; the
                // status comparison ignores case.
                progressBar.hideDiaolg();
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    gameRateRecycler.setAdapter(new GameRateAdapter(response.body().getGameRateList(), getContext()));
                } else {
                    Toast.makeText(getContext(), "No Game Rates", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                Toast.makeText(getContext(), "Network Connection Error", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
