package com.dalronor.streetview.routeplanner.liveearth;

import com.dalronor.streetview.routeplanner.maps.liveearth.R;

/**
 * View ids that the screens look up, each the R.id of the same name.
 */
public final class AppIds {
    private AppIds() {
    }

    public static final class ViewIds {
        public static final int tv_currentLocation = R.id.tv_currentLocation;
        public static final int tv_destinationLocation = R.id.tv_destinationLocation;
        public static final int tv_mic_current = R.id.tv_mic_current;
        public static final int tv_mic_destination = R.id.tv_mic_destination;
        public static final int gotonext = R.id.gotonext;
        public static final int current = R.id.current;
        public static final int tv_mic_currentx = R.id.tv_mic_currentx;
        public static final int tv_mic_destinationx = R.id.tv_mic_destinationx;
        public static final int curentLoc = R.id.curentLoc;

        private ViewIds() {
        }
    }
}
