/*
 * Shows a vertical list of titled sections, each with its own nested three-column grid, and keeps
 * a running total of the amounts those grids report. Every bind builds a grid_adapter with this
 * adapter as its jantrichange callback. When amounts change, onAmountsChanged reads the map held
 * by the AmthmDataSource singleton, keeps it in amthm and writes its sum into the TextView given
 * to the constructor. setminmax sets the bounds that checkminmax later tests against that last
 * map.
 */
package com.dalreria.AdapterClasses;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridAdapter2 extends RecyclerView.Adapter<GridAdapter2.ViewHolder> implements jantrichange {

    /**
     * The defaults are the int extremes, so until setminmax runs, checkminmax accepts every
     * amount.
     */
    int minimumAmount = Integer.MIN_VALUE;
    int maxamount = Integer.MAX_VALUE;
    /**
     * Starts as an empty map of its own; the first onAmountsChanged replaces it with whatever map
     * the singleton returns, and getAmthm then hands out that map.
     */
    private HashMap<String, Integer> amthm = new HashMap<>();
    public List<grid_item> gridItems;
    public Context context;

    private TextView totalAmountSinglePana;

    public GridAdapter2(List<grid_item> gridItems, Context context, TextView totalAmountSinglePana) {
        this.gridItems = gridItems;
        this.context = context;
        // Empties the singleton's map before any binding, so amounts left by an earlier adapter
        // don't count toward this one's total.
        AmthmDataSource.getInstance().clearAmthm();
        this.totalAmountSinglePana = totalAmountSinglePana;

    }

    public void setminmax(int minimumAmount, int maxamount) {
        this.maxamount = maxamount;
        this.minimumAmount = minimumAmount;
    }

    public HashMap<String, Integer> getAmthm() {
        return amthm;
    }

    /**
     * Checks the last map taken in onAmountsChanged() and returns a message for the first entry
     * out of range, in HashMap iteration order. Returns "" when every entry fits. Both bounds are
     * inclusive: with max 5000, an amount of 5001 is rejected and 5000 passes.
     */
    public String checkminmax() {
        String res = "";
        for (Map.Entry<String, Integer> entry : amthm.entrySet()) {
            if (entry.getValue() > maxamount) {
                return "Please enter amount less than " +
                        maxamount + " for " + entry.getKey();
            } else if (entry.getValue() < minimumAmount) {
                return "Please enter amount greater than " +
                        minimumAmount + " for " + entry.getKey();
            }
        }
        return res;

    }


    @NonNull
    @Override
    public GridAdapter2.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GridAdapter2.ViewHolder holder, int position) {
        holder.toptext.setText(gridItems.get(position).getTopText());
        // Each bind sets a new three-column layout manager on the section's nested list.
        holder.grid_recycler.setLayoutManager(new GridLayoutManager(context, 3));
        List<String> list = gridItems.get(position).getGridData();

        // Each bind builds a fresh nested adapter with this adapter as its callback, so amount
        // changes reach onAmountsChanged().
        grid_adapter gridAdapter = new grid_adapter(context, list, this);
        holder.grid_recycler.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return gridItems.size();
    }

    @Override
    public void onAmountsChanged(HashMap<String, Integer> amounts) {
        // The total comes from the singleton's map rather than from the argument, and that map is
        // also what checkminmax tests afterwards.
        amthm = AmthmDataSource.getInstance().getAmthm();
        Log.d("amthm_ds", amthm.toString());
        if (amthm.isEmpty()) {
            totalAmountSinglePana.setText("0");
        }
        // Adds up every value: amounts 10, 20 and 5 give "35", and an empty map gives 0, so the
        // text ends as "0" in that case too.
        int sumValues = amthm.values().stream().mapToInt(x -> x).sum();
        totalAmountSinglePana.setText(sumValues + "");
    }


    /**
     * Holds the section title and the nested RecyclerView that receives the grid adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView grid_recycler;
        TextView toptext;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            grid_recycler = itemView.findViewById(R.id.rvlayout);
            toptext = itemView.findViewById(R.id.topTextView);
        }
    }


}
