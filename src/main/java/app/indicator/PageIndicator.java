/*
 * Shows a row or column of plain dot views, one per page, and marks the current dot with its own
 * background and the end state of an animator. init turns layout attributes, or fixed defaults
 * when there are none, into sizes, drawables, animators, orientation and gravity. updateIndicators
 * then adds or removes children until the count matches and restyles each one. The selected and
 * unselected animators are single shared instances moved from dot to dot, so each is run at zero
 * duration and ended before it moves on.
 */
package app.indicator;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.Telmera.PhotoFrame.R;

public class PageIndicator extends LinearLayout {

    /**
     * Dot count and index used only for the layout editor preview, so the second of three dots
     * shows as selected.
     */
    private static final int DEFAULT_COUNT = 3;
    private static final int DEFAULT_SELECTED_POSITION = 1;

    private static final int DEFAULT_SELECTED_DRAWABLE = R.drawable
            .white_radius;

    private static final int DEFAULT_ORIENTATION = -1;
    private static final int VERTICAL_ORIENTATION = 1;

    public interface IndicatorCreatedListener {
        void onIndicatorCreated(View view, int position);
    }

    public int dotWidth = -1;
    public int dotHeight = -1;
    public int dotSpacing = -1;

    public Animator defaultAnimator;
    public Animator selectedAnimator;
    public Animator reverseAnimator;
    public Animator unselectedAnimator;
    public IndicatorCreatedListener indicatorCreatedListener;

    public int selectedDrawable;
    public int unselectedDrawable;
    /**
     * Holds the currentPosition of the latest updateIndicators call; it is -1 before the first
     * call and is never checked against the dot range.
     */
    public int selectedPosition = -1;

