package app.messages;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.gif.model.GifCategory;

import com.android.volley.Response;

import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.quotes.MessagesActivity;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rebuilds activity.messages from the "Messages" object, one GifCategory per key, then fills the
 * drawer list and sets the toolbar title.
 */
public class CategoriesResponseListener implements Response.Listener<String> {
    public final ProgressDialog dialog;
    public final MessagesActivity activity;
    public final String filter;

    @Override
    public void onResponse(String response) {
        try {
            // The dialog is dismissed before parsing, so it closes even when the JSON is
            // malformed.
            dialog.dismiss();
            JSONObject obj = new JSONObject(response);
            // Cleared only after "Messages" is read, so a missing key keeps the current list.
            JSONObject categories = obj.getJSONObject("Messages");
            activity.messages.clear();

            activity.listAdapter = showCategories(activity, categories, activity.messages,
                    activity.leftDrawerList, activity.toolbar, filter);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Could not load messages", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds one GifCategory per key of categories to list, shows their names in drawer and sets the
     * toolbar title; the Messages and GIF lists read their catalogues the same way.
     */
    public static ArrayAdapter<String> showCategories(Activity activity, JSONObject categories, List<GifCategory> list,
            ListView drawer, Toolbar toolbar, String filter) throws JSONException {
        Iterator<String> iter = categories.keys();

        while (iter.hasNext()) {
            String category = iter.next();
            JSONArray catMessage = categories.getJSONArray(category);
            String[] str2 = new String[catMessage.length()];
            for (int i = 0; i < catMessage.length(); i++)
                str2[i] = catMessage.getString(i);

            GifCategory quote = new GifCategory("", category, str2);
            list.add(quote);
        }

        String[] strArray = new String[list.size()];

        for (int i = 0; i < strArray.length; i++)
            strArray[i] = list.get(i).name;

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.gif_navigation_drawer_item, strArray);
        drawer.setAdapter(adapter);

        // An empty filter shows the first category's name. With no categories, get(0) throws,
        // and the caller's catch handles it.
        if (filter.equals("")) {
            String s = list.get(0).name;
            toolbar.setTitle(s);
        } else {
            for (int i = 0; i < list.size(); i++) {
                // The match ignores case, but the title uses the category's own spelling. With
                // no match the title is unchanged; with several matches the last one wins.
                if (list.get(i).name.equalsIgnoreCase(filter)) {
                    String s = list.get(i).name;
                    toolbar.setTitle(s);
                }
            }
        }
        return adapter;
    }

    public CategoriesResponseListener(MessagesActivity activity, ProgressDialog dialog, String filter) {
        this.activity = activity;
        this.dialog = dialog;
        this.filter = filter;
    }
}
