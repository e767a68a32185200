/*
 * Shows and hides its content with a circular reveal centred on the view, and switches at once
 * when no animation is possible.
 */
package com.Telmera.PhotoFrame.effect.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;

/**
 * Container that is hidden until toggled; each toggle() shows or hides it with a circular
 * reveal from its centre.
 */
public class RevealLayout extends FrameLayout
{
  public RevealLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setVisibility(INVISIBLE);
  }

  public void toggle() {
    final boolean show = getVisibility() != VISIBLE;
    // A reveal needs an attached, laid-out view, so before layout or while detached the visibility
    // just flips.
    if (!isAttachedToWindow() || getWidth() == 0) {
      setVisibility(show ? VISIBLE : INVISIBLE);
      return;
    }
    // Half the diagonal reaches the corners: a 600 by 800 view gives hypot(300, 400) = 500.
    float radius = (float) Math.hypot(getWidth() / 2f, getHeight() / 2f);
    Animator anim = ViewAnimationUtils.createCircularReveal(this, getWidth() / 2, getHeight() / 2,
        show ? 0 : radius, show ? radius : 0);
    if (show) {
      setVisibility(VISIBLE);
    } else {
      anim.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          setVisibility(INVISIBLE);
        }
      });
    }
    anim.start();
  }
}
