// Stand-in for Facebook Audience Network (an ad service that cannot run here): no ad for this device.
package com.facebook.ads;

/**
 * Unlike the Audience Network class, this has no getErrorCode or getErrorMessage; only toString
 * shows the values.
 */
public final class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMessage;
    }
}
