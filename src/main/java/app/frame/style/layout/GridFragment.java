/*
 * Builds a fragment holding one ImageButton per grid: the 63 classic grids first, then the 64
 * shaped ones. A single classic view and a single shaped view are created once and reused. Each
 * one is switched to the button's grid number just before its preview bitmap is drawn. A click
 * passes the button to FrameUtils.mainActivity.onButtonGridItem, which reads the grid number from
 * the tag.
 */
package app.frame.style.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.frame.style.FrameUtils;
import app.frame.style.grid.ClassicGridView;
import app.frame.style.grid.ExtendedGridView;
import app.sticker.FrameEffectSettings;

import com.Telmera.PhotoFrame.R;

/**
 * Grid chooser: one button per grid (0 to 62 classic, 256 to 319 shaped) showing the grid's
 * cells. The button's tag is the grid number that MainActivity.onButtonGridItem reads.
 */
public class GridFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.abm_fragment_grid, container, false);
        LinearLayout buttons = view.findViewById(R.id.linearLayoutGridButtons);
        // Sized like the style panel's buttons: with posX 720, 60 square with margins 6 and 12.
        int margin = Math.max(1, FrameUtils.posX / 120);
        // At least 48 pixels when posX is small.
        int size = Math.max(48, FrameUtils.posX / 12);
        // One params object is shared by every button, so all of them get the same size and
        // margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(margin * 2, margin, margin * 2, margin);

        FrameEffectSettings classic = new ClassicGridView(getActivity());
        FrameEffectSettings extended = new ExtendedGridView(getActivity());
        // Runs i from 0 to 126, covering the classic and shaped grids.
        for (int i = 0; i < ClassicGridView.COUNT + 64; i++) {
            // Example: i 62 stays 62; i 63 becomes 256 and i 126 becomes 319.
            int gridNumber = i < ClassicGridView.COUNT ? i : 256 + i - ClassicGridView.COUNT;
            FrameEffectSettings grid = gridNumber < 256 ? classic : extended;
            // Safe to reuse the view because the preview is drawn into its own bitmap straight
            // after.
            grid.setGridNumber(gridNumber);
            ImageButton button = new ImageButton(getActivity());
            button.setImageBitmap(preview(grid, size));
            button.setPadding(0, 0, 0, 0);
            button.setLayoutParams(params);
            button.setTag(Integer.valueOf(gridNumber));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FrameUtils.mainActivity.onButtonGridItem(v);
                }
            });
            buttons.addView(button);
        }
        return view;
    }

    public static Bitmap preview(FrameEffectSettings grid, int size) {
        // Always square, so shaped grids are fitted to a square whatever the frame's aspect.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFF455A64);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFECEFF1);
        for (int i = 0; i < grid.getCellCount(); i++) {
            // Each cell gets its own layer, merged back before the next, as drawFrame does.
            int layer = canvas.saveLayer(0, 0, size, size, null);
            grid.drawCellArea(canvas, i, size, size, paint);
            canvas.restoreToCount(layer);
        }
        return bitmap;
    }
}
