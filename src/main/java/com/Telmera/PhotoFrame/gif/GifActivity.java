/*
 * Gif browsing screen. onCreate wires up a drawer list, a toolbar and a vertical RecyclerView,
 * then sends one Volley GET for the gif list and passes the result to GifListResponseListener or
 * GifListErrorListener, together with the progress dialog and the requested category. The request
 * is tagged with this activity so onDestroy can cancel it. The drawer toggle is created in
 * onCreate, synced in onPostCreate and given configuration changes, so both of those calls need
 * onCreate to have run first.
 */
package com.Telmera.PhotoFrame.gif;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gif.GifDrawerToggle;
import app.gif.GifListErrorListener;
import app.gif.GifListResponseListener;
import app.gif.model.GifCategory;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.Telmera.PhotoFrame.R;

import java.util.ArrayList;

public class GifActivity extends AppCompatActivity implements OnItemClickListener {

	public DrawerLayout drawerLayout;
	public ListView drawerList;
	/**
	 * onItemClick uses drawer positions as indexes into this list, so it must hold an entry for
	 * every row the drawer shows.
	 */
	public ArrayList<GifCategory> gifs = new ArrayList<GifCategory>();
	public ArrayAdapter<String> listAdapter;
	public Toolbar toolbar;
	public RecyclerView gifList;
	public ActionBarDrawerToggle drawerToggle;
	private RequestQueue requestQueue;
	
	@Override
	public void onBackPressed() {
		// Back first closes an open left drawer; only when the drawer is closed does the activity
		// handle back normally.
		if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
			drawerLayout.closeDrawers();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gif);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

		gifList = (RecyclerView) findViewById(R.id.rvGif);
		LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

		gifList.setLayoutManager(manager);

		drawerList.setOnItemClickListener(this);
		
		Intent intent = getIntent();

		String category = intent.getStringExtra("category");
		// A missing category extra becomes an empty string, so the listener never receives null.
		category = (category == null) ? "" : category;

		final ProgressDialog progress = new ProgressDialog(this, R.style.MyProgressDialogTheme);
		progress.setTitle("Please wait...");
		progress.setMessage("Getting list of gifs...");
		// Because the dialog is cancelable, the user can dismiss it while the request keeps
		// running.
		progress.setCancelable(true);
		progress.show();

		requestQueue = Volley.newRequestQueue(this);

		String url = getResources().getString(R.string.url_gif);

		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
		        new GifListResponseListener(this, progress, category), new GifListErrorListener(this, progress));

		// Add the request to the request queue with a 5 second timeout and no retries
		int socketTimeout = 5000;
		// With zero retries the backoff multiplier has no effect; a request that takes longer than
		// 5000 ms goes straight to the error listener.
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		stringRequest.setRetryPolicy(policy);
		stringRequest.setTag(this);
		requestQueue.add(stringRequest);

		if(this.toolbar != null) {
			toolbar.setTitle("Gif");
			setSupportActionBar(toolbar);
		}

		this.drawerToggle = new GifDrawerToggle(this, this, this.drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
		this.drawerLayout.setDrawerListener(this.drawerToggle);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.drawerLayout.closeDrawers();
		String category = this.gifs.get(position).name;
		this.toolbar.setTitle(category);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu is inflated here, but returning true still lets the options menu be shown.
		return true;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (requestQueue != null) {
			// Everything tagged with this activity is cancelled before the queue stops, so pending
			// callbacks are not delivered after destruction.
			requestQueue.cancelAll(this);
			requestQueue.stop();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without doing anything; every other item, including the
		// home button, goes to the drawer toggle first.
		if (id == R.id.action_settings) {
			return true;
		}
		if (this.drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		this.drawerToggle.syncState();
	}
}
