/*
 * Builds and swaps the editing panels of the activity's screen: a scrolling row or grid of item
 * thumbnails, a seek bar with a spinner of named ranges, a text label, or an option list. Each is
 * added to one of the container fields and recorded as currentView, so that hidePanel can later
 * slide it away. Clicks from rows, grids, lists, dialogs, the toolbar and the seek bar all lead
 * into hook methods such as onOperationClick, onValueChanged and onTextEntered, which do nothing
 * in this class. The fields operations, selectedIndex, values and activeIndex are shared with the
 * small listener classes. Callers must set the container fields and operations before showing a
 * panel.
 */
package app.camera.capture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.Telmera.PhotoFrame.R;

import app.editor.base.BaseActivity;
import app.photo.PhotoManager;
import app.shape.blend.model.BlenderItem;
import app.overlay.pattern.PatternItem;
import app.overlay.sticker.StickerItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import ui.dialog.ChoiceDialog;

import java.util.Arrays;
import java.util.List;

public class OperationPanel {
    /**
     * Holds the adapter of the most recent option list; each showOptionsList call replaces it.
     */
    public ArrayAdapter listAdapter;

    /**
     * Target size for thumbnails that ImageLoader fetches over http in the scroll row; the grid
     * loads http thumbnails without a size.
     */
    public com.nostra13.universalimageloader.core.assist.ImageSize thumbSize = new com.nostra13.universalimageloader.core.assist.ImageSize(140, 140);
    public BaseActivity activity;
    /**
     * Items shown in rows and grids. Every element must be a BlenderItem, because both views cast
     * elements without checking. Indices into this list are the view ids and grid positions that
     * reach onOperationClick.
     */
    public List operations;
    /**
     * Set by showRangePanel, showRow, showGridPanel and showMenu. Only the value 1 lets
     * wrapWithEffectToggle add the effect button.
     */
    public int operationType;
    /**
     * Index of the highlighted item in the row or grid. Nothing in this class changes it, so
     * callers set it and then call updateSelection.
     */
    public int selectedIndex;
    /**
     * Which entry of values the seek bar currently edits. The spinner sets it, and showRangePanel
     * resets it to 0.
     */
    public int activeIndex;
    /**
     * Holds one whole percent per range option, so 0.5 in posList is stored here as 50.
     */
    public int[] values;
    public int textSize = 32;
    public int padding = 10;
    
    public String[] menuItems;
    /**
     * Option lists are added here rather than to contentContainer.
     */
    public ViewGroup optionsContainer;

    /**
     * Rebuilt by every buildScrollRow call, so updateSelection and wrapWithEffectToggle always
     * work on the latest row.
     */
    public HorizontalScrollView scrollView;
    public LinearLayout operationRow;
    /**
     * Created once by showGridPanel and reused by later grids. updateSelection refreshes it so the
     * grid highlight follows selectedIndex.
     */
    public BaseAdapter gridAdapter;
    public GridView gridView;
    /**
     * Holds the toolbar row that refreshToolbar builds.
     */
    public ViewGroup panelContainer;
    /**
     * Receives the range, row, grid and text panels.
     */
    public ViewGroup contentContainer;
    // content view
    public View currentView;

