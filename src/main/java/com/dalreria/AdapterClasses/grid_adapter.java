/*
 * Each cell shows one number from the list next to an amount box. The amounts live in the
 * AmthmDataSource singleton rather than in the adapter, so a bind first fills the box from that
 * map. Every edit then writes back to the map before the whole map goes to the jantrichange
 * listener. Every grid_adapter reads and writes the same singleton, so the listener sees entries
 * from all of them.
 */
package com.dalreria.AdapterClasses;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.R;

import java.util.List;

/**
 * Inner grid of one GridAdapter2 section: a number and an amount field per cell. Amounts go into
 * the shared AmthmDataSource map, keyed by number, and each change is reported to jantrichange.
 */
public class grid_adapter extends RecyclerView.Adapter<grid_adapter.VH> {
    Context context;
    List<String> list;
    /**
     * Called after every edit in any cell of this grid.
     */
    jantrichange jantrichange;

    public grid_adapter(Context context, List<String> list, jantrichange jantrichange) {
        this.context = context;
        this.list = list;
        this.jantrichange = jantrichange;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jantari_counting_row, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        String number = list.get(position);
        holder.listCounting.setText(number);
        // Reading back from the shared map lets a cell that scrolled away and was rebound show
        // what was typed earlier.
        Integer amount = AmthmDataSource.getInstance().getAmthm().get(number);
        // A number with no stored amount shows an empty box, not "0".
        holder.jan_enumber.setText(amount == null ? "" : String.valueOf(amount));
        // The watcher captures this position's number, so its edits always go to that number's
        // entry in the map.
        holder.jan_enumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box removes the key rather than storing 0. For example, typing 50
                // for "128" stores 128→50, and deleting it drops "128" from the map.
                if (s.toString().isEmpty()) {
                    AmthmDataSource.getInstance().removeAmthm(number);
                } else {
                    AmthmDataSource.getInstance().updateAmthm(number, Integer.valueOf(s.toString()));
                }
                // The listener gets getAmthm()'s map after every change, removals included.
                jantrichange.onAmountsChanged(AmthmDataSource.getInstance().getAmthm());
            }
        });
    }

    /**
     * One view type per position, so a holder and its amount watcher stay with one number.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class VH extends RecyclerView.ViewHolder {
        TextView listCounting;
        EditText jan_enumber;

        public VH(@NonNull View itemView) {
            super(itemView);
            listCounting = itemView.findViewById(R.id.listCounting);
            jan_enumber = itemView.findViewById(R.id.jan_enumber);
        }
    }
}
