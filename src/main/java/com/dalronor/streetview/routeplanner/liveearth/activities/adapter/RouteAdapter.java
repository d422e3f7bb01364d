/*
 * Lists PlaceResult addresses as numbered rows. onCreateViewHolder inflates a row into
 * RouteViewHolder, the generic onBindViewHolder casts and forwards to the typed overload, which
 * writes the address and a number, and a tap reaches the RouteClickListener if one is set.
 * setItems swaps the whole list and redraws every row.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalronor.streetview.routeplanner.liveearth.activities.ui.PlaceResult;
import com.dalronor.streetview.routeplanner.maps.liveearth.R;

import java.util.List;

public final class RouteAdapter extends RecyclerView.Adapter {
    
    public interface RouteClickListener{
        void onItemClick(View v, int position);
    }

    /**
     * May be null, through the constructor or setItems; getItemCount then reports 0, so no row is
     * ever bound against it.
     */
    private List<PlaceResult> items;
    private RouteClickListener clickListener ;

    public RouteAdapter(List<PlaceResult> list) {
        this.items = list;
    }

    public final RouteClickListener getClickListener() {
        return clickListener;
    }

    public RouteAdapter.RouteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_singlerouteplaning, viewGroup, false);
        return new RouteViewHolder(view);
    }

    public final void setClickListener(RouteClickListener click) {
        clickListener = click;
    }

    public void onBindViewHolder(RouteAdapter.RouteViewHolder holder, int i) {
        try {
            holder.getItemText().setText(items.get(i).getAddress());
            // A TextView runs a marquee only while selected, so this lets a long address scroll
            // when the row layout asks for marquee ellipsizing.
            holder.getItemText().setSelected(true);
            // The number is the position plus one: the row at position 0 reads "1", the one at
            // position 4 reads "5".
            holder.getCountText().setText(String.valueOf(i + 1));
        } catch (IndexOutOfBoundsException e) {
            // position no longer in the list: leave the row unchanged
        }
    }

    public final void setItems(List<PlaceResult> list) {
        this.items = list;
        // Every row is rebound, since the old and new lists are not compared.
        this.notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((RouteAdapter.RouteViewHolder) holder, position);
    }

    public final class RouteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView itemText;
        private TextView countText;

        public final TextView getItemText() {
            return itemText;
        }

        public final TextView getCountText() {
            return countText;
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so it follows changes made since binding; it can
            // also be RecyclerView.NO_POSITION.
            if (clickListener != null && view != null)
                clickListener.onItemClick(view, getAdapterPosition());
        }

        public RouteViewHolder(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.textViewItem);
            countText = itemView.findViewById(R.id.textViewCount);
            itemView.setOnClickListener(this);
        }
    }
}
