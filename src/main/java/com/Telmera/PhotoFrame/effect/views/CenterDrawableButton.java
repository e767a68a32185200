/*
 * Repositions a TextView's compound drawables so each one sits right beside the text, as if text
 * and drawable were centered together inside the padded area. When the layout has changed,
 * onLayout measures the text with the view's paint and shifts the left, right, top and bottom
 * drawables by half the leftover space, minus or plus the compound drawable padding. The two Rect
 * fields serve as scratch buffers for these steps.
 */
package com.Telmera.PhotoFrame.effect.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class CenterDrawableButton extends TextView
{
  /**
   * Scratch rectangle that each drawable block refills with copyBounds before offsetting, so no
   * value carries over from one drawable to the next.
   */
  public Rect drawableBounds = new Rect();
  public Rect textBounds = new Rect();

  public CenterDrawableButton(Context context, AttributeSet attrs) {
    // The third argument is the default style attribute handed to the TextView constructor.
    super(context, attrs, 16842824);
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // Bounds are only recomputed when the layout changed; a text change that keeps the same size
    // and position leaves the drawables where they were.
    if (!changed) {
      return;
    }

    // Text bounds
    CharSequence text = this.getText();
    // Null or empty text gives an empty rectangle, so a drawable is centered on its own width
    // alone.
    if (!TextUtils.isEmpty(text)) {
      this.getPaint().getTextBounds(text.toString(), 0, text.length(), this.textBounds);
    } else {
      this.textBounds.setEmpty();
    }

    int availableWidth = this.getWidth();
    int paddingLeft = this.getPaddingLeft();
    availableWidth -= this.getPaddingRight() + paddingLeft;
    int availableHeight = this.getHeight();
    int paddingBottom = this.getPaddingBottom();
    availableHeight -= this.getPaddingTop() + paddingBottom;

    // Move each compound drawable so that it sits next to the centered text
    Drawable[] compoundDrawables = this.getCompoundDrawables();
    // Index 0 is the left drawable. Example: width 200 with 10 px padding on each side leaves 180;
    // text 60 plus drawable 20 leaves 100, so with zero padding offsets and a compound padding of
    // 4 the shift is 100/2 - 4 = 46 px to the right.
    if (compoundDrawables[0] != null) {
      compoundDrawables[0].copyBounds(this.drawableBounds);
      int offset = this.textBounds.width() + this.drawableBounds.width();
      int paddingOffset = this.getRightPaddingOffset();
      offset = (availableWidth - offset + paddingOffset) / 2 - this.getCompoundDrawablePadding();
      this.drawableBounds.offset(offset, 0);
      compoundDrawables[0].setBounds(this.drawableBounds);
    }

    if (compoundDrawables[2] != null) {
      compoundDrawables[2].copyBounds(this.drawableBounds);
      int textWidth = this.textBounds.width();
      int drawableWidth = this.drawableBounds.width();
      // Mirror of the left case: the same numbers give (80 - 180)/2 + 4 = -46, moving the right
      // drawable 46 px toward the text.
      int offset = (textWidth + drawableWidth - availableWidth + this.getLeftPaddingOffset()) / 2;
      offset += getCompoundDrawablePadding();
      this.drawableBounds.offset(offset, 0);
      compoundDrawables[2].setBounds(this.drawableBounds);
    }

    if (compoundDrawables[1] != null) {
      compoundDrawables[1].copyBounds(this.drawableBounds);
      int offset = this.textBounds.height() + this.drawableBounds.height();
      int paddingOffset = this.getTopPaddingOffset();
      offset = (availableHeight - offset + paddingOffset) / 2 - this.getCompoundDrawablePadding();
      this.drawableBounds.offset(0, offset);
      compoundDrawables[1].setBounds(this.drawableBounds);
    }

    if (compoundDrawables[3] != null) {
      compoundDrawables[3].copyBounds(this.drawableBounds);
      int textHeight = this.textBounds.height();
      int drawableHeight = this.drawableBounds.height();
      int offset = (drawableHeight + textHeight - availableHeight + this.getBottomPaddingOffset()) / 2;
      offset += this.getCompoundDrawablePadding();
      this.drawableBounds.offset(0, offset);
      compoundDrawables[3].setBounds(this.drawableBounds);
    }

  }
}
