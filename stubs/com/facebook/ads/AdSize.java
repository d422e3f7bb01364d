// Stand-in for Facebook Audience Network (an ad service that cannot run here): no ad for this device.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(-1, 250);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
