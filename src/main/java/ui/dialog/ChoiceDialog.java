/*
 * Builds a single-choice list dialog over a fixed palette, checks the entry matching the colour
 * passed in, and hands the picked colour to a ChoiceListener. COLORS and NAMES are parallel
 * arrays: one list position names the row, paints its background and picks the colour returned.
 */
package ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Lets the user choose a colour from a short palette; the current colour is checked.
 * The choice goes to the listener and closes the dialog.
 */
public class ChoiceDialog
{
    public interface ChoiceListener
    {
        void onChoice(int color);
    }

    /**
     * Must keep the same length and order as NAMES, since one list position indexes both arrays.
     */
    static final int[] COLORS = {0xFFFFFFFF, 0xFF000000, 0xFF9E9E9E, 0xFFF44336, 0xFFFF9800,
            0xFFFFEB3B, 0xFF4CAF50, 0xFF2196F3, 0xFF3F51B5, 0xFF9C27B0, 0xFFE91E63, 0xFF795548};
    static final String[] NAMES = {"White", "Black", "Grey", "Red", "Orange",
            "Yellow", "Green", "Blue", "Indigo", "Purple", "Pink", "Brown"};

    public final AlertDialog dialog;

    public ChoiceDialog(Context context, int color, final ChoiceListener listener) {
        // Stays -1 when no entry matches, and -1 leaves no row checked in the dialog.
        int checked = -1;
        for (int i = 0; i < COLORS.length; i++) {
            // Colours may be stored with or without their alpha byte.
            if ((COLORS[i] & 0xffffff) == (color & 0xffffff)) {
                checked = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_single_choice, NAMES) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setBackgroundColor(COLORS[position]);
                // Rows 0 and 5, named White and Yellow in NAMES, get black text; every other row
                // gets white text.
                view.setTextColor(position == 0 || position == 5 ? 0xFF000000 : 0xFFFFFFFF);
                return view;
            }
        };
        dialog = new AlertDialog.Builder(context)
                .setSingleChoiceItems(adapter, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The dialog is dismissed before the listener runs; Cancel has no listener
                        // of its own and only closes it.
                        d.dismiss();
                        listener.onChoice(COLORS[which]);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
