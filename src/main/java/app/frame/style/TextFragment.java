/*
 * Edits the text of a sticker and its font, colour, shadow and background, showing the result live
 * on a preview StickerView in the fragment's own layout. A transparent EditText and a row of tab
 * buttons drive that preview: font pages, colour and shadow palette bars, opacity and offset bars,
 * and background tiles. When editing finishes, the preview moves into the shared overlay layout.
 * State is shared through FrameUtils statics: activeView seeds the preview when an existing
 * sticker is re-edited and is removed from the overlay at the end, and the first non-null host
 * activity reference is told to close the editor. onCreateView must run before finishEditing,
 * selectTab or any listener, because they all use the views it looks up.
 */
package app.frame.style;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Telmera.PhotoFrame.MainActivity;
import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.blendereffect.BlenderMainActivity;
import com.Telmera.PhotoFrame.blendereffect.OverlayMainActivity;

import app.util.DisplayUtils;
import app.sticker.StickerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import me.relex.circleindicator.CircleIndicator;

import static app.frame.style.FrameUtils.activeView;
import static app.frame.style.FrameUtils.blenderActivity;
import static app.frame.style.FrameUtils.colorPalette;
import static app.frame.style.FrameUtils.createColorSwatchDrawable;
import static app.frame.style.FrameUtils.fontFileNames;
import static app.frame.style.FrameUtils.fontNames;
import static app.frame.style.FrameUtils.mainActivity;
import static app.frame.style.FrameUtils.overlayActivity;
import static app.frame.style.FrameUtils.overlayLayout;
import static app.frame.style.FrameUtils.posX;
import static app.frame.style.FrameUtils.processing;
import static app.frame.style.FrameUtils.setKeyboardVisible;

/**
 * Tab indices 0 to 4 stand for text, font, colour, shadow and background. They are stored as
 * button tags in onCreateView and matched by the switch in selectTab.
 */
public class TextFragment extends Fragment implements ViewPager.OnPageChangeListener {

    public CircleIndicator pagerIndicator;
    public ViewPager fontPager;
    public ImageButton typeButton, fontButton, colorButton, shadowButton, bgButton;
    public LinearLayout fontLayout, colorLayout, shadowLayout, bgLayout, bgButtonsLayout;
    public StickerView textView;
    public EditText editText;
    public RelativeLayout mainLayout;
    /**
     * Each colour bar's progress is used directly as an index into colorPalette. Each Tmp bar is a
     * thumbless companion that only forwards its progress to the matching visible colour bar.
     */
    public SeekBar colorSeekBar, colorTmpSeekBar, shadowColorSeekBar, shadowColorTmpSeekBar, colorOpacitySeekBar, shadowOffsetSeekBar, bgOpacitySeekBar;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Removes the sticker being re-edited from the overlay first, so a finished edit replaces it
     * rather than duplicating it. If the text is empty, nothing is added back, so clearing all the
     * text deletes the sticker.
     */
    public void finishEditing() {

        if (activeView != null)
            FrameUtils.overlayLayout.removeView(activeView);

        // The preview must leave mainLayout before it is added to overlayLayout, because an
        // Android view can have only one parent.
        if (editText.getText().toString().length() > 0) {

            mainLayout.removeView(textView);
            if (overlayLayout != null) overlayLayout.addView(textView);
            // Reverses the setIsResponse(false) applied when the preview was created in
            // onCreateView.
            textView.setIsResponse(true);
            textView.setActive(true);
        }

        setKeyboardVisible(getActivity(), editText, false);

        // Only the first non-null host is notified, checked in the order main, blender, overlay.
        if (mainActivity != null)
            mainActivity.closeFragment();
        else if (blenderActivity != null)
            blenderActivity.removeTextEditor();
        else if (overlayActivity != null)
            overlayActivity.clearFragment();
    }

