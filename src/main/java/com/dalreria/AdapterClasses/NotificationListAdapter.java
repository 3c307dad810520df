/*
 * Feeds a RecyclerView two row types from one list of NotificationListModel. getItemViewType looks
 * at each entry's title: the literal "load" maps to TYPE_LOAD, a progress row that binds no data,
 * and every other title maps to TYPE_ITEM, a notification row. Item rows carry their position as a
 * tag and share the listener passed to the constructor, so the screen can read the tag to find the
 * tapped entry.
 */
package com.dalreria.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Mvvm.Models.NotificationListModel;
import com.dalreria.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification rows: title, content and time. An entry titled "load" is the loading row shown
 * while more pages remain.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LOAD = 1;
    Context context;
    View.OnClickListener onClickListener;
    /**
     * Starts empty, so the adapter reports zero rows until setData is called.
     */
    List<NotificationListModel> notificationList = new ArrayList<>();

    public NotificationListAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    /**
     * Keeps the given list itself, so an entry added to it afterwards (the "load" row) shows too.
     */
    public void setData(List<NotificationListModel> notificationList) {
        this.notificationList = notificationList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // equals is called on the literal, so a null title counts as a normal item rather than
        // failing.
        return "load".equals(notificationList.get(position).getTitle()) ? TYPE_LOAD : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD) {
            return new LoadHolder(LayoutInflater.from(context).inflate(R.layout.progrss_bar_row, parent, false));
        }
        return new Holder(LayoutInflater.from(context).inflate(R.layout.notification_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Checked by holder class, so load rows skip binding entirely.
        if (viewHolder instanceof Holder) {
            Holder holder = (Holder) viewHolder;
            NotificationListModel model = notificationList.get(position);
            holder.title.setText(model.getTitle());
            holder.content.setText(model.getCotent());
            holder.time.setText(model.getCreated_time());
            // The tag is set again on every bind, so a recycled view always reports the position
            // it currently shows.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView title, content, time;

        public Holder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.notification_title);
            content = itemView.findViewById(R.id.notification_content);
            time = itemView.findViewById(R.id.notification_time);
        }
    }

    public static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
