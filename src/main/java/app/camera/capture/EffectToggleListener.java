/*
 * Flips the panel's half or full effect flag on each click, redraws this button with the matching
 * icon, and then reports the new state to the panel through onEffectToggled.
 */
package app.camera.capture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageButton;

import com.Telmera.PhotoFrame.R;

public class EffectToggleListener implements View.OnClickListener
{
	public final OperationPanel panel;
    public final int size;
    public final ImageButton effectButton;

    public EffectToggleListener(OperationPanel panel, int size, ImageButton effectButton)
    {
        this.panel = panel;
        this.size = size;
        this.effectButton = effectButton;
    }

    @Override
    public void onClick(View v)
    {
        panel.halfEffect = !panel.halfEffect;
        int ef = panel.halfEffect ? R.drawable.effect_half : R.drawable.effect_full;
        Bitmap toggleIcon = BitmapFactory.decodeResource(panel.activity.getResources(), ef);
        // The icon is scaled to the same pixel size that wrapWithEffectToggle used for the first
        // icon, so the button keeps its size when it switches state.
        toggleIcon = Bitmap.createScaledBitmap(toggleIcon, size, size, true);
        effectButton.setImageBitmap(toggleIcon);
        panel.onEffectToggled(panel.halfEffect);
    }
}
