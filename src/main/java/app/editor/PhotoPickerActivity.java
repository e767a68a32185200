/*
 * Photo picker screen that shows media-store JPEGs in a grid and returns the chosen paths to its
 * caller. onCreate reads the selection limits, configures the shared Universal Image Loader, picks
 * single or multiple selection from the intent action, and finally starts MediaLoaderThread, which
 * fills adapter and shows or hides emptyView through the public fields set here. Results go back
 * as "single_path" for a single pick, or as "INTENT_PATHS" for multiple picks, with
 * "INTENT_FOR_FREE_COLLAGE" set to true only by the free-collage button.
 */
package app.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.Telmera.PhotoFrame.R;

import app.photo.PhotoManager;
import app.photo.dialog.GalleryAdapter;

import java.util.ArrayList;

public class PhotoPickerActivity extends Activity {
  public String action;
  public GalleryAdapter adapter;
  public com.nostra13.universalimageloader.core.ImageLoader imageLoader;

  public Handler handler;
  public GridView gridView;
  public Button okButton;
  public Button freeCollageOkButton;
  public ImageView emptyView;
  /**
   * Number of selected items, recounted from the adapter after each tap and shown in the title
   * next to maxSelect.
   */
  public int selectedCount;
  public int minSelect, maxSelect;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_multi_photo_picker);

    if (getActionBar() != null) {
      getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // Limits default to 0 and 10 both when there are no extras and when a key is missing, so a
    // caller passing only a minimum of 1 gets a range of 1 to 10.
    if (getIntent().getExtras() != null) {
      minSelect = getIntent().getExtras().getInt("INTENT_MULTIPLE_PICK_MIN_NUM", 0);
      maxSelect = getIntent().getExtras().getInt("INTENT_MULTIPLE_PICK_MAX_NUM", 10);
    }
    else {
      minSelect = 0;
      maxSelect = 10;
    }
    selectedCount = 0;
    updateTitle();

    setupViews();

    action = getIntent().getAction();
    // Without an action no mode can be chosen, so the screen closes before the loader and adapter
    // are built.
    if (action == null) {
      finish();
      return;
    }

    // create default option.
    com.nostra13.universalimageloader.core.DisplayImageOptions.Builder b = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
    b.cacheOnDisk(true);
    b.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED);
    // RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, halving thumbnail
    // memory at the cost of alpha; the weak memory cache lets the garbage collector drop cached
    // bitmaps.
    b.bitmapConfig(Bitmap.Config.RGB_565);
    com.nostra13.universalimageloader.core.DisplayImageOptions defaultOptions = b.build();
    com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder builder = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(this);
    builder.defaultDisplayImageOptions(defaultOptions);
    builder.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache());
    com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = builder.build();

    imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    imageLoader.init(config);

    handler = new Handler();
    gridView = (GridView) findViewById(R.id.grid_gallery);
    gridView.setFastScrollEnabled(true);
    adapter = new GalleryAdapter(getApplicationContext(), imageLoader);
    okButton = (Button) findViewById(R.id.btn_galley_ok);

    // Action names are compared ignoring case. Multiple pick shows both the OK and free-collage
    // buttons; single pick hides the bottom bar and returns on the first tap; the WITH_OK_BTN
    // variant hides the free-collage button and relabels OK.
    if (action.equalsIgnoreCase("ACTION_MULTIPLE_PICK")) {
      freeCollageOkButton = (Button) findViewById(R.id.btn_free_collage_ok);
      freeCollageOkButton.setOnClickListener(freeCollageClickListener);
      findViewById(R.id.bottom_ll).setVisibility(View.VISIBLE);
      gridView.setOnItemClickListener(multiItemClickListener);
      adapter.multiSelectMode = true;
    }
    else if (action.equalsIgnoreCase("ACTION_PICK")) {
      findViewById(R.id.bottom_ll).setVisibility(View.GONE);
      gridView.setOnItemClickListener(singleItemClickListener);
      adapter.multiSelectMode = false;
    }
    else if (action.equalsIgnoreCase("ACTION_MULTIPLE_PICK_WITH_OK_BTN")) {
      freeCollageOkButton = (Button) findViewById(R.id.btn_free_collage_ok);
      freeCollageOkButton.setVisibility(View.GONE);
      okButton.setText(getString(R.string.menu_ok));
      findViewById(R.id.bottom_ll).setVisibility(View.VISIBLE);
      gridView.setOnItemClickListener(multiItemClickListener);
      adapter.multiSelectMode = true;
    }
    gridView.setAdapter(adapter);
    // emptyView and the adapter must be assigned before the loader starts, because its posted
    // runnable reads both.
    emptyView = (ImageView) findViewById(R.id.img_no_media);
    okButton.setOnClickListener(okClickListener);

    new MediaLoaderThread(this).start();
  }

  public void setupViews() {
    // noop
  }

  public void updateTitle() {
    // The title reads, for example, "3 / 10" in bold, indented by non-breaking spaces.
    setTitle(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<strong>" + selectedCount + " / " + maxSelect + "</strong>"));
  }

  public AdapterView.OnItemClickListener singleItemClickListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {
      GalleryAdapter.GalleryItem item = adapter.items.get(index);
      Intent i = new Intent();
      i.putExtra("single_path", item.path);
      setResult(Activity.RESULT_OK, i);
      finish();
    }
  };

  public AdapterView.OnItemClickListener multiItemClickListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
      // The limit is checked before toggling: with maxSelect 10 and ten photos selected, tapping
      // an unselected photo only shows a toast, while tapping a selected one still deselects it.
      int selectedNum = adapter.getSelectedItems().size();
      boolean isSelected = adapter.items.get(position).selected;
      if (selectedNum >= maxSelect && isSelected == false) {
        PhotoManager.showCenteredToast(PhotoPickerActivity.this, getString(R.string.str_exceed_max_selected_photos));
      }
      else {
        // Flips the item's flag and mirrors it on the tapped cell's badge through the view holder
        // stored as the view's tag.
        adapter.items.get(position).selected = adapter.items.get(position).selected ? false : true;
        ((GalleryAdapter.ViewHolder) v.getTag()).selectedBadge.setSelected(adapter.items.get(position).selected);
      }

      selectedCount = adapter.getSelectedItems().size();
      updateTitle();
    }
  };

  public View.OnClickListener freeCollageClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      ArrayList<GalleryAdapter.GalleryItem> items = adapter.getSelectedItems();
      // The minimum applies to both buttons; with minSelect 1 and nothing selected, a toast states
      // the minimum and the screen stays open.
      if (items.size() >= minSelect) {
        String[] paths = new String[items.size()];
        for (int i = 0; i < paths.length; i++) {
          paths[i] = items.get(i).path;
        }
        Intent i = new Intent();
        i.putExtra("INTENT_PATHS", paths);
        // Marks the result as coming from the free-collage button; the OK button below returns the
        // same paths without this flag.
        i.putExtra("INTENT_FOR_FREE_COLLAGE", true);
        setResult(Activity.RESULT_OK, i);
        finish();
      }
      else {
        PhotoManager
          .showCenteredToast(PhotoPickerActivity.this, getString(R.string.str_min_selected_photos, minSelect));
      }
    }

  };

  public View.OnClickListener okClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      ArrayList<GalleryAdapter.GalleryItem> items = adapter.getSelectedItems();
      if (items.size() >= minSelect) {
        String[] paths = new String[items.size()];
        for (int i = 0; i < paths.length; i++) {
          paths[i] = items.get(i).path;
        }
        Intent i = new Intent();
        // Same result as the free-collage button minus the free-collage flag, so the caller treats
        // it as an ordinary selection.
        i.putExtra("INTENT_PATHS", paths);
        setResult(Activity.RESULT_OK, i);
        finish();
      }
      else {
        PhotoManager
          .showCenteredToast(PhotoPickerActivity.this, getString(R.string.str_min_selected_photos, minSelect));
      }
    }
  };

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    // Returns true for every menu item, so none reach further handlers; only Up closes the screen.
    return true;
  }

}
