/*
 * Draws a horizontal row of indicator bitmaps, one per item, using the selected image at the
 * current position and the normal image everywhere else. The spacing and the view's size come from
 * the selected bitmap plus a gap. setNumber fixes the layout width and height from them, while
 * setPosition only moves the highlight and repaints. setImages does not recompute the spacing, so
 * setPointSpace has to follow it when the new images differ in size.
 */
package com.telvanex.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.telvanex.R;

public final class GalleryScroll extends View {

	private int height = 0;
	private int width = 0;
	private int x = 0;
	private int count = 0;
	private Bitmap normalBitmap = null;
	private Bitmap selectedBitmap = null;
	private ViewGroup.LayoutParams layoutParams = null;
	private Paint paint = null;
	private int position = 0;

	private Context context;

	public GalleryScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.normalBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_choose_n);
		this.selectedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_choose_h);
		// The default gap is 10 px: the height and the step between dots are the selected bitmap's
		// size plus 10.
		this.height = selectedBitmap.getHeight() + 10;
		this.x = selectedBitmap.getWidth() + 10;
	}

	public void setImages(int selectedId, int normalId) {
		this.normalBitmap = BitmapFactory.decodeResource(context.getResources(), normalId);
		this.selectedBitmap = BitmapFactory.decodeResource(context.getResources(), selectedId);
	}

	public void setPointSpace(int space) {
		this.height = selectedBitmap.getHeight() + space;
		this.x = selectedBitmap.getWidth() + space;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (this.paint == null) {
			this.paint = new Paint();
			this.paint.setAntiAlias(true);
			this.paint.setStrokeWidth(5);
			this.paint.setStrokeCap(Paint.Cap.ROUND);
			this.paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
		}
		// Dot i is drawn at x * i; with a 20 px bitmap and a 10 px gap, four dots sit at 0, 30, 60
		// and 90.
		for (int i = 0; i < this.count; i++) {
			if (i == this.position)
				canvas.drawBitmap(this.selectedBitmap, this.x * i, 0, this.paint);
			else {
				canvas.drawBitmap(this.normalBitmap, this.x * i, 0, this.paint);
			}
		}
	}

	/**
	 * Layout params must already be set, as they are once the view has been added to a parent. The
	 * width becomes count * x, e.g. 4 * 30 = 120 px.
	 */
	public void setNumber(int count) {
		this.paint = null;
		this.count = count;
		this.width = this.count * this.x;
		this.layoutParams = getLayoutParams();
		this.layoutParams.width = this.width;
		this.layoutParams.height = this.height;
		setLayoutParams(this.layoutParams);
		postInvalidate(); // 需要在主线程之外重绘时调用 主要表示刷新组件
	}

	public void setPosition(int position) {
		this.position = position;
		postInvalidate();
	}
}
