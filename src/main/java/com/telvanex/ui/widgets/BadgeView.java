/*
 * Shows a short single line of white text on a rounded, filled background whose color defaults to
 * a translucent red. Every constructor funnels into the five-argument one, which calls init to set
 * padding, text style and background. setBadgeBackgroundColor later rebuilds that background the
 * same way through getDefaultBackground. Within this class the target view, tab index, position
 * and margins are only stored and read back through getters.
 */
package com.telvanex.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

/**
 * 类说明：红圈显示
 */
public class BadgeView extends TextView {
	private static final int DEFAULT_MARGIN_DIP = 5;
	private static final int DEFAULT_LR_PADDING_DIP = 5;
	private static final int DEFAULT_CORNER_RADIUS_DIP = 8;
	private static final int DEFAULT_POSITION = 2;
	/**
	 * Alpha CC makes the default red about 80% opaque (204 of 255).
	 */
	private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#CCFF0000");
	private static final int DEFAULT_TEXT_COLOR = Color.WHITE;
	private Context context;
	/**
	 * View the badge was built for; the two target constructors supply it, and it is null
	 * otherwise.
	 */
	private View target;
	private int badgePosition;
	private int horizontalBadgeMargin;
	private int verticalBadgeMargin;
	private int badgeBackgroundColor;
	private boolean isShown;
	private int tabIndex;
	/**
	 * Current background drawable; a color change replaces it rather than recoloring it.
	 */
	private ShapeDrawable badgeBg;

	// Constructors
	public BadgeView(Context context) {
		this(context, (AttributeSet) null, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, View target) {
		this(context, null, android.R.attr.textViewStyle, target, 0);
	}

	public BadgeView(Context context, TabWidget target, int tabIndex) {
		this(context, null, android.R.attr.textViewStyle, target, tabIndex);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, null, 0);
	}

	/**
	 * All other constructors end here, so init runs once per instance.
	 */
	public BadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex) {
		super(context, attrs, defStyle);
		init(context, target, tabIndex);
	}

	@Override
	public void setBackground(Drawable background) {
		super.setBackground(background);
	}

	private void init(Context context, View target, int tabIndex) {
		this.context = context;
		this.target = target;
		this.tabIndex = tabIndex;
		badgePosition = DEFAULT_POSITION;
		horizontalBadgeMargin = dipToPx(DEFAULT_MARGIN_DIP);
		verticalBadgeMargin = horizontalBadgeMargin;
		badgeBackgroundColor = DEFAULT_BADGE_COLOR;
		int paddingPixels = dipToPx(DEFAULT_LR_PADDING_DIP);
		// Horizontal padding follows the text size: 15 px text gives (int)(15 / 2.5) = 6 px on
		// each side, with no vertical padding.
		int paddingText = (int) (getTextSize() / 2.5);
		setPadding(paddingText, 0, paddingText, 0);
		setGravity(Gravity.CENTER_VERTICAL);
		setTextColor(DEFAULT_TEXT_COLOR);
		setSingleLine();
		// A ColorDrawable background set through XML attributes or a style supplies the badge
		// color; it has to be read here, before setBackgroundDrawable below replaces it.
		Drawable background = getBackground();
		if (background != null) {
			if (background instanceof ColorDrawable) {
				badgeBackgroundColor = ((ColorDrawable) background).getColor();
			}
		}
		badgeBg = getDefaultBackground();
		setBackgroundDrawable(badgeBg);
		this.invalidate();
	}

	private ShapeDrawable getDefaultBackground() {
		int r = dipToPx(DEFAULT_CORNER_RADIUS_DIP);
		// The corner radius used is the text size divided by 1.5, so 15 px text gives 10 px
		// corners.
		r = (int) (getTextSize() / 1.5);
		// The eight values are the x and y radius of each of the four corners; no inset is passed,
		// so the shape is filled.
		float[] outerRadii = new float[] { r, r, r, r, r, r, r, r };
		RoundRectShape roundRect = new RoundRectShape(outerRadii, null, null);
		ShapeDrawable drawable = new ShapeDrawable(roundRect);
		drawable.getPaint().setColor(badgeBackgroundColor);
		return drawable;
	}

	public View getTarget() {
		return target;
	}

	@Override
	public boolean isShown() {
		return super.isShown();
	}

	public int getBadgePosition() {
		return badgePosition;
	}

	public void setBadgePosition(int layoutPosition) {
		this.badgePosition = layoutPosition;
	}

	public int getHorizontalBadgeMargin() {
		return horizontalBadgeMargin;
	}

	public int getVerticalBadgeMargin() {
		return verticalBadgeMargin;
	}

	/**
	 * One value sets both the horizontal and the vertical margin.
	 */
	public void setBadgeMargin(int badgeMargin) {
		this.horizontalBadgeMargin = badgeMargin;
		this.verticalBadgeMargin = badgeMargin;
	}

	public int getBadgeBackgroundColor() {
		return badgeBackgroundColor;
	}

	public void setBadgeBackgroundColor(int badgeBackgroundColor) {
		this.badgeBackgroundColor = badgeBackgroundColor;
		// Builds a new drawable in the new color and installs it.
		badgeBg = getDefaultBackground();
		setBackgroundDrawable(badgeBg);
	}

	private int dipToPx(int dip) {
		// Converts using the display density and truncates, so 5 dip at density 2.0 gives 10 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
	}
}
