package app.frame.style.ui.adapter;

/**
 * Told which image of a category was picked. The sticker panel, the blender and the overlay
 * screens each name the callback differently, so each name forwards to the next and an
 * implementer overrides the one it uses.
 */
public interface StickerSelectListener {
    default void onStickerSelected(String imageUrl) {
        onItemClicked(imageUrl);
    }

    default void onItemClicked(String imageUrl) {
        onImageUrlSelected(imageUrl);
    }

    default void onImageUrlSelected(String imageUrl) {
        onStickerSelected(imageUrl);
    }
}
