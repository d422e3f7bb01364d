/*
 * Feeds a RecyclerView with NearByPlace rows, each an image above a name. onCreateViewHolder
 * inflates a row into NearbyViewHolder, the generic onBindViewHolder casts the holder and forwards
 * to the typed overload, and a tap on a row reaches whichever OnItemClickListener was set last.
 * The list is kept by reference.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalronor.streetview.routeplanner.liveearth.activities.model.NearByPlace;
import com.dalronor.streetview.routeplanner.maps.liveearth.R;

import java.util.List;

public final class NearByAdapter extends RecyclerView.Adapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Null until setClickListener is called; taps are ignored while it is null.
     */
    private  OnItemClickListener clickListener;
    private  List<NearByPlace> items;
    private  Context context;

    public NearByAdapter(List<NearByPlace> list, Context context) {
        super();
        this.items = list;
        this.context = context;
    }

    public final OnItemClickListener getClickListener() {
        return clickListener;
    }

    public NearByAdapter.NearbyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_item_nearby, viewGroup, false);
        return new NearbyViewHolder(view);
    }

    public final void setClickListener(OnItemClickListener click) {
        clickListener = click;
    }

    public void onBindViewHolder(NearByAdapter.NearbyViewHolder nearby, int i) {
        // getId is an int, and Glide's load takes an int as an Android resource id, so each image
        // comes from the app's own resources.
        Glide.with(context).load(items.get(i).getId()).into(nearby.getImageView());
        nearby.getNameText().setText(items.get(i).getName());
    }
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((NearByAdapter.NearbyViewHolder) holder, position);
    }

    public final class NearbyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameText;
        public ImageView imageView;

        public final TextView getNameText() {
            return nameText;
        }

        public final ImageView getImageView() {
            return imageView;
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
            // removed, and the listener receives that value as it is.
            if (clickListener != null && view != null)
                clickListener.onItemClick(view, getAdapterPosition());
        }

        public NearbyViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_nearbyList);
            imageView = itemView.findViewById(R.id.image_nearbyList);
            // The whole row is the click target, not just the image or the text.
            itemView.setOnClickListener(this);
        }
    }
}
