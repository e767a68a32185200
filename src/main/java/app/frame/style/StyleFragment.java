/*
 * Builds the style panel. It wires four tab buttons, five seek bars and three horizontal button
 * rows, and sends the user's choices into the shared static FrameUtils settings. onCreateView
 * inflates the layout, caches the views, seeds each slider from FrameUtils values and attaches
 * listeners. onStart clears and refills the ratio, pattern and frame rows that it finds, sizes
 * them from FrameUtils.posX, and then shows the shape panel. An image path returned to
 * onActivityResult is loaded at screen-width size and handed to FrameLoadListener, which applies
 * it as the custom border.
 */
package app.frame.style;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.Telmera.PhotoFrame.R;

import java.util.ArrayList;
import java.util.List;

public class StyleFragment extends Fragment 
{

	/**
	 * Each tab button gets its own listener class in onCreateView, and each of those listeners is
	 * given this fragment.
	 */
	public Button shapeButton;
	public Button patternButton;
	public Button framesButton;
	public Button ratioButton;
	

	/**
	 * showFramesPanel and showShapePanel switch between the first four layouts; shapeCornerLayout
	 * is shown or hidden only by the patternIndexA check in onCreateView.
	 */
	public LinearLayout shapeLayout;
	public LinearLayout bgLayout;
	public LinearLayout framesLayout;
	public LinearLayout ratioLayout;
	public LinearLayout shapeCornerLayout;
	
	public HorizontalScrollView framesScroll;
	public HorizontalScrollView bgScroll;
	public HorizontalScrollView ratioScroll;
	
	public SeekBar borderSeekBar;
	public SeekBar shadowSeekBar;
	public SeekBar cornerSeekBar;
	public SeekBar colorSeekBar;
	/**
	 * Mirrors colorSeekBar. It uses an empty thumb, so only the colour swatch on colorSeekBar's
	 * thumb is visible.
	 */
	public SeekBar colorTmpSeekBar;
	
	public static final int DEFAULT_INDEX = 0;
	
	/**
	 * Target size for the pattern and frame preview thumbnails that onStart loads; the constructor
	 * sets it to 150 by 150.
	 */
	public com.nostra13.universalimageloader.core.assist.ImageSize imageSize = null;
	/**
	 * Stays 0 until onCreateView reads the display metrics, so onActivityResult substitutes 640
	 * when it runs before that.
	 */
	public int screenWidth = 0;

	/**
	 * Refilled by onStart; each button's position in the list equals its Integer tag and its index
	 * in FrameUtils.ratioSelectors.
	 */
	public List<ImageButton> ratioButtons = new ArrayList<ImageButton>();
	
	/**
	 * One listener serves every frame button and tells them apart by tag: -2 for download, -1 for
	 * the default frame, 0 to 10 for the asset frames.
	 */
	public View.OnClickListener frameClickListener = new FrameButtonListener(this);
	
	/**
	 * A shared static instance that is not given this fragment; it reads the pattern index from
	 * each button's tag.
	 */
	public View.OnClickListener bgClickListener = BackgroundClickListener.instance;

	public View.OnClickListener ratioClickListener = new SizeOptionListener(this);
	
	public StyleFragment()
	{
		imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(150, 150);
		
	}

	/**
	 * Unlike showShapePanel, this also scrolls the frame row back to x = 0, so the download and
	 * default-frame buttons at its start come into view.
	 */
	public void showFramesPanel() 
	{
		framesLayout.setVisibility(View.VISIBLE);
		shapeLayout.setVisibility(View.GONE);
		bgLayout.setVisibility(View.GONE);
		ratioLayout.setVisibility(View.GONE);
		
		framesScroll.scrollTo(0, 0);
	}

	public void showShapePanel()
	{
		shapeLayout.setVisibility(View.VISIBLE);
		bgLayout.setVisibility(View.GONE);
		framesLayout.setVisibility(View.GONE);
		ratioLayout.setVisibility(View.GONE);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)	

	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 89 with result code 90 and non-null data starts a download; any other
		// result goes only through the first super call.
		if (requestCode == 89) 
		{
			if(resultCode==90)
			{
				if(data!=null)
				{
					// The path from the "fullImagePath" extra is loaded as a square the width of
					// the screen, for example 1080 by 1080 on a screen 1080 pixels wide, or 640 by
					// 640 if the width was never read.
					String imagePath = data.getStringExtra("fullImagePath");
					if(screenWidth == 0)
						screenWidth = 640;
					
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(imagePath, new com.nostra13.universalimageloader.core.assist.ImageSize(screenWidth,screenWidth) , null , new FrameLoadListener(this), null);
				}
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
		
		
	}	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.abm_fragment_style, container,false);
        
        DisplayMetrics metrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;		
        
