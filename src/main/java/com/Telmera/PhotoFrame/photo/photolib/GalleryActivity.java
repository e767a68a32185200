/*
 * Gallery screen built on the core GalleryActivity. Its camera button opens a camera activity
 * named in resources, and opening a photo shows it in PhotoActivity.
 */
package com.Telmera.PhotoFrame.photo.photolib;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import app.photo.PhotoManager;
import app.util.DisplayUtils;

import com.Telmera.PhotoFrame.R;

public class GalleryActivity extends com.Telmera.PhotoFrame.photo.corephoto.GalleryActivity{

    public void onBtnClick(View view) {
        switch (view.getId()) {
            // The target class name is built at runtime from the package name, a "." separator and
            // the camera_class string. If no activity has that name, startActivity throws.
            case R.id.btn_gallery_camera: {
                String packageN = PhotoManager.getPackageInfo(this).packageName;
                Intent i = new Intent();

                String cN = DisplayUtils.prefixedBuilder(packageN, ".")
                                                .append(getString(R.string.camera_class))
                                                .toString();

                ComponentName componentName = new ComponentName(packageN, cN);
                i.setComponent(componentName);
                startActivity(i);
                // The gallery finishes itself, so pressing Back from the camera does not return
                // here.
                finish();
                break;
            }
            // Clicks from any other view are ignored.
            default: {
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void openPhotoAt(int i, boolean z) {
        Intent intent = new Intent(this, PhotoActivity.class);
        // The position and the after-edit flag go to PhotoActivity under these extra keys.
        intent.putExtra("INTENT_POSITION", i);
        intent.putExtra("INTENT_IS_AFTER_EDIT", z);
        startActivity(intent);
    }

}
