/*
 * Builds the editor's menu entries Effect, Frame and Reso, each with a label, an asset thumbnail
 * path, a null third argument and an index from 1 to 3.
 */
package app.photo.activity.menu;

import app.editor.base.BaseActivity;
import app.editor.collage.GlEditorHelper;
import app.overlay.indexed.IndexedSimpleItem;

import java.util.ArrayList;
import java.util.List;

public class MainMenuProvider extends GlEditorHelper {

	public MainMenuProvider(BaseActivity activity) {
		super(activity);
	}

	@Override
	public List createMenuItems() {
		// Each call builds a new raw list.
		List menuItems = new ArrayList();
		menuItems.add(new IndexedSimpleItem("Effect", "thumbs/menus/menu_effect.png", null, 1));
		menuItems.add(new IndexedSimpleItem("Frame", "thumbs/menus/menu_frame.png", null, 2));
		menuItems.add(new IndexedSimpleItem("Reso", "thumbs/menus/menu_reso.png", null, 3));
		return menuItems;
	}
}
