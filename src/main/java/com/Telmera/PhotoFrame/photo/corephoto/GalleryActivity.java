/*
 * Shows a grid of the .jpg photos in PhotoManager's output directory. onCreate lists the files,
 * attaches a PhotoGridAdapter, and opens PhotoActivity either for a tapped photo or for a File
 * passed in the launch intent, finishing itself in both cases. onResume relists the directory to
 * refresh the grid. The options menu offers a slideshow share that falls back to a download prompt
 * when the share intent cannot start.
 */
package com.Telmera.PhotoFrame.photo.corephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;

import app.editor.GalleryHandler;
import app.editor.PhotoGridAdapter;
import app.photo.PhotoManager;
import app.photo.dialog.ConfirmDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.photo.photolib.PhotoActivity;

import java.io.File;
import java.util.List;

public class GalleryActivity extends Activity {

	public static final int DEFAULT_VALUE = 0;

	public GridView photoGrid;
	public List<File> photoFiles;
	public BaseAdapter gridAdapter;

	/**
	 * Share slideshow.
	 */
	public final void shareSlideshow() {
		// Uses a custom action with a plain-text type and sends the output directory path inside a
		// nested bundle under INTENT_BUNDLE. If no activity handles the action, startActivity
		// throws, and onOptionsItemSelected catches it.
		Intent share = new Intent("com.videolib.action.SEND");
		share.setType("text/plain");
		
		Bundle bundle = new Bundle();
	    bundle.putString("INTENT_FILE",
	            PhotoManager.instance.getOutputDirectory().getAbsolutePath());
	    share.putExtra("INTENT_BUNDLE", bundle);
		startActivity(share);
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		
		// Initialize PhotoManager instance
		PhotoManager.getInstance(this);

		// Show the up button
		if(getActionBar() != null)
		{
			getActionBar().setDisplayHomeAsUpEnabled(true);		
		}
		

		// Load photo files
		this.photoFiles = PhotoManager.listFilesBySuffix(
				PhotoManager.instance.getOutputDirectory(), ".jpg");

		// Image loader 
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY);
		optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
		optionsBuilder.build();

		// Grid view
		this.photoGrid = (GridView) findViewById(R.id.photo_gv);
		this.gridAdapter = new PhotoGridAdapter(this);
		this.photoGrid.setAdapter(gridAdapter);
		this.photoGrid.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView parent, View v, int position,
					long id) {
				openPhotoAt(position, false);
				// Finishing here keeps the gallery off the back stack, so leaving PhotoActivity
				// skips past it.
				GalleryActivity.this.finish();
			}

		});

		// Open photo from intent
		if (this.getIntent().getExtras() != null) {
			// File equality compares paths, so indexOf finds the entry only when the extra names
			// the same path as a listed file; otherwise the position sent is -1.
			File photoFile = (File) this.getIntent().getExtras()
					.getSerializable("INTENT_FILE");
			if (photoFile != null) 
			{
				openPhotoAt(this.photoFiles.indexOf(photoFile), true);
				finish();
			}
		}

		
	}

	
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Every branch falls through to return true, so all selections count as handled, even ones
		// that match no case.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		case R.id.photo_slideshow_btn:
			try {
				shareSlideshow();
			}
			catch(Exception e)
			{
				// Reached when shareSlideshow throws, for example when no activity answers the
				// custom action; the dialog carries a Message targeted at a GalleryHandler.
				Message msg = Message.obtain(new GalleryHandler(this));
				ConfirmDialog d = new ConfirmDialog(this, R.string.title_photo2video,
						R.string.str_download_slideshow,
						android.R.string.cancel, R.string.btn_download, msg);
				d.show();
			}
			break;

		default:
			break;
		}

		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		if (this.photoFiles != null && this.photoFiles.size() > 0) {
			// The menu, with its slideshow button, is inflated only when at least one photo exists
			// at the moment the menu is created.
			getMenuInflater().inflate(R.menu.activity_gallery, menu);
		}
		return true;
	}



	/**
	 * On resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		List<File> files = PhotoManager.listFilesBySuffix(
				PhotoManager.instance.getOutputDirectory(), ".jpg");
		// Only a change in the file count replaces the list and notifies the adapter; a new set
		// with the same count keeps the earlier list.
		if (files.size() != this.photoFiles.size()) {
			this.photoFiles = files;
			this.gridAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The camera button of activity_gallery calls onBtnClick. Only photolib.GalleryActivity acts
	 * on it; here the tap does nothing.
	 */
	public void onBtnClick(View view) {
	}

	/**
	 * Open photo at specify position.
	 *
	 * @param position the file position in the file list
	 */
	public void openPhotoAt(int position, boolean isAfterEdit) {
		Intent intent = new Intent(this, PhotoActivity.class);
		// Only the index is sent, not the file, and it can be -1 when the intent's file was not in
		// the list.
		intent.putExtra("INTENT_POSITION", position);
		intent.putExtra("INTENT_IS_AFTER_EDIT", isAfterEdit);
		startActivity(intent);
	}
}
