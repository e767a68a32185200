/*
 * Shows a grid of collage templates of one kind and opens the matching editor when one is tapped.
 * onCreateView reads the template type from the arguments, builds the template list from
 * CollageUtils and binds an inline adapter that shows each template's thumbnail. onItemClick then
 * launches an activity chosen by the hosting TabbedTemplateActivity, passing the extras the editor
 * reads.
 */
package app.photo.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.editor.TabbedTemplateActivity;
import app.shape.blend.model.BlenderItem;
import app.ui.pattern.PatternShape;
import app.photo.PhotoManager;
import app.photo.PreferenceStore;

import com.Telmera.PhotoFrame.R;

import app.util.CollageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TemplateListFragment extends Fragment implements AdapterView.OnItemClickListener {

        public int templateType ;
        public List templates ;


        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

        }

        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                View view = inflater.inflate(R.layout.frag_template, container, false) ;
                // The stored preference only picks between two counts. A value of 8 or less,
                // including the default 0 when unset, gives 4 pattern groups, and anything higher
                // gives 10.
                int numOfTextures = PreferenceStore.instance.preferences.getInt("PREF_MAX_NUM_OF_TEXTURE", 0) <= 8 ? 4: 10 ;
                templateType = getArguments().getInt("INTENT_TEMPLATE_TYPE") ;
                switch (templateType) {
                    // Type 2 collects the patterns of groups 1 through numOfTextures, appended in
                    // group order.
                    case 2:
                        ArrayList result = new ArrayList<>() ;
                        for (int i = 1; i <= numOfTextures; i++) {
                            result.addAll(CollageUtils.createPatterns(i)) ;
                        }
                        templates = result ;
                        break ;
                    // Type 1 collects layout groups 1 through 10, whatever the preference says.
                    case 1:
                        ArrayList result2 = new ArrayList<>() ;
                        for (int i = 1; i <= 10; i++) {
                            result2.addAll(CollageUtils.createLayouts(i)) ;
                        }
                        templates = result2 ;
                        break ;
                }
                GridView gv = view.findViewById(R.id.ops_gv) ;
                BaseAdapter gvAdapter  = new BaseAdapter() {
                        @Override
                        public int getCount() {
                                // templates stays null for a type other than 1 or 2, and this
                                // guard turns that into an empty grid.
                                return templates == null ? 0 : templates.size();
                        }

                        @Override
                        public Object getItem(int position) {
                                return null;
                        }

                        @Override
                        public long getItemId(int position) {
                                return position;
                        }

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                                // Cells are inflated once and reused, so only the thumbnail is
                                // rebound for the new position.
                                if (convertView == null) {
                                        // inflate
                                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        convertView = inflater.inflate(R.layout.part_operation, null);
                                }
                                BlenderItem item = (BlenderItem) templates.get(position) ;
                                ((ImageView) convertView.findViewById(R.id.operation_iv)).setImageBitmap(item.getThumbnail());


                                return convertView ;
                        }
                } ;
                gv.setAdapter(gvAdapter);
                gv.setOnItemClickListener(this);
                return  view ;
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
                PatternShape ps =(PatternShape) templates.get(position) ;
                // The host activity must be a TabbedTemplateActivity, which maps the chosen
                // template to the editor class to open.
                Intent intent = new Intent(getActivity(), ((TabbedTemplateActivity) getActivity()).classFor(ps ));
                // The output file is named from a fresh timestamp inside the manager's output
                // directory, so each launch writes to a new file.
                intent.putExtra("INTENT_FILE", new File(PhotoManager.instance.getOutputDirectory(), PhotoManager.getTimeStamp() + ".jpg"));
                intent.putExtra("INTENT_TEMPLATE_INDEX", ps .getLevel());
                // The files array is created empty, with one null slot per path of the template
                // for the editor to fill.
                intent.putExtra("INTENT_FILES", new File[ps .getPathCount()]);
               startActivity(intent);
        }
}