    /**
     * Looks up every control and wires each one to a single setter on the preview textView. It
     * then builds the preview, copies the state of activeView into it when one exists, and opens
     * the text tab.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.abm_fragment_text, container, false);

        typeButton = view.findViewById(R.id.imageButtonTextType);
        fontButton = view.findViewById(R.id.imageButtonTextFont);
        colorButton = view.findViewById(R.id.imageButtonTextColor);
        shadowButton = view.findViewById(R.id.imageButtonTextShadow);
        bgButton = view.findViewById(R.id.imageButtonTextBg);

        fontLayout = view.findViewById(R.id.linearLayoutTextFont);
        colorLayout = view.findViewById(R.id.linearLayoutTextColor);
        shadowLayout = view.findViewById(R.id.linearLayoutTextShadow);
        bgLayout = view.findViewById(R.id.linearLayoutTextBg);
        bgButtonsLayout = view.findViewById(R.id.linearLayoutTextBgButtons);

        fontPager = view.findViewById(R.id.viewPagerTextFont);
        pagerIndicator = view.findViewById(R.id.pagerIndicatorTextFont);

        colorSeekBar = view.findViewById(R.id.seekBarTextColor);
        colorOpacitySeekBar = view.findViewById(R.id.seekBarTextColorOpacity);
        shadowColorSeekBar = view.findViewById(R.id.seekBarTextShadowColor);
        shadowOffsetSeekBar = view.findViewById(R.id.seekBarTextShadowOffset);
        bgOpacitySeekBar = view.findViewById(R.id.seekBarTextBgOpacity);
        colorTmpSeekBar = view.findViewById(R.id.seekBarTextColorTmp);
        shadowColorTmpSeekBar = view.findViewById(R.id.seekBarTextShadowColorTmp);
        // Max is the palette length minus one, so every progress value is a valid palette index.
        // For example, a 12-entry palette gives progress 0..11.
        colorTmpSeekBar.setMax(colorPalette.length - 1);
        shadowColorTmpSeekBar.setMax(colorPalette.length - 1);

        // thumbless helper bars pass their progress on to the visible color bars
        colorTmpSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The equality check skips the call when both bars already agree, so the visible
                // bar's listener runs only for an actual change.
                if (colorSeekBar.getProgress() != progress) colorSeekBar.setProgress(progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        shadowColorTmpSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (shadowColorSeekBar.getProgress() != progress)
                    shadowColorSeekBar.setProgress(progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The empty_bg drawable gives the helper bars no visible thumb, leaving only the visible
        // colour bars' swatch thumbs on screen.
        colorTmpSeekBar.setThumb(getResources().getDrawable(R.drawable.empty_bg));
        shadowColorTmpSeekBar.setThumb(getResources().getDrawable(R.drawable.empty_bg));

        colorSeekBar.setMax(colorPalette.length - 1);
        shadowColorSeekBar.setMax(colorPalette.length - 1);

        colorSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Redraws the thumb as a swatch of the chosen palette entry, so the thumb shows
                // the current text colour.
                textView.setTextColor(colorPalette[progress]);
                colorSeekBar.setThumb(createColorSwatchDrawable(getResources(), progress));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // setThumb does not invoke the listener, so the initial swatch for index 0 is set here by
        // hand.
        colorSeekBar.setThumb(createColorSwatchDrawable(getResources(), 0));

        // Starts at full progress, which the listener maps to a text alpha of 1.
        colorOpacitySeekBar.setProgress(colorOpacitySeekBar.getMax());

        colorOpacitySeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Dividing by max gives an alpha from 0 to 1. For example, max 100 and progress 25
                // give 0.25.
                textView.setTextAlpha(progress / (float) colorOpacitySeekBar.getMax());
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        shadowColorSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Uses the same palette indexing as the text colour bar, but feeds setShadowColor.
                textView.setShadowColor(colorPalette[progress]);
                shadowColorSeekBar.setThumb(createColorSwatchDrawable(getResources(), progress));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        shadowColorSeekBar.setThumb(createColorSwatchDrawable(getResources(), 0));

        // Starting at half of max makes the mapping below yield a shadow size of 0.
        shadowOffsetSeekBar.setProgress(shadowOffsetSeekBar.getMax() / 2);

        shadowOffsetSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            // With max 100, progress 25 gives -(0.5 - 1) = 0.5, and progress 75 gives -0.5.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // progress 0..max becomes a shadow offset from 1 down to -1
                textView.setShadowSize(-(progress / (float) shadowOffsetSeekBar.getMax() * 2 - 1));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        bgOpacitySeekBar.setProgress(colorOpacitySeekBar.getMax());

        bgOpacitySeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The 0 to 1 value goes to setAlpha on the sticker view, separate from the
                // setTextAlpha value that the colour opacity bar drives.
                textView.setAlpha(progress / (float) bgOpacitySeekBar.getMax());
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        editText = view.findViewById(R.id.edittextText);

        // Every edit pushes the whole current string to the preview, so the preview always matches
        // the field rather than applying deltas.
        editText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                textView.setText(String.valueOf(s.toString()));
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        // The field is fully transparent: it still takes focus and keyboard input, but the typed
        // text is seen only through the preview.
        editText.setAlpha(0.0f);
        typeButton.setSelected(true);
        typeButton.setOnClickListener(typeClickListener);
        // Each tag is the tab index that typeClickListener hands to selectTab.
        typeButton.setTag(0);
        fontButton.setOnClickListener(typeClickListener);
        fontButton.setTag(1);
        colorButton.setOnClickListener(typeClickListener);
        colorButton.setTag(2);
        shadowButton.setOnClickListener(typeClickListener);
        shadowButton.setTag(3);
        bgButton.setOnClickListener(typeClickListener);
        bgButton.setTag(4);
        // Pages of font buttons are built by FontPagerAdapter, and the indicator shows one dot per
        // page.
        fontPager.setAdapter(new FontPagerAdapter(getActivity()));
        pagerIndicator.setViewPager(fontPager);
        pagerIndicator.setBackgroundColor(getResources().getColor(R.color.color_title));
        pagerIndicator.setWeightSum(0f);

        // Sizes are derived from posX. For example, posX 1080 gives a unit of 9 and a tile height
        // of 90. The width is 90 * 190 / 94 = 181 in integer arithmetic, with margins of 18
        // horizontally and 9 vertically.
        int px5_a = posX / 120, px100_a = posX / 12;
        LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(px100_a * 190 / 94, px100_a);
        cp.setMargins(px5_a * 2, px5_a, px5_a * 2, px5_a);

        ImageButton bgimage;

        // Builds nine background tiles from the assets images/ground/ground_i_preview.png. Each
        // preview is loaded synchronously at 80x80 on the calling thread, and the tile's tag i is
        // later passed to setTextBackground.
        for (int i = 0; i < 9; i++) {

            bgimage = new ImageButton(getActivity());
            String filename = "images/ground/ground_" + i + "_preview.png";
            bgimage.setBackgroundDrawable(new BitmapDrawable(ImageLoader.getInstance().loadImageSync(DisplayUtils.concat("assets://", filename), new ImageSize(80, 80))));
            bgButtonsLayout.addView(bgimage);
            // One LayoutParams instance is shared by all nine tiles, so they all get identical
            // size and margins.
            bgimage.setLayoutParams(cp);
            bgimage.setTag(i);
            bgimage.setOnClickListener(bgClickListener);
        }

        mainLayout = view.findViewById(R.id.relativeLayoutMainText);

        // The preview starts with empty text and 0 as its second argument, and it lives in the
        // fragment's own layout until finishEditing moves it.
        textView = new StickerView(getActivity(), "", 0);
        mainLayout.addView(textView);
        textView.setIsResponse(false);

        // Re-editing copies every style value from activeView into the preview. Setting editText
        // also fires the TextWatcher, which pushes the same text to the preview as the next line
        // does.
        if (activeView != null) {

            editText.setText(activeView.getText());
            textView.setText(activeView.getText());
            textView.setFont(activeView.getFontNum());
            textView.setTextAlpha(activeView.getTextAlpha());
            textView.setAlpha(activeView.getMyAlpha());
            textView.setTextColor(activeView.getTextColor());
            textView.setShadowAlpha(activeView.getShadowAlpha());
            textView.setShadowSize(activeView.getShadowSize());
            textView.setShadowColor(activeView.getShadowColor());
            textView.setTextBackground(activeView.getTextBackground());
        }

        // Opens the text tab, which focuses the hidden field and shows the keyboard.
        selectTab(0);

        return view;
    }

    /**
     * The tile tag is the background index 0 to 8 assigned in onCreateView.
     */
    public OnClickListener bgClickListener = new OnClickListener() {
        public void onClick(View v) {
            int num = (Integer) (((ImageButton) v).getTag());

            textView.setTextBackground(num);
        }
    };

