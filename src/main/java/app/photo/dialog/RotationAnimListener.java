package app.photo.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

public class RotationAnimListener extends AnimatorListenerAdapter {

    public final PinwheelDrawable pinwheel;
    public final ObjectAnimator animator;

    public RotationAnimListener(
            PinwheelDrawable pinwheel,
            ObjectAnimator animator) {
        super();

        this.pinwheel = pinwheel;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // An angle of exactly 180 selects the second half-turn. Any other value restarts from 0.
        if (pinwheel.rotation == 180) {
            // second half-turn
            animator.setIntValues(180, 360);
            animator.setStartDelay(600);
        } else {
            // first half-turn
            animator.setIntValues(0, 180);
            animator.setStartDelay(300);
            // 360 looks the same as 0, so the angle goes back to 0 and stays within 0..360.
            pinwheel.rotation = 0;
        }

        // Restarting from onAnimationEnd repeats the spin with no end.
        animator.start();
    }
}
