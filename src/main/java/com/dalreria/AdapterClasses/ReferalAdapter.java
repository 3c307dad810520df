/*
 * Binds each MemberDetail in the list to a referal_row view. The name and mobile text views are
 * found once per Holder and refilled on every bind, and the row count follows the list size.
 */
package com.dalreria.AdapterClasses;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Mvvm.Models.MemberDetail;
import com.dalreria.R;

import java.util.List;

/**
 * The members who joined with the member's referral code: name and mobile.
 */
public class ReferalAdapter extends RecyclerView.Adapter<ReferalAdapter.Holder> {
    /**
     * Held by reference and read on every count and bind, so it must not be null; an empty list
     * simply shows no rows.
     */
    List<MemberDetail> memberDetails;

    public ReferalAdapter(List<MemberDetail> memberDetails) {
        this.memberDetails = memberDetails;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.referal_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Each bind overwrites both texts, so a recycled row never keeps another member's name or
        // mobile.
        MemberDetail model = memberDetails.get(position);
        holder.name.setText(model.getName());
        holder.mobile.setText(model.getMobile());
    }

    @Override
    public int getItemCount() {
        return memberDetails.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView name, mobile;

        public Holder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.referal_name);
            mobile = itemView.findViewById(R.id.referal_mobile);
        }
    }
}
