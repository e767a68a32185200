/*
 * Grid adapter for one PIP category's images. The constructor configures the shared image loader,
 * sizes thumbnails to a quarter of the screen width and loads the saved PIP list from Paper
 * storage. A tap returns the chosen URLs at once when the full image is already in the disk cache.
 * Otherwise it opens a progress dialog and starts PipThumbLoadListener, then PipImageLoadListener,
 * which read the tap's URLs and name back from this adapter's fields.
 */
package app.pip.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.model.Category;
import app.model.Item;

import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.effect.pip.CategoryPIPImagesActivity;
import com.Telmera.PhotoFrame.effect.pip.PIPActivity;

import io.paperdb.Paper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class PipImagesAdapter extends BaseAdapter {

    public com.nostra13.universalimageloader.core.DisplayImageOptions options;
    public Activity activity;
    public com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    public Category category;
    public ArrayList<Item> pipImages;
    public com.nostra13.universalimageloader.core.assist.ImageSize targetSize;
    public int screenWidth = 0;
    public String thumbUrl;
    public String originalUrl;
    public String name;

    public PipImagesAdapter(Activity activity, Category pipCategory) {
        super();

        // Display defaults are disk caching on, RGB_565 bitmaps (2 bytes per pixel instead of 4),
        // a 100 ms fade-in and exact scaling to the target size.
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder b = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        b.cacheOnDisk(true);
        b.bitmapConfig(Bitmap.Config.RGB_565);
        b.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100));
        b.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY);
        options = b.build();

        this.activity = activity;
        this.category = pipCategory;

        LayoutInflater infalter = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder builder = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(this.activity);
        // These options become the loader's defaults, so the loadImage calls in the tap chain,
        // which pass no options of their own, also cache on disk.
        builder.defaultDisplayImageOptions(options);
        builder.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.FIFO);
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = builder.build();
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        // Example: a 1080 px wide screen gives 270 x 270 targets for the grid thumbnails.
        targetSize = new com.nostra13.universalimageloader.core.assist.ImageSize(screenWidth / 4, screenWidth / 4);

        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        imageLoader.init(config);

        pipImages =(ArrayList<Item>) Paper.book().read("pip_images");
        if (pipImages == null) {
            pipImages = new ArrayList<>();
        }
        // The stored copy is newest first; keep it oldest first in memory.
        Collections.reverse(pipImages);
    }

    @Override
    public int getCount() {
        return category.items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        PipImageHolder pipImageHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_grid, null);

            pipImageHolder = new PipImageHolder(view);
            view.setTag(pipImageHolder);

        } else {
            pipImageHolder = (PipImageHolder) view.getTag();
        }

        ArrayList<Item> items = category.items;
        String itemName = items.get(position).name;
        String itemPath = items.get(position).path;
        String itemTitle = items.get(position).title;

        // The tag carries a fresh Item copy of this position's fields, and the click handler reads
        // it from the view instead of from position, so a reused cell reports the item it was last
        // bound to.
        pipImageHolder.image.setTag(new Item(itemName, itemTitle, itemPath));

        com.nostra13.universalimageloader.core.imageaware.ImageViewAware imageAware = new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(pipImageHolder.image, false);
        // The item's name is used as the image URI; passing false skips measuring the view, so
        // targetSize alone sets the decoded size.
        imageLoader.displayImage(itemName, imageAware, null, targetSize, null, null);

        pipImageHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Item item = (Item) v.getTag();

                // title holds the thumbnail URL and path holds the full image URL, matching the
                // order savePipImage uses when it builds new Items.
                thumbUrl = item.title;
                originalUrl = item.path;
                name = item.name;

                // When the full image is already on disk, the pick is returned right away and the
                // saved list is not touched.
                File file = imageLoader.getDiskCache().get(originalUrl);
                if (file.exists()) {
                    Intent intent = new Intent(activity, PIPActivity.class);
                    intent.putExtra("pipImagePath", ((CategoryPIPImagesActivity)activity).imagePath);
                    intent.putExtra("original_url", originalUrl);
                    intent.putExtra("thumb_url", thumbUrl);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    ProgressDialog dialog = ProgressDialog.show(activity, "Please wait...", "Fetching data from server...");
                    // PipImagesAdapter.this is passed so the listeners read thumbUrl, originalUrl
                    // and name from this adapter, as set just above.
                    imageLoader.loadImage(originalUrl, new PipThumbLoadListener(PipImagesAdapter.this, dialog, thumbUrl));
                }

            }
        });
        return view;
    }

    /**
     * Adds the current pick to pipImages unless an item with the same path is already there, then
     * writes a reversed copy to Paper. Example: memory [A, B] plus C becomes [A, B, C] and is
     * stored as [C, B, A], which the constructor reverses back on the next load. A duplicate
     * leaves storage untouched.
     */
    public static void savePipImage(PipImagesAdapter adapter) {
        boolean found = false;
        for (Item item : adapter.pipImages) {
            if (item.path.equals(adapter.originalUrl)) {
                found = true;
                break;
            }
        }
        if (!found) {
            adapter.pipImages.add(new Item(adapter.name, adapter.thumbUrl, adapter.originalUrl));
            ArrayList<Item> list = new ArrayList<>();
            for (int i = adapter.pipImages.size() - 1; i >= 0; i--) {
                list.add(adapter.pipImages.get(i));
            }
            Paper.book().write("pip_images", list);
        }
    }
}
