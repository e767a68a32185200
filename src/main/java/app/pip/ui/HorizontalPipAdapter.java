/*
 * Feeds the PIP editor's horizontal strip. Positions below pipCount show saved PIP images read
 * from the image loader's disk cache, and later positions show built-in preview drawables. Each
 * bound cell gets a PipItemClickListener carrying its position, and the host is stored so that
 * listener can reach the editor.
 */
package app.pip.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Item;
import app.pip.host.PipHost;
import app.util.Utils;

import com.Telmera.PhotoFrame.R;

import java.util.ArrayList;

/**
 * RecyclerView adapter for the horizontal frame strip in the PIP editor.
 * The first items are saved PIP images, the rest are built-in frames
 * from {@link Utils}.
 */
public class HorizontalPipAdapter extends RecyclerView.Adapter<HorizontalPipAdapter.ItemHolder> {

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ItemHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }

    public PipHost host;
    public ArrayList<Item> pipImages;
    /**
     * Count of saved images taken once in the constructor; getItemCount reads pipImages.size()
     * each time, but the saved/built-in split in onBindViewHolder uses this value.
     */
    public int pipCount = 0;
    public com.nostra13.universalimageloader.core.assist.ImageSize imageSize;

    public HorizontalPipAdapter(ArrayList<Item> pipImages, PipHost host, com.nostra13.universalimageloader.core.assist.ImageSize outputSize) {
        this.pipImages = pipImages;
        this.host = host;
        imageSize = outputSize;
        pipCount = pipImages.size();
    }

    @Override
    public int getItemCount() {
        return Utils.frameMasks.length + pipImages.size();
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.image.setOnClickListener(new PipItemClickListener(this, holder, position));

        // Example: with 3 saved images, position 2 loads a cached file and position 5 loads
        // previewFrames[2].
        if (pipCount > position) {
            String pipName = pipImages.get(position).name;
            // The item's name is the disk-cache key, the same string PipImagesAdapter passes to
            // displayImage when it shows the grid thumbnail.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file://" + com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().get(pipName).getAbsolutePath(), holder.image, imageSize);
        } else {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("drawable://" + Utils.previewFrames[position - pipCount], holder.image, imageSize);
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_list_main_item, parent, false));
    }
}
