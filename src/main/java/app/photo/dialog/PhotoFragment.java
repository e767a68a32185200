/*
 * Shows one image file in a fragment, decoding it with Glide. onCreate reads the file from the
 * arguments bundle. onCreateView inflates the layout, finds the ImageView and only then starts the
 * load, because loadPhoto needs both values.
 */
package app.photo.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.Telmera.PhotoFrame.R;

import java.io.File;

public class PhotoFragment extends Fragment {
    public ImageView photoView ;
    public File imageFile ;
    public void loadPhoto() {
        RequestBuilder<Bitmap> requestBuilder =
        Glide.with(getContext()).asBitmap().load("file://" + imageFile.getAbsolutePath()) ;
        // A custom target receives the decoded bitmap directly instead of binding Glide to the
        // view, so the bitmap is set on the view by hand when it arrives.
        requestBuilder.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
photoView.setImageBitmap((Bitmap) resource) ;

            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created. A missing key leaves imageFile
        // null, and loadPhoto then fails.
        imageFile=(File)getArguments().getSerializable("INTENT_FILE") ;
        Log.d("file1234","file " + imageFile) ;
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_photo, container, false) ;
        photoView = v.findViewById(R.id.photo_iv) ;
        loadPhoto();
        return v ;
    }
}
