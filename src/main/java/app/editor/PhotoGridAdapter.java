/*
 * Grid adapter that shows one thumbnail for each File in the GalleryActivity's photoFiles list,
 * loading each image with Glide into an item_photo cell.
 */
package app.editor;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.photo.corephoto.GalleryActivity;

import java.io.File;

public class PhotoGridAdapter extends BaseAdapter {
  public final GalleryActivity activity;

  public PhotoGridAdapter(GalleryActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getCount() {
    // A null list counts as empty, so the grid shows no cells until photoFiles is set.
    if (activity.photoFiles == null)
      return 0;
    else
      return activity.photoFiles.size();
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
  public View getView(int position, View convertView, ViewGroup parent) {
    // Inflates a cell only when the grid has none to recycle; a recycled cell gets its image
    // replaced by the new load.
    if (convertView == null)
      convertView =
        ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.item_photo, null);

    File currentPhoto = (File) activity.photoFiles.get(position);

    ImageView photoIV = (ImageView) convertView.findViewById(R.id.photo_iv);

    com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(activity.getApplicationContext());
    requestManager.asDrawable()
      .load("file://" + currentPhoto.getAbsolutePath())
      .into(photoIV);
    return convertView;
  }
}
