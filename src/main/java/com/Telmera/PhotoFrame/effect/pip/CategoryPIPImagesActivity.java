/*
 * Shows picture-in-picture categories as swipeable tabbed pages. On creation it reads the image
 * path extra, shows a progress dialog and queues a Volley GET for the category list, handing the
 * activity and dialog to the success and error listeners. parseCategories fills the shared
 * categories list from the JSON reply, and CategoryPagerAdapter builds one PipCategoryFragment per
 * category.
 */
package com.Telmera.PhotoFrame.effect.pip;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.volley.toolbox.StringRequest;

import com.Telmera.PhotoFrame.R;
import com.astuetz.PagerSlidingTabStrip;

import app.pip.download.PipDownloadError;
import app.pip.download.PipDownloadSuccess;
import app.model.Category;
import app.model.Item;
import app.pip.ui.PipCategoryFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryPIPImagesActivity extends FragmentActivity {

	/**
	 * Filled by parseCategories, with one entry per JSON category that has at least one
	 * sub-category.
	 */
	public ArrayList<Category> categories = new ArrayList<Category>();
	public ViewPager viewPager;
	public CategoryPagerAdapter pagerAdapter;
	public PagerSlidingTabStrip tabStrip;
	public String imagePath;
	private RequestQueue requestQueue;

	@Override
	public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_pip_images_activity);

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);

		// This is null when the launching intent has no such extra.
		imagePath = getIntent().getStringExtra("pipImagePath");

		String url = getResources().getString(R.string.url_pip);

		ProgressDialog dialog = ProgressDialog.show(CategoryPIPImagesActivity.this, "Please wait...", "Fetching category list...");
		StringRequest request = new StringRequest(Request.Method.GET, url, new PipDownloadSuccess(this, dialog), new PipDownloadError(this,dialog));
		 // add the request object to the queue to be executed
		requestQueue = Volley.newRequestQueue(getApplicationContext());
		requestQueue.add(request);
        
	}

	@Override
	protected void onDestroy() {
		if (requestQueue != null) {
			// Stopping the queue when the activity is destroyed halts its dispatchers. Clearing
			// the field stops a second call from reaching a stopped queue.
			requestQueue.stop();
			requestQueue = null;
		}
		super.onDestroy();
	}

	public class CategoryPagerAdapter extends FragmentPagerAdapter {

		public ArrayList<Category> categories = new ArrayList<Category>();

		public CategoryPagerAdapter(FragmentManager fm, ArrayList<Category> categories) {
			super(fm);
			this.categories = categories;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = new PipCategoryFragment();
			Bundle args = new Bundle();
			args.putInt("position", position);
			// The key is spelled "pipCateogry" as written, so any reader must use that exact
			// spelling.
			args.putSerializable("pipCateogry", categories.get(position));
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			// The page count is the category count, so positions passed to getItem and
			// getPageTitle stay below this.
			return categories.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return categories.get(position).name;
		}
	}

	/**
	 * Expects an object with a "category" array. Each entry's "name" and non-empty "sub_category"
	 * array become a Category, and each Item is built from sample_url, thumb_url and orig_url in
	 * that order. Missing strings become empty through optString. Any parse error is printed and
	 * ends parsing, and categories added before it stay in the list.
	 */
	public static void parseCategories(CategoryPIPImagesActivity thiz, String response) {
		try {
			JSONObject responseObject = new JSONObject(response);
			JSONArray categoryArray = responseObject.optJSONArray("category");
			if (categoryArray != null && categoryArray.length() > 0) {
				for (int i = 0; i < categoryArray.length(); i++) {
					JSONObject categoryObj = categoryArray.getJSONObject(i);
					String categoryName = categoryObj.optString("name");

					JSONArray subCategoryArray = categoryObj.optJSONArray("sub_category");
					if (subCategoryArray != null && subCategoryArray.length() > 0) {
						ArrayList<Item> categoryItemList = new ArrayList<Item>();
						for (int j = 0; j < subCategoryArray.length(); j++) {
							JSONObject jObject = subCategoryArray.optJSONObject(j);
							String img = jObject.optString("orig_url");
							String img_Thumb = jObject.optString("thumb_url");
							String img_PIP = jObject.optString("sample_url");
							categoryItemList.add(new Item(img_PIP, img_Thumb, img));
						}
						// Categories are appended, so a second call adds duplicates rather than
						// replacing the list.
						thiz.categories.add(new Category(categoryName, categoryItemList));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
