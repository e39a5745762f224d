/*
 * Draws a horizontal bar as a rounded background track with a filled segment, in one of two modes:
 * from the left end rightward, or from the middle outward in either direction with a thin center
 * marker. Callers change state through setProgress, IsCenter, set_hiddle and set_display, each of
 * which calls postInvalidate. The repaint runs onDraw, which recomputes the geometry from the
 * measured size on every pass and hands the filled part to drawPop. onMeasure caps the view height
 * at the thumb bitmap's height.
 */
package com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melvinex.asaaudapp.R;

public class BidirectionalSeekBar extends View {
	private final String TAG = getClass().getSimpleName();
	private final int STROKEWIDTH = 30;
	private Paint paintLine, paintThumb, paintbg;
	private float startX, startY, stopX, stopY, centerX, centerY, centerTX, pointX;
	private int progress;

	private Bitmap bitmap;
	private int width, height;
	private int mPaddingLeft = 24;
	private int mStartThumb = 24;
	private int mPaddingRight = 24;
	private boolean isCenter = false;
	private int max = 6;
	private boolean hiddle = false;

	
	
	public BidirectionalSeekBar(Context context) {
		this(context, null);
	}
	
	public BidirectionalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
        init();
	}

	private void init() {
		// The bitmap's height sets the upper limit that onMeasure applies to the view height.
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_img);
		mStartThumb = bitmap.getWidth()/2 + mPaddingLeft/2;
		
		paintLine = new Paint();
		paintLine.setColor(getContext().getResources().getColor(R.color.color_main));
		paintLine.setStyle( Paint.Style.FILL);
		paintLine.setStrokeWidth(STROKEWIDTH);
		paintLine.setAntiAlias(true); // 抗锯齿

		paintbg = new Paint();
		paintbg.setColor(getContext().getResources().getColor(R.color.color_seekbar_bg));
		paintbg.setStyle( Paint.Style.FILL);
		paintbg.setStrokeWidth(STROKEWIDTH);
		paintbg.setStrokeCap(Paint.Cap.ROUND);
		paintbg.setAntiAlias(true); // 抗锯齿

		paintThumb = new Paint();
		paintThumb.setColor(getContext().getResources().getColor(R.color.color_main));
		paintThumb.setStyle( Paint.Style.FILL);
		paintThumb.setStrokeCap(Paint.Cap.ROUND);
		paintThumb.setAntiAlias(true); // 抗锯齿
	}

	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Keeps the smaller of the offered height and the bitmap height; a 48 px bitmap in a 100
		// px slot gives a 48 px tall view.
		int height = Math.min(getMeasuredHeight(), bitmap.getHeight());
		setMeasuredDimension(getMeasuredWidth(), height);
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		width = getMeasuredWidth();
		height = getMeasuredHeight();
		startX = mPaddingLeft;
		startY = height;
		stopX = width - mPaddingLeft;
		stopY = height;

		// The track thickness is a quarter of the view height, so a 40 px view gives 10 px. This
		// replaces the STROKEWIDTH set in init.
		int strokeWidth = (int) (height * 0.25); 
		centerX = (startX + stopX) / 2;
		centerY = height/2;

		paintLine.setStrokeWidth(strokeWidth);
		paintbg.setStrokeWidth(strokeWidth);
		paintThumb.setStrokeWidth(height);
		paintThumb.setColor(getContext().getResources().getColor(R.color.color_seekbar_bg));
		paintLine.setStrokeCap(Paint.Cap.ROUND);
		canvas.drawLine(startX, centerY, stopX, centerY, paintbg);
		
		drawPop(canvas, strokeWidth);
	}

	/*
	 * 中间画pop dian
	 */
	private void drawPop(Canvas canvas, int strokeWidth) {

		paintThumb.setColor(getContext().getResources().getColor(R.color.color_main));
		paintThumb.setStyle( Paint.Style.FILL);
		paintThumb.setStrokeCap(Paint.Cap.ROUND);
		paintThumb.setAntiAlias(true); // 抗锯齿
		// In left mode the fill covers progress/max of the track. A 200 px track with progress 3
		// and max 6 gives 100 px, which is later shifted by startX.
		float currentt_progressX = (stopX - startX) * progress / max;
		//画进度线

		int s = (int) (height * 0.25);
		paintLine.setStrokeWidth(s);
		
		//进度值
		if (isCenter) {
			float halfX = (stopX - startX) / 2;
			// Center mode scales only half the track, and progress may be negative. With a half of
			// 100 px, progress -3 and max 6, the offset is -50 px, so the fill runs left of
			// center.
			float halft_progressX = halfX * progress / max;
			float currentt_progressX_center = centerX + halft_progressX;

			if (!hiddle) {
				paintLine.setColor(getContext().getResources().getColor(R.color.color_main));
				paintLine.setStrokeCap(Paint.Cap.BUTT);
				// The BUTT cap makes the fill start flat at exact center instead of bulging past
				// it.
				canvas.drawLine(centerX, centerY, currentt_progressX_center, centerY, paintLine); //画矩形
				paintLine.setStrokeCap(Paint.Cap.ROUND);
				// At either extreme, a second round-capped line starting one stroke width from
				// center rounds the outer end and leaves the center end flat.
				if (progress == max) //画圆角
					canvas.drawLine(
							centerX + (strokeWidth), 
							centerY, 
							currentt_progressX_center, 
							centerY, 
							paintLine);

				if (-progress == max) //画圆角
					canvas.drawLine(
							centerX - (strokeWidth), 
							centerY, 
							currentt_progressX_center, 
							centerY, 
							paintLine);

			} else {
				// When hidden, no fill is drawn and the marker below takes the track's background
				// color.
				paintLine.setColor(getContext().getResources().getColor(R.color.color_seekbar_bg));
			}
			
			
			paintLine.setStrokeCap(Paint.Cap.BUTT);
			paintLine.setStrokeWidth(4);
			// A 4 px vertical marker spans the full height just left of center.
			canvas.drawLine(centerX - 2, 0, centerX - 1, startY, paintLine);
		} else {
			if (!hiddle) {
				currentt_progressX = currentt_progressX + startX;
				// A progress of zero or below draws no fill in left mode.
				if (progress > 0) {
					paintLine.setStrokeCap(Paint.Cap.ROUND);
					if (progress < max) {
						// A round cap reaches half a stroke past the line's end. Stopping
						// strokeWidth/1.8 short keeps the rounding just inside the position, and
						// the flat-capped line that follows ends exactly there, so the tip is
						// square. At max, one round-capped line rounds both ends.
						canvas.drawLine(startX, centerY, currentt_progressX - strokeWidth / 1.8f, centerY, paintLine);
						paintLine.setStrokeCap(Paint.Cap.BUTT);
						canvas.drawLine(startX, centerY, currentt_progressX, centerY, paintLine);
					}
					else {
						canvas.drawLine(startX, centerY, currentt_progressX, centerY, paintLine);
					}					
				}				

			}
		}
		
		
	}

	
	public void setmPaddingLeft(int mPaddingLeft) {
		this.mPaddingLeft = mPaddingLeft;
		// The left padding is copied to the right padding, and that setter triggers the redraw.
		setmPaddingRight(mPaddingLeft);
	}

	public void setmPaddingRight(int mPaddingRight) {
		this.mPaddingRight = mPaddingRight;
		 postInvalidate();
	}

	public void IsCenter(boolean isCenter) {
		this.isCenter = isCenter;		
		postInvalidate();
	}
	
	public void setMax(int max) {
		// Unlike setProgress, this does not repaint; the new max appears on the next draw.
		this.max = max;	
	}
	
	public int getMax() {
		return this.max;
	}	
	
	
	private CallBackListener callBack;

	public interface CallBackListener {
		void currentProgress(int current);
	}

	public void setOnProgressCallBackListener(CallBackListener callBack) {
		this.callBack = callBack;
	}

	

	/**
	 * Updates max and progress together before a single repaint; in center mode negative values
	 * fill left of center.
	 */
	public void setProgress(int progress, int max) {
		this.max = max;
		
		this.progress = progress;
		postInvalidate();
	}


	public void set_hiddle(){
		hiddle = true;
		postInvalidate();
	}

	public void set_display(){
		hiddle = false;
		postInvalidate();
	}
	
		
	public int getProgress() {
		return this.progress;
	}
}
