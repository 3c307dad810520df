/*
 * Binds market rows showing name, winning number, open and close times and a betting status line;
 * the delhi flag picks the status label and whether the open time shows. Members whose status is
 * "pending" or "banned" see only the name, with the play image and both times hidden. Other
 * members see full details and a status message coloured by the market's active status, and the
 * click listener is attached to both the graph image and the row. getItemViewType returns the
 * position, so a holder is only ever rebound to the position it was created for, which ties each
 * holder's CountDownTimer to one market.
 */
package com.dalreria.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Mvvm.Models.MarketListModel;
import com.dalreria.R;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MarketListAdapter extends RecyclerView.Adapter<MarketListAdapter.Holder> {
    /**
     * Field rather than local, so after any bind it holds the value of the most recently bound
     * row.
     */
    String bettingStatus;
    int count = 30;
    Context context;
    List<MarketListModel> marketList;
    View.OnClickListener onClickListener;
    String memberStatus, market_type_string;
    CountDownTimer countDownTimer;
    Handler handler;
    /**
     * Also a field: after any bind it refers to the most recently bound row's model.
     */
    MarketListModel model;
    /**
     * Must be non-null, because it is unboxed in onBindViewHolder.
     */
    Boolean delhi ;

    public MarketListAdapter(Context context,
                             List<MarketListModel> marketList,
                             View.OnClickListener onClickListener,
                             String memberStatus,
                             Boolean delhi) {
        this.context = context;
        this.marketList = marketList;
        this.onClickListener = onClickListener;
        this.memberStatus = memberStatus;
        this.delhi = delhi;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_list_raw_2, parent, false);
        return new Holder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {


        model = marketList.get(position);

        // Sets the status label and open-time visibility for the delhi mode. For full-detail
        // members whose status is Active or Betting, the label set here is replaced by the model's
        // message further down.
        if(delhi){
            holder.marketOpenTime.setVisibility(View.GONE);
            holder.marketBettingStatus.setText("CLOSE BET:");
        } else {
            holder.marketOpenTime.setVisibility(View.VISIBLE);
            holder.marketBettingStatus.setText("CLOSE:");
        }

        Log.d("timer_duration", model.getDuration()+" | " + model.getMarketName());
        model.getDuration();
        // A timer is created only for a holder that has none. Because holders stay with one
        // position, it is built from that row's own duration.
        if (holder.counttimer==null) {

            // The duration is taken as minutes: a duration of 90 gives 5,400,000 ms, counted down
            // in 1000 ms ticks.
            long miliseconds = TimeUnit.MINUTES.toMillis(model.getDuration());

            holder.counttimer = new CountDownTimer(miliseconds, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {


                    String.format(Locale.ENGLISH, "%02d : %02d : %02d"
                            ,
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished) / 60 ,
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                }

                @Override
                public void onFinish() {

                }
            }.start();
        }


            if (marketList != null) {

                // memberStatus must be non-null. The comparison ignores case, so "Pending" and
                // "BANNED" also take this branch.
                if (memberStatus.equalsIgnoreCase("pending") || memberStatus.equalsIgnoreCase("banned")) {
                    holder.layout_relative.setVisibility(View.GONE);
                    holder.marketOpenTime.setVisibility(View.GONE);
                    holder.marketCloseTime.setVisibility(View.GONE);
                    holder.marketName.setText(model.getMarketName());
                } else {
                    holder.marketName.setText(model.getMarketName());
                    holder.marketWinningNumber.setText(model.getMarketTodayOpenNumber());
                    holder.marketOpenTime.setText(model.getMarketOpenTime());
                    holder.marketCloseTime.setText(model.getMarketCloseTime());
                    bettingStatus = model.getMarketActiveStatus();
                    market_type_string = model.getMarket_type();

                    // The graph image's only tag is the position. The row below also carries the
                    // position, plus a keyed tag that holds the row view itself.
                    holder.img_graph.setOnClickListener(onClickListener);
                    holder.img_graph.setTag(position);

                    // This adapter never hides the status line, so this step can only turn it on
                    // for delhi-type markets.
                    if(market_type_string.equalsIgnoreCase("delhi")){
                        holder.marketBettingStatus.setVisibility(View.VISIBLE);
                    }

                    // Active markets show the model's message in green and Betting markets in red.
                    // Any other status keeps the label text from the delhi check and leaves the
                    // colour unchanged.
                    if (bettingStatus.equalsIgnoreCase("Active") || bettingStatus.equalsIgnoreCase("active")) {

                        holder.marketBettingStatus.setText(model.getMsg());
                        holder.marketBettingStatus.setTextColor(Color.parseColor("#4C8E4E"));
                    }
                    else if (bettingStatus.equalsIgnoreCase("Betting") || bettingStatus.equalsIgnoreCase("betting")) {
                        holder.marketBettingStatus.setText(model.getMsg());
                        holder.marketBettingStatus.setTextColor(Color.parseColor("#FF2B2B"));
                    }





                    // The shared listener can read the position from the plain tag and the layout
                    // from the keyed tag.
                    holder.game_list_linear_layout.setOnClickListener(onClickListener);
                    holder.game_list_linear_layout.setTag(position);
                    holder.game_list_linear_layout.setTag(R.integer.game_list_recycler_position, holder.game_list_linear_layout);

                }

            }


    }

    /**
     * One view type per position makes onCreateViewHolder run for each position as it is first
     * shown, and keeps holders from moving between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever its position in the list changes.
        return Long.valueOf(position);
    }


    @Override
    public int getItemCount() {
        return marketList.size();
    }

    /**
     * The timer lives in the holder rather than the model, so it carries over when the same holder
     * is bound again.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        TextView marketName, marketWinningNumber, marketOpenTime, marketCloseTime,marketBettingStatus;
        LinearLayout game_list_linear_layout;
        ImageView img_graph,layout_relative;
        CountDownTimer counttimer;

        public Holder(@NonNull View itemView) {
            super(itemView);

            marketName = itemView.findViewById(R.id.market_name);
            marketWinningNumber = itemView.findViewById(R.id.market_winning_number);
            marketOpenTime = itemView.findViewById(R.id.market_open_time);
            marketCloseTime = itemView.findViewById(R.id.market_close_time);
            marketBettingStatus = itemView.findViewById(R.id.market_betting_status_title);
            game_list_linear_layout = itemView.findViewById(R.id.game_list_linear_layout);
            img_graph = itemView.findViewById(R.id.img_graph);
            layout_relative = itemView.findViewById(R.id.playLayout);

        }
    }
}
