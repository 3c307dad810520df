/*
 * Collects bet amounts typed against a list of colours and keeps a running total in a TextView
 * owned by the caller. Each row shows a colour name on its colour and an input field. A
 * TextWatcher on that field writes the amount into amthm, keyed by the colour id as a string, and
 * rewrites the total from the sum of the map. Before submitting, the caller reads getAmthm and
 * calls checkminmax, after setminmax has set the allowed range.
 */
package com.dalreria.AdapterClasses;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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

import com.dalreria.Mvvm.Models.colorGamedata;
import com.dalreria.R;
import com.dalreria.Utility.Colorname;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColorgameAdapter extends RecyclerView.Adapter<ColorgameAdapter.Vh> {
    Context context;
    List<colorGamedata> list;
    /**
     * With these defaults every amount passes checkminmax until setminmax is called.
     */
    int minimumAmount=Integer.MIN_VALUE;
    int maxamount=Integer.MAX_VALUE;
    int totalAmount_digit=0;
    int current=0;
    /**
     * Holds one entry per colour whose field currently has text; the key is the colour id as a
     * string and the value is the typed amount.
     */
    HashMap<String,Integer> amthm=new HashMap<>();
    TextView openGameTotalAmount;
    public ColorgameAdapter(Context context, List<colorGamedata> list,TextView openGameTotalAmount) {
        this.context = context;
        this.list = list;
        this.openGameTotalAmount=openGameTotalAmount;
    }
    public void setminmax(int minimumAmount, int maxamount){
        this.maxamount=maxamount;
        this.minimumAmount=minimumAmount;
    }
    public HashMap<String,Integer>getAmthm(){
        return amthm;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.colorgameview,parent,false);
        return new Vh(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        // Parses the colour code for the row background; Color.parseColor throws
        // IllegalArgumentException on a code it cannot read.
        int color=Color.parseColor(list.get(position).getColorCode());
        holder.listCounting.setBackgroundColor(color);
        holder.listCounting.setText(list.get(position).getColorName());
        if(holder.jan_enumber.getText().toString().isEmpty()){
            amthm.remove(list.get(position).getColorId());
        }
        holder.jan_enumber.addTextChangedListener(new TextWatcher() {
            int previousvalue=0;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(!s.toString().isEmpty()){
                    // Remembers the value before the edit so afterTextChanged can add only the
                    // difference to totalAmount_digit, for example 50 becoming 75 adds 25.
                    previousvalue=Integer.valueOf(s.toString());
                    Log.d("Grid_adapter",""+previousvalue);
                }else
                {
                    totalAmount_digit-=amthm.getOrDefault(list.get(position).getColorId(),0);
                    amthm.remove(list.get(position).getColorId());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field drops its entry and any other text replaces it. Integer.valueOf
                // throws NumberFormatException for text that is not a whole int, including values
                // above 2147483647.
                if(s.toString().isEmpty()){
                    amthm.remove(list.get(position).getColorId());
                }else{
                    amthm.put(String.valueOf(list.get(position).getColorId()),Integer.valueOf(s.toString()));
                    totalAmount_digit+=Integer.valueOf(s.toString())-previousvalue;
                }
                Log.d("Grid_adapter",""+amthm.toString());
                if(amthm.isEmpty()){
                    openGameTotalAmount.setText("0");
                }
                // The shown total is always recomputed from the map values, not from
                // totalAmount_digit. For example, 100 on one colour and 50 on another shows "150",
                // and an empty map shows "0".
                int sumValues = amthm.values().stream()
                        .mapToInt(i -> i)
                        .sum();
                openGameTotalAmount.setText(""+sumValues);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Returns the message for the first entry outside the range, or an empty string when all pass.
     * Entries are checked in HashMap order, so with several bad entries which one is reported is
     * not fixed. The bounds themselves pass: with min 10 and max 5000, 10 and 5000 are accepted
     * and 9 gives the "greater than 10" message. Colorname turns the key into the colour text used
     * in the message.
     */
    public String checkminmax(){
        String res="";
        Colorname colorname = new Colorname();
        for (Map.Entry<String, Integer> entry : amthm.entrySet()) {
            if (entry.getValue() > maxamount){
                return "Please enter amount less than "+maxamount+" for "+colorname.getcolor(entry.getKey());
            } else if (entry.getValue() < minimumAmount){
                return "Please enter amount greater than "+minimumAmount+" for "+colorname.getcolor(entry.getKey());
            }
        }
        return res;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Vh extends RecyclerView.ViewHolder{
        TextView listCounting;
        EditText jan_enumber;

        public Vh(@NonNull View itemView) {
            super(itemView);
            listCounting=itemView.findViewById(R.id.listCounting);
            jan_enumber=itemView.findViewById(R.id.jan_enumber);
        }
    }
}