    public OnClickListener typeClickListener = new OnClickListener() {
        public void onClick(View v) {
            int type = (Integer) (((ImageButton) v).getTag());

            selectTab(type);
        }
    };

    /**
     * The tag is the font index assigned in FontPagerAdapter. Buttons on a partial last page get
     * no tag and no listener, so they never reach this cast.
     */
    public OnClickListener fontClickListener = new OnClickListener() {
        public void onClick(View v) {
            int tag = (Integer) (((Button) v).getTag());

            textView.setFont(tag);
        }
    };

    /**
     * Clears every tab's selection and hides every panel, then enables only the chosen one. The
     * text tab has no panel; it just focuses the field and shows the keyboard, which every other
     * index hides. An index outside 0 to 4 leaves all tabs off and the keyboard hidden.
     */
    public void selectTab(int type) {

        typeButton.setSelected(false);
        fontButton.setSelected(false);
        colorButton.setSelected(false);
        shadowButton.setSelected(false);
        bgButton.setSelected(false);
        fontLayout.setVisibility(View.GONE);
        colorLayout.setVisibility(View.GONE);
        shadowLayout.setVisibility(View.GONE);
        bgLayout.setVisibility(View.GONE);

        FrameUtils.setKeyboardVisible(getActivity(), editText, type == 0);

        switch (type) {

            case 0:

                typeButton.setSelected(true);
                editText.requestFocus();
                break;

            case 1:

                fontButton.setSelected(true);
                fontLayout.setVisibility(View.VISIBLE);
                break;

            case 2:

                colorButton.setSelected(true);
                colorLayout.setVisibility(View.VISIBLE);
                break;

            case 3:

                shadowButton.setSelected(true);
                shadowLayout.setVisibility(View.VISIBLE);
                break;

            case 4:

                bgButton.setSelected(true);
                bgLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Does nothing while FrameUtils.processing is set. Otherwise it asks the input method to
     * toggle the soft keyboard, once in general and once for the edit field's window.
     */
    @Override
    public void onStart() {

        super.onStart();

        if (!processing) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            imm.toggleSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, 2);
        }
    }

