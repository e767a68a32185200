/*
 * Holds the grid cell's ImageView so PipImagesAdapter.getView can reuse it through the cell's view
 * tag.
 */
package app.pip.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.Telmera.PhotoFrame.R;

public class PipImageHolder {
    public ImageView image;

    public PipImageHolder(View view) {
        image = (ImageView) view.findViewById(R.id.image);
        ProgressBar spinner = (ProgressBar) view.findViewById(R.id.loading);
    }
}
