/*
 * Draws a horizontal track with evenly spaced small stop circles and a larger draggable thumb.
 * Touch down and move make the thumb follow the finger within the track ends. On release,
 * resetNowX snaps the thumb to the nearest stop, stores its index and tells the listener.
 * onMeasure must run before touches snap correctly, because it sets width and the stop spacing
 * circleDis.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.R;

public class FontSizeSeekBarView extends View {

	/**
	 * One paint serves both colours; onDraw switches its colour between the track and the thumb.
	 */
	private Paint paint;

	/**
	 * Colour of the track line and the stop circles.
	 */
	private int smallcolor;
	/**
	 * Colour of the thumb.
	 */
	private int bigolor;

	private final int smallRadius = 12;
	private final int bigRadius = 23;

	/**
	 * Thumb centre x in pixels; the literal 23 used throughout matches bigRadius, so stop 0 sits
	 * one thumb radius in from the left edge.
	 */
	private int nowX = 23;

	private int width,height;

	private int smallNum = 5;

	/**
	 * Index of the selected stop, from 0 to smallNum - 1.
	 */
	private int pos = 0;

	/**
	 * Pixel gap between neighbouring stops, recomputed on every measure.
	 */
	private int circleDis = 1;

	private Context context;

	public FontSizeSeekBarView(Context context) {
		this(context, null);
	}

	public FontSizeSeekBarView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FontSizeSeekBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initview();
	}

	private void initview() {
		paint = new Paint();
		paint.setStrokeWidth(2);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		smallcolor = ContextCompat.getColor(context, R.color.global_gray_lv2);
		bigolor = ContextCompat.getColor(context, R.color.global_base);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			// Without an exact size the view defaults to 400 by 80 pixels.
			width = 400;
		}
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			height = 80;
		}
		// Integer spacing, e.g. width 400 with 5 stops gives (400 - 46) / 4 = 88, so the stops sit
		// at x = 23, 111, 199, 287 and 375.
		circleDis = (width - 2 * bigRadius) / (smallNum - 1);
		// Keeps the thumb on its stop when the size changes.
		nowX = circleDis * pos + 23;
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				setNowX((int) event.getX());
				break;
			case MotionEvent.ACTION_UP:
				resetNowX((int)event.getX());
				break;
			case MotionEvent.ACTION_MOVE:
				setNowX((int) event.getX());
				break;
		}
		invalidate();
		// Returning true keeps the MOVE and UP events of the gesture coming to this view.
		return true;
	}

	/**
	 * Clamps the thumb centre to bigRadius .. width - bigRadius so the thumb never leaves the
	 * track.
	 */
	private void setNowX(int x) {
		if(x < bigRadius){
			nowX = bigRadius;
		}else if(x > (width - bigRadius)){
			nowX = width - bigRadius;
		}else {
			nowX = x;
		}
	}

	private void resetNowX(int x){
		// Rounds to the nearest stop using x - 23, so the snap point matches the drawn stops;
		// the result is then clamped to 0..smallNum-1.
		x -= 23;
		// With circleDis 88, a release at x = 160 gives 137 / 88 = 1 with remainder 49 >= 44, so
		// pos becomes 2 and nowX becomes 199.
		int posafter = x / circleDis;
		if((x - posafter * circleDis) >= (circleDis / 2)){
			posafter ++;
		}
		pos = Math.max(0, Math.min(posafter, smallNum - 1));
		nowX = circleDis * pos + 23;
		if(fontSizeSeekBarChangeListener != null){
			fontSizeSeekBarChangeListener.onChangeListener(pos);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//画线
		paint.setColor(smallcolor);
		// The line runs between the thumb-radius insets at mid-height; stops are drawn over it,
		// then the thumb last so it sits on top.
		canvas.drawLine(bigRadius, height / 2, width - bigRadius, height / 2, paint);
		//画小圈
		for (int i = 0; i < smallNum; i++) {
			canvas.drawCircle(circleDis * i + 23, height / 2, smallRadius, paint);
		}
		//画大圈
		paint.setColor(bigolor);
		canvas.drawCircle(nowX, height / 2, bigRadius, paint);//滑动的圆点
	}

	public void setSmallNum(int smallNum) {
		// At least 2 keeps smallNum - 1 non-zero in onMeasure's spacing; the new count only
		// changes spacing at the next measure.
		this.smallNum = Math.max(2, smallNum);
	}

	public int getPosition(){
		return pos;
	}

	public void setPosition(int position){
		this.pos = position;
		// Uses the current circleDis, so a position set before the first measure gives a thumb x
		// based on the initial spacing of 1.
		nowX = circleDis * pos + 23;
		invalidate();
	}

	public interface FontSizeSeekBarChangeListener{
		void onChangeListener(int pos);
	}

	private FontSizeSeekBarChangeListener fontSizeSeekBarChangeListener;

	public void setFontSizeSeekBarChangeListener(FontSizeSeekBarChangeListener fontSizeSeekBarChangeListener) {
		this.fontSizeSeekBarChangeListener = fontSizeSeekBarChangeListener;
	}

}