    /**
     * Each page shows six font buttons, with page p covering font indices p*6 to p*6+5 of
     * fontFileNames and fontNames.
     */
    public class FontPagerAdapter extends PagerAdapter {

        public Context context;

        public FontPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        @SuppressLint("WrongConstant")
        public Object instantiateItem(ViewGroup coll, int position) {

            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, passed as a
            // literal, which the SuppressLint annotation covers.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            int resId = R.layout.font_one_page;

            View view = inflater.inflate(resId, null, false);
            Button fontsButton0 = view.findViewById(R.id.buttonFont0);
            Button fontsButton1 = view.findViewById(R.id.buttonFont1);
            Button fontsButton2 = view.findViewById(R.id.buttonFont2);
            Button fontsButton3 = view.findViewById(R.id.buttonFont3);
            Button fontsButton4 = view.findViewById(R.id.buttonFont4);
            Button fontsButton5 = view.findViewById(R.id.buttonFont5);

            // Index of the first font on this page. For example, page 2 starts at 12 and covers
            // fonts 12 to 17.
            int num = position * 6;

            // Each slot is filled only when its index exists, so unused buttons on the last page
            // keep their layout defaults.
            if (num < fontFileNames.length) {

                fontsButton0.setTag(num);
                // Font 0 has no asset file and is shown in the default typeface in bold, while
                // every other slot loads its typeface from fonts/ in the assets.
                if (num != 0)
                    fontsButton0.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + fontFileNames[num]));
                else
                    fontsButton0.setTypeface(null, Typeface.BOLD);
                fontsButton0.setText(fontNames[num]);
                fontsButton0.setOnClickListener(fontClickListener);
            }

            if (num + 1 < fontFileNames.length) {

                fontsButton1.setTag(num + 1);
                fontsButton1.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + fontFileNames[num + 1]));
                fontsButton1.setText(fontNames[num + 1]);
                fontsButton1.setOnClickListener(fontClickListener);
            }

            if (num + 2 < fontFileNames.length) {

                fontsButton2.setTag(num + 2);
                fontsButton2.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + fontFileNames[num + 2]));
                fontsButton2.setText(fontNames[num + 2]);
                fontsButton2.setOnClickListener(fontClickListener);
            }

            if (num + 3 < fontFileNames.length) {

                fontsButton3.setTag(num + 3);
                fontsButton3.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + fontFileNames[num + 3]));
                fontsButton3.setText(fontNames[num + 3]);
                fontsButton3.setOnClickListener(fontClickListener);
            }

            if (num + 4 < fontFileNames.length) {

                fontsButton4.setTag(num + 4);
                fontsButton4.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + fontFileNames[num + 4]));
                fontsButton4.setText(fontNames[num + 4]);
                fontsButton4.setOnClickListener(fontClickListener);
            }

            if (num + 5 < fontFileNames.length) {

                fontsButton5.setTag(num + 5);
                fontsButton5.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + fontFileNames[num + 5]));
                fontsButton5.setText(fontNames[num + 5]);
                fontsButton5.setOnClickListener(fontClickListener);
            }

            coll.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {

            // This is ceiling division by six. For example, 13 fonts give 2 + 1 = 3 pages, and 12
            // fonts give exactly 2.
            return fontFileNames.length / 6 + ((fontFileNames.length % 6 == 0) ? 0 : 1);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // The page view itself is the key returned by instantiateItem, so identity comparison
            // is enough.
            return view == object;
        }
    }
}
