/*
 * Shows a list of colour-bet markets as cards and opens a game screen from each card. Each bound
 * row shows the market date and time, its status, two result texts and a colour swatch, with "N/A"
 * for missing text fields. Two icons per row start PlayColor or PlayLottery, passing the market's
 * time and date as "time" and "date" extras. They do so only when the status reads "Active";
 * otherwise a toast is shown. The context given to the constructor is used to start those
 * activities and show the toasts, so it must be able to start an activity.
 */
package com.dalreria.AdapterClasses;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.dalreria.Colorbet.PlayColor;
import com.dalreria.Colorbet.PlayLottery;
import com.dalreria.Mvvm.Models.colormarket;
import com.dalreria.R;

import java.util.List;

public class ColorBetMarketAdpter extends RecyclerView.Adapter<ColorBetMarketAdpter.vh> {
    List<colormarket> colormarkets;
    Context context;
    public ColorBetMarketAdpter(Context context, List<colormarket> colormarkets) {
        this.colormarkets = colormarkets;
        this.context=context;
    }

    @NonNull
    @Override
    public vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.colorbetmarketview,parent,false);
        return new vh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull vh holder, int position) {
        // The row model is captured here and used later by both click listeners, so a click always
        // acts on the market that was bound to this holder.
        colormarket colormarket=colormarkets.get(position);
        // Date and time are joined with one space, for example "2024-01-05" and "10:30" become
        // "2024-01-05 10:30"; a null part shows as the text "null".
        holder.bettingDate.setText(colormarket.getMarketDate()+" "+colormarket.getMarketTime());
        if(colormarket.getActiveStatus()!=null) {
            holder.starLineGameStatus.setText(colormarket.getActiveStatus());
        }else{
            holder.starLineGameStatus.setText("N/A");
        }

        if(colormarket.getColorName()!=null){
            holder.result1.setText(colormarket.getColorName());
        }else {
            holder.result1.setText("N/A");
        }
        if(colormarket.getWinningNumberLotteryNumber()!=null){
            holder.result2.setText(colormarket.getWinningNumberLotteryNumber());
        }else {
            holder.result2.setText("N/A");
        }
        // The swatch has three cases. A null code hides it, the code "*" also hides it, and any
        // other code is parsed and painted. INVISIBLE rather than GONE keeps the card's space, so
        // rows line up whether or not a colour is shown.
        if(colormarket.getColorCode()==null){
            holder.colorcv.setVisibility(View.INVISIBLE);
        }else{
            holder.colorcv.setVisibility(View.VISIBLE);
            if(!colormarket.getColorCode().equals("*")) {
                // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and known colour
                // names, and throws IllegalArgumentException for anything else, so a bad code from
                // the model fails the bind.
                int color = Color.parseColor(colormarket.getColorCode());
                holder.colorcv.setCardBackgroundColor(color);
            }else {
                holder.colorcv.setVisibility(View.INVISIBLE);
            }
        }
        holder.starLineIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status check ignores case: "active" or "ACTIVE" also opens the game. Any
                // other status, or none, shows a toast.
                if ("Active".equalsIgnoreCase(colormarket.getActiveStatus())) {
                    Intent intent1 = new Intent(context, PlayColor.class);
                    intent1.putExtra("time",colormarket.getMarketTime());
                    intent1.putExtra("date",colormarket.getMarketDate());
                    context.startActivity(intent1);
                } else {
                    Toast.makeText(context, "Game is closed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same status check as the other icon, but this one opens the lottery screen with the same
        // time and date extras.
        holder.colorbetIcon.setOnClickListener(v->{
            if ("Active".equalsIgnoreCase(colormarket.getActiveStatus())) {
                Intent intent1 = new Intent(context, PlayLottery.class);
                intent1.putExtra("time",colormarket.getMarketTime());
                intent1.putExtra("date",colormarket.getMarketDate());
                context.startActivity(intent1);
            } else {
                Toast.makeText(context, "Game is closed", Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    public int getItemCount() {
        return colormarkets.size();
    }

    /**
     * Looks up the row's views once per holder so each bind only sets text, visibility and
     * listeners.
     */
    public class vh extends RecyclerView.ViewHolder{
        TextView result1,result2,bettingDate,starLineGameStatus;
        MaterialCardView colorcv;
        ImageView starLineIcon,colorbetIcon;
        public vh(@NonNull View itemView) {
            super(itemView);
            colorcv=itemView.findViewById(R.id.color_box);
            result1=itemView.findViewById(R.id.result1);
            result2=itemView.findViewById(R.id.result2);
            bettingDate=itemView.findViewById(R.id.bettingDate);
            starLineGameStatus=itemView.findViewById(R.id.starLineGameStatus);
            starLineIcon=itemView.findViewById(R.id.starLineIcon);
            colorbetIcon=itemView.findViewById(R.id.colorbetIcon);
        }
    }
}
