/*
 * Lists the roulette games fetched from the backend and lets the member bet on one open game.
 * onCreateView reads the member id from preferences and wires the toolbar and views. It then
 * starts observing the view model for the wallet balance and the betting limits, and requests the
 * game list. Tapping a row calls chooseGame, which stores the game. The submit click checks the
 * number and amount against the limits and the balance shared through HomePageActivity.wallet_amt,
 * then calls rouletteBat, which needs that stored game. A successful bet registers the observers
 * again and swaps the form for a success card.
 */
package com.dalreria.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Activity.HomePageActivity;
import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.DataViewModel;
import com.dalreria.Mvvm.Models.AdminDetaisModel;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.Mvvm.Models.ProfileDetailsModal;
import com.dalreria.Mvvm.Models.RouttetGameModel;
import com.dalreria.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The roulette games of the day. Tapping an open game shows the bet form for it; a number and an
 * amount within the limits and the wallet go to rouletteBat.php with the game's times and id.
 */
public class RouttetFragment extends Fragment implements View.OnClickListener {
    View view;
    RecyclerView routtetGameRecycler;
    LinearLayout routtetBetLayout;
    TextView routtetGameTime, submitRouttet, wallet_balanceToolbar, toolbarTitle;
    EditText routtetNumber, routtetAmount;
    CardView successRouttetBat;
    ProgressBar progressBar;
    DataViewModel mainViewModel;
    /**
     * Game picked by the last tap on an active row; rouletteBat reads its open and close times and
     * id, and it stays null until such a tap.
     */
    RouttetGameModel game;
    String memberId;
    /**
     * Both limits are 0 until the admin details arrive and parse, so before then any amount above
     * 0 is refused by the maximum check.
     */
    int minimumbettingamount = 0;
    int maximumbettingamount = 0;

