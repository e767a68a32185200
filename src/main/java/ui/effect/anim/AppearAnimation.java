package ui.effect.anim;

import android.view.View;

/** Fades a view in from transparent while it grows from half size to full size. */
public class AppearAnimation
{
    private final View view;

    public AppearAnimation(View view) {
        this.view = view;
    }

    public void start() {
        view.setAlpha(0f);
        view.setScaleX(0.5f);
        view.setScaleY(0.5f);
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(300).start();
    }
}
