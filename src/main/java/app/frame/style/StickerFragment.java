/*
 * Lets the user add stickers to the shared FrameUtils.overlayLayout and set their opacity. When
 * the network is available, onStart loads sticker categories through CategoryLoader with this
 * fragment as CategoriesCallback, and onCategoriesLoaded puts a StickerCategoryAdapter on the top
 * list. A picked sticker, or an image path returned to onActivityResult, becomes a new StickerView
 * in the overlay at the seek bar's current opacity. The vertical seek bar changes the active
 * sticker's alpha, and onStart sets the bar from that sticker's alpha.
 */
package app.frame.style;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.category.CategoriesCallback;
import app.category.CategoryLoader;
import app.sticker.StickerView;
import app.frame.style.ui.adapter.StickerCategoryAdapter;
import app.frame.style.ui.adapter.StickerSelectListener;
import app.content.data.model.FrameCategory;
import app.util.Utils;

import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.classes.VerticalSeekBar;

import java.util.ArrayList;

public class StickerFragment extends Fragment implements StickerSelectListener, CategoriesCallback {

	public View rootView, rowView;
	public LayoutInflater inflater = null;
	public RecyclerView stickerList;
	public RecyclerView subStickerList;
	public LinearLayoutManager stickerLayoutManager;
	public LinearLayoutManager subStickerLayoutManager;

	public ImageButton opacityButton;
	public VerticalSeekBar opacitySeekBar;

	@SuppressLint("WrongConstant")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.abm_fragment_sticker, container,
				false);
		// The field is replaced with the activity's inflater instead of the one passed in; only
		// rowView is inflated with it.
		this.inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		rowView = this.inflater.inflate(R.layout.row_grid, null);

		stickerList = (RecyclerView) rootView.findViewById(R.id.rlSticker);

		subStickerList = (RecyclerView) rootView
				.findViewById(R.id.rlSubSticker);
		// Not reversed, so both sticker lists scroll sideways from the left.
		stickerLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		stickerList.setLayoutManager(stickerLayoutManager);
		subStickerLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,
				false);
		subStickerList.setLayoutManager(subStickerLayoutManager);

		opacityButton = (ImageButton) rootView
				.findViewById(R.id.imageButtonStickerOpacity);
		opacitySeekBar = (VerticalSeekBar) rootView
				.findViewById(R.id.seekBarStickerOpacity);
		opacitySeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						// Only the first active StickerView in the overlay changes, because return
						// ends the search there. The float cast keeps the ratio fractional:
						// progress 40 with max 100 gives alpha 0.4 rather than the integer 0.
						try {


							for (int j = 0; j < FrameUtils.overlayLayout
									.getChildCount(); j++) {
								final View view1 = FrameUtils.overlayLayout
										.getChildAt(j);
								if (view1 instanceof StickerView) {
									StickerView drawView = (StickerView) view1;
									if(drawView.isActive){
									drawView.setAlpha((float) progress
											/ seekBar.getMax());
									return;
									}
								}

							}
						} catch (Exception e) {
							// A null FrameUtils.overlayLayout ends up here and is only printed.
							e.printStackTrace();
						}
					}
				});
		opacityButton.setSelected(false);
		opacityButton.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("WrongConstant")
			@Override
			public void onClick(View v) {
				// Each tap flips the selected state, and the bar is shown and enabled only while
				// the button is selected; INVISIBLE rather than GONE keeps the bar's space in the
				// layout while it is hidden.
				opacityButton.setSelected(!opacityButton.isSelected());
				if (opacityButton.isSelected()) {
					opacitySeekBar.setVisibility(View.VISIBLE);
					opacitySeekBar.setEnabled(true);
				} else {
					opacitySeekBar.setVisibility(View.INVISIBLE);
					opacitySeekBar.setEnabled(false);
				}
			}
		});

		return rootView;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// Only result code 8 with non-null data adds a sticker, built from the fullImagePath
		// extra; the request code is not checked.
		if (resultCode == 8 && data != null) {
			final StickerView stcView = new StickerView(getActivity(), data.getStringExtra("fullImagePath"));
			// New stickers take the bar's current opacity, so a bar at 100 of 100 gives a fully
			// opaque sticker.
			stcView.setAlpha((float) opacitySeekBar.getProgress()/ opacitySeekBar.getMax());
			FrameUtils.overlayLayout.addView(stcView);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Without a network no category load starts here, so the lists keep the adapter they
		// already have.
		if (Utils.isNetworkAvailable(getActivity())) {

            String url = getActivity().getResources().getString(R.string.url_sticker);
            // This fragment is passed as the CategoriesCallback, the interface that declares
            // onCategoriesLoaded.
            new CategoryLoader(getActivity(), "stickers", url, "stickers.json", this);
		}

		try {
			// Guarded because overlayLayout is a static field that can still be null.
			if (FrameUtils.overlayLayout !=null) {
			for (int j = 0; j < FrameUtils.overlayLayout.getChildCount(); j++) {
				final View view1 = FrameUtils.overlayLayout.getChildAt(j);
				if (view1 instanceof StickerView) {

					StickerView drawView = (StickerView) view1;
					if (drawView.isActive) {
						// Reverses the seek-bar formula: alpha 0.5 with max 100 gives progress 50,
						// and the cast truncates, so 0.333 gives 33. Only the first active sticker
						// is read.
						int progress = (int) (drawView.getMyAlpha() * opacitySeekBar
								.getMax());
						opacitySeekBar.setProgress(progress);
						return;
					}
				}
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCategoriesLoaded(ArrayList<FrameCategory> subCategories) {
		// An empty list leaves the current adapter in place.
		if (subCategories.size() > 0) {
			// Only stickerList gets the adapter; subStickerList and this fragment, as
			// StickerSelectListener, are passed to its constructor.
			StickerCategoryAdapter adapter = new StickerCategoryAdapter(getContext(), subCategories, subStickerList, this);
			stickerList.setAdapter(adapter);

		}


	}

	@Override
	public void onStickerSelected(String subStickerPath) {
		// Runs before the new sticker is added, so the views already in the overlay are
		// deactivated first.
		FrameUtils.deactivateAllViews();

		// replace swaps every occurrence of small, so a path such as stickers/small/3.png becomes
		// stickers/big/3.png, and a path without small is used unchanged.
		subStickerPath = subStickerPath.replace("small","big");
		final StickerView stcView = new StickerView(getActivity(), subStickerPath);
		stcView.setAlpha((float) opacitySeekBar.getProgress()/ opacitySeekBar.getMax());
		FrameUtils.overlayLayout.addView(stcView);



	}

}
