package app.gif;

import android.app.ProgressDialog;
import android.widget.Toast;

import app.messages.CategoriesResponseListener;

import com.android.volley.Response;

import com.Telmera.PhotoFrame.gif.GifActivity;

import org.json.JSONObject;

/**
 * Rebuilds activity.gifs from the "Gif" object, one GifCategory per key holding its gif urls, then
 * fills the drawer list and sets the toolbar title, through the Messages list's showCategories.
 */
public class GifListResponseListener implements Response.Listener<String> {
    public final ProgressDialog dialog;
    public final GifActivity activity;
    public final String filter;

    @Override
    public void onResponse(String response) {
        try {
            dialog.dismiss();
            JSONObject obj = new JSONObject(response);
            // Cleared only after "Gif" is read, so a missing key keeps the current list.
            JSONObject categories = obj.getJSONObject("Gif");
            activity.gifs.clear();

            activity.listAdapter = CategoriesResponseListener.showCategories(activity, categories, activity.gifs,
                    activity.drawerList, activity.toolbar, filter);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Could not load GIFs", Toast.LENGTH_SHORT).show();
        }
    }

    public GifListResponseListener(GifActivity activity, ProgressDialog dialog, String filter) {
        this.activity = activity;
        this.dialog = dialog;
        this.filter = filter;
    }
}
