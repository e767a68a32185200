/*
 * Fetches a JSON catalogue of frame categories over HTTP and turns it into FrameCategory objects
 * for a CategoriesCallback. The constructor shows a cancelable progress dialog and queues one GET
 * on a shared Volley queue. The response listener hands the body to parseCategories, while an
 * error or a cancelled dialog routes to loadFromCache, which parses the stored response or the
 * bundled asset. Each parse ends in either the callback or a toast.
 */
package app.category;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import app.content.data.model.FrameCategory;
import app.util.Utils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryLoader {
    public ArrayList<FrameCategory> categories = null;
    public Activity activity = null;
    public String categoryPath = "";
    public String title = "";
    public CategoriesCallback callback;
    /**
     * Created lazily on first use and shared by all loaders; it is built from the application
     * context rather than the activity.
     */
    private static RequestQueue sQueue;

    public CategoryLoader(Activity activity, String title, String jsonUrl, String categoryPath, CategoriesCallback callback) {
        this.activity = activity;
        categories = new ArrayList<>();
        this.categoryPath = categoryPath;
        this.title = title;

        final ProgressDialog dialog = new ProgressDialog(this.activity);
        dialog.setTitle("Please wait...");
        dialog.setMessage("Getting list of " + this.title + "...");
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new CategoryCancelListener(this));
        dialog.show();

        if (sQueue == null)
            sQueue = Volley.newRequestQueue(this.activity.getApplicationContext());
        RequestQueue queue = sQueue;
        Request<String> stringRequest = new StringRequest(Request.Method.GET, jsonUrl,
                new CategoryResponseListener(this, dialog), new CategoryErrorListener(this, dialog));
        // The timeout is 5000 ms with zero retries, so a slow server fails after one attempt and
        // the error listener falls back to the cache.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        queue.add(stringRequest);

        // Stored after the request is queued; parseCategories reads it only when a response, error
        // or cancel is handled.
        this.callback = callback;
    }

    // Falls back to the bundled JSON when no cached response is stored.
    public static void loadFromCache(CategoryLoader loader) {
        String response = Utils.getStringPref(loader.activity, "FrameJsonResponce");
        if (response == null || response.equals("")) {
            String jsonString;
            try {
                jsonString = Utils.readFromAssets(loader.activity, "/json/" + loader.categoryPath);
                // An empty or missing asset leaves categories untouched and gives neither callback
                // nor toast; read errors are printed and swallowed.
                if (jsonString == null || jsonString.equals("")) {
                } else
                    loader.parseCategories(jsonString);
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }
        } else
            loader.parseCategories(response);
    }

    public final void parseCategories(String str) {
        try {
            categories.clear();
            JSONObject jsonObj = new JSONObject(str);
            // A missing "category" key makes optJSONArray return null, so length() throws and the
            // catch shows the toast.
            JSONArray categoryArray = jsonObj.optJSONArray("category");
            for (int i = 0; i < categoryArray.length(); i++) {
                JSONObject jsonSticker = categoryArray.getJSONObject(i);
                FrameCategory cat = new FrameCategory();
                cat.defaultImage = jsonSticker.getString("default");
                // A missing "name" key throws here and aborts the whole parse.
                jsonSticker.getString("name");

                JSONArray imageArray = jsonSticker.getJSONArray("images");

                ArrayList<String> stickerImages = new ArrayList<String>();
                for (int j = 0; j < imageArray.length(); j++) {
                    stickerImages.add(imageArray.getString(j));
                }

                cat.images = stickerImages;
                categories.add(cat);
            }

            // Success needs at least one category whose first entry has images;
            // {"category":[{"default":"a.png","name":"x","images":["1.png","2.png"]}]} gives one
            // category with two images and calls back, while an empty images array shows the
            // toast.
            if (categories.size() > 0 && categories.get(0).images.size() > 0)
                callback.onCategoriesLoaded(categories);
            else
                Toast.makeText(activity, "Please try again...", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // A failure midway leaves the categories already added in the list.
            e.printStackTrace();
            Toast.makeText(activity, "Please try again...", Toast.LENGTH_SHORT).show();
        }
    }
}
