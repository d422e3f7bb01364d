/*
 * Binds parallel lists of menu titles and icon resources to card rows in a RecyclerView, and
 * reports a tap on a card to the listener with the row position. The framework calls
 * onCreateViewHolder and onBindViewHolder, which forward to createItemHolder and bindItem. The row
 * count comes from titles, so icons must have at least as many entries or bindItem throws.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalronor.streetview.routeplanner.maps.liveearth.R;

import java.util.List;

public class MainMenuAdapter extends RecyclerView.Adapter {
    /**
     * Holds a row's views, looked up once per inflated row so that binding does not search the
     * layout again.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView firstLine;
        public TextView secondLine;
        public CardView itemCard;
        public ImageView iconView;

        public MenuViewHolder(View view) {
            super(view);
            this.view = view;
            // The main_item layout must have these ids with these view types, or the assignments
            // fail.
            this.firstLine = view.findViewById(R.id.firstLine);
            this.secondLine = view.findViewById(R.id.secondLine);
            this.itemCard = view.findViewById(R.id.itemClick);
            this.iconView = view.findViewById(R.id.icon);
        }
    }

    private List<String> titles;
    private OnItemClickListener listener;
    private List<Integer> icons;

    public MainMenuAdapter(List<String> titles, List<Integer> icons, OnItemClickListener listener) {
        this.titles = titles;
        this.icons = icons;
        this.listener = listener;
    }

    public MenuViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item, parent, false);
        return new MenuViewHolder(v);
    }

    public void bindItem(MenuViewHolder holder, final int position) {
        String title = titles.get(position);
        Integer iconRes = icons.get(position);
        holder.firstLine.setText(title);
        holder.iconView.setImageResource(iconRes);
        // The same title fills both text lines.
        holder.secondLine.setText(title);
        // A new listener is set on each bind and replaces the one from the row's previous
        // position, so a tap reports the position captured at the last bind.
        holder.itemCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainMenuAdapter.this.listener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only MenuViewHolder instances.
        this.bindItem(((MenuViewHolder)holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemHolder(parent, viewType);
    }
}
