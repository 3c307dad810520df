/*
 * Shows a list of GameNumberModelNew rows, one per bet added in list mode. onBindViewHolder writes
 * each row's number and amount, tags the delete image with the row position, and hands it the
 * shared listener. The listener can then tell from the tag which row was tapped. setData swaps in
 * a new list and redraws all rows.
 */
package com.dalreria.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Mvvm.GameNumberModelNew;
import com.dalreria.R;

import java.util.List;

/**
 * Rows of the bets added in list mode: number, amount and a delete button. The delete button
 * carries its row position as tag and goes to the screen's click listener.
 */
public class OpenGameListAdapter2 extends RecyclerView.Adapter<OpenGameListAdapter2.VH> {
    List<GameNumberModelNew> list;
    Context context;
    View.OnClickListener onClickListener;
    String amount = "";

    public OpenGameListAdapter2(List<GameNumberModelNew> list, Context context, View.OnClickListener onClickListener) {
        this.list = list;
        this.context = context;
        this.onClickListener = onClickListener;
    }

    /**
     * Shows the given rows; amount is the points last entered.
     */
    public void setData(List<GameNumberModelNew> list, String amount) {
        // Replaces the list reference rather than copying it, then redraws every row.
        this.list = list;
        this.amount = amount;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.open_game_list_row, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.number.setText(list.get(position).getNumber());
        holder.amount.setText(list.get(position).getAmount());
        // The position tag is set again on each bind, so a recycled row's delete button points at
        // the row it now shows.
        holder.deleteMultiList.setTag(position);
        holder.deleteMultiList.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        // Counts the list from the constructor until setData supplies another.
        return list.size();
    }

    class VH extends RecyclerView.ViewHolder {
        TextView number, amount;
        ImageView deleteMultiList;

        public VH(@NonNull View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.openGameNumber);
            amount = itemView.findViewById(R.id.openGameAmount);
            deleteMultiList = itemView.findViewById(R.id.deleteMultiList);
        }
    }
}
