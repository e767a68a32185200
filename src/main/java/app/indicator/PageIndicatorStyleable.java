package app.indicator;

import com.Telmera.PhotoFrame.R;

public final class PageIndicatorStyleable {
    // Attribute ids read by PageIndicator, addressed by their position in this array. The first
    // build had them as 0x7F0400B4..0x7F0400BC; aapt v1 keeps attrs in type 0x01, where
    // res/values/public.xml pins them to the same entries, in this (ascending) order.
    public static final int[] attrs = { R.attr.ci_animator, R.attr.ci_animator_reverse, R.attr.ci_drawable,
            R.attr.ci_drawable_unselected, R.attr.ci_gravity, R.attr.ci_height, R.attr.ci_margin,
            R.attr.ci_orientation, R.attr.ci_width };
}
