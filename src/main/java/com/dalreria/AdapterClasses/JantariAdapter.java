/*
 * Lists labels, each paired with an input box, and attaches one TextWatcher to every input box.
 * Each bound row's label and input are also registered in JantariFragment's static
 * jantariViewmodels list, so the fragment can read them. The constructor empties that list, so
 * registration starts fresh for this adapter.
 */
package com.dalreria.AdapterClasses;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Mvvm.Models.JantariViewmodel;
import com.dalreria.R;
import com.dalreria.TabFragments.JantariFragment;

import java.util.List;

public class JantariAdapter extends RecyclerView.Adapter<JantariAdapter.Holder> {
    Context context;
    List<String> list;
    TextWatcher textWatcher;
    View.OnClickListener onClickListener;

    public JantariAdapter(Context context, List<String> list, TextWatcher textWatcher) {
        this.context = context;
        this.list = list;
        this.textWatcher = textWatcher;

        // Clearing here means entries from a previous adapter's views don't stay in the fragment's
        // list.
        JantariFragment.jantariViewmodels.clear();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jantari_counting_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        holder.listCounting.setText(String.valueOf(list.get(position)));
        // One TextWatcher instance is shared by every row's input; a rebound row keeps only one.
        holder.jan_enumber.removeTextChangedListener(textWatcher);
        holder.jan_enumber.addTextChangedListener(textWatcher);

        // Lets the fragment read each label together with its input, once per row's views.
        JantariFragment.jantariViewmodels.removeIf(row -> row.getViewEdittext() == holder.jan_enumber);
        // A recycled holder keeps the same views, so its new entry replaces its old one. The list
        // therefore holds one entry per holder bound so far, not one per position: with 100 labels
        // and 12 holders it holds at most 12 entries, each showing whatever label the row shows
        // now.
        JantariFragment.jantariViewmodels.add(new JantariViewmodel(holder.listCounting, holder.jan_enumber));


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the label and input views once per inflated row.
     */
    static class Holder extends RecyclerView.ViewHolder {

        TextView listCounting;
        EditText jan_enumber;

        public Holder(@NonNull View itemView) {
            super(itemView);
            listCounting = itemView.findViewById(R.id.listCounting);
            jan_enumber = itemView.findViewById(R.id.jan_enumber);
        }
    }
}
