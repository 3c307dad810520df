/*
 * Lists past colour-game results, one row per market, with a heading block that appears only above
 * the first row. Each row shows the market date and time and the winning lottery number. It paints
 * a colour card from the market's colour code unless the winning colour is "*", in which case the
 * card is removed from the layout.
 */
package com.dalreria.AdapterClasses;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.dalreria.Mvvm.Models.colormarket;
import com.dalreria.R;

import java.util.List;

public class ColorWinninghistoryadapter extends RecyclerView.Adapter<ColorWinninghistoryadapter.vh> {
    List<colormarket> list;

    public ColorWinninghistoryadapter(List<colormarket> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.colorwinhistoryview,parent,false);
        return new vh(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull vh holder, int position) {
        // Visibility is set in both branches because holders are reused; a holder first bound at
        // position 0 would otherwise keep its heading when rebound further down.
        if(position==0){
            holder.heading.setVisibility(View.VISIBLE);
        }else {
            holder.heading.setVisibility(View.GONE);
        }

        colormarket colormarket=list.get(position);
        holder.gameNameTextView.setText(colormarket.getMarketDate()+" "+colormarket.getMarketTime());
        holder.numberTextView.setText(colormarket.getWinningNumberLotteryNumber());
        // The "*" test reads getWinningNumberColor, while the paint below reads getColorCode. A
        // null winning colour throws here, and an unparseable colour code throws in
        // Color.parseColor.
        if(colormarket.getWinningNumberColor().equals("*")){
            holder.colorCardView.setVisibility(View.GONE);
        }else {
            holder.colorCardView.setVisibility(View.VISIBLE);
            int color = Color.parseColor(colormarket.getColorCode());
            holder.colorCardView.setCardBackgroundColor(color);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class vh extends RecyclerView.ViewHolder{
        TextView gameNameTextView,numberTextView;
        MaterialCardView colorCardView;
        LinearLayout heading;
        public vh(@NonNull View itemView) {
            super(itemView);
            gameNameTextView=itemView.findViewById(R.id.gamename);
            numberTextView=itemView.findViewById(R.id.number);
            colorCardView=itemView.findViewById(R.id.color_card);
            heading=itemView.findViewById(R.id.heading);
        }
    }
}
