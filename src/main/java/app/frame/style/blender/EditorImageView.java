package app.frame.style.blender;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** An image sticker (a downloaded sticker bitmap) of the blender and overlay screens. */
public class EditorImageView extends StickerView {
    public final ImageView imageView;

    public EditorImageView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        addView(imageView, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
