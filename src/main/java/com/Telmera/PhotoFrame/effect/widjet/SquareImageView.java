package com.Telmera.PhotoFrame.effect.widjet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The height is measured from the width spec, so any height constraint from the parent is ignored.
 */
public class SquareImageView extends ImageView
{
    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The width spec is used for both dimensions to keep the view square
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
