/*
 * Implements an overlay sticker that shows either a bitmap fetched from a URL (mode 0) or a text
 * label over an asset background image (mode 1), drawn inside a padded box with an outline and two
 * corner buttons while active. Touches first pass through an optional double-tap detector, which
 * only text stickers create, and otherwise are routed by where the press lands: the top-left
 * square deletes, the bottom-right square scales and rotates, and anywhere else drags. Shared
 * state lives in static FrameUtils fields, such as the parent overlayLayout, the posY sizing base,
 * the current fragment and the registered activities. The URL constructor leaves every field at
 * its Java default until onBitmapReady runs.
 */
package app.sticker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.frame.style.FrameUtils;
import app.frame.style.StickerFragment;
import app.frame.callback.BitmapCallback;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import app.util.DisplayUtils;

import com.Telmera.PhotoFrame.MainActivity;
import com.Telmera.PhotoFrame.R;
import com.Telmera.PhotoFrame.blendereffect.BlenderMainActivity;
import com.Telmera.PhotoFrame.blendereffect.OverlayMainActivity;

@SuppressLint("WrongConstant")
public class StickerView
  extends RelativeLayout
  implements View.OnTouchListener, BitmapCallback
{
  /**
   * Content size in pixels including padding on both sides; it sets the layout params and is the
   * centre reference for scaleAndRotate.
   */
  public int height;
  /**
   * Kept equal to the view's scaleX and scaleY; button sizes are divided by it so they keep a
   * constant on-screen size.
   */
  public float scale;
  /**
   * Parent-space position that moveSticker accumulates into and applies through setX and setY.
   */
  public float stickerX;
  public float stickerY;
  /**
   * Press point in the view's own local coordinates, recorded on each down event.
   */
  public float touchDownX;
  public float touchDownY;
  public String text;
  public int width;
  // 0: bitmap sticker, 1: text sticker
  public int mode;
  public Bitmap image;
  /**
   * Whole-sticker alpha from 0 to 1, applied to the draw Paint rather than to the View's own
   * alpha.
   */
  public float opacity;
  public Typeface typeface;
  public Bitmap controlButton;
  public Bitmap deleteButton;

  public int textColor;
  public int shadowColor;
  public float shadowSize;
  public float textAlpha;
  public float shadowAlpha;
  /**
   * Margin between the view edge and the drawn content and outline; the corner buttons extend into
   * it.
   */
  public int padding;
  public int buttonSize;
  /**
   * When false, onTouchEvent refuses every event; isActive only controls whether the outline and
   * buttons are drawn.
   */
  public boolean isResponsive;
  public boolean isActive;
  // 0: move, 1: scale and rotate, 2: delete
  public int touchMode;
  public int fontNum;
  public int textBackground;
  public GestureDetector gestureDetector;

  /**
   * Builds a text sticker: the path argument is used as the label text, and backgroundIndex picks
   * the asset background image. Defaults are set before setText, because setText measures with
   * typeface and sizes with padding.
   */
  public StickerView(Context context, String path, int backgroundIndex) {
    super(context);
    this.mode = -1;
    this.opacity = 1.0F;
    this.typeface = Typeface.create("System", Typeface.BOLD);
    this.textColor = Color.WHITE;
    this.shadowColor = Color.WHITE;
    this.shadowSize = 0.0F;
    this.textAlpha = 1.0F;
    this.shadowAlpha = 1.0F;
    this.isResponsive = true;
    this.isActive = true;
    // Multiplication happens before the integer division, so with posY 960 padding is 25*960/480 =
    // 50; buttonSize is 100 there and stays capped at 100 for larger posY.
    this.padding = (25 * FrameUtils.posY / 480);
    this.buttonSize = Math.min(100, 50 * FrameUtils.posY / 480);
    this.touchMode = 0;
    this.touchDownX = 0.0F;
    this.touchDownY = 0.0F;
    this.stickerX = 0.0F;
    this.stickerY = 0.0F;
    this.fontNum = 0;
    this.textBackground = 0;
    this.scale = 1.0F;
    this.gestureDetector = null;
    this.mode = 1;
    String imagePath = "images/ground/ground_" + backgroundIndex + ".png";
    this.image = ImageLoader.getInstance().loadImageSync(DisplayUtils.concat("assets://", imagePath), new ImageSize(200, 200));
    this.controlButton = ImageLoader.getInstance().loadImageSync("drawable://2131231208", new ImageSize(50, 50), null);
    this.deleteButton = ImageLoader.getInstance().loadImageSync("drawable://2131231209", new ImageSize(50, 50), null);
    setWillNotDraw(false);
    // Measures the text and sets width, height and layout params.
    setText(path);
    this.gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener()
    {
      @Override
      public boolean onDoubleTap(MotionEvent e)
      {
        // Records this sticker in FrameUtils.activeView, then opens the editor of the first
        // registered activity that is non-null, in the order main, blender, overlay.
        FrameUtils.activeView = StickerView.this;
        if (FrameUtils.mainActivity != null) {
          FrameUtils.mainActivity.openTextFragment();
        } else if (FrameUtils.blenderActivity != null) {
          FrameUtils.blenderActivity.showTextEditor();
        } else if (FrameUtils.overlayActivity != null) {
          FrameUtils.overlayActivity.showTextFragment();
        }
        return super.onDoubleTap(e);
      }

      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
        return super.onSingleTapConfirmed(e);
      }
    });
  }

  public StickerView(Activity activity, String url) {
    super(activity);
    // The loader calls onBitmapReady on this object once the image is available.
    new app.category.ImageLoader().loadImage(activity, url, null, "Sticker is loading...", this);
  }

  @Override
  @SuppressLint("WrongConstant")
  public void onBitmapReady(Bitmap bitmap) {
    this.image = bitmap;
    this.mode = -1;
    this.opacity = 1.0F;
    this.typeface = Typeface.create("System", Typeface.BOLD);
    this.textColor = Color.WHITE;
    this.shadowColor = Color.WHITE;
    this.shadowSize = 0.0F;
    this.textAlpha = 1.0F;
    this.shadowAlpha = 1.0F;
    this.isResponsive = true;
    this.isActive = true;
    this.padding = (25 * FrameUtils.posY / 480);
    this.buttonSize = Math.min(100, 50 * FrameUtils.posY / 480);
    this.touchMode = 0;
    this.touchDownX = 0.0F;
    this.touchDownY = 0.0F;
    this.stickerX = 0.0F;
    this.stickerY = 0.0F;
    this.fontNum = 0;
    this.textBackground = 0;
    this.scale = 1.0F;
    this.gestureDetector = null;
    this.mode = 0;
    this.controlButton = ImageLoader.getInstance().loadImageSync("drawable://2131231208", new ImageSize(50, 50), null);
    this.deleteButton = ImageLoader.getInstance().loadImageSync("drawable://2131231209", new ImageSize(50, 50), null);
    float bitmapWidth = this.image.getWidth();
    float bitmapHeight = this.image.getHeight();
    // Fits the bitmap inside a zoomLevel by fontIndex box: an 800×400 bitmap with both values 600
    // gives min(0.75, 1.5) = 0.75, i.e. 600×300 before padding.
    float fitScale = Math.min(FrameUtils.zoomLevel / bitmapWidth, FrameUtils.fontIndex / bitmapHeight);
    this.width = (this.padding * 2 + (int)(bitmapWidth * fitScale));
    this.height = (this.padding * 2 + (int)(bitmapHeight * fitScale));
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.width, this.height);
    params.addRule(13);
    setLayoutParams(params);
    // The sticker then starts at half size, and scaleX and scaleY are set to match.
    this.scale = 0.5F;
    setWillNotDraw(false);
    this.stickerX = getLeft();
    this.stickerY = getTop();
    setScaleX(this.scale);
    setScaleY(this.scale);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    Paint paint = new Paint();
    paint.setAlpha((int)(255.0F * this.opacity));
    float viewWidth = getWidth();
    float viewHeight = getHeight();
    if (this.mode == 0) {
      // Draws only when the laid-out size is exactly proportional to width and height; otherwise
      // it shrinks the stored size by the smaller ratio and requests new layout params, drawing
      // nothing in this pass.
      if (viewWidth / this.width == viewHeight / this.height) {
        if (this.image != null) {
          canvas.drawBitmap(this.image, new Rect(0, 0, this.image.getWidth(), this.image.getHeight()), new RectF(this.padding, this.padding, viewWidth - this.padding, viewHeight - this.padding), paint);
        }
      } else {
        // For example, stored 700×400 laid out as 700×350 gives min(1.0, 0.875) = 0.875, so the
        // new size is 612×350.
        float fitScale = Math.min((float)getWidth() / this.width, (float)getHeight() / this.height);
        this.width = ((int)(this.width * fitScale));
        this.height = ((int)(fitScale * this.height));
        setLayoutParams(new RelativeLayout.LayoutParams(this.width, this.height));
      }
    } else if (mode == 1) {
      if (image != null) {
        canvas.drawBitmap(image, new Rect(0, 0, image.getWidth(), image.getHeight()), new RectF(padding, padding, viewWidth - padding, viewHeight - padding), paint);
      }
      // Text height is 60% of the inner height: a 250-pixel view with padding 50 gives a text size
      // of 90.
      float textSize = (getHeight() - padding * 2) * 0.6F;
      paint.setTypeface(typeface);
      paint.setTextSize(textSize);
      paint.setStyle(Paint.Style.FILL);
      paint.setAntiAlias(true);
      paint.setTextAlign(Paint.Align.CENTER);
      //查询是否有 文字
      if (text != null && text.length() > 0) {
        //查询是否有 阴影
        if (shadowSize != 0.0F) {
          paint.setColor(shadowColor);
          //查询阴影 透明度
          paint.setAlpha((int) (255.0F * shadowAlpha));
          //画阴影
          canvas.drawText(text, viewWidth / 2.0F * 0.9F - shadowSize * 8.0F, viewHeight * 2.0F / 3.0F - padding / 2 - shadowSize * 8.0F, paint);
        }
        //查询文字颜色
        paint.setColor(textColor);
        //查询透明度
        paint.setAlpha((int) (255.0F * textAlpha));
        //画出  文字
        canvas.drawText(text, viewWidth / 2.0F * 0.9F, viewHeight * 2.0F / 3.0F - padding / 2, paint);
      }
    }
    // Outline and buttons ignore opacity and are drawn fully opaque.
    paint.setAlpha(255);
    if (!this.isActive) {
      return;
    }
    paint.setColor(-11776948);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(2.0F);
    canvas.drawRoundRect(new RectF(this.padding, this.padding, viewWidth - this.padding, viewHeight - this.padding), 5.0F, 5.0F, paint);
    // Falls back to decoding the app resources if the image loader returned no bitmap.
    if (this.controlButton == null) {
      this.controlButton = BitmapFactory.decodeResource(getResources(), R.drawable.image_control_button);
    }
    if (this.deleteButton == null) {
      this.deleteButton = BitmapFactory.decodeResource(getResources(), R.drawable.image_delete_button);
    }
    if (this.controlButton != null) {
      // Dividing by scale cancels the view's own scaling: with buttonSize 100 and scale 0.5 the
      // button spans 200 local pixels, which is 100 on screen. The touch hit tests use the same
      // division.
      canvas.drawBitmap(this.controlButton, new Rect(0, 0, this.controlButton.getWidth(), this.controlButton.getHeight()), new RectF(viewWidth - this.buttonSize / this.scale, viewHeight - this.buttonSize / this.scale, viewWidth, viewHeight), paint);
    }
    if (this.deleteButton != null) {
      canvas.drawBitmap(this.deleteButton, new Rect(0, 0, this.deleteButton.getWidth(), this.deleteButton.getHeight()), new RectF(0.0F, 0.0F, this.buttonSize / this.scale, this.buttonSize / this.scale), paint);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!this.isResponsive) {
      return false;
    }
    // A gesture the detector reports as handled ends processing here, before any move or scale
    // logic.
    if ((this.gestureDetector != null) && (this.gestureDetector.onTouchEvent(event))) {
      return true;
    }
    float x = event.getX();
    float y = event.getY();
    int action = event.getAction();
    switch (action) {
      // down and pointer down
      case 0:
      case 5:
      case 261:
        // setActive(true) runs after this call, so this sticker is the last one marked active and
        // is brought to front.
        FrameUtils.deactivateAllViews();
        // The press location fixes the mode for the whole gesture: top-left square is delete,
        // bottom-right square is scale and rotate, everything else is move.
        if ((event.getX() < this.buttonSize / this.scale) && (event.getY() < this.buttonSize / this.scale)) {
          this.touchMode = 2;
        } else if ((event.getX() > getWidth() - this.buttonSize / this.scale) && (event.getY() > getHeight() - this.buttonSize / this.scale)) {
          this.touchMode = 1;
        } else {
          this.touchMode = 0;
        }
        this.stickerX = getX();
        this.stickerY = getY();
        this.touchDownX = x;
        this.touchDownY = y;
        // When an inactive sticker is selected, the fragment's opacity slider is synced to it,
        // e.g. opacity 0.5 with max 100 sets progress 50.
        if (!this.isActive) {
          if (FrameUtils.currentFragment instanceof StickerFragment) {
            StickerFragment fragment = (StickerFragment) FrameUtils.currentFragment;
            if (fragment.opacitySeekBar != null) {
              int progress = (int)(this.opacity * fragment.opacitySeekBar.getMax());
              fragment.opacitySeekBar.setProgress(progress);
            }
          }
        }
        setActive(true);
        if (this.touchMode == 0) {
          moveSticker(x, y);
          return true;
        }
        if (this.touchMode == 1) {
          scaleAndRotate(x, y);
        }
        return true;
      // move
      case 2:
        if (this.touchMode == 0) {
          moveSticker(x, y);
          return true;
        }
        if (this.touchMode == 1) {
          scaleAndRotate(x, y);
          return true;
        }
        return true;
      // up and pointer up
      case 1:
      case 6:
      case 262:
        if (this.touchMode == 0) {
          moveSticker(x, y);
          return true;
        }
        if (this.touchMode == 1) {
          scaleAndRotate(x, y);
          return true;
        }
        // Deletion happens only if the release is still inside the delete square, so sliding off
        // it before lifting cancels the delete.
        if ((this.touchMode == 2) && (event.getX() < this.buttonSize / this.scale) && (event.getY() < this.buttonSize / this.scale)) {
          FrameUtils.overlayLayout.removeView(this);
        }
        return true;
      default:
        return true;
    }
  }

  /**
   * Because the view moves under the finger, each event's local offset from touchDown is only the
   * movement since the last setX and setY, so adding it to stickerX and stickerY accumulates the
   * drag. The offset is scaled and rotated into parent space: with rotation 90° and scale 0.5, a
   * local (10, 0) moves the sticker by (0, 5).
   */
  public void moveSticker(float x, float y) {
    float deltaX = x - this.touchDownX;
    float deltaY = y - this.touchDownY;
    deltaX *= this.scale;
    deltaY *= this.scale;
    float rotationCos = (float)Math.cos(getRotation() * 3.141592653589793D / 180.0D);
    float rotationSin = (float)Math.sin(getRotation() * 3.141592653589793D / 180.0D);
    this.stickerX += deltaX * rotationCos - deltaY * rotationSin;
    this.stickerY += deltaY * rotationCos + deltaX * rotationSin;
    setX(this.stickerX);
    setY(this.stickerY);
  }

  /**
   * Like moveSticker this works incrementally: the angle change from the press point around the
   * centre is added to the current rotation, and the distance ratio multiplies the current scaleX.
   */
  public void scaleAndRotate(float x, float y) {
    int cW = this.width / 2;
    int cH = this.height / 2;
    // Both angles and the distances below are measured from the centre.
    double startAngle = Math.atan2(this.touchDownY - cH, this.touchDownX - cW);
    double currentAngle = Math.atan2(y - cH, x - cW);
    float startDistance = (float)Math.sqrt(DisplayUtils.sumSquares(this.touchDownY, cH, this.touchDownY - cH, (this.touchDownX - cW) * (this.touchDownX - cW)));
    float dx = x - cW;
    float dy = y - cH;
    float currentDistance = (float)Math.sqrt(dy * dy + dx * dx);
    double angleDelta = currentAngle - startAngle;
    // A zero start distance would divide by zero, so that event leaves the scale and rotation
    // unchanged.
    if (startDistance != 0.0F) {
      float newScale = getScaleX() * currentDistance / startDistance;
      // The scale is clamped to [0.01, 1.1]: 0.5 with a ratio of 1.5 becomes 0.75, but 0.9 with
      // the same ratio would be 1.35 and is capped at 1.1.
      newScale = Math.max(newScale, 0.01F);
      this.scale = Math.min(1.1F, newScale);
      setScaleX(this.scale);
      setScaleY(this.scale);

      setRotation((float)(angleDelta * 180.0D / 3.141592653589793D + getRotation()));
      invalidate();
    }
  }

  public int getFontNum() {
    return fontNum;
  }

  public float getMyAlpha() {
    return this.opacity;
  }

  public float getShadowAlpha() {
    return this.shadowAlpha;
  }

  public int getShadowColor() {
    return this.shadowColor;
  }

  public float getShadowSize() {
    return this.shadowSize;
  }

  public String getText() {
    return this.text;
  }

  public float getTextAlpha() {
    return this.textAlpha;
  }

  public int getTextBackground() {
    return textBackground;
  }

  public int getTextColor() {
    return this.textColor;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return super.onTouchEvent(event);
  }

  public void setActive(boolean active) {
    this.isActive = active;
    if (active) {
      // Requires overlayLayout to be set; activation raises the sticker above its siblings.
      FrameUtils.overlayLayout.bringChildToFront(this);
    }
    invalidate(new Rect(0, 0, getWidth(), getHeight()));
  }

  @Override
  public void setAlpha(float alpha) {
    this.opacity = alpha;
    invalidate(new Rect(0, 0, getWidth(), getHeight()));
  }

  public void setFont(int fontIndex) {
    this.fontNum = fontIndex;
    Typeface newTypeface;
    // Index 0 means the bold system font; any other index loads the file of that name from the
    // fonts asset folder.
    if (fontIndex == 0) {
      newTypeface = Typeface.create("System", Typeface.BOLD);
    } else {
      newTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts" + "/" + FrameUtils.fontFileNames[fontIndex]);
    }
    this.typeface = newTypeface;
    // Re-runs setText, because the measured width depends on the typeface.
    setText(this.text);
  }

  public void setIsResponse(boolean responsive) {
    this.isResponsive = responsive;
    if (!responsive) {
      // A sticker that stops responding is also deactivated, which hides its outline and buttons.
      setActive(false);
    }
  }

  public void setShadowAlpha(float alpha) {
    this.shadowAlpha = alpha;
    invalidate(new Rect(0, 0, getWidth(), getHeight()));
  }

  public void setShadowColor(int color) {
    this.shadowColor = color;
    invalidate(new Rect(0, 0, getWidth(), getHeight()));
  }

  public void setShadowSize(float size) {
    this.shadowSize = size;
    invalidate(new Rect(0, 0, getWidth(), getHeight()));
  }

  public void setText(String text) {
    this.text = text;
    Paint textPaint = new Paint();
    textPaint.setTypeface(this.typeface);
    // Text is measured at size 100, then scaled to fit the zoomLevel by fontIndex box: a width of
    // 400 with both values 600 gives min(1.5, 6.0) = 1.5, i.e. 600×150 plus padding.
    textPaint.setTextSize(100.0F);
    float textWidth = textPaint.measureText(text);
    float fitScale = Math.min(FrameUtils.zoomLevel / textWidth, FrameUtils.fontIndex / 100.0F);
    this.width = (this.padding * 2 + (int)(textWidth * fitScale));
    this.height = (this.padding * 2 + (int)(fitScale * 100.0F));
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.width, this.height);
    layoutParams.addRule(13);
    setLayoutParams(layoutParams);
    // Resets the drag origin to the current layout position.
    this.stickerX = getLeft();
    this.stickerY = getTop();
    invalidate(new Rect(0, 0, getWidth(), getHeight()));
  }

  public void setTextAlpha(float alpha) {
    this.textAlpha = alpha;
    invalidate(new Rect(0, 0, getWidth(), getHeight()));
  }

  public void setTextBackground(int backgroundIndex) {
    this.textBackground = backgroundIndex;
    String imagePath = "images/ground/ground_" + backgroundIndex + ".png";
    // Only the background image changes; the sticker's size is left as it is.
    this.image = ImageLoader.getInstance().loadImageSync(DisplayUtils.concat("assets://", imagePath), new ImageSize(FrameUtils.posY, FrameUtils.posY));
    invalidate(new Rect(0, 0, getWidth(), getHeight()));
  }

  public void setTextColor(int color) {
    this.textColor = color;
    invalidate(new Rect(0, 0, getWidth(), getHeight()));
  }

  @Override
  public void onReset() {
    // Dropping the bitmap makes onDraw skip the image, because both draw paths check it for null.
    this.image = null;
  }
}
