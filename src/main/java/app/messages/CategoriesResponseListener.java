package app.messages;

import android.app.ProgressDialog;
import android.widget.ArrayAdapter;

import app.gif.model.GifCategory;

import com.android.volley.Response;

import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.quotes.MessagesActivity;

import java.util.Iterator;

import org.json.JSONArray;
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
        String str = (String) response;

        try {
            // The dialog is dismissed before parsing, so it closes even when the JSON is
            // malformed.
            dialog.dismiss();
            JSONObject obj = new JSONObject(str);
            // Cleared before "Messages" is read, so a missing key leaves the list empty.
            activity.messages.clear();

            JSONObject messages = obj.getJSONObject("Messages");
            Iterator<String> iter = messages.keys();

            while (iter.hasNext()) {
                String category = iter.next();
                JSONArray catMessage = messages.getJSONArray(category);
                String[] str2 = new String[catMessage.length()];
                for (int i = 0; i < catMessage.length(); i++)
                    str2[i] = catMessage.getString(i);

                GifCategory quote = new GifCategory("", category, str2);
                activity.messages.add(quote);
            }

            String[] strArray = new String[activity.messages.size()];

            for (int i = 0; i < strArray.length; i++)
                strArray[i] = activity.messages.get(i).name;

            activity.listAdapter = new ArrayAdapter<String>(activity, R.layout.gif_navigation_drawer_item, strArray);
            activity.leftDrawerList.setAdapter(activity.listAdapter);

            // An empty filter shows the first category's name. With no categories, get(0) throws,
            // and the catch below handles it.
            if (filter.equals("")) {
                String s = activity.messages.get(0).name;
                activity.toolbar.setTitle(s);
            } else {
                for (int i = 0; i < activity.messages.size(); i++) {
                    // The match ignores case, but the title uses the category's own spelling. With
                    // no match the title is unchanged; with several matches the last one wins.
                    if (activity.messages.get(i).name.equalsIgnoreCase(filter)) {
                        String s = activity.messages.get(i).name;
                        activity.toolbar.setTitle(s);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CategoriesResponseListener(MessagesActivity activity, ProgressDialog dialog, String filter) {
        this.activity = activity;
        this.dialog = dialog;
        this.filter = filter;
    }
}
