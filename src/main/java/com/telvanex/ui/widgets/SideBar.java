/*
 * Draws a vertical index of '#' and A to Z, scrolls a ListView to the section under the finger and
 * shows that letter in a tip TextView. A touch maps to a letter by dividing y by itemHeight, which
 * onDraw resets to the view height over 27. The SectionIndexer comes from setSectionIndexter or,
 * lazily, from the list's adapter. List scrolling calls updateSectionForPosition to move the
 * highlight while no finger is on the bar.
 */
package com.telvanex.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.gogotown.app.sdk.tool.ViewTool;

/**
 * 类说明：联系人索引显示表类
 */
public class SideBar extends View {
	/**
	 * Holds 27 entries; row i of the bar shows letters[i].
	 */
	private char[] letters;  //A-Z及#
	private Context mContext;
	private float density;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Height of one row; the screen-based value from init is used until the first onDraw replaces
	 * it.
	 */
	private int itemHeight;
	public TextView tipView;
	public ListView listView;
	private SectionIndexer sectionIndexer = null;
	/**
	 * True while a finger is on the bar; list scroll updates are ignored meanwhile, so they cannot
	 * move the highlight away from the touched letter.
	 */
	private boolean touching = false;  //是否点击了索引
	private int index;

	public SideBar(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	private void init() {
		DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
		density = displayMetrics.density;
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		int mBottomShadowHeight = ViewTool.dip2px(mContext, 10.0f);
		int mTitleBarHeight = ViewTool.dip2px(mContext, 120.0f);
		// Screen height less 10 dip and 120 dip, split into 27 rows.
		itemHeight = (screenHeight - mBottomShadowHeight - mTitleBarHeight) / 27;
		letters = new char[]{'#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R',
				'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
	}

	public void setListView(ListView lv) {
		listView = lv;
	}

	public void setTextView(TextView tv) {
		this.tipView = tv;
	}

	public void setSectionIndexter(SectionIndexer sectionIndexter) {
		this.sectionIndexer = sectionIndexter;
	}

	public void setViewHeight(int topHeight) {
	}


	//根据listview 滚动显示的数据来调整索引栏响应index值
	public void updateSectionForPosition(int position) {
		if (touching) {
			return;
		}
		if (null == listView) {
			return;
		}
		// When the list has header views, its adapter is a HeaderViewListAdapter, so the
		// SectionIndexer is the adapter it wraps.
		if (null == sectionIndexer) {
			if (listView.getHeaderViewsCount() > 0) {
				sectionIndexer = (SectionIndexer) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
			} else {
				sectionIndexer = (SectionIndexer) listView.getAdapter();
			}
		}

		// The returned section is stored directly as index; onDraw highlights the row whose
		// position equals it.
		index = sectionIndexer.getSectionForPosition(position);
		invalidate();
	}

	//查找字母在索引表中的位置，找不到返回-1
	public int findLetterIndex(int section) {
		// Compares against the character code, so section 'C' (67) finds index 3.
		for (int i = 0; i < letters.length; i++) {
			if (letters[i] == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		final float y = event.getY();
		// Row from y, clamped to 0..26; with 20 px rows, y = 65 gives row 3, which is 'C'.
		int i = (int) y / itemHeight;
		if (i >= letters.length) {
			i = letters.length - 1;
		} else if (i < 0) {
			i = 0;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			touching = true;
			// tipView must be set before the bar is touched, since it is used here without a null
			// check.
			tipView.setVisibility(VISIBLE);
			tipView.setText("" + letters[i]);
			if (null != listView && null == sectionIndexer) {
				if (listView.getHeaderViewsCount() > 0) {
					sectionIndexer = (SectionIndexer) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
				} else {
					sectionIndexer = (SectionIndexer) listView.getAdapter();
				}
			}
			// The letter's character code is passed as the section.
			int position = sectionIndexer.getPositionForSection(letters[i]);

			if (position != -1) {
				// The indexer's position excludes headers, so their count is added before
				// selecting.
				listView.setSelection(position + listView.getHeaderViewsCount());//加上列表头headers
				index = i;
				invalidate();
			}

		} else {
			// Any other action, such as up or cancel, ends the touch: it hides the tip, clears the
			// background and removes the highlight.
			touching = false;
			if (null != tipView) {
				tipView.setVisibility(INVISIBLE);
			}
			setBackgroundResource(0);
			index = -1;
		}

		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		int mHeight = getHeight();
		int mWidth = getWidth();
		// Each letter gets an equal share of the height, e.g. 540 px / 27 = 20 px, with text 4 px
		// smaller and its baseline at the bottom of its row.
		int singleHeight = mHeight / letters.length;
		itemHeight = singleHeight;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(0xff2068e3);
			paint.setAntiAlias(true);
			paint.setTextSize(singleHeight - 4);  //调整间位
			Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
			paint.setTypeface(typeface);
			if (i == index) {
				paint.setColor(0xff595c61);
				paint.setFakeBoldText(true);
			}
			float xPos = mWidth / 2 - paint.measureText(String.valueOf(letters[i])) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(String.valueOf(letters[i]), xPos, yPos, paint);
			// Resetting keeps the highlight color and bold style from carrying over to the next
			// letter.
			paint.reset();
		}
		super.onDraw(canvas);
	}
}
