/*
 * Shows game rates as rows of a name and a range text, one row per GameRateModel. The range always
 * begins at the fixed text "10 - " and ends with the model's game amount, for example an amount of
 * 950 shows "10 - 950".
 */
package com.dalreria.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Mvvm.Models.GameRateModel;
import com.dalreria.R;

import java.util.List;

public class GameRateAdapter extends RecyclerView.Adapter<GameRateAdapter.Holder> {
    List<GameRateModel>rateList;
    /**
     * Overwritten on every bind, so it only refers to the row bound most recently.
     */
    GameRateModel model;
    Context context;

    public GameRateAdapter(List<GameRateModel> rateList, Context context) {
        this.rateList = rateList;
        this.context = context;
    }

    @NonNull
    @Override
    public GameRateAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_rate_list_row, parent, false);

        return new Holder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull GameRateAdapter.Holder holder, int position) {
        model = rateList.get(position);
        // A null entry in the list leaves the holder's previous texts in place instead of clearing
        // them.
        if (model != null) {
            holder.gameName.setText(model.getGameName());
            holder.gameAmount.setText("10 - "+model.getGameAmount());
        }
    }

    @Override
    public int getItemCount() {
        return rateList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {

        TextView gameName;
        TextView gameAmount;

        public Holder(@NonNull View itemView) {
            super(itemView);
            gameName = itemView.findViewById(R.id.game_rate_name);
            gameAmount = itemView.findViewById(R.id.game_rate_amount);
        }
    }

}
