/*
 * Turns each StarLineTrasactionHistoryModel into a star_line_transection_history_row with four
 * text views found once per holder. On bind, the bet number first goes through Colorname, so
 * colour bets read as names while other numbers show as they are.
 */
package com.dalreria.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Mvvm.Models.StarLineTrasactionHistoryModel;
import com.dalreria.R;
import com.dalreria.Utility.Colorname;

import java.util.List;

/**
 * Shows the member's bids: game, number, amount and date. A colour id such as "5001" is shown by
 * its colour name.
 */
public class StarLineTransectionHistoryAdapter extends RecyclerView.Adapter<StarLineTransectionHistoryAdapter.Holder> {
    List<StarLineTrasactionHistoryModel> list;
    Context context;

    public StarLineTransectionHistoryAdapter(List<StarLineTrasactionHistoryModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.star_line_transection_history_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        StarLineTrasactionHistoryModel model = list.get(position);
        // A new Colorname is built on every bind just to look up this row's bet number.
        String color = new Colorname().getcolor(model.getBat_number());
        holder.gameName.setText(model.getGame_name());
        // An empty lookup result keeps the raw bet number: an empty result for "123" leaves "123"
        // on screen. Any non-empty result is shown in its place.
        holder.batNumber.setText(color.isEmpty() ? model.getBat_number() : color);
        holder.amount.setText(model.getTransaction_amount());
        // Amount and date are shown exactly as the model gives them, with no formatting.
        holder.date.setText(model.getBat_date());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView gameName, batNumber, amount, date;

        public Holder(@NonNull View itemView) {
            super(itemView);
            gameName = itemView.findViewById(R.id.historyGameName);
            batNumber = itemView.findViewById(R.id.historyBatNumber);
            amount = itemView.findViewById(R.id.historyAmount);
            date = itemView.findViewById(R.id.historyDate);
        }
    }
}
