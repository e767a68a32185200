/*
 * Keeps the pinwheel spinning. Each time its animator ends normally, it is loaded with the next
 * half-turn and started again after a pause.
 */
package app.photo.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

public class RotationAnimListener extends AnimatorListenerAdapter {

    public final PinwheelDrawable pinwheel;
    public final ObjectAnimator animator;
    private boolean cancelled;

    public RotationAnimListener(
            PinwheelDrawable pinwheel,
            ObjectAnimator animator) {
        super();

        this.pinwheel = pinwheel;
        this.animator = animator;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android calls onAnimationEnd after a cancel. This flag lets that end pass without a
        // restart, and it is cleared for the next run.
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled) {
            cancelled = false;
            return;
        }
        // A value of 180 means the first half just ended. Otherwise the run stopped at 360, which
        // looks the same as 0, so rotation is reset.
        if (pinwheel.rotation == 180) {
            // second half-turn
            animator.setIntValues(180, 360);
            animator.setStartDelay(600);
        } else {
            // first half-turn
            animator.setIntValues(0, 180);
            animator.setStartDelay(300);
            pinwheel.rotation = 0;
        }

        // Restarting from onAnimationEnd repeats the spin until the animator is cancelled.
        animator.start();
    }
}
