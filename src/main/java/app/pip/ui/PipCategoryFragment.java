/*
 * Shows one PIP category as a grid backed by a PipImagesAdapter.
 */
package app.pip.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.model.Category;

import com.Telmera.PhotoFrame.R;

public class PipCategoryFragment extends Fragment {
    public Category category;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be given arguments holding a Serializable Category under the key
        // "pipCateogry", spelled exactly as here; without arguments, getArguments returns null and
        // this line throws.
        category = (Category) getArguments().getSerializable("pipCateogry");
        getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grid_item_pip, container, false);
        GridView gridView = (GridView) view.findViewById(R.id.gridview);
        // A new adapter is built for each view creation, so the saved list is read again from
        // Paper storage each time.
        gridView.setAdapter(new PipImagesAdapter(getActivity(), category));
        return view;
    }

}
