/*
 * Fills a PhotoPickerActivity's gallery grid with JPEG paths from the device media store. The
 * thread prepares its own Looper only to stay alive until the posted work ends: the query runnable
 * is posted to the activity's handler, so it runs on the thread that created that handler, and its
 * last step quits this thread's looper, which lets Looper.loop return and the thread finish. The
 * activity must have set handler, adapter and emptyView before start is called.
 */
package app.editor;

import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import app.photo.dialog.GalleryAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class MediaLoaderThread extends Thread {
  public final PhotoPickerActivity activity;

  public MediaLoaderThread(PhotoPickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Looper.prepare();
    final Looper looper = Looper.myLooper();

    activity.handler.post(new Runnable() {

      @Override
      public void run() {

        final GalleryAdapter adapter = activity.adapter;

        // load images from media store to array list
        ArrayList<GalleryAdapter.GalleryItem> temp = new ArrayList<GalleryAdapter.GalleryItem>();
        String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
        // Selects rows whose file path ends in "jpg", in ascending _ID order; managedQuery leaves
        // closing the cursor to the activity.
        Cursor imagecursor =
          activity.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA
            + " like ?", new String[] { "%jpg" }, MediaStore.Images.Media._ID);
        if (imagecursor != null) {

          try {
            if (imagecursor.getCount() > 0) {
              GalleryAdapter.GalleryItem item;
              while (imagecursor.moveToNext()) {
                item = new GalleryAdapter.GalleryItem();
                int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
                item.path = imagecursor.getString(dataColumnIndex);
                temp.add(item);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }

        }
        // Reversing the ascending _ID order puts the highest _ID first in the grid.
        Collections.reverse(temp);

        // update data in adapter and refresh the grid view
        try {
          // Replaces the list instead of appending, so a repeated run does not duplicate items.
          adapter.items.clear();
          adapter.items.addAll(temp);
        } catch (Exception e) {
          e.printStackTrace();
        }
        adapter.notifyDataSetChanged();

        // show the empty view only when there are no items
        activity.emptyView.setVisibility(activity.adapter.isEmpty() ? View.VISIBLE : View.GONE);
        looper.quit();
      }
    });
    Looper.loop();
  }
}
