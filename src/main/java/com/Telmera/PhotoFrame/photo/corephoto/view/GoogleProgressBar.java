/*
 * Supplies a ProgressBar in the default progress-bar style whose spinning indicator is a
 * PinwheelDrawable built from the google_colors resource array.
 */
package com.Telmera.PhotoFrame.photo.corephoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import app.photo.dialog.PinwheelDrawable;

import com.Telmera.PhotoFrame.R;

public class GoogleProgressBar extends ProgressBar {
    public GoogleProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, android.R.attr.progressBarStyle);
        context.getResources().getIntArray(R.array.google_colors);
        // The array must hold exactly four colors: a three- or five-entry array makes the
        // constructor throw, so inflating this view from XML fails.
        int[] intArray = getResources().getIntArray(R.array.google_colors);
        if (intArray == null || intArray.length != 4) {
            throw new IllegalArgumentException("Your color array must contains 4 values");
        }
        setIndeterminateDrawable(new PinwheelDrawable(intArray));
    }
}
