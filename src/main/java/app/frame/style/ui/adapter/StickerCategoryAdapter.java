/*
 * Drives a two-level picker. The outer adapter loads category thumbnails through the image loader.
 * Tapping a thumbnail puts a new ImageAdapter on subList, built on that category's images list.
 * The inner class is non-static, so it reaches the outer context and listener. Both adapters use
 * ThumbHolder, which sizes each item from its list's layout manager.
 */
package app.frame.style.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.content.data.model.FrameCategory;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Category thumbnails in a horizontal list. Tapping a category fills subList with the images of
 * that category; tapping one of those images hands its url to the listener.
 */
public class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.ThumbHolder> {
    public final Context context;
    public final ArrayList<FrameCategory> categories;
    public final RecyclerView subList;
    public final StickerSelectListener listener;

    public StickerCategoryAdapter(Context context, ArrayList<FrameCategory> categories, RecyclerView subList, StickerSelectListener listener) {
        this.context = context;
        this.categories = categories;
        this.subList = subList;
        this.listener = listener;
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent must be a RecyclerView, because create casts it.
        return ThumbHolder.create(context, parent);
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, int position) {
        final FrameCategory category = categories.get(position);
        // Loaded asynchronously into a recycled view.
        ImageLoader.getInstance().displayImage(category.defaultImage, holder.image);
        // Set again on every bind because holders are recycled, so the click always uses this
        // position's category.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces whatever adapter subList held, so each tap rebuilds the image list.
                subList.setAdapter(new ImageAdapter(category.images));
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /** The images of one category. */
    public class ImageAdapter extends RecyclerView.Adapter<ThumbHolder> {
        public final List<String> images;

        public ImageAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return ThumbHolder.create(context, parent);
        }

        @Override
        public void onBindViewHolder(ThumbHolder holder, int position) {
            final String url = images.get(position);
            ImageLoader.getInstance().displayImage(url, holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The interface's defaults forward between names, so the listener must
                    // override one of them.
                    listener.onStickerSelected(url);
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }

    public static class ThumbHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ThumbHolder(ImageView image) {
            super(image);
            this.image = image;
        }

        // Square thumbnails as high as the list, or as wide as a column of a grid.
        public static ThumbHolder create(Context context, ViewGroup parent) {
            ImageView image = new ImageView(context);
            RecyclerView.LayoutManager manager = ((RecyclerView) parent).getLayoutManager();
            // Example: a grid 400 wide with 4 spans gives 92; a plain list uses its height.
            int length = manager instanceof GridLayoutManager ? parent.getWidth() / ((GridLayoutManager) manager).getSpanCount() - 8 : parent.getHeight();
            // Before layout the width or height is 0, so 64 dp is used instead.
            int size = length > 0 ? length : (int) (64 * context.getResources().getDisplayMetrics().density);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            // These 4-pixel margins on each side are the 8 subtracted from a grid column.
            params.setMargins(4, 4, 4, 4);
            image.setLayoutParams(params);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new ThumbHolder(image);
        }
    }
}