    /**
     * Creates the indicator with the given layout attributes.
     */
    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // 5dp in pixels, rounded to nearest by adding 0.5 before the int cast: at density 2.0 this
        // gives 10.0 + 0.5 = 10.5, so 10; at 1.5 it gives 7.5 + 0.5 = 8.0, so 8.
        final int defaultSize = (int) (TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
                        .getDisplayMetrics()) + 0.5f);

        int frameAnimatorResId = R.animator.scale_with_alpha;
        int frameReverseAnimatorResId = 0;

        int selectedDrawableResId = DEFAULT_SELECTED_DRAWABLE;
        int unselectedDrawableResId = 0;

        int orientation = DEFAULT_ORIENTATION;
        int gravity = Gravity.CENTER;

        int dotWidth = -1;
        int dotHeight = -1;
        int dotSpacing = -1;

        if (attrs == null) {
            dotWidth = defaultSize;
            dotHeight = defaultSize;
            dotSpacing = defaultSize;

            frameAnimatorResId = R.animator.scale_with_alpha;
            selectedDrawableResId = DEFAULT_SELECTED_DRAWABLE;
            unselectedDrawableResId = selectedDrawableResId;
        } else {
            // Indices refer to positions in PageIndicatorStyleable.attrs
            TypedArray typedArray = context.obtainStyledAttributes
                    (attrs, PageIndicatorStyleable.attrs);
            // In that array, index 8 is ci_width, 5 is ci_height and 6 is ci_margin; each falls
            // back to the 5dp default when absent.
            dotWidth = typedArray.getDimensionPixelSize(8, defaultSize);
            dotHeight = typedArray.getDimensionPixelSize(5, defaultSize);
            dotSpacing = typedArray.getDimensionPixelSize(6, defaultSize);
            frameAnimatorResId = typedArray.getResourceId(0, R.animator.scale_with_alpha);
            frameReverseAnimatorResId = typedArray.getResourceId(1, 0);
            selectedDrawableResId = typedArray.getResourceId(2, DEFAULT_SELECTED_DRAWABLE);
            // When no unselected drawable is given, the selected one is reused, so the two states
            // then differ only by their animator.
            unselectedDrawableResId = typedArray.getResourceId(3, selectedDrawableResId);

            orientation = typedArray.getInt(7, DEFAULT_ORIENTATION);
            gravity = typedArray.getInt(4, Gravity.CENTER);

            typedArray.recycle();
        }

        // A negative size read from the attributes is also replaced by the 5dp default, so these
        // fields are never negative after init.
        this.dotWidth = dotWidth < 0 ? defaultSize : dotWidth;
        this.dotHeight = dotHeight < 0 ? defaultSize : dotHeight;
        this.dotSpacing = dotSpacing < 0 ? defaultSize : dotSpacing;

        defaultAnimator = AnimatorInflater.loadAnimator(getContext(), frameAnimatorResId);
        selectedAnimator = AnimatorInflater.loadAnimator(getContext(), frameAnimatorResId);
        // Zero duration lets updateIndicators show the final frame at once, because it calls end
        // right after start.
        selectedAnimator.setDuration(0);

        // With no reverse resource, the forward animator is inflated again with
        // InverseInterpolator, so it runs from its end values back to its start values; unselected
        // dots therefore rest in the forward animator's starting state.
        reverseAnimator = frameReverseAnimatorResId == 0 ?
                tryInverseAnimator(frameAnimatorResId) :
                AnimatorInflater.loadAnimator(getContext(), frameReverseAnimatorResId);
        unselectedAnimator = frameReverseAnimatorResId == 0 ?
                tryInverseAnimator(frameAnimatorResId) :
                AnimatorInflater.loadAnimator(getContext(), frameReverseAnimatorResId);
        unselectedAnimator.setDuration(0);

        this.selectedDrawable = selectedDrawableResId != 0 ?
                selectedDrawableResId :
                DEFAULT_SELECTED_DRAWABLE;
        this.unselectedDrawable = unselectedDrawableResId != 0 ?
                unselectedDrawableResId :
                selectedDrawableResId;

        // Only an orientation of 1 gives VERTICAL, and any other value gives HORIZONTAL; a gravity
        // below zero falls back to CENTER.
        setOrientation(orientation == VERTICAL_ORIENTATION ? VERTICAL : HORIZONTAL);
        setGravity(gravity < 0 ? Gravity.CENTER : gravity);

        // Outside the editor preview, no dots exist until updateIndicators is first called.
        if (isInEditMode()) {
            updateIndicators(DEFAULT_COUNT, DEFAULT_SELECTED_POSITION);
        }
    }

    public final void setBackgroundRes(View view, int drawableRes, ColorStateList tintColor) {
        view.setBackgroundResource(drawableRes);
    }

    /**
     * A count of 0 removes every dot, and a currentPosition outside 0 to count-1 leaves every dot
     * unselected.
     */
    public void updateIndicators(int count, int currentPosition) {
        // A shared animator still running on an earlier dot is finished first, so that dot is not
        // left partway through its animation.
        if (selectedAnimator.isRunning()) {
            selectedAnimator.end();
            selectedAnimator.cancel();
        }

        if (unselectedAnimator.isRunning()) {
            unselectedAnimator.end();
            unselectedAnimator.cancel();
        }

        int indicatorCount = getChildCount();
        if (count < indicatorCount) {
            removeViews(count, indicatorCount - count);
        } else if (count > indicatorCount) {
            int diff = count - indicatorCount;
            int orientation = getOrientation();
            for (int i = 0; i < diff; i++) {
                View indicator = new View(getContext());

                LayoutParams params = generateDefaultLayoutParams();
                params.width = dotWidth;
                params.height = dotHeight;

                // Margins go on both sides along the layout axis, so neighbouring dots sit 2 ×
                // dotSpacing apart: at 10px that is 20px between dots, plus 10px before the first
                // and after the last.
                int margin = dotSpacing;
                if (orientation == HORIZONTAL) {
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                } else {
                    params.topMargin = margin;
                    params.bottomMargin = margin;
                }

                addView(indicator, params);
            }
        }

        for (int i = 0; i < count; i++) {
            View indicator = getChildAt(i);
            Animator animator;

            if (currentPosition == i) {
                setBackgroundRes(indicator, selectedDrawable, null);
                selectedAnimator.setTarget(indicator);
                selectedAnimator.start();
                animator = selectedAnimator;
            } else {
                setBackgroundRes(indicator, unselectedDrawable, null);
                unselectedAnimator.setTarget(indicator);
                unselectedAnimator.start();
                animator = unselectedAnimator;
            }

            // end jumps to the final values on this dot before the same animator is given the next
            // dot as its target.
            animator.end();
            // The listener fires for every dot on every update, not only for dots just added, so
            // the same view can be reported many times.
            if (indicatorCreatedListener != null) {
                indicatorCreatedListener.onIndicatorCreated(indicator, i);
            }
        }

        selectedPosition = currentPosition;
    }

    public void setIndicatorCreatedListener(IndicatorCreatedListener listener) {
        this.indicatorCreatedListener = listener;
    }


    private Animator tryInverseAnimator(int frameAnimatorResId) {
        Animator animator = AnimatorInflater.loadAnimator(getContext(), frameAnimatorResId);
        animator.setInterpolator(new InverseInterpolator());

        return animator;
    }

    /**
     * Maps fraction t to |1 - t|: 0 becomes 1, 0.25 becomes 0.75 and 1 becomes 0, so any animator
     * using it plays backwards.
     */
    public static class InverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            return Math.abs(1.0f - input);
        }
    }
}
