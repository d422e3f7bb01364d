/*
 * Callback an adapter invokes with the tapped view and that row's position.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.street_view.adapter;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
