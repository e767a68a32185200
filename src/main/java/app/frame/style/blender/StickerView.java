package app.frame.style.blender;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.touch.gesture.ImageTouchListener;

import com.Telmera.PhotoFrame.R;

/**
 * A sticker the blender and overlay screens place over the picture: moved with one finger and
 * scaled with two; while its controls show it has a frame and a delete button, which Save hides
 * before the picture is captured.
 */
public class StickerView extends FrameLayout {
    public final ImageView deleteButton;
    public final GradientDrawable frame;

    public StickerView(Context context) {
        super(context);
        frame = new GradientDrawable();
        frame.setStroke(2, Color.WHITE);
        frame.setColor(Color.TRANSPARENT);
        setBackground(frame);
        deleteButton = new ImageView(context);
        deleteButton.setImageResource(R.drawable.sticker_delete);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        deleteButton.setLayoutParams(new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParent() instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) getParent()).removeView(StickerView.this);
                }
            }
        });
        addView(deleteButton);
        setOnTouchListener(new ImageTouchListener());
    }

    public void setControlsVisibility(boolean visible) {
        deleteButton.setVisibility(visible ? VISIBLE : GONE);
        setBackground(visible ? frame : null);
    }
}
