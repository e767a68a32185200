/*
 * Forwards an image that is sent or opened for editing to ChooserActivity, passing its file path
 * as the value of a "MIRROR" extra rather than in EXTRA_STREAM. EDIT resolves the data URI with
 * Utils.getPathFromUri, and SEND resolves the stream URI with Utils.getPathFromDocumentUri. No
 * layout is set. The activity finishes after it starts the chooser, on a SEND with no stream, or
 * on any exception.
 */
package com.Telmera.PhotoFrame.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.util.Utils;

import com.Telmera.PhotoFrame.ChooserActivity;
import com.Telmera.PhotoFrame.grid.CollegeApplication;

import java.util.Objects;

public class MirrorEditImage extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();


        try {

            if (Intent.ACTION_EDIT.equals(action) && type != null) {
                if (!type.startsWith("image/")) {
                    // A return inside the try skips the finish() below, so a non-image type leaves
                    // the activity open.
                    return;
                }
                Intent intent2 = new Intent(this, ChooserActivity.class);
                Uri imageUri = intent.getData();
                if (imageUri == null) {
                    // A missing data URI also returns without finishing.
                    return;
                }
                Objects.requireNonNull((CollegeApplication) getApplication());
                // The path string is the extra's value; nothing is placed in EXTRA_STREAM.
                intent2.putExtra("MIRROR", Utils.getPathFromUri(this, imageUri));
                startActivity(intent2);
            } else if (Intent.ACTION_SEND.equals(action) && type != null) {
                if (!type.startsWith("image/")) {
                    return;
                }
                Intent intent22 = new Intent(this, ChooserActivity.class);
                Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri == null) {
                    finish();
                    return;
                }
                Objects.requireNonNull((CollegeApplication) getApplication());
                // The SEND branch resolves with the document-URI helper, while EDIT uses
                // getPathFromUri.
                intent22.putExtra("MIRROR", Utils.getPathFromDocumentUri(this, imageUri));
                startActivity(intent22);
            } else {
                return;
            }

            // Reached only after a chooser has been started.
            finish();
        } catch (Exception e) {
            finish();
        }
    }

}
