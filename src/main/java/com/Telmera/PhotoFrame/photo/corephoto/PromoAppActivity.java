/*
 * Shows a list of SerialMarker entries. onCreate sets up an ArrayAdapter that starts with an empty
 * list and builds each row from item_promo_app. Tapping a row opens a Play Store details page
 * through a market URI, falling back to the web store URL when no app handles that scheme. finish
 * is called early in onCreate, but it only marks the activity to close, so the rest of onCreate
 * still runs.
 */
package com.Telmera.PhotoFrame.photo.corephoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.photo.PhotoManager;
import app.photo.SerialMarker;

import com.Telmera.PhotoFrame.R;

import java.util.ArrayList;
import java.util.Objects;

public class PromoAppActivity extends Activity {

	/** The promo list. */
	public ListView promoList;

	public ArrayAdapter<SerialMarker> promoAdapter;

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home closes the screen, and returning true marks every item as handled.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PhotoManager.getInstance(this);

		this.finish();

		// getActionBar is dereferenced directly, so the activity's theme must provide an action
		// bar or this line throws.
		getActionBar().setDisplayHomeAsUpEnabled(true);

		setContentView(R.layout.activity_promo_app);

		this.promoList = (ListView) findViewById(R.id.promo_lv);
		this.promoAdapter = new ArrayAdapter<SerialMarker>(this, R.layout.item_promo_app, new ArrayList<SerialMarker>()) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LinearLayout rowView = null;
				// A recycled row is reused as is. A new row is a LinearLayout with item_promo_app
				// inflated into it, which is the type the cast on the reuse path expects.
				if (convertView == null) {
					rowView = new LinearLayout(getContext());
					LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					inflater.inflate(R.layout.item_promo_app, rowView, true);
				} else {
					rowView = (LinearLayout) convertView;
				}

				TextView tv1 = (TextView) rowView.findViewById(R.id.promo_item_tv1);
				TextView tv2 = (TextView) rowView.findViewById(R.id.promo_item_tv2);
				ImageView iv = (ImageView) rowView.findViewById(R.id.promo_item_iv);

				SerialMarker app = this.getItem(position);
				if (app != null) {
					// Both texts are cleared for every non-null item, so a recycled row never
					// keeps stale text.
					tv1.setText(null);
					tv2.setText(null);

					String ext = PromoAppActivity.this.getExternalCacheDir() + "/" + (String) null;
					Bitmap bitmap = PhotoManager.loadRotatedBitmap(ext);
					// The image is set only when loading returns a bitmap; otherwise a recycled
					// row keeps its previous image.
					if (bitmap != null) {
						iv.setImageBitmap(bitmap);
					}
				}

				return rowView;
			}

		};
		this.promoList.setAdapter(this.promoAdapter);
		this.promoList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int pos, long id) {
				SerialMarker app = PromoAppActivity.this.promoAdapter.getItem(pos);
				String appPackage = null;
				// A null item throws NullPointerException here, before any store intent is
				// started.
				Objects.requireNonNull(app);
				try {
					PromoAppActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
				} catch (ActivityNotFoundException anfe) {
					PromoAppActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage)));
				}
			}

		});
	}
}
