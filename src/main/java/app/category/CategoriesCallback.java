/*
 * Callback that receives the parsed frame categories once loading succeeds.
 */
package app.category;

import app.content.data.model.FrameCategory;

import java.util.ArrayList;

public interface CategoriesCallback {

    void onCategoriesLoaded(ArrayList<FrameCategory> arrayList);

}