    /**
     * buildScrollRow gives each row item its index as view id, so the id read here is the
     * operation index.
     */
    public View.OnClickListener operationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onOperationClick(v.getId());
        }
    };
    /**
     * Forwards the clicked list position to onListItemClick.
     */
    public AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
            onListItemClick(arg2);
        }
    };
    /**
     * Grid positions are operation indices, so grid clicks and row clicks reach the same
     * onOperationClick.
     */
    public AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
            onOperationClick(arg2);
        }
    };
    /**
     * Flipped by EffectToggleListener; it chooses between the half and full effect icons.
     */
    public boolean halfEffect;
    public LinearLayout.LayoutParams wrapParams;
    /**
     * A single drawable shared by every panel this object builds: a fill from Col_top with a 10 px
     * white stroke.
     */
    public GradientDrawable background;
    /**
     * Must be true, together with an operationType of 1, for the effect button to appear. Nothing
     * in this class sets it.
     */
    public boolean hasEffectToggle;
    /**
     * Toolbar items are built by buildScrollRow with their index as id, so onToolbarClick receives
     * that index, not a layout id.
     */
    public View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onToolbarClick(v.getId());
        }
    };

    public OperationPanel(BaseActivity activity) {
        this.activity = activity;
        background = new GradientDrawable();
        background.setColor(activity.getResources().getColor(R.color.Col_top));
        background.setStroke(10, activity.getResources()
                .getColor(R.color.white));
        
        // Full width and content height; rows and the toolbar reuse these params.
        wrapParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    


    /**
     * Does nothing here. It receives the value chosen in the dialog opened by showChoiceDialog.
     */
    public void onIndexChanged(int index) {
    }



    /**
     * Does nothing here. It receives the position clicked in the current option list.
     */
    public void onListItemClick(int index) {
    }


    /**
     * Does nothing here. EffectToggleListener calls it after halfEffect has already been flipped
     * and the icon redrawn.
     */
    public void onEffectToggled(boolean state) {

    }

    /**
     * Does nothing here. The id it receives is the toolbar item's index.
     */
    public void onToolbarClick(int id) {
    }


    /**
     * Replaces whatever panelContainer holds with a fresh toolbar row. Unlike the other panels,
     * this row is not stored in currentView, so hidePanel never removes it, and no effect button
     * is added.
     */
    public void refreshToolbar() {
        View rows = buildScrollRow(toolbarClickListener);
        
        View content = rows;
        this.panelContainer.setBackgroundColor(this.activity.getResources().getColor(R.color.Col_top));
        panelContainer.removeAllViews();
        panelContainer.addView(content, this.wrapParams);
    }

    
    /**
     * Shows a seek bar with a spinner of range names. posList holds one fraction per name and must
     * not be empty. The names array from namesOpt must have no more entries than posList, because
     * spinner positions index values.
     */
    public void showRangePanel(int opType, int namesOpt,
            float[] posList) {
        this.operationType = opType;
        // both filter and effects
        View frame = activity.getLayoutInflater().inflate(
                R.layout.part_operations_range, null);
        // Fractions become whole percents by truncation: 0.5 gives 50, and 0.257 gives 25.
        values = new int[posList.length];
        for (int i = 0; i < values.length; i++)
        	values[i] = (int) (posList[i] * 100);
       
        SeekBar sb = (SeekBar) frame.findViewById(R.id.operation_sb);
        // The position is set before the listener is attached, so this first value does not reach
        // onValueChanged.
        sb.setProgress(values[0]);
        sb.setOnSeekBarChangeListener(new SeekBarListener(this));
        // Keeps the container from taking over drags that start on the seek bar.
        sb.setOnTouchListener(new ScrollTouchListener(this));
        // spinner
        Spinner spin = (Spinner) frame.findViewById(R.id.operation_names_spin);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this.activity, namesOpt,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapter);
        // Picking a name moves the seek bar to that name's stored percent and makes it the slot
        // being edited.
        spin.setOnItemSelectedListener(new SpinnerSelectionListener(this,sb));
        // add to main
        frame.setBackgroundDrawable(background);
        frame.setPadding(10, 20, 10, 10);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.contentContainer.addView(frame, params);
        // Recorded so that hidePanel can slide this frame out.
        currentView = frame;
        animateIn(frame);
        // The seek bar starts on the first option; the spinner listener changes this as entries
        // are picked.
        this.activeIndex = 0;
    }

    /**
     * Builds a new horizontal scroll view with one item per operation and returns it. It also
     * stores the scroll view and its inner row in fields that updateSelection and
     * wrapWithEffectToggle use. Each item's id is its index, which the given listener turns back
     * into an operation index.
     */
    public View buildScrollRow(View.OnClickListener listener) {
        this.scrollView=new HorizontalScrollView(activity);
        scrollView.setFillViewport(true);
        // fill
        this.operationRow = new LinearLayout(activity);
        this.operationRow.setLayoutParams(wrapParams);
        operationRow.setGravity(Gravity.CENTER);
        scrollView.addView(operationRow);
        // items
        if (operations != null) {
            for (int i = 0; i < operations.size(); i++) {
                LayoutInflater inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout itemOperation = (LinearLayout) inflater
                        .inflate(R.layout.part_operation, null);
                // A width of 0 with weight 1 gives every item an equal share of the row;
                // setFillViewport stretches the row to the scroll view's width.
                itemOperation.setLayoutParams(new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                operationRow.addView(itemOperation);
                BlenderItem item = (BlenderItem) operations.get(i);
                ImageView iv = (ImageView) itemOperation.findViewById(R.id.operation_iv);
                Bitmap b;
                // Thumbnail source: a null path uses the item's in-memory bitmap. Pattern assets
                // are loaded downsampled by 4. Sticker assets are downsampled by 2, unless the
                // path contains http. Any other http path goes through ImageLoader at thumbSize,
                // and the rest load from assets unsampled.
                if (item.getThumbnailPath() != null) {
                    if (item instanceof PatternItem) {
                        int scale = 4;
                        b = PhotoManager.instance.loadAssetSampled(
                                item.getThumbnailPath(), scale);
                        iv.setImageBitmap(b);
                    } else if (item instanceof StickerItem) {
                        // Paths containing "http" go to ImageLoader.getInstance() and are not decoded from assets.
                        if (item.getThumbnailPath().contains("http"))
                            ImageLoader.getInstance().displayImage(item.getThumbnailPath(),
                                    iv, this.thumbSize);
                        else {
                            b = PhotoManager.instance.loadAssetSampled(item.getThumbnailPath(), 2);
                            iv.setImageBitmap(b);
                        }
                    }
                    else if (item.getThumbnailPath().contains("http")) {
                        ImageLoader.getInstance().displayImage(item.getThumbnailPath(),
                                iv, this.thumbSize);
                    } else {
                        b = PhotoManager.instance.loadAsset(item
                                .getThumbnailPath());
                        iv.setImageBitmap(b);
                    }

                } else {

                    b = item.getThumbnail();
                    iv.setImageBitmap(b);

                }
                TextView tv = (TextView) itemOperation
                        .findViewById(R.id.operation_tv);
                tv.setText(item.getName());
                // The index stored as id is what operationClickListener and toolbarClickListener
                // read back.
                itemOperation.setId(i);
                itemOperation.setOnClickListener(listener);
            }
        }

        // Posted so it runs after layout, when the item positions and widths used for centring are
        // known.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                updateSelection(true);
            }
        });
        return scrollView;
    }

    /**
     * Runs through runOnUiThread, so background work may call it. It expects a process_tv view in
     * the activity layout.
     */
    public void hideProcessLabel() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.findViewById(R.id.process_tv).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Does nothing here. It receives the operation index from a row or grid click.
     */
    public void onOperationClick(int opIndex) {
    }

    /**
     * When operationType is 1 and hasEffectToggle is true, puts an effect button to the left of
     * the row; otherwise rows itself is styled and returned. It must follow buildScrollRow,
     * because the wrapped row is taken from the scrollView field, not from the rows argument.
     */
    public View wrapWithEffectToggle(View rows) {
        View c = rows;
        // the effect toggle only applies to operation type 1
        boolean wrap = (operationType == 1) && hasEffectToggle;
        if (wrap) {
            // Converts 45 dp to pixels, rounding to nearest: a density of 2.0 gives 90.5, which
            // becomes 90.
            int px = (int) (45 * activity.getResources().getDisplayMetrics().density + 0.5f);
            LinearLayout row = new LinearLayout(activity);
            c = row;
            row.setGravity(Gravity.CENTER);
            row.setOrientation(LinearLayout.HORIZONTAL);
            ImageButton effectButton = new ImageButton(activity);
            effectButton.setBackgroundDrawable(null);
            int ef = halfEffect ? R.drawable.effect_half : R.drawable.effect_full;
            Bitmap toggleIcon = BitmapFactory.decodeResource(activity.getResources(), ef);
            toggleIcon = Bitmap.createScaledBitmap(toggleIcon, px, px, true);
            effectButton.setImageBitmap(toggleIcon);
            // The listener gets the same pixel size, so redrawn icons match this one.
            effectButton.setOnClickListener(new EffectToggleListener(this, px, effectButton));
            row.addView(effectButton);
            row.addView(scrollView, wrapParams);
        }
        // add
        c.setBackgroundDrawable(background);
        c.setPadding(10, 20, 10, 10);
        return c;
    }

    /**
     * Asks for text in a dialog prefilled with txt. Only non-empty input reaches onTextEntered.
     */
    public void showEditDialog(String txt) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(activity.getString(R.string.dialog_title_text));
        // Set an EditText view to get user input
        final EditText input = new EditText(activity);
        input.setText(txt);
        alert.setView(input);
        alert.setPositiveButton(activity.getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String s = input.getText().toString();
                        if (s != null && !"".equals(s)) {
                            onTextEntered(s);
                        }
                    }
                });

        alert.setNegativeButton(activity.getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Canceled.
                    }
                });
        alert.show();
    }

    /**
     * Does nothing here. It receives the non-empty text from showEditDialog.
     */
    public void onTextEntered(String text) {
    }

    /**
     * Does nothing here. It receives the seek bar position divided by 100.
     */
    public void onValueChanged(float value) {
    }

    /**
     * The chosen value comes back through OptionsDialogListener to onIndexChanged.
     */
    public void showChoiceDialog(int title) {
        ChoiceDialog d = new ChoiceDialog(activity,
                title, new OptionsDialogListener(this));
        d.dialog.show();
    }

    
    /**
     * Clears the highlight on every row item and colours the one at selectedIndex. When center is
     * true, it scrolls so that item sits in the middle of the screen. Finally it tells the grid
     * adapter to redraw, so the grid highlight follows too.
     */
    public void updateSelection(boolean center) {
    	if(operationRow!=null){
        for (int i = 0; i < operations.size(); i++) {
            View row = this.operationRow.getChildAt(i);
            // getChildAt returns null for indices past the row's children; those are skipped.
            if(row!=null)
            row.setBackgroundColor(Color.TRANSPARENT);
        }
        View current = this.operationRow.getChildAt(selectedIndex);
        if(current!=null){
        if (center) {
            int x = current.getLeft();
            int y = current.getTop();
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Centring uses the display width. With a 1080 px screen, a 200 px item and left 600:
            // dx is 440 and x0 is 160, which puts the item's left edge 440 px from the screen
            // edge.
            int dx = (size.x - current.getWidth()) / 2;
            int x0 = x - dx;
            this.scrollView.scrollTo(x0, y);
        }
        current.setBackgroundColor(activity.getResources().getColor(getSelectedColor()));
        }
    	}
        if (gridAdapter != null && gridView != null)
            gridAdapter.notifyDataSetChanged();
    }

    // expected to be overridden; the base panel has no highlight colour
    public int getSelectedColor() {
		throw null;
	}

	/**
	 * Slides the current panel out over 200 ms, with no callback.
	 */
	public boolean hidePanel() {
        return this.hidePanelWithCallback(null);
    }
    public boolean hidePanelWithCallback(final AnimatorListenerAdapter callback) {
        int duration = 200;
        return hidePanelAnimated(callback, duration);
    }

    /**
     * Returns false only when no panel is showing. In each branch the callback runs once, either
     * immediately with a null Animator or when the slide ends. A duration of 0 removes the view
     * immediately.
     */
    public boolean hidePanelAnimated(final AnimatorListenerAdapter callback, int duration) {
        boolean hidden = true;
        if (currentView != null) {
            final ViewGroup parent = (ViewGroup) currentView.getParent();
            if (parent != null) {
                if (duration == 0) {
                    parent.removeView(currentView);
                    currentView=null;
                    if (callback != null) {
                        callback.onAnimationEnd(null);
                    }
                } else {
                	
                    // Captured so the end handler removes this view even if currentView points at
                    // a newer panel by then.
                    final View hidingView = currentView;
                    ViewPropertyAnimator animator = currentView.animate()
                            .setDuration(duration).translationY(500);
                    animator.setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            parent.removeView(hidingView);
                            // Cleared only if no new panel was shown during the slide, so a fresh
                            // currentView is kept.
                            if (currentView == hidingView) {
                                currentView=null;
                            }
                            if (callback != null) {
                                callback.onAnimationEnd(animation);
                            }
                        }
                    });
                }
            }else{
            	
                // The view is already detached, so there is nothing to remove; just report
                // completion and forget it.
                if (callback != null) {
                    callback.onAnimationEnd(null);
                }
            currentView = null;
            }
        } else {
            hidden = false;
            if (callback != null) {
                callback.onAnimationEnd(null);
            }
        }
        return hidden;

    }

    /**
     * Runs through runOnUiThread, so background work may call it.
     */
    public void showProcessLabel() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.findViewById(R.id.process_tv).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the operations as a scroll row, with the effect button when it applies. operationType
     * is set first because wrapWithEffectToggle checks it.
     */
    public void showRow(int opType) {
        this.operationType = opType;
        View rows = buildScrollRow(operationClickListener);
        View content = wrapWithEffectToggle(rows);
        this.contentContainer.addView(content, wrapParams);
        currentView = content;
        if (content != null) {
            // Starts 200 px low and rises over 300 ms; panels that use animateIn start 500 px low.
            content.setTranslationY(200);
            content.animate().setDuration(300).translationY(0);
        }
    }

    /**
     * Places content 500 px below its final position and slides it up over 300 ms.
     */
    public void animateIn(View content) {
        if (content != null) {
            content.setTranslationY(500);
            content.animate().setDuration(300).translationY(0);
        }
    }

    /**
     * Shows the operations in a grid 500 px tall. The adapter is built only once and kept, so
     * later calls reuse it with the current operations.
     */
    public void showGridPanel(int style) {
        this.operationType = style;
        //grid
        View panel = this.activity.getLayoutInflater().inflate(R.layout.part_grid_operations, null);
        panel.setBackgroundDrawable(background);
        panel.setPadding(10, 20, 10, 10);
        this.gridView = (GridView) panel.findViewById(R.id.ops_gv);
        if (this.gridAdapter == null) {
            this.gridAdapter = new BaseAdapter() {

                @Override
                public int getCount() {
                    // Reads operations live, so changes to the list show after
                    // notifyDataSetChanged.
                    return operations == null ? 0 : operations.size();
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
                    View v = convertView;
                    // Reuses a recycled cell when the grid offers one.
                    if (v == null) {
                        LayoutInflater inflater = (LayoutInflater) activity
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        v = inflater.inflate(R.layout.part_operation, null);
                    }
                    // A position past the end is clamped to the last item: position 5 with 3
                    // operations shows item 2.
                    if (position > 0 && position >= operations.size()) {
                        position = operations.size() - 1;
                    }
                    BlenderItem item = (BlenderItem) operations.get(position);
                    ImageView iv = (ImageView) v.findViewById(R.id.operation_iv);
                    Bitmap b = null;
                    // Grid thumbnails skip the downsampling and thumbSize that the row uses.
                    if (item.getThumbnailPath() != null) {
                        if (item.getThumbnailPath().contains("http"))
                            ImageLoader.getInstance().displayImage(item.getThumbnailPath(),
                                    iv);
                        else {
                            b = PhotoManager.instance.loadAsset(item
                                    .getThumbnailPath());
                            iv.setImageBitmap(b);
                        }
                    } else {
                        b = item.getThumbnail();
                        iv.setImageBitmap(b);
                    }
                    TextView tv = (TextView) v.findViewById(R.id.operation_tv);
                    tv.setText(item.getName());
                    // Only the image gets the highlight, and only for the item at selectedIndex.
                    iv.setBackgroundColor(position == selectedIndex ?
                        activity.getResources().getColor(
                         getSelectedColor()) : Color.TRANSPARENT);
                    

                    return v;
                }
            };
        }
        this.gridView.setAdapter(this.gridAdapter);
        // Scrolls the grid so the selected item is visible.
        gridView.setSelection(selectedIndex);
        this.gridView.setOnItemClickListener(this.gridItemClickListener);
        // Wrap width and a fixed height of 500 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                500);
        // add
        this.contentContainer.addView(panel, params);
        currentView = panel;
        animateIn(panel);
    }

    /**
     * Shows s as large white monospace text centred in a full-size panel. It is recorded as
     * currentView so hidePanel removes it; operationType is left unchanged.
     */
    public void showText(String s) {

        TextView tv = new TextView(activity);
        tv.setText(s);
        tv.setTextSize(this.textSize);
        tv.setPadding(this.padding, this.padding * 2, this.padding, this.padding * 2);
        tv.setGravity(Gravity.CENTER);
        tv.setTypeface(Typeface.MONOSPACE);
        tv.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        tv.setBackgroundDrawable(background);
        tv.setPadding(10, 20, 10, 10);
        this.contentContainer.addView(tv, params);
        currentView = tv;
        animateIn(tv);
    }

    /**
     * Shows menuItems, which must be set, as a plain list centred at the bottom of
     * optionsContainer. table becomes operationType.
     */
    public void showMenu(int table) {
        this.operationType = table;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        showOptionsList(Arrays.asList(this.menuItems), "", activity.getString(R.string.title_menu),
                false, params);

    }
    /**
     * Shows a single-choice list centred in optionsContainer, with selectedValue checked.
     */
    public void showCenteredOptionsList(List values,
            String selectedValue, String title) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        showOptionsList(values, selectedValue, title, true, params);

    }

    /**
     * Adds a list frame to optionsContainer and records it as currentView. Item clicks go to
     * onListItemClick with the position.
     */
    public void showOptionsList(List values, String selectedValue,
            String title, boolean singleChoice, RelativeLayout.LayoutParams params) {
        View frame = activity.getLayoutInflater().inflate(R.layout.part_list_options, null);
        this.optionsContainer.addView(frame, params);
        this.currentView = frame;
        animateIn(frame);

        TextView tv = (TextView) frame.findViewById(R.id.options_title_tv);
        // A null or empty title hides the title view.
        if (title != null && !"".equals(title)) {
            tv.setText(title);
            tv.setTextColor(Color.WHITE);
        } else
            tv.setVisibility(View.GONE);
        // Single-choice rows show a check mark; plain rows show only text.
        int layout = singleChoice ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_1;
        this.listAdapter = new ArrayAdapter(activity, layout,
                values);

        ListView lv = (ListView) frame.findViewById(R.id.options_lv);
        // Single choice mode is set in both cases, so setItemChecked below can mark a row.
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setOnItemClickListener(listItemClickListener);

        lv.setAdapter(listAdapter);

        // A null selectedValue checks the first row; otherwise the row is found with indexOf,
        // which compares by equals.
        lv.setItemChecked(selectedValue != null ? values
                .indexOf(selectedValue) : 0, true);

    }
}
