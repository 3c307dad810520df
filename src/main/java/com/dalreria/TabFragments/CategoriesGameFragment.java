/*
 * Shows, in a two-column grid, the games of one market whose game id matches the one this fragment
 * was built with, and opens the chosen game's screen. The five market values arrive through the
 * constructor and are also kept as a string array in the arguments, which onCreateView reads back
 * before calling getGameList. getGameList fetches every game, keeps the matching ones in the
 * gameList field that GameAdapter reads, and sets the adapter. A tap on a row passes the game and
 * market values to ReplaceActivity through openGame.
 */
package com.dalreria.TabFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalreria.Activity.ReplaceActivity;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.Mvvm.Models.GameListModel;
import com.dalreria.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tab "1" of a market: its games from game.php (those whose game id is this tab's). A tap opens
 * the game's betting screen in ReplaceActivity for this market.
 */
public class CategoriesGameFragment extends Fragment {
    View view;
    RecyclerView gameListRecycler;
    /**
     * These five values are copied into the Intent extras when a game is opened.
     */
    String marketId, gameId, marketName, marketStatus, closetime;
    List<GameListModel> gameList = new ArrayList<>();

    /**
     * This constructor leaves the fields null. onCreateView then fills them from the arguments, if
     * there are any.
     */
    public CategoriesGameFragment() {
    }

    public CategoriesGameFragment(String marketId, String gameId, String marketName, String marketStatus, String closetime) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
        this.closetime = closetime;
        // Kept in the arguments, from which a fragment the system re-creates reads them back.
        Bundle arguments = new Bundle();
        // The array order is fixed: onCreateView reads index 0 as marketId, on through index 4 as
        // closetime.
        arguments.putStringArray("market", new String[]{marketId, gameId, marketName, marketStatus, closetime});
        setArguments(arguments);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With arguments, each field is overwritten from the array, so a null closetime is
        // restored as null. Without arguments, the fields keep what the constructor set.
        if (getArguments() != null) {
            String[] market = getArguments().getStringArray("market");
            marketId = market[0];
            gameId = market[1];
            marketName = market[2];
            marketStatus = market[3];
            closetime = market[4];
        }
        view = inflater.inflate(R.layout.fragment_categories_game, container, false);
        gameListRecycler = view.findViewById(R.id.gameListRecycler);
        // Two games per grid row.
        gameListRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        getGameList();
        return view;
    }

    public void getGameList() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getGameDetails();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // An HTTP error or a non-success status leaves the grid empty with no message;
                // only onFailure shows a toast.
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    // Each reply gets a fresh list, so calling this again never doubles the rows.
                    gameList = new ArrayList<>();
                    for (GameListModel g : response.body().getGameList()) {
                        // The server's id is compared with this fragment's. When the fragment's
                        // gameId is null, equals returns false and nothing is kept. For example, a
                        // fragment built with gameId "3" keeps only games whose id is "3".
                        if (g.getGameId().equals(gameId)) {
                            gameList.add(g);
                        }
                    }
                    // A new adapter is set each time, and it reads the gameList just replaced.
                    gameListRecycler.setAdapter(new GameAdapter());
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens the game's screen; the betting fragments send bets only for status "market".
     */
    public void openGame(GameListModel game) {
        Intent intent = new Intent(getActivity(), ReplaceActivity.class);
        // The first four extras come from the tapped game; the rest come from this fragment's
        // market values.
        intent.putExtra("typeId", game.getTypeId());
        intent.putExtra("gameId", game.getGameId());
        intent.putExtra("gameChoiceId", game.getGameChoiceId());
        intent.putExtra("gameicon", game.getGameIcon());
        intent.putExtra("marketId", marketId);
        intent.putExtra("marketName", marketName);
        intent.putExtra("marketStatus", marketStatus);
        intent.putExtra("close_time", closetime);
        // The constant "market" is sent for every game opened from this tab.
        intent.putExtra("status", "market");
        startActivity(intent);
    }

    class GameAdapter extends RecyclerView.Adapter<GameAdapter.VH> {
        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.game_list_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            GameListModel game = gameList.get(position);
            holder.gameName.setText(game.getGameName());
            // Glide loads the icon URL into the row's image view.
            Glide.with(holder.gameIcon).load(game.getGameIcon()).into(holder.gameIcon);
            // The listener captures the game bound here, so a recycled row gets a new listener on
            // every bind.
            holder.itemView.setOnClickListener(v -> openGame(game));
        }

        @Override
        public int getItemCount() {
            return gameList.size();
        }

        class VH extends RecyclerView.ViewHolder {
            ImageView gameIcon;
            TextView gameName;

            VH(@NonNull View itemView) {
                super(itemView);
                gameIcon = itemView.findViewById(R.id.gameIcon);
                gameName = itemView.findViewById(R.id.gameName);
            }
        }
    }
}
