/*
 * Each property calls findViewById on every read and caches nothing, so it only finds its view
 * once the activity's content view holding these ids has been set.
 */
package kotlinx.android.synthetic.main.activity_street_view

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import com.dalronor.streetview.routeplanner.maps.liveearth.R

// The views of activity_street_view that StreetViewClass names, looked up by their ids.

val Activity.iv_switch: ImageView
    get() = findViewById(R.id.iv_switch)

val Activity.streetView: FrameLayout
    get() = findViewById(R.id.streetView)

val Activity.mapView: FrameLayout
    get() = findViewById(R.id.mapView)
