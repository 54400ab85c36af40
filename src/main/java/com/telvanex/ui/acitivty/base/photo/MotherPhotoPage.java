/*
 * Builds one pager page that shows a photo from an ImageDomain and, when a MotherDomain is given,
 * text about her. The first page (pos 0) shows the profile fields, and later pages show only the
 * editor intro. The constructor stores the fields, inflates the layout into rootView, then binds
 * data, so the views exist before any text is written. Tapping the image area finishes the host
 * activity.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvanex.R;
import com.telvanex.domain.order.MotherDomain;
import com.telvanex.ui.acitivty.base.fragment.BaseItemView;
import com.telvanex.ui.widgets.RoundCornerImageView;
import com.gogotown.app.sdk.domain.ImageDomain;
import com.gogotown.app.sdk.tool.ViewTool;

public class MotherPhotoPage extends BaseItemView {
	ImageDomain image = null;
	Activity activity;
	int pos;
	MotherDomain mother;

	RelativeLayout imageContainer;
	RoundCornerImageView photoImage;
	View introLayout, editorIntroLayout;
	TextView nameText, infoText, addressText, introText, editorIntroText;

	public MotherPhotoPage(Activity activity, ImageDomain image,
			MotherDomain mother, int pos) {
		super(activity);
		this.image = image;
		this.activity = activity;
		this.mother = mother;
		this.pos = pos;
		rootView = inflateView();
		bindData();
	}

	public View inflateView() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.page_pic, null);

		imageContainer = (RelativeLayout) view
				.findViewById(R.id.rl_smoothImageView);
		photoImage = (RoundCornerImageView) view
				.findViewById(R.id.smoothImageView);
		photoImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		photoImage.setBackgroundResource(R.drawable.bg_mother_list);

		introLayout = view.findViewById(R.id.ll_mother_intro);
		nameText = (TextView) view.findViewById(R.id.tv_mother_name);
		infoText = (TextView) view.findViewById(R.id.tv_mother_info);
		addressText = (TextView) view.findViewById(R.id.tv_mother_address);
		introText = (TextView) view.findViewById(R.id.tv_mother_des);

		editorIntroLayout = view.findViewById(R.id.ll_mother_editorIntro);
		editorIntroText = (TextView) view.findViewById(R.id.tv_editorIntro);

		// Both image views are sized with integer division: for a 1080 px screen, 1080/8 = 135,
		// giving 135*7+20 = 965 wide by 135*6 = 810 tall.
		int width = ViewTool.getWidth(activity);
		imageContainer.setLayoutParams(new LinearLayout.LayoutParams(width
				/ 8 * 7 + 20, width / 8 * 6));
		photoImage.setLayoutParams(new RelativeLayout.LayoutParams(width / 8
				* 7 + 20, width / 8 * 6));

		// The listener is attached to the container, so a tap anywhere in the image area closes
		// the activity.
		imageContainer.setOnClickListener(new FinishClickListener(this));
		return view;
	}

	public void bindData() {
		// The photo loads through the inherited bitmapUtils from image.src, so image must not be
		// null.
		bitmapUtils.display(photoImage, image.src);
		if (mother != null) {
			// Only the first page carries the profile; for example, at pos 2 the profile block is
			// hidden and editorIntro is shown instead.
			if (pos == 0) {
				introLayout.setVisibility(View.VISIBLE);
				editorIntroLayout.setVisibility(View.GONE);

				nameText.setText(mother.name);
				// The age, chef age and hometown are joined into one line around fixed label text.
				infoText.setText(new StringBuilder().append(mother.age)
						.append("岁 (厨龄").append(mother.chefAge).append("年) ")
						.append(mother.hometown).toString());
				addressText.setText("常住 " + mother.address);
				introText.setText(mother.intro);

			} else {
				introLayout.setVisibility(View.GONE);
				editorIntroLayout.setVisibility(View.VISIBLE);
				editorIntroText.setText(mother.editorIntro);
			}
		} else {
			// Without a mother, both text blocks are hidden and only the photo is shown.
			introLayout.setVisibility(View.GONE);
			editorIntroLayout.setVisibility(View.GONE);
		}
	}
}
