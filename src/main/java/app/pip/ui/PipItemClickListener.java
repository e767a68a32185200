package app.pip.ui;

import android.view.View;
import android.widget.ImageView;

import app.pip.host.PipHost;
import app.util.Utils;

import com.Telmera.PhotoFrame.effect.pip.PIPActivity;

/**
 * Click listener for a thumbnail in the PIP frame strip.
 * Positions below the saved PIP image count select a saved PIP image;
 * the rest select one of the built-in frames from {@link Utils}.
 */
public class PipItemClickListener implements View.OnClickListener {
    public final HorizontalPipAdapter adapter;
    public final HorizontalPipAdapter.ItemHolder holder;
    public final int position;

    public PipItemClickListener(HorizontalPipAdapter adapter, HorizontalPipAdapter.ItemHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PipHost host = adapter.host;
        ImageView imageView = holder.image;
        // A new listener is bound on every onBindViewHolder, so this position matches the row
        // shown.
        int pos = position;
        // Cast to the concrete host to reach its frame methods.
        PIPActivity activity = (PIPActivity) host;
        // activity.pipImageCount must equal the adapter's pipCount, or a tap selects an item other
        // than the one shown. With a count of 3, positions 0 to 2 pick saved images and position 3
        // picks built-in frame 0.
        if (activity.pipImageCount > pos) {
            activity.applyRemoteFrame(activity.pipImages.get(pos).path, activity.pipImages.get(pos).title);
        } else {
            activity.applyFrame(Utils.frameMasks[pos - activity.pipImageCount], Utils.frameImages[pos - activity.pipImageCount], false);
        }
    }
}
