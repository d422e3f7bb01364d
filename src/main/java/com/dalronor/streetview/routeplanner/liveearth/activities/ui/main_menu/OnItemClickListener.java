/*
 * Callback for a tapped menu row that receives the clicked view and its adapter position.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
