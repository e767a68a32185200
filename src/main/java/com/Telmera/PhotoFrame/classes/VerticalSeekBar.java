/*
 * Turns a stock SeekBar on its side: measuring swaps width and height, drawing rotates the canvas,
 * and touches map the vertical position to progress, with the top as the maximum.
 */
package com.Telmera.PhotoFrame.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {
	public VerticalSeekBar(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas c) 
	{
		// Rotating by -90 degrees and then shifting by the height makes the horizontal drawing
		// fill the upright view.
		c.rotate(-90);
		c.translate(-getHeight(), 0);

		super.onDraw(c);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
		try
		{
			synchronized (this) 
			{
				super.onMeasure(heightMeasureSpec, widthMeasureSpec);
				setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
			}
		}
		catch (Exception e) { }
    }

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!isEnabled()) 
		{
			return false;
		}

		switch (event.getAction()) 
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
			{
				// Progress counts up from the bottom: with max 100 and height 200, a touch at y 50
				// gives 100 - 25 = 75.
				setProgress(getMax() - (int) (event.getY() * (float) getMax() / getHeight()));
				Log.i("Progress", String.valueOf(getProgress()));
				onSizeChanged(getWidth(), getHeight(), 0, 0);
				break;
			}
			default:
				break;
		}

		return true;
	}
}
