/*
 * Feeds a RecyclerView from a list of image address strings. onCreateViewHolder inflates photo_row
 * and caches its photo view in a Vh, and onBindViewHolder hands the string at that position to
 * Glide; the row count is the list size.
 */
package com.dalreria.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalreria.R;

import java.util.List;

/**
 * One image row per address in the list, loaded with Glide.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Vh> {
    /**
     * Kept by reference, not copied, so the caller's later changes show once the adapter is
     * notified.
     */
    List<String> photoList;
    Context context;

    public PhotoAdapter(List<String> photoList, Context context) {
        this.photoList = photoList;
        this.context = context;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_row, parent, false);
        return new Vh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        // Glide is tied to the context given at construction rather than to the row, and the image
        // goes into the view cached in the holder.
        Glide.with(context).load(photoList.get(position)).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }

    public class Vh extends RecyclerView.ViewHolder {
        ImageView imageView;

        public Vh(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder, so a rebind does not search the row's view tree again.
            imageView = itemView.findViewById(R.id.photo);
        }
    }
}
