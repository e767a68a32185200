/*
 * Shows a horizontal strip of frame categories above a three-column grid of frames, filled from a
 * catalogue fetched with Volley. onCreate shows a progress dialog and queues a GET carrying the
 * saved datetimeFrame value, and the response and error listeners receive this activity and the
 * dialog. parseCategories turns the catalogue JSON into FrameCategory entries and installs the
 * adapters, and onStickerSelected, the adapters' pick callback, ends the screen with the chosen
 * url.
 */
package com.Telmera.PhotoFrame;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.content.data.model.FrameCategory;
import app.frame.style.DownloadFrameCancelListener;
import app.frame.style.FrameErrorListener;
import app.frame.style.FrameResponseListener;
import app.frame.style.ui.adapter.StickerCategoryAdapter;
import app.frame.style.ui.adapter.StickerSelectListener;
import app.util.Utils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * More frames from the frame catalogue (R.string.url_download_frame). The picked frame's url is
 * returned as fullImagePath with result code 90.
 */
public class DownloadFrameActivity extends AppCompatActivity implements StickerSelectListener {
    public RecyclerView categoryList;
    public RecyclerView frameList;
    public ArrayList<FrameCategory> categories = new ArrayList<>();
    private RequestQueue queue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_download);
        setTitle("Download Frames");
        categoryList = findViewById(R.id.rlDownloadCategory);
        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        frameList = findViewById(R.id.rlDownloadItems);
        frameList.setLayoutManager(new GridLayoutManager(this, 3));

        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle("Please wait...");
        dialog.setMessage("Getting list of frames...");
        // The dialog can be dismissed by Back or an outside touch, and DownloadFrameCancelListener
        // then receives this activity.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DownloadFrameCancelListener(this));
        dialog.show();

        // The queue is kept in a field so onDestroy can stop it.
        queue = Volley.newRequestQueue(this);
        // The server answers "Unchanged" when the catalogue is still the one saved at datetimeFrame.
        String url = getString(R.string.url_download_frame) + "?datetime=" + Uri.encode(Utils.getStringPref(this, "datetimeFrame"));
        queue.add(new StringRequest(Request.Method.GET, url,
                new FrameResponseListener(this, dialog), new FrameErrorListener(this, dialog)));
    }

    @Override
    protected void onDestroy() {
        if (queue != null) {
            // Stopping the queue halts its dispatchers, so no queued request is sent once the
            // screen is gone.
            queue.stop();
        }
        super.onDestroy();
    }

    /**
     * Reads {"category":[{"name":..,"preview":..,"sub_category":[{"preview":..}, ...]}, ...]},
     * the shape of the bundled frames.txt. A preview that is a frame name rather than a url is
     * the frame of that name in assets textures/frames.
     */
    public void parseCategories(String json) {
        try {
            // Clearing first makes a second parse replace the list rather than append to it.
            categories.clear();
            JSONArray categoryArray = new JSONObject(json).getJSONArray("category");
            for (int i = 0; i < categoryArray.length(); i++) {
                JSONObject object = categoryArray.getJSONObject(i);
                FrameCategory category = new FrameCategory();
                category.defaultImage = frameUrl(object.optString("preview"));
                // sub_category is optional and a category without it keeps an empty image list,
                // but a sub entry without preview throws and the catch ends the whole parse.
                JSONArray frames = object.optJSONArray("sub_category");
                for (int j = 0; frames != null && j < frames.length(); j++) {
                    category.images.add(frameUrl(frames.getJSONObject(j).getString("preview")));
                }
                categories.add(category);
            }
            // A parse that fails part way never reaches this line, so the strip shows nothing
            // while the categories read so far stay in the list.
            StickerCategoryAdapter adapter = new StickerCategoryAdapter(this, categories, frameList, this);
            categoryList.setAdapter(adapter);
            if (categories.size() > 0) {
                // ImageAdapter is an inner class of the category adapter, so it is built on that
                // instance; the first category's frames show at once.
                frameList.setAdapter(adapter.new ImageAdapter(categories.get(0).images));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String frameUrl(String preview) {
        return preview.contains("://") ? preview : "assets://textures/frames/" + preview + ".png";
    }

    @Override
    public void onStickerSelected(String imageUrl) {
        // The url goes back unchanged, whether asset or remote, and finish delivers it to the
        // caller.
        setResult(90, new Intent().putExtra("fullImagePath", imageUrl));
        finish();
    }
}
