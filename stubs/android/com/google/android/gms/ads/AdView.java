/* Stand-in for Google Mobile Ads (not served here): it serves no ad. Only the members the app calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;

/** A banner that stays empty. */
public final class AdView extends ViewGroup {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
        // no ad is served: the view shows nothing
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // an empty banner takes no room unless its size is fixed
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
