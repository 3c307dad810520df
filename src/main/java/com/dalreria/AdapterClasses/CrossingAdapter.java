/*
 * Lists crossing bets, showing each bet number with two digits and its amount, and writes the
 * total of the bets into a TextView owned by the caller. Tapping a row asks for confirmation and
 * then removes that bet from the caller's list. Because the list is shared, the caller sees the
 * removal as well.
 */
package com.dalreria.AdapterClasses;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Mvvm.Models.Crossingmodel;
import com.dalreria.R;

import java.util.List;

public class CrossingAdapter extends RecyclerView.Adapter<CrossingAdapter.Vh> {
    Context context;
    List<Crossingmodel> list;
    /**
     * Starts from the constructor value but is overwritten on every bind, so it only holds the
     * last computed total.
     */
    int total;
    TextView openamount;
    public CrossingAdapter(Context context, List<Crossingmodel> list,int total,TextView openamount) {
        this.context = context;
        this.list = list;
        this.total=total;
        this.openamount=openamount;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.crossingitem,parent,false);
        return new Vh(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        Crossingmodel crossingmodel=list.get(position);
        holder.amount.setText(""+crossingmodel.getAmount());
        // Pads single-digit bets to two characters, so 7 shows as "07"; any value from 10 up, and
        // any negative value, is shown as it is.
        if(crossingmodel.getBet()<10){
            holder.bet.setText("0"+crossingmodel.getBet());
        }else {
            holder.bet.setText(""+crossingmodel.getBet());
        }
        // The total is this row's amount times the number of rows, which gives the right sum only
        // while all rows carry the same amount. For example, 20 per bet with 5 bets shows 100.
        total=crossingmodel.getAmount()*list.size();
        openamount.setText(String.valueOf(total));
        // The listener captures the position given at bind time. It stays valid only because
        // notifyDataSetChanged after each removal rebinds every visible row with fresh positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show confirmation dialog
                showConfirmationDialog(position);
            }
        });

    }
    private void showConfirmationDialog(final int position) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Remove Bet");
        alertDialogBuilder.setMessage("Are you sure you want to remove this bet?");

        // Set up the positive button with the action to remove the item
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Remove the item from the list and notify the adapter
                list.remove(position);
                // With an empty list no row is bound, so the total would never be recomputed in
                // onBindViewHolder; this explicit "0" clears it.
                if(list.size()==0){
                    openamount.setText("0");
                }
                // A full data refresh is used so all rows rebind, which recomputes the total and
                // replaces the stale position in each click listener.
                notifyDataSetChanged();
            }
        });

        // Set up the negative button with the action to dismiss the dialog
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismiss the dialog
                dialog.dismiss();
            }
        });

        // Create and show the dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Vh extends RecyclerView.ViewHolder{
        TextView bet,amount;
        public Vh(@NonNull View itemView) {
            super(itemView);
            bet=itemView.findViewById(R.id.textBet);
            amount=itemView.findViewById(R.id.textAmount);
        }
    }
}
