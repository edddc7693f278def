// Stand-in for Audience Network's AdError (ad service): the error a failed load reports.
package com.facebook.ads;

public class AdError {
    /** What every load of this stand-in reports: the service has no ad to give. */
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
