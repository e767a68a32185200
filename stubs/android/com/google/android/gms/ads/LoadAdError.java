/* Stand-in for Google Mobile Ads (not served here): it serves no ad. Only the members the app calls. */
package com.google.android.gms.ads;

/** The only answer this stand-in gives: no ad to serve. */
public final class LoadAdError extends AdError {
}
