/*
 * Shows a horizontal strip of sticker categories above a three-column grid of stickers, filled
 * from a catalogue fetched with Volley. onCreate shows a progress dialog and queues a GET carrying
 * the saved datetimeCollage value, handing this activity and the dialog to the response and error
 * listeners. loadStickers falls back to stored or bundled JSON, and both sources go through
 * parseCategories, which fills categories and installs the adapters. onStickerSelected, the
 * adapters' pick callback, ends the screen.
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
import app.frame.style.StickerErrorListener;
import app.frame.style.StickerResponseListener;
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
 * More stickers from the sticker catalogue (R.string.url_download_sticker). The picked sticker's
 * full-size url (small -> big, as the sticker panel does) is returned as fullImagePath with result
 * code 8.
 */
public class DownloadStickerActivity extends AppCompatActivity implements StickerSelectListener {
    public RecyclerView categoryList;
    public RecyclerView stickerList;
    public ArrayList<FrameCategory> categories = new ArrayList<>();
    private RequestQueue queue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_download);
        setTitle("Download Stickers");
        categoryList = findViewById(R.id.rlDownloadCategory);
        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickerList = findViewById(R.id.rlDownloadItems);
        stickerList.setLayoutManager(new GridLayoutManager(this, 3));

        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle("Please wait...");
        dialog.setMessage("Getting list of stickers...");
        dialog.show();

        queue = Volley.newRequestQueue(this);
        // The server answers "Unchanged" when the catalogue is still the one saved at datetimeCollage.
        String url = getString(R.string.url_download_sticker) + "?datetime=" + Uri.encode(Utils.getStringPref(this, "datetimeCollage"));
        queue.add(new StringRequest(Request.Method.GET, url,
                new StickerResponseListener(this, dialog), new StickerErrorListener(this, dialog)));
    }

    @Override
    protected void onDestroy() {
        if (queue != null) {
            // Stopping the queue halts its dispatchers, so no queued request is sent after the
            // screen is destroyed.
            queue.stop();
        }
        super.onDestroy();
    }

    /** After a failed request: the last saved catalogue, else the bundled stickers.json. */
    public static void loadStickers(DownloadStickerActivity activity) {
        String json = Utils.getStringPref(activity, "StickerJsonResponce");
        try {
            // A null and an empty saved value both count as no saved catalogue.
            if (json == null || json.equals("")) {
                json = Utils.readFromAssets(activity, "stickers.json");
            }
            // readFromAssets returns null when the asset cannot be read; then nothing is parsed
            // and the lists stay as they were.
            if (json != null && !json.equals("")) {
                activity.parseCategories(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads {"category":[{"default":..,"images":[..]}, ...]}; a category without "default" shows
     * its first image.
     */
    public void parseCategories(String json) {
        try {
            // Clearing first makes each parse replace the categories, so parsing a second
            // catalogue after an earlier one leaves no duplicates.
            categories.clear();
            JSONArray categoryArray = new JSONObject(json).getJSONArray("category");
            for (int i = 0; i < categoryArray.length(); i++) {
                JSONObject object = categoryArray.getJSONObject(i);
                FrameCategory category = new FrameCategory();
                // "images" is required: a category without it throws and the catch ends the parse,
                // leaving the categories read so far and no adapters set.
                JSONArray images = object.getJSONArray("images");
                for (int j = 0; j < images.length(); j++) {
                    category.images.add(images.getString(j));
                }
                // With images ["a.png","b.png"] and no "default", defaultImage is "a.png"; with no
                // images at all it is the empty string.
                category.defaultImage = object.optString("default", category.images.isEmpty() ? "" : category.images.get(0));
                categories.add(category);
            }
            StickerCategoryAdapter adapter = new StickerCategoryAdapter(this, categories, stickerList, this);
            categoryList.setAdapter(adapter);
            if (categories.size() > 0) {
                // ImageAdapter is an inner class of the category adapter, so it is built on that
                // instance; the first category's stickers show at once.
                stickerList.setAdapter(adapter.new ImageAdapter(categories.get(0).images));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStickerSelected(String imageUrl) {
        // String.replace swaps every occurrence, so "stickers/small/a.png" comes back as
        // "stickers/big/a.png".
        setResult(8, new Intent().putExtra("fullImagePath", imageUrl.replace("small", "big")));
        finish();
    }
}
