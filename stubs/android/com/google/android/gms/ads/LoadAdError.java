/* Stand-in for Google Mobile Ads (not served here): it serves no ad. Only the members the app calls. */
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    /** The only answer this stand-in gives: no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError() {
        super(ERROR_CODE_NO_FILL, "No ad: ads are not served in this build");
    }
}