        shapeButton = (Button) view.findViewById(R.id.btn_shape);
        patternButton = (Button) view.findViewById(R.id.btn_pattern);
        framesButton = (Button) view.findViewById(R.id.btn_frames);
        ratioButton = (Button) view.findViewById(R.id.btn_ratio);
        
        
        shapeLayout = (LinearLayout) view.findViewById(R.id.linearLayoutStyleShape);
        bgLayout = (LinearLayout) view.findViewById(R.id.linearLayoutStyleBg);
        framesLayout = (LinearLayout) view.findViewById(R.id.linearLayoutStyleFrame);
        ratioLayout = (LinearLayout) view.findViewById(R.id.linearLayoutStyleRatio);
        
        framesScroll = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollViewFrames);
        bgScroll = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollViewBG);
        ratioScroll = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollViewRatio);
        
        borderSeekBar = (SeekBar) view.findViewById(R.id.seekBarBorder);
        shadowSeekBar = (SeekBar) view.findViewById(R.id.seekBarShadow);
        cornerSeekBar = (SeekBar) view.findViewById(R.id.seekBarCorner);
        colorSeekBar = (SeekBar) view.findViewById(R.id.seekBarStyleColor);
        colorTmpSeekBar = (SeekBar) view.findViewById(R.id.seekBarStyleColorTmp);
        
        
        shapeCornerLayout = (LinearLayout) view.findViewById(R.id.linearLayoutStyleShapeCorner);
        
        // Corner controls are hidden when patternIndexA is 256 or more and shown otherwise; this
        // is checked only when the view is created.
        if(FrameUtils.patternIndexA>=256)
        {
        	shapeCornerLayout.setVisibility(View.GONE);
        }
        else
        {
        	shapeCornerLayout.setVisibility(View.VISIBLE);
        	
        }
        
        // The range 0 to length-1 makes every progress value a valid index into colorPalette, for
        // example a maximum of 19 for 20 colours.
        int maxColor = FrameUtils.colorPalette.length-1;
        colorTmpSeekBar.setMax(maxColor);
        // Each colour slider copies its progress to the other only when the two differ, so they
        // stay in sync without calling each other forever.
        colorTmpSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
        {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) 
            {
            }
             
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) 
            {
            }
             
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
            {
            	if(colorSeekBar.getProgress()!= progress)
            		colorSeekBar.setProgress(progress);
            }
        });
        
        colorTmpSeekBar.setThumb(this.getResources().getDrawable(
                R.drawable.empty_bg));
        
        maxColor = FrameUtils.colorPalette.length-1;
        colorSeekBar.setMax(maxColor);
        colorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
        {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar){
            }
             
            @Override
            public void onStartTrackingTouch(SeekBar seekBar){
            }
             
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
            {
            	// Progress is used as a palette index both for the custom background colour and
            	// for the swatch drawn as the thumb.
            	FrameUtils.effectSettings.setCustomBackgroundColorId(progress);
            	colorSeekBar.setThumb(FrameUtils.createColorSwatchDrawable(getResources(), progress));
            	if(colorTmpSeekBar.getProgress()!=progress)
            	{
            		colorTmpSeekBar.setProgress(progress);
            	}
            }
        });
        // The first thumb is always drawn with colour 0, whatever the slider's starting progress.
        colorSeekBar.setThumb(FrameUtils.createColorSwatchDrawable(getResources(),0));

        
        
        // The progress is set before the listener is attached, so seeding it writes nothing back.
        // blurRatio from 0 to 0.1 maps to progress 0 to 100. The listener sets line thickness to
        // 0.1 times progress/100, so progress 50 gives 0.05.
        borderSeekBar.setProgress((int)(FrameUtils.blurRatio/0.1f * 100));
        borderSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) 
			{
				
				// Slider moves are ignored while FrameUtils.effectSettings is null.
				if(FrameUtils.effectSettings != null)
				{
					FrameUtils.effectSettings.setLineThickness(0.1f*( progress/100.0f));
				}
				
			}
		});
        
        // fadeLevel from 0 to 50 maps to progress 0 to 100. The listener sets the corner radius to
        // 50 times progress/100, so progress 25 gives 12.5.
        cornerSeekBar.setProgress((int)(FrameUtils.fadeLevel/50.0f * 100));
        cornerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) 
			{
				
				
				if(FrameUtils.effectSettings != null)
					FrameUtils.effectSettings.setCornerRadious(50 * ( progress/100.0f));						
				
			}
		});
        
        // Progress 0..100 maps to 0..5. A shadowSize of 2.5 starts at 50, and progress 100 sets a
        // shadow size of 5.
        shadowSeekBar.setProgress((int)(FrameUtils.shadowSize/5.0f * 100));
        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) 
			{
				if(FrameUtils.effectSettings != null)
					FrameUtils.effectSettings.setShadowSize(5 * ( progress/100.0f));
			}
		});
        

        // Each tab listener is given this fragment so it can switch the visible panel.
        shapeButton.setOnClickListener( new SecondActionListener(this));
        patternButton.setOnClickListener( new ShowPageTwoListener(this));
        framesButton.setOnClickListener( new FirstActionListener(this));
        ratioButton.setOnClickListener( new ShowPageOneListener(this));
        

        
        return view;
    }
	
	
	
	@Override
    public void onStart() 
    {
		// Transparent backgrounds let the loaded preview image be the only thing a button shows.
		int color = this.getResources().getColor(android.R.color.transparent);
		
		ImageButton btn = null;
		ImageButton downloadButton = new ImageButton(getActivity());
		ImageButton btn1 = new ImageButton(getActivity());
    	
        super.onStart();
        // Buttons are square with a side of posX/12, with margins of posX/120 at top and bottom
        // and twice that at the sides. For example, a posX of 720 gives 60-pixel buttons with
        // 6-pixel and 12-pixel margins.
        int startX = FrameUtils.posX / 120;
        int buttonWidth = FrameUtils.posX / 12; 
        
		// A single params object is shared by every button in all three rows.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, buttonWidth); 
		params.setMargins(startX*2, startX, startX*2, startX);
		
		ratioButtons.clear();
		// The rows are looked up through the activity; a row that is not found is left as it is.
		LinearLayout bottomLayout = (LinearLayout) this.getActivity().findViewById(R.id.linearLayoutStyleRatioButtons);
		
		int i = 0;
		if(bottomLayout != null)
		{
			bottomLayout.removeAllViews();
			for(i = 0 ; i < FrameUtils.ratioSelectors.length;i++)
			{
				btn = new ImageButton(this.getActivity());
				btn.setBackgroundResource(FrameUtils.ratioSelectors[i]);
				btn.setLayoutParams(params);
				bottomLayout.addView(btn);
				btn.setTag(Integer.valueOf(i));
				btn.setOnClickListener(ratioClickListener);
				ratioButtons.add(btn);

				
				// Marks the ratio button that matches the stored FrameUtils.ratioIndex as
				// selected.
				if(FrameUtils.ratioIndex == i)
					btn.setSelected(true);
				
			}
		}

		bottomLayout = (LinearLayout) this.getActivity().findViewById(R.id.linearLayoutStyleBgButtons);
		
		if(bottomLayout != null)
		{
			bottomLayout.removeAllViews();
			for(i = 0 ; i < FrameUtils.smallPatternResources.length;i++)
			{
				btn = new ImageButton(this.getActivity());
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("drawable://"+FrameUtils.smallPatternResources[i], btn, imageSize);
				btn.setBackgroundColor(color);
				btn.setLayoutParams(params);
				bottomLayout.addView(btn);
				
				
		        // The tag is the pattern index in smallPatternResources.
		        btn.setTag(Integer.valueOf(i));
		        btn.setOnClickListener(bgClickListener);
				
				
			}
		}		  

		bottomLayout = (LinearLayout) this.getActivity().findViewById(R.id.linearLayoutStyleFrameButtons);
		
		if(bottomLayout != null)
		{
			bottomLayout.removeAllViews();
			
			// tag -2 marks the download button, -1 the default frame
			downloadButton.setImageResource(R.drawable.download_button);
			// The download button always comes first in the frame row, followed by the
			// default-frame preview.
			bottomLayout.addView(downloadButton);
			
			downloadButton.setTag(Integer.valueOf(-2));
			downloadButton.setOnClickListener(frameClickListener);
			downloadButton.setLayoutParams(params);
	        
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("assets://images/frames/s_frame_default_preview.png" , btn1, imageSize);
			btn1.setBackgroundColor(color);
			bottomLayout.addView(btn1);
			
			btn1.setTag(Integer.valueOf(-1));
			
			btn1.setOnClickListener(frameClickListener);
			btn1.setLayoutParams(params);
		
			
			
			// The frame count is fixed at 11, so the previews s_frame_0_preview.png to
			// s_frame_10_preview.png are loaded from assets.
			for(i = 0 ; i < 11;i++)
			{
				
				btn = new ImageButton(this.getActivity());
		
				
				String frameRourcePreviewPath = "images/frames/s_frame_"+i+"_preview.png";
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("assets://" + frameRourcePreviewPath , btn, imageSize);
				btn.setBackgroundColor(color);
				bottomLayout.addView(btn);
				
				
				
				btn.setLayoutParams(params);
		        btn.setTag(Integer.valueOf(i));
		        btn.setOnClickListener(frameClickListener);
			}
		}

		// Every start ends on the shape panel, whichever panel was shown before.
		showShapePanel();
	}

	
    
}
