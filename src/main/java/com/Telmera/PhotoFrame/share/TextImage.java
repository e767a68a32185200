/*
 * Passes an image shared or opened for editing from another app on to ChooserActivity, and shows a
 * wait layout while it does so. Only ACTION_EDIT, which reads the Uri from the intent data, and
 * ACTION_SEND, which reads EXTRA_STREAM, are handled, and only when the MIME type starts with
 * image/. The Uri is forwarded as EXTRA_STREAM with an empty TEXT extra, and then this activity
 * finishes.
 */
package com.Telmera.PhotoFrame.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.util.Utils;

import com.Telmera.PhotoFrame.ChooserActivity;
import com.Telmera.PhotoFrame.R;

public class TextImage extends Activity {

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.please_wait_screen);

		handleIntent();
	}

	private void handleIntent() {
		try {
			Intent intent = null;
			Intent localIntent = getIntent();
			String action = localIntent.getAction();
			String type = localIntent.getType();
			if (Intent.ACTION_EDIT.equals(action) && type != null) {
				if (type.startsWith("image/")) {
					intent = new Intent(this, ChooserActivity.class);
					Uri uri = localIntent.getData();
					if (uri == null) {
						return;
					}
					intent.putExtra("TEXT", "");
					intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(Utils.getPathFromUri(this, uri)));
				}
			} else if (Intent.ACTION_SEND.equals(action) && type != null) {
				if (type.startsWith("image/")) {
					intent = new Intent(this, ChooserActivity.class);
					intent.putExtra("TEXT", "");
					Uri uri = localIntent.getParcelableExtra(Intent.EXTRA_STREAM);
					if (uri == null) {
						finish();
						return;
					}
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				}
			}

			if (intent != null) {
				startActivity(intent);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}
}
