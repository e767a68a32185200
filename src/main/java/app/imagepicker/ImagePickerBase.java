package app.imagepicker;

import java.io.File;
import java.util.List;

/**
 * Abstract base that implements ImageSource: the picker's callbacks. source is 1 for the
 * gallery, 2 for documents and 3 for the camera; type is the caller's last source type.
 */
public abstract class ImagePickerBase implements ImageSource {

    public abstract void onImagesPicked(List<File> imageFiles, int source, int type);

    public abstract void onCleanup(int source, int type);
}
