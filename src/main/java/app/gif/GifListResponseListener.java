package app.gif;

import android.app.ProgressDialog;
import android.widget.ArrayAdapter;

import app.gif.model.GifCategory;

import com.android.volley.Response;

import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.gif.GifActivity;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rebuilds activity.gifs from the "Gif" object, one GifCategory per key holding its gif urls, then
 * fills the drawer list and sets the toolbar title, as app.messages.CategoriesResponseListener
 * does for the Messages list.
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
            activity.gifs.clear();

            JSONObject gifs = obj.getJSONObject("Gif");
            Iterator<String> iter = gifs.keys();

            while (iter.hasNext()) {
                String category = iter.next();
                JSONArray urls = gifs.getJSONArray(category);
                String[] items = new String[urls.length()];
                for (int i = 0; i < urls.length(); i++)
                    items[i] = urls.getString(i);

                activity.gifs.add(new GifCategory("", category, items));
            }

            String[] strArray = new String[activity.gifs.size()];

            for (int i = 0; i < strArray.length; i++)
                strArray[i] = activity.gifs.get(i).name;

            activity.listAdapter = new ArrayAdapter<String>(activity, R.layout.gif_navigation_drawer_item, strArray);
            activity.drawerList.setAdapter(activity.listAdapter);

            if (filter.equals("")) {
                activity.toolbar.setTitle(activity.gifs.get(0).name);
            } else {
                for (int i = 0; i < activity.gifs.size(); i++) {
                    if (activity.gifs.get(i).name.equalsIgnoreCase(filter)) {
                        activity.toolbar.setTitle(activity.gifs.get(i).name);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GifListResponseListener(GifActivity activity, ProgressDialog dialog, String filter) {
        this.activity = activity;
        this.dialog = dialog;
        this.filter = filter;
    }
}
