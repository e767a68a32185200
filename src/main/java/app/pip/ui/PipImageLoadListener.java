package app.pip.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.Telmera.PhotoFrame.effect.pip.PIPActivity;

/**
 * Last link of the tap chain. It records the image, passes the bitmap to g().b, closes the dialog
 * and returns the URLs as the result.
 */
public class PipImageLoadListener implements c.i.a.b.s.a_2 {
    public final PipImagesAdapter adapter;
    public final ProgressDialog dialog;

    public PipImageLoadListener(PipImagesAdapter adapter, ProgressDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        try {
            // savePipImage reads the adapter's shared fields, which the last tap set.
            PipImagesAdapter.savePipImage(adapter);
            adapter.imageLoader.g().b(imageUri, loadedImage);
            // Recycling comes after g().b has received the bitmap.
            if (loadedImage != null && !loadedImage.isRecycled()) {
                loadedImage.recycle();
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            Intent intent = new Intent(adapter.activity, PIPActivity.class);
            // Unlike the cached path in PipImagesAdapter, no "pipImagePath" extra is put here.
            intent.putExtra("original_url", adapter.originalUrl);
            intent.putExtra("thumb_url", adapter.thumbUrl);
            adapter.activity.setResult(Activity.RESULT_OK, intent);
            adapter.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void b(String imageUri, View view) {
    }

    @Override
    public void c(String imageUri, View view, c.i.a.b.n.b_2 failReason) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void d(String imageUri, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
