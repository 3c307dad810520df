/*
 * Shows a list of game numbers as text rows and reports the tapped number through the setnumber
 * callback given to the constructor.
 */
package com.dalreria.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Mvvm.Models.GameNumberModel;
import com.dalreria.R;

import java.util.List;

public class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.Vh> {
    List<GameNumberModel> gameNumberModels;
    Context context;
    setnumber setnumber;

    public NumberAdapter(List<GameNumberModel> gameNumberModels, Context context, setnumber setnumber) {
        this.gameNumberModels = gameNumberModels;
        this.context = context;
        this.setnumber = setnumber;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text, parent, false);
        return new Vh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {

        holder.textView.setText(gameNumberModels.get(position).getNumber());

        // A new listener is attached on every bind. It reads the list at the position captured
        // when the row was bound, so the reported number is whatever the list holds at that index
        // when tapped.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the same value the row displays, taken from the model's getNumber.
                setnumber.number(gameNumberModels.get(position).getNumber());
            }
        });
    }

    @Override
    public int getItemCount() {
        return gameNumberModels.size();
    }

    public class Vh extends RecyclerView.ViewHolder {
        TextView textView;

        public Vh(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.text);
        }
    }
}
