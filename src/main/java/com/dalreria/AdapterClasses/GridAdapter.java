/*
 * Collects amounts typed against a list of labels, such as numbers, and shows their running sum in
 * a TextView owned by the caller. Each row shows its label and an input field. A TextWatcher
 * writes the typed amount into amthm, keyed by the label text, and rewrites the total from the
 * map. The caller sets the allowed range with setminmax, then reads getAmthm and calls checkminmax
 * before placing the bets.
 */
package com.dalreria.AdapterClasses;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.VH> {
    Context context;
    List<String> list;
    /**
     * With these defaults every amount passes checkminmax until setminmax is called.
     */
    int minimumAmount=Integer.MIN_VALUE;
    int maxamount=Integer.MAX_VALUE;
    HashMap<String,Integer> amthm=new HashMap<>();
    int totalAmount_digit = 0;
    int current = 0;
    TextView openGameTotalAmount;
    public GridAdapter(Context context, List<String> list,TextView openGameTotalAmount) {
        this.context = context;
        this.list = list;
        this.openGameTotalAmount = openGameTotalAmount;
    }
    public void setminmax(int minimumAmount, int maxamount){
        this.maxamount=maxamount;
        this.minimumAmount=minimumAmount;
    }
    public HashMap<String,Integer>getAmthm(){
       return amthm;
    }
    @Override
    public GridAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.jantari_counting_row,parent,false);
            return new GridAdapter.VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GridAdapter.VH holder, int index) {
        // The holder's adapter position is captured once here and used by the watcher below for
        // every later edit on this row.
        int position = holder.getAdapterPosition();
        holder.listCounting.setText(String.valueOf(list.get(position)));
        if(holder.jan_enumber.getText().toString().isEmpty()){
            amthm.remove(position);
        }
        holder.jan_enumber.addTextChangedListener(new TextWatcher() {
            int previousvalue=0;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(!s.toString().isEmpty()){
                    // Stores the value before the edit so afterTextChanged adds only the change to
                    // totalAmount_digit, for example 20 becoming 35 adds 15.
                    previousvalue=Integer.valueOf(s.toString());
                    Log.d("Grid_adapter",""+previousvalue);
                }else
                {
                    totalAmount_digit-=amthm.getOrDefault(position,0);
                    amthm.remove(position);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().isEmpty()){
                    amthm.remove(list.get(position));
                }else{
                    // Integer.valueOf throws NumberFormatException if the text is not a whole int,
                    // for example a value above 2147483647.
                    amthm.put(String.valueOf(list.get(position)),Integer.valueOf(s.toString()));
                    totalAmount_digit+=Integer.valueOf(s.toString())-previousvalue;
                }
                Log.d("Grid_adapter",""+amthm.toString());
                if(amthm.isEmpty()){
                    openGameTotalAmount.setText("0");
                }
                // The displayed total is the sum of all map values, so it stays right whatever
                // order the rows are edited in. For example, 10 on "05" and 40 on "12" shows "50".
                int sumValues = amthm.values().stream()
                        .mapToInt(i -> i)
                        .sum();
                openGameTotalAmount.setText(""+sumValues);
            }
        });
    }
    /**
     * Returns an empty string when every amount is within the range, otherwise the message for the
     * first offending label in HashMap order. Both bounds are inclusive: with max 1000, 1000
     * passes and 1001 fails.
     */
    public String checkminmax(){
        String res="";
        for (Map.Entry<String, Integer> entry : amthm.entrySet()) {
            if (entry.getValue() > maxamount){
                return "Please enter amount less than "+maxamount+" for "+entry.getKey();
            } else if (entry.getValue() < minimumAmount){
                return "Please enter amount greater than "+minimumAmount+" for "+entry.getKey();
            }
        }
        return res;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
     class VH extends RecyclerView.ViewHolder{
         TextView listCounting;
         EditText jan_enumber;

        public VH(@NonNull View itemView) {
            super(itemView);
            listCounting=itemView.findViewById(R.id.listCounting);
            jan_enumber=itemView.findViewById(R.id.jan_enumber);
        }
    }
}
