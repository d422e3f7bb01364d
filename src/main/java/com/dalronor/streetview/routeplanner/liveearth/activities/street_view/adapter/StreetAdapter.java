/*
 * Binds a mixed list of StreetItem and AdItem objects into a RecyclerView, giving row type 1 to
 * AdItem and 0 to everything else. onCreateViewHolder inflates the ad container layout for any
 * non-zero type and the street card layout for 0, and onBindViewHolder casts the holder and item
 * to match that type. Street rows get their text, rating and a Glide-loaded poster, and a tap on
 * the poster is passed to the ItemClickListener with the row position. Ad rows move both banner
 * views of their AdItem into the row's container and start loading them, with the Facebook banner
 * shown in preference to AdMob.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.street_view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dalronor.streetview.routeplanner.liveearth.activities.street_view.model.AdItem;
import com.dalronor.streetview.routeplanner.liveearth.activities.street_view.model.StreetItem;
import com.dalronor.streetview.routeplanner.maps.liveearth.R;

import java.util.List;

public class StreetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Shared by getItemCount, getItemViewType and onBindViewHolder; each element must be a
     * StreetItem or an AdItem, since any other type gets view type 0 and then fails the StreetItem
     * cast.
     */
    private List<Object> items;
    Context context;
    private ItemClickListener listener;


    /**
     * Goes through setItems, so a null list throws here at the size log.
     */
    public StreetAdapter(Context context, List<Object> items, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        setItems(items);
    }

    /**
     * The click handler captures position as a final value, so it reports the position passed at
     * bind time until the row is bound again.
     */
    protected void bindStreetItem(Context context, final StreetViewHolder holder, StreetItem streetItem, final int position, final ItemClickListener listener) {

        holder.nameText.setText(streetItem.getName());
        holder.posterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(holder.posterView, position);
            }
        });
        holder.descText.setText(streetItem.getDescription());
        holder.latitudeText.setText(streetItem.getLatitude());
        holder.longitudeText.setText(streetItem.getLongitude());
        holder.reviewText.setText(streetItem.getReviews());
        // The rating goes to text and is parsed back as a float, so a rating of 3.5 becomes "3.5"
        // and then 3.5f for the RatingBar.
        holder.ratingBar.setRating(Float.parseFloat("" + streetItem.getRating()));

        Log.d("GlideLog", "  " + streetItem.getPosterUrl());

        // Glide shows the placeholder until the poster arrives; both listener callbacks return
        // false, so Glide itself still puts the loaded image, or its failure handling, into
        // posterView.
        Glide
                .with(this.context)
                .load(streetItem.getPosterUrl())
                .placeholder(R.drawable.civil_war)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target
                            , DataSource dataSource, boolean isFirstResource) {

                        // Hides the spinner once an image is ready; onLoadFailed leaves it
                        // untouched, so it stays as it was after a failed load.
                        if (holder.progressBar.getVisibility() == View.VISIBLE) {
                            holder.progressBar.setVisibility(View.GONE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.posterView);
    }

    /**
     * Keeps the passed list itself rather than a copy and redraws every row through
     * notifyDataSetChanged, so later changes to that list appear once the adapter is notified
     * again.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        Log.e("DataReee", "setList: " + items.size());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks an ad row; onCreateViewHolder treats any non-zero type as an ad.
        if (items.get(position) instanceof AdItem) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0: {

                StreetViewHolder streetViewHolder = (StreetViewHolder) holder;
                StreetItem streetItem = (StreetItem) items.get(position);

                bindStreetItem(context, streetViewHolder, streetItem, position, listener);

                break;
            }
            case 1: {

                final AdViewHolder adViewHolder = (AdViewHolder) holder;
                AdItem adItem = (AdItem) items.get(position);

                ViewGroup adContainer = adViewHolder.adContainer;

                final AdView adMobAd = adItem.adMobAd;
                final com.facebook.ads.AdView facebookAd = adItem.facebookAd;

                // A View can have only one parent, so a banner still attached to another row, for
                // example when this AdItem is bound again into a recycled holder, is detached
                // first; otherwise addView below throws IllegalStateException. Both fields of the
                // AdItem must be non-null.
                if (adMobAd.getParent() != null) {
                    ((ViewGroup) adMobAd.getParent()).removeView(adMobAd);
                }
                if (facebookAd.getParent() != null) {
                    ((ViewGroup) facebookAd.getParent()).removeView(facebookAd);
                }

                // The AdMob banner is hidden on load and only shown once the Facebook banner has failed
                adMobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                        adMobAd.setVisibility(View.GONE);
                    }
                });

                // A successful Facebook load only calls super, so the AdMob banner stays hidden
                // once its own load completes.
                facebookAd.setAdListener(new AbstractAdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        super.onAdLoaded(ad);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Shows an AdMob banner that has already loaded and been hidden, and swaps
                        // the AdMob listener so a later onAdLoaded shows the banner instead of
                        // hiding it.
                        adMobAd.setVisibility(View.VISIBLE);
                        adMobAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int i) {

                            }

                            @Override
                            public void onAdLoaded() {
                                adMobAd.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });

                // Both requests start before the views are attached; the listeners set above
                // decide which banner ends up visible.
                adMobAd.loadAd(new AdRequest.Builder().build());
                facebookAd.loadAd();

                // The Facebook banner is added after the AdMob one, so in the RelativeLayout it
                // draws on top where the two overlap.
                adContainer.addView(adMobAd);
                adContainer.addView(facebookAd);

                break;
            }
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than 0 gets the ad layout, matching the 1 that getItemViewType returns.
        if (viewType != 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ad_container_2, parent, false);
            return new AdViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.street_board_item, parent, false);
            return new StreetViewHolder(view);
        }
    }


    /**
     * Inner class, so each holder keeps a reference to its adapter; the views are looked up once
     * here and reused on every bind.
     */
    public class StreetViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView descText;
        TextView latitudeText;
        TextView longitudeText;
        TextView reviewText;

        ImageView posterView;
        RatingBar ratingBar;
        ProgressBar progressBar;

        public StreetViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tv_name);
            descText = itemView.findViewById(R.id.tv_disc);

            latitudeText = itemView.findViewById(R.id.tv_lati);
            longitudeText = itemView.findViewById(R.id.tv_longi);
            reviewText = itemView.findViewById(R.id.tv_review);

            ratingBar = itemView.findViewById(R.id.rating_bar);

            posterView = itemView.findViewById(R.id.iv_movie_poster);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
    /**
     * Holds only the container the banners are added to; the RelativeLayout is found under the id
     * frameLayout.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout adContainer;

        AdViewHolder(View view) {
            super(view);
            adContainer = itemView.findViewById(R.id.frameLayout);
        }
    }
}
