package app.imagepicker;

/**
 * Abstract base that implements ImageSource and adds no members of its own.
 */
public abstract class ImagePickerBase implements ImageSource {
}
