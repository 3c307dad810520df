/*
 * Lists StarLineRateModel entries in star_line_rate_row views. Each holder caches its two text
 * views once, each bind writes that position's game name and rate, and the count is the list size.
 */
package com.dalreria.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Mvvm.Models.StarLineRateModel;
import com.dalreria.R;

import java.util.List;

/**
 * Shows each game's name and rate.
 */
public class StarLineRateAdapter extends RecyclerView.Adapter<StarLineRateAdapter.Holder> {
    Context context;
    /**
     * Held by reference, so the rows show the caller's list as it is at the moment a row is bound.
     */
    List<StarLineRateModel> list;

    public StarLineRateAdapter(Context context, List<StarLineRateModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.star_line_rate_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Both texts are replaced on every bind, so a recycled row shows only the current entry.
        holder.gameName.setText(list.get(position).getGameName());
        holder.gameRate.setText(list.get(position).getGameRate());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        TextView gameName, gameRate;

        public Holder(@NonNull View itemView) {
            super(itemView);
            gameName = itemView.findViewById(R.id.rateGameName);
            gameRate = itemView.findViewById(R.id.rateGameRate);
        }
    }
}
