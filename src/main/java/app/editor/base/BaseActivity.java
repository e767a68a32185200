/*
 * Abstract Activity base class that keeps a private, initially empty list of Bitmaps.
 */
package app.editor.base;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends Activity {
	
	private List<Bitmap> resources = new ArrayList<Bitmap>();

    
}
