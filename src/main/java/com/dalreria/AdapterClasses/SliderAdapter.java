/*
 * Supplies pages to an image slider. Each page inflates slider_item, and on bind Glide loads the
 * address at that position into the page's image view; getCount gives the slider its number of
 * pages.
 */
package com.dalreria.AdapterClasses;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalreria.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

/**
 * One slider page per image address, loaded with Glide.
 */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.Holder> {
    List<String> sliderImages;

    public SliderAdapter(List<String> sliderImages) {
        this.sliderImages = sliderImages;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Glide is given the page's own view rather than a stored context, so this adapter needs
        // no Context field.
        Glide.with(holder.itemView).load(sliderImages.get(position)).into(holder.sliderImage);
    }

    @Override
    public int getCount() {
        return sliderImages.size();
    }

    public static class Holder extends SliderViewAdapter.ViewHolder {
        ImageView sliderImage;

        public Holder(View itemView) {
            super(itemView);
            sliderImage = itemView.findViewById(R.id.slider_image);
        }
    }
}
