/*
 * Takes an image that another app sends or opens for editing and forwards it to ChooserActivity,
 * with its file path in a "BLENDER_BG" extra. The URI comes from EXTRA_STREAM when present and
 * otherwise from the intent data. File URIs yield their path directly, and other schemes are
 * resolved by Utils.getPathFromDocumentUri. Any exception finishes the activity.
 */
package com.Telmera.PhotoFrame.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.util.Utils;

import com.Telmera.PhotoFrame.ChooserActivity;
import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.grid.CollegeApplication;

import java.util.Objects;

public class BlenderWithBG extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.please_wait_screen);


        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();


        try {
            if ((Intent.ACTION_EDIT.equals(action) || Intent.ACTION_SEND.equals(action)) && type != null
                    && type.startsWith("image/")) {
                Intent intent2 = new Intent(this, ChooserActivity.class);
                String str = "";
                Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                // The stream extra is checked first and the intent data is the fallback, so either
                // way of delivering the image is accepted.
                if (imageUri != null) {
                    if ("file".equals(imageUri.getScheme())) {
                        // Throws if the application object is not a non-null CollegeApplication,
                        // and the catch below then finishes the activity.
                        Objects.requireNonNull((CollegeApplication) getApplication());
                        str = imageUri.getPath();
                    } else {
                        Objects.requireNonNull((CollegeApplication) getApplication());
                        str = Utils.getPathFromDocumentUri(BlenderWithBG.this, imageUri);
                    }
                    intent2.putExtra("BLENDER_BG", str);
                } else {
                    Uri imageUri2 = intent.getData();
                    if (imageUri2 != null) {
                        if ("file".equals(imageUri2.getScheme())) {
                            Objects.requireNonNull((CollegeApplication) getApplication());
                            str = imageUri2.getPath();
                        } else {
                            Objects.requireNonNull((CollegeApplication) getApplication());
                            str = Utils.getPathFromDocumentUri(BlenderWithBG.this, imageUri2);
                        }
                        intent2.putExtra("BLENDER_BG", str);
                    }
                }
                // Starts the chooser even when neither URI was found, in which case it carries no
                // BLENDER_BG extra.
                startActivity(intent2);
                finish();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            finish();
        }

    }
}
