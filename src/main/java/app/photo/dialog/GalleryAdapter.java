/*
 * Fills a thumbnail grid from image file paths, loading each image through Universal Image Loader,
 * and can show a selection badge on each cell. Callers fill the public items list, set
 * multiSelectMode and refresh the adapter. getView renders each GalleryItem, and getSelectedItems
 * collects the items marked selected. Item ids are simply positions.
 */
package app.photo.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Telmera.PhotoFrame.R;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
   public ArrayList<GalleryItem> items = new ArrayList<GalleryItem>();
   public boolean multiSelectMode;
   public com.nostra13.universalimageloader.core.ImageLoader imageLoader;
   public LayoutInflater inflater;

   public GalleryAdapter(Context context, com.nostra13.universalimageloader.core.ImageLoader imageLoader) {
      super();
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.imageLoader = imageLoader;
      // Both loader caches are emptied each time an adapter is built, so thumbnails are decoded
      // from the files again.
      imageLoader.clearDiskCache();
      imageLoader.clearMemoryCache();
   }

   public class ViewHolder {
      public ImageView thumbnail;
      public ImageView selectedBadge;
   }

   @Override
   public int getCount() {
      return items.size();
   }

   @Override
   public Object getItem(int position) {
      return items.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;

      if (convertView == null) {
         convertView = inflater.inflate(R.layout.item_gallery, null);

         holder = new ViewHolder();
         holder.thumbnail = (ImageView) convertView.findViewById(R.id.img_queue);
         holder.selectedBadge = (ImageView) convertView.findViewById(R.id.img_queue_multi_selected);
         // Visibility is set only when a row is inflated, from the value multiSelectMode has at
         // that moment.
         holder.selectedBadge.setVisibility(multiSelectMode ? View.VISIBLE : View.GONE);
         convertView.setTag(holder);
      } else {
         holder = (ViewHolder) convertView.getTag();
      }
      holder.thumbnail.setTag(position);

      try {
         holder.thumbnail.setImageResource(R.drawable.no_media); // clear before load
         // The path is turned into a file URI for the loader. The placeholder set just above means
         // a recycled row shows no_media, not its old picture, while the load runs.
         imageLoader.displayImage("file://" + ((GalleryItem) items.get(position)).path, holder.thumbnail);
         if (multiSelectMode) holder.selectedBadge.setSelected(((GalleryItem) items.get(position)).selected);
      } catch (Exception e) {
         // A failure here, such as a bad position, is only logged, and the row is still returned.
         e.printStackTrace();
      }
      return convertView;
   }

   public static class GalleryItem {
      public String path;
      public boolean selected = false;
   }

   /**
    * Builds a new list of the selected items in list order. It is empty when nothing is selected.
    */
   public ArrayList getSelectedItems() {
      ArrayList selected = new ArrayList();
      for (int i = 0; i < items.size(); i++) {
         if (((GalleryItem) items.get(i)).selected) selected.add(items.get(i));
      }
      return selected;
   }
}