    public RouttetFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_routtet, container, false);
        // Falls back to an empty string when no customer id is stored.
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Roulette");
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        // The back arrow goes through the activity's own back handling rather than finishing it.
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
        progressBar = new ProgressBar(getActivity());
        routtetGameRecycler = view.findViewById(R.id.routtetGameRecycler);
        routtetGameRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        routtetBetLayout = view.findViewById(R.id.routtetBetLayout);
        routtetGameTime = view.findViewById(R.id.routtetGameTime);
        routtetNumber = view.findViewById(R.id.routtetNumber);
        routtetAmount = view.findViewById(R.id.routtetAmount);
        submitRouttet = view.findViewById(R.id.submitRouttet);
        successRouttetBat = view.findViewById(R.id.successRouttetBat);
        submitRouttet.setOnClickListener(this);
        // The success card's button finishes the whole host activity, closing the roulette screen.
        view.findViewById(R.id.succesBtnRouttet).setOnClickListener(v -> getActivity().finish());
        // Observers are set up before the list request, so limits and balance can load while the
        // games are fetched.
        mutablelivedata();
        gameList();
        return view;
    }

    public void mutablelivedata() {
        // ViewModelProviders.of(this) scopes the view model to this fragment; rouletteBat calls
        // this method again after a successful bet, which registers the observers again on the
        // view lifecycle.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                // The first profile entry's balance becomes the shared
                // HomePageActivity.wallet_amt, which onClick parses for the balance check, and is
                // shown with a rupee sign.
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    HomePageActivity.wallet_amt = profileDetailsModals.get(0).getMember_wallet_balance();
                    wallet_balanceToolbar.setText("₹" + HomePageActivity.wallet_amt);
                }
            }
        });
        mainViewModel.getAdminDetailsall().observe(getViewLifecycleOwner(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if (adminDetaisModels != null && adminDetaisModels.size() > 0) {
                    // Parses both limits from the first admin entry, minimum first. A non-numeric
                    // value is swallowed, so if the minimum parses and the maximum does not, only
                    // the minimum changes.
                    try {
                        minimumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                        maximumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_ank());
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    public void gameList() {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getRouttetGameList();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                // The adapter is set only for an HTTP success whose status is "success", ignoring
                // case; any other reply just shows a toast and leaves the list as it was.
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    routtetGameRecycler.setAdapter(new GameAdapter(response.body().getRouttetGameList()));
                } else {
                    Toast.makeText(getContext(), "No Game Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }

    /** An open game gets the bet form; any other shows that it is closed. */
    void chooseGame(RouttetGameModel g) {
        // Only "Active", ignoring case, counts as open. Tapping a closed game leaves any earlier
        // chosen game and the visible form unchanged.
        if (g.getGameActiveStatus().equalsIgnoreCase("Active")) {
            game = g;
            routtetGameTime.setText(g.getGameOpenTime() + " - " + g.getGameCloseTime());
            routtetBetLayout.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getContext(), "Game is closed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // The balance stays 0 when the shared value is empty, so any amount above 0 then fails the
        // wallet check.
        float wallet_amt = 0;
        if (!HomePageActivity.wallet_amt.isEmpty()) {
            wallet_amt = Float.parseFloat(HomePageActivity.wallet_amt);
        }
        // Number and amount are checked only for emptiness, in that order; the number text itself
        // goes to the server as typed.
        if (routtetNumber.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Please Enter Number", Toast.LENGTH_SHORT).show();
        } else if (routtetAmount.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Please Enter Amount", Toast.LENGTH_SHORT).show();
        } else {
            // The amount is parsed as an int and checked against the maximum, then the minimum,
            // then the wallet. For example, with limits 10 and 5000 and a balance of 200, 300
            // fails on the wallet and 150 is bet.
            int amt = Integer.parseInt(routtetAmount.getText().toString());
            if (amt > maximumbettingamount) {
                Toast.makeText(getActivity(), "Maximum Betting amount is " + maximumbettingamount, Toast.LENGTH_SHORT).show();
            } else if (amt < minimumbettingamount) {
                Toast.makeText(getActivity(), "Minimum Betting amount is " + minimumbettingamount, Toast.LENGTH_SHORT).show();
            } else if (amt > wallet_amt) {
                Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
            } else {
                // The amount goes out as the text of the parsed int, so an entry such as "050" is
                // sent as "50".
                rouletteBat(String.valueOf(amt));
            }
        }
    }

    public void rouletteBat(String amount) {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        // Relies on game being set by chooseGame, which is the only way the form becomes visible;
        // the number is read again from the field at send time.
        Call<DataResponse> call = apiConfig.setBatRoulette(memberId, routtetNumber.getText().toString(), amount,
                game.getGameOpenTime(), game.getGameCloseTime(), String.valueOf(game.getGameid()));
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                // On "success" the observers are registered again and the form gives way to the
                // success card; "closed" and any other status only show a toast and keep the form
                // open.
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        Toast.makeText(getContext(), "Success", Toast.LENGTH_SHORT).show();
                        mutablelivedata();
                        routtetBetLayout.setVisibility(View.GONE);
                        successRouttetBat.setVisibility(View.VISIBLE);
                    } else if (status.equalsIgnoreCase("closed")) {
                        Toast.makeText(getContext(), "Game is closed", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "Failed", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }

    /**
     * Adapter over the fetched games; each row shows the open and close times and the raw status
     * text, and a tap hands the game to chooseGame.
     */
    class GameAdapter extends RecyclerView.Adapter<GameAdapter.Vh> {
        List<RouttetGameModel> games;

        GameAdapter(List<RouttetGameModel> games) {
            this.games = games;
        }

        @NonNull
        @Override
        public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Vh(LayoutInflater.from(parent.getContext()).inflate(R.layout.routtet_game_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Vh holder, int position) {
            RouttetGameModel g = games.get(position);
            holder.gameTime.setText(g.getGameOpenTime() + " - " + g.getGameCloseTime());
            holder.gameStatus.setText(g.getGameActiveStatus());
            // Binding sets a new listener that captures this position's game, so a reused holder
            // always passes its current row's model to chooseGame.
            holder.itemView.setOnClickListener(v -> chooseGame(g));
        }

        @Override
        public int getItemCount() {
            return games.size();
        }

        class Vh extends RecyclerView.ViewHolder {
            TextView gameTime, gameStatus;

            Vh(@NonNull View itemView) {
                super(itemView);
                gameTime = itemView.findViewById(R.id.routtetRowTime);
                gameStatus = itemView.findViewById(R.id.routtetRowStatus);
            }
        }
    }
}
