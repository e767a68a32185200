/*
 * Empty marker type; ImagePickerBase implements it to declare the picker callbacks.
 */
package app.imagepicker;

public interface ImageSource {
}
